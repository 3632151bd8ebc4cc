/*
 * Checks SexSelectionActivity's two modes, chosen by the IS_START extra. At first start, a tap on
 * a gender saves it to USER_GENDER and closes. Later, a tap only previews, the submit button
 * saves, back leaves without saving, and submitting with no tap keeps the stored value. open
 * builds the activity from an Intent carrying the extra; gender reads the stored choice.
 */
package com.melnelix.qingqingyidu.start.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import com.melnelix.qingqingyidu.R;
import com.melnelix.qingqingyidu.utils.SharedPreferencesTool;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Gender choice: at first start a tap saves and closes; later a tap only previews and confirm saves. */
@RunWith(RobolectricTestRunner.class)
public class SexSelectionActivityTest {

    private static SexSelectionActivity open(boolean isStart) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SexSelectionActivity.class);
        intent.putExtra("IS_START", isStart);
        return Robolectric.buildActivity(SexSelectionActivity.class, intent).setup().get();
    }

    private static int gender() {
        // 0 means no choice is stored; the girl image stores 2. Robolectric resets preferences
        // between tests, so each test starts at 0.
        return SharedPreferencesTool.getSharedPreferencesInt("USER_GENDER", 0);
    }

    @Test
    public void firstStartTapSavesAndCloses() {
        SexSelectionActivity activity = open(true);
        // The submit button is hidden in first-start mode, because a tap already saves.
        assertEquals(View.GONE, activity.findViewById(R.id.tv_submit).getVisibility());
        activity.findViewById(R.id.iv_girl).performClick();
        assertEquals(2, gender());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void laterTapPreviewsConfirmSavesBackLeaves() throws Exception {
        SexSelectionActivity activity = open(false);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.tv_submit).getVisibility());
        activity.findViewById(R.id.iv_girl).performClick();
        // The preview changes nothing stored, and the activity stays open.
        assertEquals(0, gender());
        assertFalse(activity.isFinishing());
        Thread.sleep(650); // BaseActivity lets one click through per 600 ms
        activity.findViewById(R.id.tv_submit).performClick();
        assertEquals(2, gender());
        assertTrue(activity.isFinishing());

        SexSelectionActivity again = open(false);
        // Back closes without touching the saved value.
        again.findViewById(R.id.iv_back).performClick();
        assertTrue(again.isFinishing());
        assertEquals(2, gender());

        SexSelectionActivity unchanged = open(false);
        // Each new activity gets its own click window, and the sleep lets the first click through.
        Thread.sleep(650);
        unchanged.findViewById(R.id.tv_submit).performClick();
        assertEquals("confirm without a tap keeps the saved choice", 2, gender());
    }
}
