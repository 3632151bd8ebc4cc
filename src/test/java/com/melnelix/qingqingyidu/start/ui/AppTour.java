/*
 * Walks the app from StartActivity through MainActivity's privacy dialog, the gender choice and
 * the three main tabs, saving a numbered PNG of each screen. follow builds the activity named by
 * the last started Intent, the way the system would. save lets server and clock time pass, then
 * draws the window and any showing dialog. NATIVE graphics mode and fixed qualifiers give real
 * drawing at a fixed 360x640 dp screen at xxhdpi. StandIn.releaseTabs is called in both setUp and
 * tearDown, so each run starts and ends with it.
 */
package com.melnelix.qingqingyidu.start.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import com.melnelix.qingqingyidu.R;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import stubserver.StubServer;
import stubserver.TestServer;

/**
 * The README's start command (mvn -B test -Dtest=AppTour): runs the app from its launcher activity against the
 * stand-in server, through its own flow to the main screen and its three tabs, and saves a PNG of each screen
 * reached in target/screens/. Not a test of its own (its name keeps it out of the plain test run).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
public class AppTour {
    /**
     * The path is relative to the working directory; setUp creates the folder.
     */
    private static final File SCREENS = new File("target/screens");
    private StubServer server;
    /**
     * Numbers the files in the order they are saved. JUnit makes a new instance per test, so the
     * count restarts at 1.
     */
    private int shot;

    @Before
    public void setUp() throws Exception {
        server = TestServer.start();
        StandIn.releaseTabs();
        SCREENS.mkdirs();
    }

    @After
    public void tearDown() {
        StandIn.releaseTabs();
        server.stop();
    }

    /** Starts the activity the app asked for last, as the system would. */
    private Activity follow(Activity from) {
        // getNextStartedActivity removes the Intent it returns. If nothing was started it returns
        // null, and classOf then fails.
        Intent next = shadowOf(from).getNextStartedActivity();
        @SuppressWarnings("unchecked")
        Class<? extends Activity> type = (Class<? extends Activity>) classOf(next);
        // The Intent is passed in, so the activity receives its extras.
        return Robolectric.buildActivity(type, next).setup().get();
    }

    private static Class<?> classOf(Intent intent) {
        try {
            return Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Draws the activity's window, and over it (dimmed) a dialog it shows, into target/screens/NN-name.png. */
    private void save(Activity activity, String name) throws Exception {
        // 40 rounds add 4000 ms of TestServer time and about one second of real time, letting
        // asynchronous loads and delayed work finish before drawing.
        for (int i = 0; i < 40; i++) {
            TestServer.pass(100);
            Thread.sleep(25);
        }
        View decor = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        decor.draw(canvas);
        Dialog dialog = shownDialog(activity);
        if (dialog != null) {
            // Alpha 128 out of 255 darkens the screen by about half.
            canvas.drawColor(Color.argb(128, 0, 0, 0));
            View card = dialog.getWindow().getDecorView();
            canvas.save();
            // Centers the dialog's window. For example, a 1080 px wide decor (360dp at 3x) and a
            // 900 px card give an x offset of 90.
            canvas.translate((decor.getWidth() - card.getWidth()) / 2f, (decor.getHeight() - card.getHeight()) / 2f);
            card.draw(canvas);
            canvas.restore();
        }
        // For example, the third save of "gender-choice" writes 03-gender-choice.png.
        File file = new File(SCREENS, String.format("%02d-%s.png", ++shot, name));
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality value of 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screen saved: " + file.getAbsolutePath());
    }

    private static Dialog shownDialog(Activity activity) {
        // Only a FragmentActivity has a support fragment manager to search. The method returns the
        // first DialogFragment whose dialog is showing, or null.
        if (!(activity instanceof FragmentActivity)) return null;
        for (androidx.fragment.app.Fragment f : ((FragmentActivity) activity).getSupportFragmentManager().getFragments()) {
            if (f instanceof DialogFragment && ((DialogFragment) f).getDialog() != null
                    && ((DialogFragment) f).getDialog().isShowing()) {
                return ((DialogFragment) f).getDialog();
            }
        }
        return null;
    }

    @Test
    public void tour() throws Exception {
        Activity start = Robolectric.buildActivity(StartActivity.class).setup().get();
        save(start, "start");
        // StartActivity finishes once it has routed onward, so the next Intent exists after this
        // wait.
        TestServer.await("launch routing", start::isFinishing);

        Activity main = follow(start);
        assertEquals(MainActivity.class, main.getClass());
        save(main, "main-privacy-terms");
        // shownDialog returns the privacy dialog here. Confirming it starts the gender activity
        // that follow picks up next.
        shownDialog(main).findViewById(R.id.tv_confirm).performClick();

        Activity gender = follow(main);
        save(gender, "gender-choice");
        gender.findViewById(R.id.iv_boy).performClick();
        TestServer.pass(0);

        // The tab layout's first child holds one view per tab, in the same order as names.
        ViewGroup tabs = (ViewGroup) ((ViewGroup) main.findViewById(R.id.common_tab_layout)).getChildAt(0);
        String[] names = {"main-bookcase", "main-library", "main-mine"};
        for (int i = 0; i < names.length; i++) {
            tabs.getChildAt(i).performClick();
            save(main, names[i]);
        }
    }
}
