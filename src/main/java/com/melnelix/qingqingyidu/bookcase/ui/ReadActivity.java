/*
 * Hosts the paged reader for one book. It takes the book and start chapter from the launching
 * intent, connects the page view, seek bar, catalog drawer and settings dialog to a PageLoader,
 * and asks the presenter for the catalog, whose results come back through showCategory,
 * finishChapter and errorChapter. initWidget needs collBook from initData, and initClick needs the
 * views and pageLoader from initWidget. Shared resources are paired across the lifecycle: the
 * battery and time receiver from initWidget to onDestroy, the brightness observer from onStart to
 * onStop, and the wake lock from onResume to onPause. Paid chapters are driven by EventBus events
 * that fetch the chapter price, show or hide the pay panel and buy chapters through XsyReader.
 */
package com.melnelix.qingqingyidu.bookcase.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.ContentObserver;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.BatteryManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.PowerManager;
import android.provider.Settings;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.RequiresApi;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.melnelix.qingqingyidu.base.BaseResponse;
import app.model.book.ReadingOrderEvent;
import app.model.book.BookcaseItem;
import app.model.book.ChapterFeedback;
import app.model.book.ReadRecordEvent;
import com.melnelix.qingqingyidu.bookcase.page.TxtChapter;
import com.melnelix.qingqingyidu.bookcase.page.PageLoader;
import com.melnelix.qingqingyidu.bookcase.page.ReadSettingManager;
import com.melnelix.qingqingyidu.bookcase.page.adapter.CategoryAdapter;
import com.melnelix.qingqingyidu.bookcase.page.dialog.ReadSettingDialog;
import com.melnelix.qingqingyidu.bookcase.page.presenter.ReadPresenter;
import com.melnelix.qingqingyidu.bookcase.page.presenter.contract.BaseMvpActivity;
import com.melnelix.qingqingyidu.bookcase.page.presenter.contract.ReadContract;
import com.melnelix.qingqingyidu.bookcase.page.util.BrightnessUtils;
import com.melnelix.qingqingyidu.bookcase.page.util.CacheManager;
import com.melnelix.qingqingyidu.bookcase.page.util.Constants;
import com.melnelix.qingqingyidu.bookcase.page.util.DateUtils;
import com.melnelix.qingqingyidu.bookcase.page.util.FileUtils;
import com.melnelix.qingqingyidu.bookcase.page.util.ScreenUtils;
import com.melnelix.qingqingyidu.bookcase.page.util.SystemBarUtils;
import app.event.BooleanEvent;
import app.event.IntegerEvent;
import com.melnelix.qingqingyidu.utils.LogTool;
import com.melnelix.qingqingyidu.utils.SharedPreferencesTool;
import app.util.AppUtils;
import com.melnelix.qingqingyidu.utils.ToastUtil;
import com.melnelix.qingqingyidu.utils.retrofit.RetrofitApi;

import com.google.android.material.appbar.AppBarLayout;
import com.mivabex.xsyread.XsyReader;
import com.mivabex.xsyread.tools.BookChapterBean;
import com.mivabex.xsyread.tools.ChapterBuyResp;
import com.melnelix.qingqingyidu.R;
import com.melnelix.qingqingyidu.bookcase.page.PageView;
import com.melnelix.qingqingyidu.bookcase.page.bean.CollBookBean;
import com.melnelix.qingqingyidu.bookcase.page.room.BookDatabase;
import com.melnelix.qingqingyidu.bookcase.page.room.BookcaseBean;
import com.melnelix.qingqingyidu.bookcase.page.room.BookcaseDao;
import com.melnelix.qingqingyidu.bookcase.page.room.ReadHistoryBean;
import com.melnelix.qingqingyidu.bookcase.page.room.ReadHistoryDao;
import com.melnelix.qingqingyidu.bookcase.widget.FeedbackDialog;
import com.melnelix.qingqingyidu.mine.api.bean.ModifyUserBookInfoRequest;
import com.melnelix.qingqingyidu.mine.ui.VipActivity;
import com.melnelix.qingqingyidu.mine.widget.BookGoldDialog;

