/*
 * Shows SDK dialogs on a Robolectric activity and checks the views they find by resource name,
 * their click handling, and how DialogManager's dialog stack hides and restores them.
 * DialogManager is a singleton whose stack all tests share. setUp registers the activity as
 * foreground with ActivityStack; tearDown pops whatever is left on the stack and then clears the
 * foreground activity. Dialog fragments are added by transactions that commit only when the main
 * looper runs, so nearly every show, click and pop is followed by idle before the fragment manager
 * is queried. Two push styles are checked: with an activity the dialog leaves its fragment
 * manager, and without one it stays added while its window is hidden.
 */
package com.calvira.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.app.FragmentManager;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Looper;
import android.provider.Settings;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.calvira.sdk.function.http.response.GetServerGameRoleInfoDataListResponse;
import com.calvira.sdk.manager.ActivityStack;
import com.calvira.sdk.manager.DialogManager;
import com.calvira.sdk.util.XJGame;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;

/**
 * Dialogs built by name from src/main/res, and the rules BaseDialogFragment keeps for
 * DialogManager's stack.
 */
@RunWith(RobolectricTestRunner.class)
public class ScreenBaseTest {

    private Activity activity;
    private FragmentManager fm;
    private final DialogManager dm = DialogManager.getInstance();

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The activity is registered as foreground here, and tearDown clears that same activity.
        ActivityStack.getInstance().setForegroundActivity(activity);
        fm = activity.getFragmentManager();
    }

    @After
    public void tearDown() {
        // The stack is static: nothing a failed test pushed may reach the next one.
        while (!dm.dialogStackIsEmpty()) {
            dm.popDialog();
        }
        ActivityStack.getInstance().clearForegroundActivity(activity);
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Finds a child of the dialog's root view by its resource id name through ResourceHelper,
     * which is how the dialogs' own views are reached.
     */
    private View view(BaseDialogFragment dialog, String idName) {
        return ResourceHelper.getInstance(activity).findView(dialog.getView(), idName);
    }

    @Test
    public void loadingDialogShowsItsMessageAndAnimation() {
        // The loading dialog is a plain Dialog and not a fragment, so it is read through
        // ShadowDialog and its decor view instead of the fragment manager.
        dm.showLoadingDialogCancelableFalse(activity, "升级中，请稍后...");
        Dialog loading = ShadowDialog.getLatestDialog();
        View content = loading.getWindow().getDecorView();
        TextView hint = (TextView) ResourceHelper.getInstance(activity).findView(content, "loading_tv_hint");
        ImageView image = (ImageView) ResourceHelper.getInstance(activity).findView(content, "loading_img");
        assertEquals("升级中，请稍后...", hint.getText().toString());
        // The background animation of the loading image must already be running once the dialog
        // shows.
        assertTrue(((AnimationDrawable) image.getBackground()).isRunning());
        assertFalse(shadowOf(loading).isCancelable());

        dm.closeLoadingDialog();
        assertFalse(loading.isShowing());
    }

    @Test
    public void permissionDialogAgreesOnlyWithBothPermissions() {
        final boolean[] authorised = {false};
        // The callback only sets a flag, so the test can tell whether the dialog agreed.
        XJGame.showRequestPermission2Set(activity, () -> authorised[0] = true);
        idle();
        PermissionDialog dialog = (PermissionDialog) fm.findFragmentByTag("PermissionDialog");
        assertTrue(dialog.getDialog().isShowing());
        // set by its bindListeners, which the base calls once the view exists
        assertFalse(dialog.isCancelable());

        // With neither permission granted, agree opens the app's details page in Settings and does
        // not call back.
        View agree = view(dialog, "btnPowerAgree");
        agree.performClick();
        Intent settings = shadowOf(activity).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        assertFalse(authorised[0]);

        // Granting both permissions on the shadow application makes the second click call back and
        // dismiss the dialog.
        shadowOf(activity.getApplication()).grantPermissions(
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE);
        agree.performClick();
        idle();
        assertTrue(authorised[0]);
        assertNull(fm.findFragmentByTag("PermissionDialog"));
        // unbindListeners ran before the view went away
        assertFalse(agree.hasOnClickListeners());
    }

    @Test
    public void roleDialogBindsItsViewsByNameAndConfirms() {
        final boolean[] confirmed = {false};
        // An empty role list is enough for confirm to call back and close the dialog.
        dm.showUserCenterGiftBindRoleDialog(activity, new ArrayList<GetServerGameRoleInfoDataListResponse>(),
                () -> confirmed[0] = true);
        idle();
        RoleSelectDialog dialog = (RoleSelectDialog) fm.findFragmentByTag("RoleSelectDialog");
        view(dialog, "tv_confirm").performClick();
        idle();
        assertTrue(confirmed[0]);
        assertNull(fm.findFragmentByTag("RoleSelectDialog"));
    }

    @Test
    public void pushedDialogSurvivesCloseAndComesBackOnPop() {
        // showExitGameDialog returns the fragment, so the test can push and pop that same
        // instance.
        ExitGameDialog dialog = dm.showExitGameDialog(activity);
        idle();
        // Pushing with the activity removes the fragment from its manager, so it can no longer be
        // found by its tag.
        dm.pushDialog(activity, dialog);
        idle();
        assertNull(fm.findFragmentByTag("ExitGameDialog"));
        // removed from its manager: closing it must not touch one
        dm.closeExitGameDialog();
        dialog.close();

        // popDialog with the activity adds the same instance back, shows it again and empties the
        // stack; its continue button then removes it.
        assertSame(dialog, dm.popDialog(activity));
        idle();
        assertSame(dialog, fm.findFragmentByTag("ExitGameDialog"));
        assertTrue(dialog.getDialog().isShowing());
        assertTrue(dm.dialogStackIsEmpty());
        view(dialog, "btn_continue").performClick();
        idle();
        assertNull(fm.findFragmentByTag("ExitGameDialog"));
    }

    @Test
    public void pushWithoutActivityHidesTheDialogUntilPopped() {
        ExitGameDialog dialog = dm.showExitGameDialog(activity);
        idle();
        View decor = dialog.getDialog().getWindow().getDecorView();

        // Pushing without an activity keeps the fragment added and only sets its window's decor
        // view to GONE; popDialog() sets it back to VISIBLE.
        dm.pushDialog(dialog);
        assertSame(dialog, fm.findFragmentByTag("ExitGameDialog"));
        assertEquals(View.GONE, decor.getVisibility());

        assertSame(dialog, dm.popDialog());
        assertEquals(View.VISIBLE, decor.getVisibility());
        assertTrue(dm.dialogStackIsEmpty());
        // The dialog stayed added, so closing it still goes through the fragment manager and
        // removes it by tag.
        dm.closeExitGameDialog();
        idle();
        assertNull(fm.findFragmentByTag("ExitGameDialog"));
    }

    @Test
    public void backKeyOnUpdatePasswordReturnsToThePushedDialog() {
        ExitGameDialog exitDialog = dm.showExitGameDialog(activity);
        idle();
        dm.pushDialog(activity, exitDialog);
        // The update-password dialog opens on top while the exit dialog is pushed.
        UpdatePasswordFragment update = dm.showUpdatePasswordDialog(activity, "13800000000", "86", "1");
        idle();
        assertTrue(view(update, "btn_update_password").hasOnClickListeners());

        // Back on the update-password dialog dismisses it and pops the stack, which puts the exit
        // dialog back under its tag.
        update.getDialog().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        idle();
        assertNull(fm.findFragmentByTag("UpdatePasswordFragment"));
        assertSame(exitDialog, fm.findFragmentByTag("ExitGameDialog"));
        assertTrue(dm.dialogStackIsEmpty());
        dm.closeExitGameDialog();
        idle();
    }
}
