/*
 * Drives the SDK's user-center pages, float ball, one-key login helpers and orientation detector
 * under Robolectric, with real activities and the main looper pumped by hand. setUp makes a plain
 * host activity the foreground one in ActivityStack, and clears the DialogManager singleton so a
 * manager left by an earlier test is not reused. openPage starts CalviRaActivity with a page_type
 * extra and runs the posted work before returning it. floatBalls counts float-ball windows through
 * the shadow window manager. Some tests write process-wide Constants fields (ball status, screen
 * type), and those values stay set for later tests in the same process.
 */
package com.calvira.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Fragment;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Transformation;
import android.widget.EditText;
import android.widget.TextView;

import com.calvira.sdk.constant.Constants;
import com.calvira.sdk.constant.ScreenType;
import com.calvira.sdk.entity.UserInfo;
import com.calvira.sdk.floatview.LogoFloatView;
import com.calvira.sdk.floatview.TopWarnFloatView;
import com.calvira.sdk.function.base.CalviRaActivity;
import com.calvira.sdk.function.floatview.FloatWindowService;
import com.calvira.sdk.manager.ActivityStack;
import com.calvira.sdk.manager.DialogManager;
import com.calvira.sdk.manager.LoginManager;
import com.calvira.sdk.receiver.HomeListenerReceiver;
import com.calvira.sdk.util.OrientationDetector;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.lang.reflect.Field;
import java.time.Duration;

/**
 * The user-center pages (CalviRaActivity through ActivityController), the float ball, the
 * one-key login helpers and the orientation sync.
 */
@RunWith(RobolectricTestRunner.class)
public class UserCenterPagesTest {

    /**
     * Host activity for every test; it is also the foreground activity, so SDK code that looks one
     * up through ActivityStack finds this one.
     */
    private Activity activity;

    @Before
    public void setUp() throws Exception {
        // Passing null as the target works only because the field is static; setAccessible lets
        // the write through whatever access the field has.
        Field instance = DialogManager.class.getDeclaredField("mDialogManager");
        instance.setAccessible(true);
        instance.set(null, null);
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        ActivityStack.getInstance().setForegroundActivity(activity);
    }

    /**
     * Runs every task already due on the main looper without moving its clock, so delayed posts
     * stay queued.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * setup() drives create, start and resume; idle then runs what the page posted while starting,
     * so the caller sees the page already settled.
     */
    private CalviRaActivity openPage(int pageType) {
        Intent intent = new Intent(activity, CalviRaActivity.class).putExtra("page_type", pageType);
        CalviRaActivity page = Robolectric.buildActivity(CalviRaActivity.class, intent).setup().get();
        idle();
        return page;
    }

    /**
     * Only LogoFloatView roots are counted, so other windows the activity has added, such as
     * dialogs, don't change the number.
     */
    private int floatBalls() {
        int count = 0;
        for (View view : ((ShadowWindowManagerImpl) Shadow.extract(activity.getWindowManager())).getViews()) {
            if (view instanceof LogoFloatView) {
                count++;
            }
        }
        return count;
    }

    @Test
    public void startActivityOpensCalviRaActivityWithThePageType() {
        // Only the Intent recorded by the shadow is checked; the started activity is never built.
        ActivityController.startActivity(activity, 14);
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(CalviRaActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(14, started.getIntExtra("page_type", 0));
    }

    @Test
    public void openPagesAreTheStacksActivityAndClosePageFinishesThem() {
        // Two pages on ActivityStack: after the top one goes, the stack must fall back to the one
        // below, and closePage must then finish that one.
        CalviRaActivity below = openPage(0);
        org.robolectric.android.controller.ActivityController<CalviRaActivity> top = Robolectric
                .buildActivity(CalviRaActivity.class, new Intent(activity, CalviRaActivity.class)).setup();
        assertSame(top.get(), ActivityStack.getInstance().getActivity());
        // finish alone doesn't drive the lifecycle under Robolectric, so destroy() runs onDestroy
        // for the stack to drop the top page.
        top.get().finish();
        top.destroy();
        assertSame(below, ActivityStack.getInstance().getActivity());
        ActivityController.closePage();
        assertTrue(below.isFinishing());
    }

    @Test
    public void newPhoneEnteredOnPage11GoesToTheCodeCheckForThatPhone() {
        UserInfo user = new UserInfo();
        user.setUserNo("U1");
        user.setLoginName("player1");
        LoginManager.setCurrentUserInfo(user);
        CalviRaActivity page = openPage(11);
        ResourceHelper res = ResourceHelper.getInstance(page);
        Fragment bindPhone = page.getCurrentFragment();
        ((EditText) bindPhone.getView().findViewById(res.getViewId("et_phone"))).setText("13800000000");
        bindPhone.getView().findViewById(res.getViewId("tv_next")).performClick();
        // Fragment transactions commit asynchronously, so the looper must run before the container
        // is inspected.
        idle();
        Fragment shown = page.getFragmentManager().findFragmentById(res.getViewId("fl_content"));
        assertTrue(shown instanceof CheckPhoneFragment);
        // The entered number travels to the code-check fragment as its newPhone argument.
        assertEquals("13800000000", shown.getArguments().getString("newPhone"));

        // Back must bring back the very same bind-phone fragment instance, which shows the switch
        // went onto the back stack instead of closing the page.
        page.onBackPressed();
        idle();
        assertSame(bindPhone, page.getFragmentManager().findFragmentById(res.getViewId("fl_content")));
    }

    @Test
    public void floatBallIsAddedOnceAndTheHomeKeyRemovesIt() {
        // Set before show; being static, it stays set for later tests.
        Constants.SUSPENDED_BALL_STATUS = "100";
        FloatWindowService.show(activity);
        // The second show must not add a second window.
        FloatWindowService.show(activity);
        assertEquals(1, floatBalls());
        // The broadcast a home key press produces; it is handed to onReceive directly, not sent
        // through the system.
        Intent home = new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS).putExtra("reason", "homekey");
        HomeListenerReceiver.getInstance().onReceive(activity, home);
        assertEquals(0, floatBalls());
    }

