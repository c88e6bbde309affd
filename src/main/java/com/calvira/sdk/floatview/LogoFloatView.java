/*
 * Shows a draggable logo in its own window that opens a three-button menu when tapped and tucks
 * half of itself past the screen edge when it is left at either side. The base class reports taps,
 * drags and touch start and end. updateLayoutPosition and the end of the menu fade both call
 * snapToEdge, which after 3 s posts slideLeftTask or slideRightTask on slideHandler when the logo
 * sits exactly at the left or right edge. slideState records the last slide (0 left, 1 right, 2
 * neither), so a tap can pull the logo back out before it opens or folds the menu. Releasing a
 * touch while the menu is open starts autoHideTimer, whose message to hideHandler fades the menu
 * away.
 */
package com.calvira.sdk.floatview;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.calvira.sdk.ActivityController;
import com.calvira.sdk.ResourceHelper;
import com.calvira.sdk.floatview.base.BaseFloatingView;
import com.calvira.sdk.manager.SessionManager;
import com.calvira.sdk.util.XJGame;

import java.util.Timer;
import java.util.TimerTask;

/**
 * @Description: logo浮窗
 */
public class LogoFloatView extends BaseFloatingView implements View.OnClickListener {
    private DisplayMetrics displayMetrics;
    private ImageView logoImage;
    private View rootView;
    private View handleLayout;
    private Button gameCenterButton;
    private Button giftButton;
    private Button userCenterButton;
    /**
     * Set to 0 by slideLeftTask, to 1 by slideRightTask and to 2 when snapToEdge finds the logo
     * away from both edges; it starts at 0.
     */
    private int slideState;
    private FrameLayout logoLayout;
    /**
     * Tracks whether handleLayout is shown; expand and collapse set it together with the
     * visibility.
     */
    private boolean expanded;
    /**
     * Measured once in bindViews. snapToEdge compares the logo's x with display width minus this
     * value, and each slide moves the logo by half of it, e.g. 60 px for a 120 px logo.
     */
    private int logoWidth;
    /**
     * Set when the logo is tapped while slid right. Once the menu fade ends, the right slide is
     * posted again and the flag cleared.
     */
    private boolean slideRightPending;