import io.reactivex.SingleObserver;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import kotlin.Unit;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ReadActivity extends BaseMvpActivity<ReadContract.Presenter> implements ReadContract.View {
    public DrawerLayout drawerLayout;
    public AppBarLayout appBarLayout;
    public PageView pageView;
    public TextView progressHintText;
    public LinearLayout bottomMenu;
    public TextView prevChapterText;
    public SeekBar progressSeekBar;
    public TextView nextChapterText;
    public TextView catalogButton;
    public TextView nightModeButton;
    public TextView settingsButton;
    public ConstraintLayout bookcaseLayout;
    public ConstraintLayout payLayout;
    public TextView bookPriceText;
    public TextView vipButton;
    public TextView buyChapterButton;
    public CheckBox autoBuyCheckBox;
    public TextView feedbackButton;
    public ImageView closeCatalogButton;
    public ListView catalogList;
    public ReadSettingDialog settingsPopup;
    public PageLoader pageLoader;
    public BookcaseDao bookcaseDao;
    /**
     * Set from the intent extra, or by initData when the database already holds this book. It
     * decides whether onPause saves the reading record and whether leaving offers to add the book.
     */
    public boolean isAddedToBookcase = false;
    /**
     * Copied from ReadSettingManager at start, then flipped locally by the night-mode button,
     * which passes each new value to the loader.
     */
    public boolean isNightMode = false;
    /**
     * Cached so onActivityResult can tell whether the saved full-screen setting changed and only
     * then recompute the bottom menu margin.
     */
    public boolean isFullScreen = false;
    /**
     * Acquired in onResume and released in onPause, so the screen is kept awake only while the
     * reader is in the foreground.
     */
    public PowerManager.WakeLock wakeLock;
    public final Uri brightnessModeUri = Settings.System.getUriFor(Settings.System.SCREEN_BRIGHTNESS_MODE);
    public final Uri brightnessUri = Settings.System.getUriFor(Settings.System.SCREEN_BRIGHTNESS);
    /**
     * Looked up by its raw setting name, because it has no constant in Settings.System. It is one
     * of the three URIs that brightnessObserver watches.
     */
    public final Uri brightnessAutoAdjUri = Settings.System.getUriFor("screen_auto_brightness_adj");
    /**
     * Stops the observer from being registered twice or unregistered when it is not registered.
     * onStart sets it and onStop clears it.
     */
    public boolean isBrightnessObserverRegistered = false;
    public Animation showTopAnimation, hideTopAnimation;
    public Animation showBottomAnimation, hideBottomAnimation;
    public FeedbackDialog feedbackDialog;
    public CategoryAdapter chapterAdapter;
    /**
     * Catalog entries delivered by ReaderCallback.onCategoryFinish. The field is null until the
     * catalog has loaded, so buyChapter checks it before marking entries as paid.
     */
    public List<TxtChapter> chapterList;
    public BookGoldDialog bookGoldDialog;
    /**
     * Price of the current chapter from the latest getBookContent reply. onBookUserInfoEvent
     * repeats it beside a new balance.
     */
    public int chapterPrice;
    public CollBookBean collBook;
    /**
     * Chapter identifier held as a string. It starts as the intent position, so a missing extra
     * gives "0". Each ChapterFeedback event replaces it with that chapter's id, and buyChapter and
     * the feedback dialog use it.
     */
    public String chapterPosition;
    public String bookId;
    /**
     * Message 1 selects the loader's current chapter in the catalog, and message 2 opens the
     * chapter. onDestroy removes both before it closes the loader, because each one dereferences
     * pageLoader.
     */
    public Handler uiHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    //选中当前章
                    catalogList.setSelection(pageLoader.getChapterPos());
                    break;
                case 2:
                    //显示章节
                    pageLoader.openChapter();
                    break;
            }
        }
    };

    public BroadcastReceiver batteryReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals(Intent.ACTION_BATTERY_CHANGED)) {
                // A missing level extra reads as 0. ACTION_TIME_TICK arrives once a minute and
                // refreshes the clock that the loader draws.
                int level = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, 0);
                pageLoader.updateBattery(level);
            } else if (intent.getAction().equals(Intent.ACTION_TIME_TICK)) {
                pageLoader.updateTime();
            }
        }
    };

    /**
     * Reacts only to changes made outside this window, and only while the settings dialog says
     * brightness follows the system. In manual mode it copies the system brightness to this
     * window. In automatic mode an adjustment change restores the default brightness.
     */
    public ContentObserver brightnessObserver =
            new ContentObserver(new Handler()) {
                @Override
                public void onChange(boolean selfChange) {
                    // Forwarding with a null uri matches none of the watched URIs, so such a
                    // change only reaches the final logging branch.
                    this.onChange(selfChange, null);
                }

                @Override
                public void onChange(boolean selfChange, Uri uri) {
                    super.onChange(selfChange);
                    if (!selfChange && settingsPopup.isBrightnessFollowSystem()) {
                        if (brightnessModeUri.equals(uri)) {
                            Log.d("ReadActivity", "亮度模式改变");
                        } else if (brightnessUri.equals(uri)
                                && !BrightnessUtils.isAutoBrightness(ReadActivity.this)) {
                            Log.d("ReadActivity", "亮度模式为手动模式 值改变");
                            BrightnessUtils.setBrightness(
                                    ReadActivity.this,
                                    BrightnessUtils.getScreenBrightness(ReadActivity.this));
                        } else if (brightnessAutoAdjUri.equals(uri)
                                && BrightnessUtils.isAutoBrightness(ReadActivity.this)) {
                            Log.d("ReadActivity", "亮度模式为自动模式 值改变");
                            BrightnessUtils.setDefaultBrightness(ReadActivity.this);
                        } else {
                            Log.d("ReadActivity", "亮度调整 其他");
                        }
                    }
                }
            };


    @Override
    public int getLayoutId() {
        return R.layout.activity_read_pager;
    }

    @Override
    public ReadContract.Presenter bindPresenter() {
        return new ReadPresenter();
    }

    /**
     * Leaves extra_is_collected unset, so initData starts from false and relies on the database
     * lookup alone.
     */
    public static void startActivity(Context context, CollBookBean bookBean, int position) {
        Intent intent = new Intent(context, ReadActivity.class);
        intent.putExtra("extra_coll_book_position", position);
        intent.putExtra("extra_coll_book", bookBean);
        context.startActivity(intent);
    }

    /**
     * Same launch as the overload above, but lets the caller state up front whether the book is
     * already collected.
     */
    public static void startActivity(Context context, CollBookBean bookBean, boolean isCollected, int position) {
        Intent intent = new Intent(context, ReadActivity.class);
        intent.putExtra("extra_coll_book_position", position);
        intent.putExtra("extra_coll_book", bookBean);
        intent.putExtra("extra_is_collected", isCollected);
        context.startActivity(intent);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        // The int extra becomes a string, for example position 3 gives "3". ReaderCallback later
        // compares it with "0" and parses it back.
        chapterPosition = "" + getIntent().getIntExtra("extra_coll_book_position", 0);
        // The parcelable book must be present, because its id is read just below and every later
        // step uses collBook.
        collBook = getIntent().getParcelableExtra("extra_coll_book");
        isNightMode = ReadSettingManager.getInstance().isNightMode();
        isFullScreen = ReadSettingManager.getInstance().isFullScreen();
        bookId = collBook.get_id();
        isAddedToBookcase = getIntent().getBooleanExtra("extra_is_collected", false);
        AppUtils.registerEventBus(this);
        BookDatabase db = BookDatabase.Companion.getBookDatabase();
        bookcaseDao = db.bookcaseDao();
        List<BookcaseBean> allBookcaseEntity = bookcaseDao.getAllBookcaseEntity();
        BookcaseBean storedBookcaseBean = null;
        if (allBookcaseEntity != null) {
            // Every stored entry is checked, so with duplicates the last match becomes
            // storedBookcaseBean.
            for (BookcaseBean bookcaseBean : allBookcaseEntity) {
                if (bookcaseBean.getBook_id().equals(collBook.get_id())) {
                    isAddedToBookcase = true;
                    storedBookcaseBean = bookcaseBean;
                }
            }
            if (storedBookcaseBean != null) {
                // Writes the matching entry back and posts a ReadingOrderEvent with its id, so
                // subscribers learn this book was opened.
                bookcaseDao.insertBookcase(storedBookcaseBean);
                EventBus.getDefault().post(new ReadingOrderEvent(storedBookcaseBean.getBook_id()));
            }
        }
        ReadHistoryDao historyDao = db.readHistoryDao();
        // The history entry is built from the book's id, title, cover and latest chapter name.
        ReadHistoryBean readHistoryBean = new ReadHistoryBean();
        readHistoryBean.setBook_id(collBook.get_id());
        readHistoryBean.setBook_name(collBook.getTitle());
        readHistoryBean.setBook_cover(collBook.getCover());
        readHistoryBean.setChapter_new_name(collBook.getLastChapter());
        List<ReadHistoryBean> allReadHistoryEntity = historyDao.getAllReadHistoryEntity();
        if (allReadHistoryEntity != null) {
            // The new entry is added to the loaded list only to count it. For example, 50 stored
            // plus 1 new makes 51, which is over the limit, so element 0 of the loaded list is
            // deleted.
            allReadHistoryEntity.add(readHistoryBean);
            if (allReadHistoryEntity.size() > 50) {
                historyDao.deleteReadHistory(allReadHistoryEntity.get(0));
            }
        }
        // Inserted even when the stored history came back null.
        historyDao.insertReadHistory(readHistoryBean);
    }

    @Override
    public void initClick() {
        super.initClick();
        // All page loader events, such as page, page count, chapter and catalog changes, go
        // through ReaderCallback back into this activity's fields.
        pageLoader.setOnPageChangeListener(new ReaderCallback(this));
        progressSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (bottomMenu.getVisibility() == View.VISIBLE) {
                    // The seek bar counts from zero but the hint counts from one. Progress 0 with
                    // a max of 9 shows "1/10".
                    progressHintText.setText((progress + 1) + "/" + (progressSeekBar.getMax() + 1));
                    progressHintText.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // The jump happens only when the thumb is released and lands on a page other than
                // the loader's, so dragging alone never turns pages.
                int pagePos = progressSeekBar.getProgress();
                if (pagePos != pageLoader.getPagePos()) {
                    pageLoader.skipToPage(pagePos);
                }
                progressHintText.setVisibility(View.GONE);
            }
        });
        pageView.setTouchListener(
                new PageView.TouchListener() {
                    @Override
                    public boolean onTouch() {
                        // Gives false when this touch only closed the menu or the settings dialog,
                        // and true when nothing was open.
                        return !dismissOverlays();
                    }

                    @Override
                    public void prePage() {

                    }

                    @Override
                    public void nextPage() {

                    }

                    @Override
                    public void center() {
                        toggleMenu(true);
                    }

                    @Override
                    public void cancel() {

                    }
                });
        catalogList.setOnItemClickListener((parent, view, position, id) -> {
            drawerLayout.closeDrawer(Gravity.LEFT);
            // Chapter numbers are one-based strings and the loader takes a zero-based index, so
            // "5" jumps to index 4.
            String chapterNo = chapterList.get(position).getChapterNo();
            pageLoader.skipToChapter(Integer.parseInt(chapterNo) - 1);
        });
        catalogButton.setOnClickListener(view -> {
            // toggleMenu flips the menu. Opening the catalog from the visible menu therefore hides
            // the menu first.
            toggleMenu(true);
            drawerLayout.openDrawer(Gravity.LEFT);
        });
        settingsButton.setOnClickListener(view -> {
            toggleMenu(false);
            settingsPopup.show();
        });
        prevChapterText.setOnClickListener(view -> pageLoader.skipPreChapter());
        nextChapterText.setOnClickListener(view -> pageLoader.skipNextChapter());
        // Flips the flag, lets the loader redraw in the new mode, then swaps the button's label
        // and icon to offer the opposite mode.
        nightModeButton.setOnClickListener(view -> {
            if (isNightMode) {
                isNightMode = false;
            } else {
                isNightMode = true;
            }
            pageLoader.setNightMode(isNightMode);
            updateNightModeButton();
        });
        settingsPopup.setOnDismissListener(dialog -> onSettingsHidden());

        bookcaseLayout.setOnClickListener((View view) -> {
            confirmAddToBookcase();
        });
        vipButton.setOnClickListener(v -> {
            AppUtils.startActivity(this, VipActivity.class);
        });
        buyChapterButton.setOnClickListener(v -> {
            buyChapter();
        });
        feedbackButton.setOnClickListener(v -> {
            // Both the book id and chapterPosition are parsed as ints, so both must be numeric
            // strings when this button is tapped.
            feedbackDialog = new FeedbackDialog(Integer.parseInt(collBook.get_id()), Integer.parseInt(chapterPosition));
            feedbackDialog.showDialog(getSupportFragmentManager());
        });
        closeCatalogButton.setOnClickListener(v -> {
            drawerLayout.closeDrawer(Gravity.LEFT);
        });
        // Setting a listener makes the pay panel clickable, so its taps are consumed instead of
        // passing to the page view underneath.
        payLayout.setOnClickListener(v -> {

        });
    }

    @Override
    public void initWidget() {
        super.initWidget();
        drawerLayout = findViewById(R.id.dl_read);
        appBarLayout = findViewById(R.id.abl_top);
        bookcaseLayout = findViewById(R.id.cl_bookcase);
        pageView = findViewById(R.id.pv_page);
        progressHintText = findViewById(R.id.tv_progress_hint);
        bottomMenu = findViewById(R.id.ll_bottom_menu);
        prevChapterText = findViewById(R.id.tv_prev_chapter);
        progressSeekBar = findViewById(R.id.sb_progress);
        nextChapterText = findViewById(R.id.tv_next_chapter);
        catalogButton = findViewById(R.id.tv_catalog);
        nightModeButton = findViewById(R.id.tv_night_mode);
        settingsButton = findViewById(R.id.tv_setting);
        payLayout = findViewById(R.id.cl_pay);
        bookPriceText = findViewById(R.id.tv_book_price);
        vipButton = findViewById(R.id.tv_vip);
        buyChapterButton = findViewById(R.id.tv_buy_chapter);
        autoBuyCheckBox = findViewById(R.id.cb_sync_pay);
        feedbackButton = findViewById(R.id.tv_feedback);
        closeCatalogButton = findViewById(R.id.iv_quit_catalog);
        catalogList = findViewById(R.id.lv_catalog);
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR2
                && Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            // On API levels 11 to 17 the page view is drawn in a software layer.
            pageView.setLayerType(PageView.LAYER_TYPE_SOFTWARE, null);
        }
        // The loader is built from collBook, so initData must already have run. Everything below,
        // and every listener set in initClick, uses it.
        pageLoader = pageView.getPageLoader(collBook);
        // Locked closed so a swipe cannot open the catalog. The catalog button and the close
        // button open and close it with explicit calls.
        drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        drawerLayout.setFocusableInTouchMode(false);
        settingsPopup = new ReadSettingDialog(ReadActivity.this, pageLoader);
        initChapterAdapter();
        updateNightModeButton();
        IntentFilter batteryFilter = new IntentFilter();
        batteryFilter.addAction(Intent.ACTION_BATTERY_CHANGED);
        batteryFilter.addAction(Intent.ACTION_TIME_TICK);
        // Registered here and unregistered in onDestroy, so battery and clock updates cover the
        // whole life of the activity.
        registerReceiver(batteryReceiver, batteryFilter);
        // Applies the saved brightness preference to this window: the system default when
        // automatic, otherwise the stored level.
        if (ReadSettingManager.getInstance().isBrightnessAuto()) {
            BrightnessUtils.setDefaultBrightness(ReadActivity.this);
        } else {
            BrightnessUtils.setBrightness(ReadActivity.this, ReadSettingManager.getInstance().getBrightness());
        }
        PowerManager powerManager = (PowerManager) getSystemService(POWER_SERVICE);
        // A dim wake lock keeps the screen from turning off while reading. The lock is only
        // created here; onResume and onPause acquire and release it.
        wakeLock = powerManager.newWakeLock(PowerManager.SCREEN_DIM_WAKE_LOCK, "ireader:keep bright");
        updateStatusBarPadding();
        applyNavBarMargin();
    }

    @Override
    public void onResume() {
        super.onResume();
        wakeLock.acquire();
    }

    @Override
    public void onPause() {
        super.onPause();
        wakeLock.release();
        // The reading position is saved only for books in the bookcase. Other books keep no record
        // unless the user adds them when leaving.
        if (isAddedToBookcase) {
            pageLoader.saveRecord();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        unregisterReceiver(batteryReceiver);
        AppUtils.unregisterEventBus(this);
        // Pending messages are removed before the book is closed and pageLoader is nulled, because
        // both handler cases dereference the loader.
        uiHandler.removeMessages(1);
        uiHandler.removeMessages(2);
        pageLoader.closeBook();
        pageLoader = null;
    }

    @Override
    public void processLogic() {
        super.processLogic();
        // Starts the catalog request. Its result comes back through showCategory, and the loader
        // later asks for chapter text through ReaderCallback.requestChapters.
        presenter.loadCategory(bookId);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The status bar is hidden again on every return, whatever the request code.
        SystemBarUtils.hideStatusBar(this);
        if (requestCode == 1) {
            boolean fullScreen = ReadSettingManager.getInstance().isFullScreen();
            // Margins are recomputed only when the full-screen setting differs from the cached
            // value, while the navigation bar is shown or hidden after every return with request
            // code 1.
            if (isFullScreen != fullScreen) {
                isFullScreen = fullScreen;
                applyNavBarMargin();
            }
            if (isFullScreen) {
                SystemBarUtils.hideNavBar(this);
            } else {
                SystemBarUtils.showNavBar(this);
            }
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        registerBrightnessObserver();
    }

    @Override
    public void onStop() {
        super.onStop();
        unregisterBrightnessObserver();
    }

    @Override
    public void onBackPressed() {
        // Back closes one layer at a time: the menu, then the settings dialog, then the drawer,
        // and only then leaves. In full-screen mode a visible menu does not block leaving.
        if (appBarLayout.getVisibility() == View.VISIBLE) {
            if (ReadSettingManager.getInstance().isFullScreen()) {
                confirmAddToBookcase();
            } else {
                toggleMenu(true);
            }
        } else if (settingsPopup.isShowing()) {
            settingsPopup.dismiss();
        } else if (drawerLayout.isDrawerOpen(Gravity.LEFT)) {
            drawerLayout.closeDrawer(Gravity.LEFT);
        } else {
            confirmAddToBookcase();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Volume keys turn pages only when the setting is on. The loader's boolean goes back to
        // the system as the handled flag; otherwise the default volume handling runs.
        boolean volumePage = ReadSettingManager.getInstance().isVolumeTurnPage();
        switch (keyCode) {
            case KeyEvent.KEYCODE_VOLUME_DOWN:
                if (volumePage) {
                    return pageLoader.skipToNextPage();
                }
                break;
            case KeyEvent.KEYCODE_VOLUME_UP:
                if (volumePage) {
                    return pageLoader.skipToPrePage();
                }
                break;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        Log.d("ReadActivity", "onWindowFocusChanged: " + appBarLayout.getMeasuredHeight() + "");
    }

    /**
     * In full-screen mode the bottom menu gets the navigation bar height as its bottom margin, and
     * otherwise no margin. The layout params must be MarginLayoutParams for the cast to hold.
     */
    public final void applyNavBarMargin() {
        if (ReadSettingManager.getInstance().isFullScreen()) {
            ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) bottomMenu.getLayoutParams();
            marginLayoutParams.bottomMargin = ScreenUtils.getNavigationBarHeight();
            bottomMenu.setLayoutParams(marginLayoutParams);
        } else {
            ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) bottomMenu.getLayoutParams();
            marginLayoutParams.bottomMargin = 0;
            bottomMenu.setLayoutParams(marginLayoutParams);
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.M)
    public static void applyImmersiveFlags(Object obj, boolean lightStatusBar, boolean layoutFullScreen) {
        View decorView = null;
        if (obj instanceof Activity) {
            decorView = ((Activity) obj).getWindow().getDecorView();
        } else if (obj instanceof Window) {
            decorView = ((Window) obj).getDecorView();
        }
        if (decorView == null) {
            return;
        }
        if (lightStatusBar) {
            if (layoutFullScreen) {
                decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            } else {
                decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            }
        } else {
            if (layoutFullScreen) {
                decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            } else {
                decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            }
        }
    }

    /**
     * Does nothing below API 23, where the flag method cannot be called.
     */
    public static void applyImmersiveFlagsCompat(Activity activity, boolean lightStatusBar, boolean layoutFullScreen) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            applyImmersiveFlags(activity, lightStatusBar, layoutFullScreen);
        }
    }

    public final void initAnimations() {
        // Loaded once on first use. The null check on the show-top animation stands for all four,
        // since they are always loaded together.
        if (showTopAnimation != null) return;
        showTopAnimation = AnimationUtils.loadAnimation(this, R.anim.anim_menu_top_in);
        hideTopAnimation = AnimationUtils.loadAnimation(this, R.anim.anim_menu_top_out);
        showBottomAnimation = AnimationUtils.loadAnimation(this, R.anim.anim_menu_bottom_in);
        hideBottomAnimation = AnimationUtils.loadAnimation(this, R.anim.anim_menu_bottom_out);
        // Only the hide animations are set to 200 ms; the show animations keep their durations
        // from the resources.
        hideTopAnimation.setDuration(200);
        hideBottomAnimation.setDuration(200);
    }

    public final void updateStatusBarPadding() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // From KitKat on, the app bar is padded by the status bar height so its content sits
            // below the status bar.
            appBarLayout.setPadding(0, ScreenUtils.getStatusBarHeight(), 0, 0);
        }
    }

    public final void toggleMenu(boolean temp) {
        initAnimations();
        // When hiding, the animations start before the views become GONE so the slide-out still
        // plays, and the progress hint hides with the menu. When showing, the views become visible
        // first so the slide-in has something to draw.
        if (appBarLayout.getVisibility() == View.VISIBLE) {
            appBarLayout.startAnimation(hideTopAnimation);
            bottomMenu.startAnimation(hideBottomAnimation);
            appBarLayout.setVisibility(View.GONE);
            bottomMenu.setVisibility(View.GONE);
            progressHintText.setVisibility(View.GONE);
            // A hidden menu switches to the light status bar flags, and a shown menu switches
            // back.
            applyImmersiveFlagsCompat(this, true, true);
        } else {
            appBarLayout.setVisibility(View.VISIBLE);
            bottomMenu.setVisibility(View.VISIBLE);
            appBarLayout.startAnimation(showTopAnimation);
            bottomMenu.startAnimation(showBottomAnimation);
            applyImmersiveFlagsCompat(this, false, true);
        }
    }

    public final void updateNightModeButton() {
        if (isNightMode) {
            nightModeButton.setText("日间");
            Drawable topDrawable_day = ContextCompat.getDrawable(this, R.drawable.ic_book_sun_black_24dp);
            nightModeButton.setCompoundDrawablesWithIntrinsicBounds(null, topDrawable_day, null, null);

        } else {
            nightModeButton.setText("夜间");
            Drawable topDrawable_night = ContextCompat.getDrawable(this, R.drawable.ic_book_moon_black_24dp);
            nightModeButton.setCompoundDrawablesWithIntrinsicBounds(null, topDrawable_night, null, null);
        }
    }

    public final void addToBookcase() {
        BookcaseBean bookcaseBean = new BookcaseBean();
        bookcaseBean.setBook_id(collBook.get_id());
        bookcaseBean.setBook_name(collBook.getTitle());
        bookcaseBean.setBook_cover(collBook.getCover());
        bookcaseBean.setChapter_new_name(collBook.getLastChapter());
        bookcaseDao.insertBookcase(bookcaseBean);
        EventBus.getDefault().post(new BookcaseItem(bookcaseBean));
    }

    public final void confirmAddToBookcase() {
        // Finishes at once for local books, books already in the bookcase, and books with an empty
        // chapter list. Only the remaining books get the add-to-bookcase prompt.
        if (collBook.isLocal() || isAddedToBookcase || collBook.getBookChapterList().isEmpty()) {
            finishWithResult();
        } else {
            new AlertDialog.Builder(ReadActivity.this)
                    .setTitle("加入书架")
                    .setMessage("喜欢本书就加入书架吧")
                    .setPositiveButton("确定", (dialog, which) -> {
                        isAddedToBookcase = true;
                        // Stamps the last-read time in ISO-like local format before saving, so the
                        // record and the new bookcase entry carry it.
                        collBook.setLastRead(DateUtils.format(System.currentTimeMillis(), "yyyy-MM-dd'T'HH:mm:ss"));
                        pageLoader.saveRecord();
                        addToBookcase();
                        finishWithResult();
                    })
                    .setNegativeButton("取消", (dialog, which) -> {
                        finishWithResult();
                    })
                    .create()
                    .show();
        }
    }

    public final void finishWithResult() {
        // Returns RESULT_OK with an empty intent. Calling super.onBackPressed finishes the
        // activity without re-entering this class's own onBackPressed.
        setResult(RESULT_OK, new Intent());
        super.onBackPressed();
    }

    /**
     * Closes at most one overlay per call, the menu before the settings dialog, and reports
     * whether it closed anything.
     */
    public final boolean dismissOverlays() {
        onSettingsHidden();
        if (appBarLayout.getVisibility() == View.VISIBLE) {
            toggleMenu(true);
            return true;
        }
        if (settingsPopup.isShowing()) {
            settingsPopup.dismiss();
            return true;
        }
        return false;

    }

    public final void onSettingsHidden() {
    }

    public final void initChapterAdapter() {
        chapterAdapter = new CategoryAdapter();
        catalogList.setAdapter(chapterAdapter);
        catalogList.setFastScrollEnabled(true);
    }

    @Override
    public void showCategory(List<com.melnelix.qingqingyidu.bookcase.page.bean.BookChapterBean> bookChapterBeanList) {
        // Ignores a null or empty list. Otherwise the list is set on the loader's own book and the
        // loader rebuilds its chapters from it.
        if (bookChapterBeanList != null && bookChapterBeanList.size() != 0) {
            pageLoader.getCollBook().setBookChapterList(bookChapterBeanList);
            pageLoader.refreshChapterList();
            collBook.isUpdate();
        }
    }

    @Override
    public void finishChapter() {
        // The chapter is opened only if the loader is still waiting. This goes through handler
        // message 2 so the open runs on the main looper.
        if (pageLoader.getPageStatus() == PageLoader.STATUS_LOADING) {
            uiHandler.sendEmptyMessage(2);
        }
        // The catalog is refreshed on every finished chapter, even when no open was needed.
        chapterAdapter.notifyDataSetChanged();
    }

    @Override
    public void errorChapter() {
        if (pageLoader.getPageStatus() == PageLoader.STATUS_LOADING) {
            // An error is shown only while the loader is still loading, so a late failure does not
            // replace a page that is already shown.
            pageLoader.chapterError();
        }
    }

    public final void registerBrightnessObserver() {
        try {
            if (brightnessObserver != null) {
                if (!isBrightnessObserverRegistered) {
                    final ContentResolver cr = getContentResolver();
                    // Unregisters first, so a stale registration cannot leave the same observer
                    // attached twice.
                    cr.unregisterContentObserver(brightnessObserver);
                    // Watches exactly these three URIs, without descendants. Changes to other
                    // settings never reach the observer.
                    cr.registerContentObserver(
                            brightnessModeUri, false, brightnessObserver);
                    cr.registerContentObserver(
                            brightnessUri, false, brightnessObserver);
                    cr.registerContentObserver(
                            brightnessAutoAdjUri, false, brightnessObserver);
                    isBrightnessObserverRegistered = true;
                }
            }
        } catch (Throwable throwable) {
            // Any failure is only logged, and the flag stays false, so the next onStart tries
            // again.
            LogTool.logD("ReadActivity", "register mBrightObserver error! " + throwable);
        }
    }

    public final void unregisterBrightnessObserver() {
        try {
            if (brightnessObserver != null && isBrightnessObserverRegistered) {
                getContentResolver().unregisterContentObserver(brightnessObserver);
                isBrightnessObserverRegistered = false;
            }
        } catch (Throwable throwable) {
            LogTool.logD("ReadActivity", "unregister BrightnessObserver error! " + throwable);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onVipChangeEvent(BooleanEvent booleanEvent) {
        // A true flag means the VIP state changed. Deleting this book's cache folder and clearing
        // CacheManager makes openChapter load the chapter again instead of reusing cached text.
        if (booleanEvent.getFlag()) {
            FileUtils.deleteFile(Constants.BOOK_CACHE_PATH + collBook.get_id());
            CacheManager.getInstance().clear();
            pageLoader.openChapter();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBookUserInfoEvent(IntegerEvent integerEvent) {
        int bookBalance = integerEvent.getValue();
        bookPriceText.setText("所需书币: " + chapterPrice + "   书币余额: " + bookBalance);
        // Also stores the balance under USER_BOOK_GOLD, so the last known balance outlasts this
        // screen.
        SharedPreferencesTool.putSharedPreferences("USER_BOOK_GOLD", bookBalance);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onChapterSwitchEvent(ChapterFeedback switchChapterEvent) {
        // A read record is posted for every chapter switch, before the pay check.
        EventBus.getDefault().post(new ReadRecordEvent(collBook.get_id(), switchChapterEvent.getChapterId(), switchChapterEvent.getTitle()));
        // When the event is marked selected, the pay panel is hidden and no price query is made.
        boolean cancel = switchChapterEvent.isSelected();
        chapterPosition = switchChapterEvent.getChapterId();
        if (cancel) {
            payLayout.setVisibility(View.GONE);
        } else {
            // A null reply leaves the panel and the price unchanged. Pay type 1 is a VIP chapter
            // and type 2 a bought chapter; any other type leaves the panel as it was.
            XsyReader.INSTANCE.getBookContent(collBook.get_id(), switchChapterEvent.getChapterId(), collBook.getBookFromId(), bookChapterBean -> {
                if (bookChapterBean == null) {
                    return Unit.INSTANCE;
                }
                chapterPrice = bookChapterBean.getPrice();
                int userBookBalance = bookChapterBean.getUser_book_balance();
                bookPriceText.setText("所需书币: " + chapterPrice + "   书币余额: " + userBookBalance);
                switch (bookChapterBean.getPay_type()) {
                    case 1:
                        //VIP状态
                        int isVip = SharedPreferencesTool.getSharedPreferencesInt("USER_IS_VIP", 0);
                        // A valid VIP hides the panel. Otherwise the VIP button is offered beside
                        // the buy option.
                        if (isVip == 1) {
                            //VIP有效
                            payLayout.setVisibility(View.GONE);
                            break;
                        } else {
                            vipButton.setVisibility(View.VISIBLE);
                            applyPayStatus(bookChapterBean);
                        }
                        break;
                    case 2:
                        //购买章节
                        vipButton.setVisibility(View.GONE);
                        applyPayStatus(bookChapterBean);
                        break;
                }
                return Unit.INSTANCE;
            });
        }
    }

    public final void applyPayStatus(BookChapterBean bookBean) {
        int payStatus = bookBean.getPay_status();
        // Pay status 0 hides the panel. Any other value shows it, and a checked auto-buy box buys
        // the chapter at once without a tap.
        if (payStatus == 0) {
            payLayout.setVisibility(View.GONE);
        } else {
            payLayout.setVisibility(View.VISIBLE);
            if (autoBuyCheckBox.isChecked()) {
                buyChapter();
            }
        }
    }

    public final void buyChapter() {
        // Code 10007 shows the server message and the top-up dialog. Every other code is treated
        // as a successful purchase.
        XsyReader.INSTANCE.buyChapter(collBook.get_id(), chapterPosition, false, chapterBuyResp -> {
            if (chapterBuyResp.getCode() == 10007) {
                ToastUtil.showShort(chapterBuyResp.getMessage());
                showGoldDialog();
            } else {
                ChapterBuyResp.ChapterBuyBean data = chapterBuyResp.getResult();
                if (data != null) {
                    // Sends both balances to the user API and posts the new balance, which
                    // onBookUserInfoEvent shows and stores.
                    requestModifyBalance(data.getBook_balance().toString(), data.getTotal_book_balance().toString());
                    EventBus.getDefault().post(new IntegerEvent(data.getBook_balance()));
                }
                // Clears this book's cached text and marks the loader as not needing payment
                // before reopening, so the bought chapter is loaded again.
                FileUtils.deleteFile(Constants.BOOK_CACHE_PATH + collBook.get_id());
                CacheManager.getInstance().clear();
                pageLoader.setNeedPay(false);
                pageLoader.openChapter();
                if (chapterList != null) {
                    // Appends the bought chapter id to every entry's paid list, for example "3,7"
                    // becomes "3,7,9" when chapter 9 is bought, then refreshes the catalog.
                    for (TxtChapter chapterListBean : chapterList) {
                        String ids = chapterListBean.getPaidIds();
                        ids = ids + "," + chapterPosition;
                        chapterListBean.setPaidIds(ids);
                    }
                    chapterAdapter.refreshItems(chapterList);
                }
            }
            return Unit.INSTANCE;
        });
    }

    public final void showGoldDialog() {
        // Created on first need and reused after that.
        if (bookGoldDialog == null) {
            bookGoldDialog = new BookGoldDialog();
        }
        bookGoldDialog.showDialog(getSupportFragmentManager());
    }

    public final void requestModifyBalance(String userBookBalance,
                                           String total) {
        ModifyUserBookInfoRequest request = new ModifyUserBookInfoRequest();
        request.setBook_balance(userBookBalance);
        request.setTotal_book_balance(total);
        // Sends the balances on an io thread and observes on the main thread. All three callbacks
        // are empty, so the result does not change anything on screen.
        RetrofitApi.INSTANCE
                .getMINE_API()
                .modifyUserBookInfo(request)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SingleObserver<BaseResponse>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onSuccess(BaseResponse obj) {
                    }

                    @Override
                    public void onError(Throwable e) {
                    }
                });
    }
}
