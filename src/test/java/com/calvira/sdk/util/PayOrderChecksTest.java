/*
 * Checks XJGame.pay and OrderValidator using the valid order from order(), with one field changed
 * per test to see which check stops the payment. setUp makes a plain activity the foreground one
 * and logs in user U1 as player1, the same login name the order carries. payCallBack and the
 * logout callback append each call, in order, to calls. A test can therefore assert both which
 * callbacks ran and in what sequence.
 */
package com.calvira.sdk.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.calvira.sdk.callback.LogoutAccountCallBack;
import com.calvira.sdk.callback.PayCallBack;
import com.calvira.sdk.constant.Constants;
import com.calvira.sdk.entity.UserInfo;
import com.calvira.sdk.exception.XJPayException;
import com.calvira.sdk.http.request.BuildOrderRequest;
import com.calvira.sdk.manager.ActivityStack;
import com.calvira.sdk.manager.LoginManager;
import com.calvira.sdk.manager.SdkManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/**
 * The checks XJGame.pay runs before the cashier opens: the order's fields and the account.
 */
@RunWith(RobolectricTestRunner.class)
public class PayOrderChecksTest {

    private Activity activity;
    private final List<String> calls = new ArrayList<>();
    /**
     * Exception from the last onFailed; null until a payment fails.
     */
    private XJPayException failure;

    private final PayCallBack payCallBack = new PayCallBack() {
        @Override
        public void onSuccess() {
            calls.add("success");
        }

        @Override
        public void onCancel() {
            calls.add("cancel");
        }

        @Override
        public void onFailed(XJPayException exception) {
            calls.add("failed");
            failure = exception;
        }
    };

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        ActivityStack.getInstance().setForegroundActivity(activity);
        UserInfo user = new UserInfo();
        user.setUserNo("U1");
        user.setLoginName("player1");
        LoginManager.setCurrentUserInfo(user);
        Constants.loginName = "player1";
    }

    /**
     * Sets every field except userNo and companyServerName; its login name matches the logged-in
     * player1.
     */
    private static BuildOrderRequest order() {
        BuildOrderRequest order = new BuildOrderRequest();
        order.setLoginName("player1");
        order.setCompanyOrderNo("ORDER-1");
        order.setAmount(600);
        order.setProductName("60钻石");
        order.setServerName("一区");
        order.setGamersRoleId("R1");
        order.setGamersRole("勇者");
        return order;
    }

    @Test
    public void payWithoutOrderNumberFailsNamingThatField() {
        BuildOrderRequest order = order();
        // Empty rather than null: an empty order number counts as missing, and the failure message
        // names companyOrderNo.
        order.setCompanyOrderNo("");
        XJGame.pay(activity, order, payCallBack);
        assertEquals("failed", calls.get(0));
        assertTrue(failure.getMessage(), failure.getMessage().contains("companyOrderNo"));
    }

    @Test
    public void validatorNamesTheFirstBadFieldOnly() {
        BuildOrderRequest order = order();
        // validate returns the empty string only once these two fields are filled as well.
        order.setUserNo("U1");
        order.setCompanyServerName("一区");
        assertEquals("", OrderValidator.validate(order));
        // Two fields are made bad at once. The message starts with amount, so amount is checked
        // before the product name and only the first bad field is named.
        order.setAmount(0);
        order.setProductName(null);
        assertTrue(OrderValidator.validate(order).startsWith("amount"));
    }

    @Test
    public void payForAnotherAccountLogsOutAndFails() {
        SdkManager.getInstance().setLogoutAccountCallBack(new LogoutAccountCallBack() {
            @Override
            public void onLogout() {
                calls.add("logout");
            }

            @Override
            public void onSwitch() {
                calls.add("switch");
            }
        });
        BuildOrderRequest order = order();
        // A login name other than the logged-in player1 makes pay log out first and then fail, so
        // calls reads logout before failed and the current user is cleared.
        order.setLoginName("someoneElse");
        XJGame.pay(activity, order, payCallBack);
        assertEquals("[logout, failed]", calls.toString());
        assertNotNull(failure);
        assertNull(LoginManager.getCurrentUserInfo());
    }
}