    /**
     * One shared 300 ms fade; its end listener collapses the menu, so starting it is how both a
     * tap and the auto-hide message fold the menu.
     */
    private AlphaAnimation fadeAnimation;
    private Handler slideHandler;
    private Runnable slideLeftTask;
    private Runnable slideRightTask;
    private Handler hideHandler;
    /**
     * Holds a countdown only between a touch release and the hide; onTouchStart and onTouchEnd
     * cancel it and set it to null.
     */
    public Timer autoHideTimer;
    /**
     * Milliseconds from a release to the auto-hide; this class never sets it, so at its default of
     * 0 the message is sent at once.
     */
    public long autoHideDelay;

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
    }


    /**
     * All three menu buttons report the same action to SessionManager; the gift and user-center
     * buttons then open the gift center (page 19) and the user center (page 10).
     */
    @Override
    public void onClick(View view) {
        int id = view.getId();
        // Ids are compared with each button's own id, so the layout must give the three buttons
        // distinct ids.
        if (id == gameCenterButton.getId()) {
            SessionManager.getInstance().onFloatMenuAction();
        } else if (id == giftButton.getId()) {
            SessionManager.getInstance().onFloatMenuAction();
            ActivityController.startActivity(context, 19);
        } else if (id == userCenterButton.getId()) {
            SessionManager.getInstance().onFloatMenuAction();
            ActivityController.startActivity(context, 10);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Taking the view out of the window reports the same float menu action as a menu tap.
        SessionManager.getInstance().onFloatMenuAction();
    }

    private void bindClickListeners() {
        gameCenterButton.setOnClickListener(this);
        giftButton.setOnClickListener(this);
        userCenterButton.setOnClickListener(this);

        // The logo's own tap does not come through View clicks: the base class calls clickListener
        // when a touch is released after little movement.
        clickListener = new OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap cancels any pending slide so the logo does not tuck away while the menu is
                // in use.
                slideHandler.removeCallbacks(slideLeftTask);
                slideHandler.removeCallbacks(slideRightTask);
                // A zero translation with fillAfter undoes an earlier half slide and puts the logo
                // back at its laid-out spot.
                if (slideState == 0) {
                    TranslateAnimation animationImg = new TranslateAnimation(0, 0, 0, 0);
                    animationImg.setDuration(1500);
                    animationImg.setFillAfter(true);
                    logoLayout.startAnimation(animationImg);
                } else if (slideState == 1) {
                    // The flag stays set while the menu is open and is consumed at the end of the
                    // next fade, which queues the right slide again.
                    slideRightPending = true;
                    TranslateAnimation animationImg = new TranslateAnimation(0, 0, 0, 0);
                    animationImg.setDuration(1500);
                    animationImg.setFillAfter(true);
                    logoLayout.startAnimation(animationImg);
                }
                // A tap toggles the menu: an open menu fades and collapses when the fade ends, and
                // a closed one opens at once.
                if (expanded) {
                    handleLayout.startAnimation(fadeAnimation);
                } else {
                    expand();
                }
            }
        };

    }

    @Override
    public void onDragEnd() {
        super.onDragEnd();
        XJGame.isLogin();
    }

    @Override
    public void onTouchEnd() {
        // The base calls this after the click or drag callback on every release, so a tap that has
        // just opened the menu also starts the countdown.
        super.onTouchEnd();

        if (handleLayout.getVisibility() == View.VISIBLE) {
            // Cancelling the previous timer leaves only the newest countdown pending.
            if (autoHideTimer != null) {
                autoHideTimer.cancel();
                autoHideTimer = null;
            }
            final Timer timer = new Timer();
            autoHideTimer = timer;
            // The period is never reached: the first run cancels the timer, so it fires once after
            // autoHideDelay ms and sends what=1. The timer thread cancels its own timer and leaves
            // the field to the UI thread, where a new touch may already have replaced it.
            timer.schedule(new TimerTask() {
                @Override
                public void run() {
                    hideHandler.sendEmptyMessage(1);
                    timer.cancel();
                }
            }, autoHideDelay, 60 * 1000);
        }
    }

    @Override
    protected void updateLayoutPosition() {
        super.updateLayoutPosition();

        // While detached, the base skips the window update, and the edge check is skipped as well.
        if (this.getParent() == null) {
            return;
        }

        // This runs on every move step during a drag, so the edge decision is made again each
        // time.
        snapToEdge();
    }


    /**
     * Hides the menu without animation; the fade's end listener calls this.
     */
    public void collapse() {
        handleLayout.setVisibility(View.GONE);
        expanded = false;
    }

    public void expand() {
        handleLayout.setVisibility(View.VISIBLE);
        expanded = true;
    }

    /**
     * Uses only the logo's screen x. For a 1080 px display and a 120 px logo, x 0 queues the left
     * slide, x 960 queues the right slide in 3 s, and x 500 cancels both slides, sets state 2 and
     * clears any offset. Only exact matches count, so a logo one pixel short of an edge is handled
     * as if it were in the middle.
     */
    private void snapToEdge() {
        int[] logoLocation = new int[2];
        this.logoImage.getLocationOnScreen(logoLocation);
        final int x = logoLocation[0];
        if (x == 0) {
            slideHandler.removeCallbacks(slideRightTask);
            slideHandler.postDelayed(slideLeftTask, 3000);
        } else if (x == windowManager.getDefaultDisplay().getWidth() - this.logoWidth) {
            slideHandler.removeCallbacks(slideLeftTask);
            slideHandler.postDelayed(slideRightTask, 3000);
        } else {
            slideHandler.removeCallbacks(slideLeftTask);
            slideHandler.removeCallbacks(slideRightTask);
            slideState = 2;
            TranslateAnimation animationImg = new TranslateAnimation(0, 0, 0, 0);
            animationImg.setDuration(1500);
            animationImg.setFillAfter(true);
            logoLayout.startAnimation(animationImg);
        }

    }

    /**
     * Walks ContextWrapper base contexts until it finds an Activity; it returns null when the
     * chain ends at null or at a context that is not a wrapper.
     */
    private Activity getActivity(Context context) {
        if (context == null) {
            return null;
        } else if (context instanceof Activity) {
            return (Activity)context;
        } else if (context instanceof ContextWrapper) {
            return getActivity(((ContextWrapper) context).getBaseContext());
        }
        return null;
    }

    @Override
    public View createView(LayoutInflater inflater) {
        displayMetrics = new DisplayMetrics();
        // An Application context takes its metrics from resources; any other context is unwrapped
        // to its Activity, which supplies the display metrics.
        if (context instanceof Application) {
            Context applicationContext = context.getApplicationContext();
            displayMetrics = applicationContext.getResources().getDisplayMetrics();
        } else {
            getActivity(context).getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        }
        rootView = ResourceHelper.getInstance(context).inflateLayout("floatview_logo");
        bindViews(rootView);
        bindClickListeners();
        return rootView;
    }

    /**
     * snapToEdge at the end needs slideHandler and both slide tasks to exist already, so it must
     * stay the last step.
     */
    private void bindViews(View rootView) {
        logoImage = (ImageView)ResourceHelper.getInstance(context).findView(rootView, "yl_imageView_logo");
        handleLayout = ResourceHelper.getInstance(context).findView(rootView, "yl_handle_ly");
        gameCenterButton = (Button)ResourceHelper.getInstance(context).findView(rootView, "yl_btn_game_cener");
        giftButton = (Button)ResourceHelper.getInstance(context).findView(rootView, "yl_btn_gift");
        userCenterButton = (Button)ResourceHelper.getInstance(context).findView(rootView, "yl_btn_user_cener");
        logoLayout = (FrameLayout)ResourceHelper.getInstance(context).findView(rootView, "fl_logo");

        // The menu starts hidden, which matches expanded's default of false.
        handleLayout.setVisibility(View.GONE);
        logoImage.setVisibility(View.VISIBLE);

        fadeAnimation = new AlphaAnimation(1, 0);
        fadeAnimation.setDuration(300);
        fadeAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                // Pending slides are cancelled so the logo stays still while the menu fades.
                slideHandler.removeCallbacks(slideLeftTask);
                slideHandler.removeCallbacks(slideRightTask);
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                collapse();
                // After the menu is folded, snapToEdge queues the slide for whichever edge the
                // logo is on.
                snapToEdge();
                if (slideRightPending) {
                    slideRightPending = false;
                    // Drops any left slide that snapToEdge queued, so the right slide takes its
                    // place.
                    slideHandler.removeCallbacks(slideLeftTask);
                    slideHandler.postDelayed(slideRightTask, 3000);
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });

        // UNSPECIFIED specs let the logo report its natural size before layout; only the width is
        // kept.
        int w = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        int h = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        logoImage.measure(w, h);
        logoImage.getMeasuredHeight();
        logoWidth = logoImage.getMeasuredWidth();

        // Both handlers bind to the looper of the thread that runs the constructor, so the timer
        // thread's message and the slides are handled there.
        slideHandler = new Handler();
        // what=1 from the auto-hide timer folds the open menu away, as a tap on the logo does.
        hideHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                if (msg.what == 1 && expanded) {
                    handleLayout.startAnimation(fadeAnimation);
                }
            }
        };
        slideLeftTask = new Runnable() {
            @Override
            public void run() {
                try {
                    slideState = 0;
                    // Moves the logo left by half its width, e.g. -60 px for a 120 px logo, so
                    // half of it stays on screen; fillAfter keeps it in place.
                    TranslateAnimation animationImg = new TranslateAnimation(0, -logoWidth/2, 0, 0);
                    animationImg.setDuration(1500);
                    animationImg.setFillAfter(true);
                    logoLayout.startAnimation(animationImg);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };
        slideRightTask = new Runnable() {
            @Override
            public void run() {
                try {
                    slideState = 1;
                    // Mirrors the left slide: +logoWidth/2 pushes half of the logo past the right
                    // edge.
                    TranslateAnimation animationImg = new TranslateAnimation(0, logoWidth/2, 0, 0);
                    animationImg.setDuration(1500);
                    animationImg.setFillAfter(true);
                    logoLayout.startAnimation(animationImg);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };
        // Runs once at build time to queue a slide for the logo's starting spot.
        snapToEdge();
    }

    @Override
    protected void onTouchStart() {
        super.onTouchStart();

        if (autoHideTimer != null) {
            autoHideTimer.cancel();
            autoHideTimer = null;
        }
    }

    public LogoFloatView(Context context) {
        super(context);
    }
}