    private static void touch(View view, int action, float x, float y) {
        // Down time and event time are both the current uptime; meta state is 0.
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
    }

    /** A drag in two moves, so the second one sees where the first put the window. */
    private static void drag(View ball, float toX) {
        touch(ball, MotionEvent.ACTION_DOWN, 10, 10);
        touch(ball, MotionEvent.ACTION_MOVE, toX, 300);
        // Lets the window update from the first move run, so the second move starts from the new
        // position.
        idle();
        touch(ball, MotionEvent.ACTION_MOVE, toX, 300);
        touch(ball, MotionEvent.ACTION_UP, toX, 300);
        // Moves the looper clock four seconds, so delayed tasks posted on release have run before
        // slideState is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
    }

    /** Taps the ball twice, opening its menu and fading it away. */
    private static void openAndFoldMenu(View ball, View menu) {
        // Each round moves only 2 px across and 1 px down between down and up, so each one is a
        // tap and not a drag.
        for (int i = 0; i < 2; i++) {
            touch(ball, MotionEvent.ACTION_DOWN, 10, 10);
            touch(ball, MotionEvent.ACTION_UP, 12, 11);
        }
        Transformation frame = new Transformation();
        // Steps the menu's animation by hand from 0 to 1000 ms, so it reaches its end and its
        // listener can set GONE without waiting for playback.
        menu.getAnimation().getTransformation(0, frame);
        menu.getAnimation().getTransformation(1000, frame);
        assertEquals(View.GONE, menu.getVisibility());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
    }

    @Test
    public void floatBallTappedWhileSlidRightHalfHidesLeftOnceMovedToTheLeftEdge() throws Exception {
        Constants.SUSPENDED_BALL_STATUS = "100";
        FloatWindowService.show(activity);
        View ball = null;
        for (View view : ((ShadowWindowManagerImpl) Shadow.extract(activity.getWindowManager())).getViews()) {
            // Keeps the last LogoFloatView found; ball stays null if none was added.
            ball = view instanceof LogoFloatView ? view : ball;
        }
        ResourceHelper res = ResourceHelper.getInstance(activity);
        View logo = res.findView(ball, "yl_imageView_logo");
        View menu = res.findView(ball, "yl_handle_ly");
        Field slideState = LogoFloatView.class.getDeclaredField("slideState");
        slideState.setAccessible(true);

        // Target x is display width minus logo width plus 10, putting the ball 10 px past the
        // right edge: a 480 px display and a 100 px logo give 390.
        drag(ball, activity.getWindowManager().getDefaultDisplay().getWidth() - logo.getMeasuredWidth() + 10);
        assertEquals(1, slideState.get(ball));
        // Opening and folding the menu must leave state 1, so a later half-hide still goes to the
        // right.
        openAndFoldMenu(ball, menu);
        assertEquals(1, slideState.get(ball));

        // Drag to x 10, near the left edge; the state must now read 0 and stay 0 after the menu
        // folds.
        drag(ball, 10);
        assertEquals(0, slideState.get(ball));
        openAndFoldMenu(ball, menu);
        assertEquals(0, slideState.get(ball));
        // Removes the ball window this test added.
        FloatWindowService.hide(activity);
    }

    @Test
    public void topWarnFloatViewShowsItsMessageAndReportsATap() {
        String[] code = new String[1];
        // The listener keeps only the result code; data is ignored.
        TopWarnFloatView banner = new TopWarnFloatView(activity, "请完成实名认证", (result, data) -> code[0] = result);
        assertEquals(1, banner.getChildCount());
        TextView warn = (TextView) banner.getChildAt(0);
        assertEquals("请完成实名认证", warn.getText().toString());
        warn.performClick();
        // A tap on the message reports code "100".
        assertEquals("100", code[0]);
    }

    @Test
    public void oneKeyLoginHelpersFallBackToTheHomeDialogWithoutAToken() {
        // With no login token, start falls back to showing the home dialog, found by its fragment
        // tag.
        ChinaMobileOneKeyLogin.getInstance(activity).start();
        idle();
        assertNotNull(activity.getFragmentManager().findFragmentByTag("HomeDialog"));
        // Closing the dialog between the helpers means the second check passes only if
        // YiDunQuickLogin shows it again.
        DialogManager.getInstance().closeHomeDialog();
        idle();
        YiDunQuickLogin.getInstance(activity).start();
        idle();
        assertNotNull(activity.getFragmentManager().findFragmentByTag("HomeDialog"));
    }

    @Test
    public void landscapeGameFollowsTheSensorBetweenBothLandscapes() {
        Constants.screenType = ScreenType.SCREEN_LAND;
        OrientationDetector detector = new OrientationDetector(activity);
        // In a landscape game a sensor angle of 90 maps to reverse landscape and 270 to landscape,
        // so the game follows whichever way the device is held.
        detector.onOrientationChanged(90);
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE, activity.getRequestedOrientation());
        detector.onOrientationChanged(270);
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, activity.getRequestedOrientation());
    }
}
