/*
 * Saves and reads accounts through three local stores: UserInfoDao for logged-in accounts,
 * VisitorUserDao for guest accounts and UserInfoStore for third-party logins. The tests check
 * which record counts as the latest, that passwords read back, and that saving an existing userNo
 * merges into the stored record instead of adding another. Each test closes its store when it is
 * done.
 */
package com.calvira.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Context;

import com.calvira.sdk.entity.UserInfo;
import com.calvira.sdk.entity.VisitorUserInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class StoreAccountDaoTest {

    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * Builds an account whose login name comes from its userNo, so "u1" gives "nameu1", with the
     * given password and last-login time.
     */
    private static UserInfo account(String userNo, String pwd, String time) {
        UserInfo user = new UserInfo();
        user.setUserNo(userNo);
        user.setLoginName("name" + userNo);
        user.setLoginPwd(pwd);
        user.setLastLoginTime(time);
        return user;
    }

    @Test
    public void savedAccountIsReadBackWithItsPassword() {
        UserInfo user = account("u1", "secret1", "2024-01-01 10:00:00");
        user.setBindMobileNo("13800000000");
        user.setIsPhoneLogin("1");
        UserInfoDao dao = new UserInfoDao(context);
        dao.save(user);
        dao.save(account("u2", "secret2", "2024-01-02 10:00:00"));

        // u2 is both the later save and the later login time, so it is returned as the latest.
        UserInfo latest = dao.getLatestUser();
        assertEquals("u2", latest.getUserNo());
        assertEquals("secret2", latest.getLoginPwd());
        // Only u1 is flagged as a phone login, so it is the latest phone-login account even though
        // u2 is newer.
        UserInfo phone = dao.getLatestPhoneLoginUser();
        assertEquals("u1", phone.getUserNo());
        assertEquals("secret1", phone.getLoginPwd());
        assertEquals(2, dao.listRecentUsers().size());

        dao.deleteByUserNo("u2");
        assertNull(dao.findByUserNo("u2"));
        dao.close();
    }

    @Test
    public void savingAnExistingAccountUpdatesOnlyGivenFields() {
        UserInfoDao dao = new UserInfoDao(context);
        UserInfo first = account("u1", "old", "2024-01-01 10:00:00");
        first.setAvatar("a.png");
        first.setIsEmailLogin("0");
        dao.save(first);

        // The second save sets no avatar. The stored avatar stays, while the password and login
        // time are replaced.
        UserInfo again = account("u1", "new", "2024-01-03 10:00:00");
        again.setIsEmailLogin("0");
        again.setBindMobileNo("13800000000");
        again.setIsPhoneLogin("0");
        dao.save(again);

        // Saving under the same userNo keeps a single record.
        assertEquals(1, dao.listRecentUsers().size());
        UserInfo stored = dao.findByUserNo("u1");
        assertEquals("new", stored.getLoginPwd());
        assertEquals("a.png", stored.getAvatar());
        assertEquals("2024-01-03 10:00:00", stored.getLastLoginTime());
        // an account flagged "0" must not turn into an email or phone login on update
        assertEquals("0", stored.getIsEmailLogin());
        assertEquals("0", stored.getIsPhoneLogin());
        dao.close();
    }

    @Test
    public void visitorAccountKeepsItsHeartbeatWhenSavedAgain() {
        VisitorUserInfo visitor = new VisitorUserInfo();
        visitor.setUserNo("v1");
        visitor.setLoginName("guest1");
        visitor.setLoginPwd("pw");
        visitor.setToken("t1");
        visitor.setHeartbeat("3");
        VisitorUserDao dao = new VisitorUserDao(context);
        dao.saveUser(visitor);

        // The second save sets no login name or password, and the stored values of both remain;
        // only the token is replaced.
        VisitorUserInfo relogin = new VisitorUserInfo();
        relogin.setUserNo("v1");
        relogin.setToken("t2");
        relogin.setHeartbeat("0");
        dao.saveUser(relogin);

        VisitorUserInfo stored = dao.queryByLoginName("guest1");
        assertEquals("v1", stored.getUserNo());
        assertEquals("pw", stored.getLoginPwd());
        assertEquals("t2", stored.getToken());
        // The heartbeat from the first save stays even though the second save passes "0".
        assertEquals("3", stored.getHeartbeat());
        assertEquals("guest1", dao.getLastUser().getLoginName());

        dao.clearAll();
        assertNull(dao.queryByUserNo("v1"));
        dao.close();
    }

    @Test
    public void thirdPartyStoreReturnsTheLatestLogin() {
        UserInfoStore store = new UserInfoStore(context);
        // Third-party accounts are stored with no password.
        UserInfo older = account("t1", null, "2024-01-02 10:00:00");
        store.insert(older);
        UserInfo newer = account("t2", null, "2024-01-05 10:00:00");
        store.insert(newer);
        store.insert(account("t3", null, "2024-01-03 10:00:00"));

        // t3 was inserted after t2 but has an earlier login time, so the store picks the latest by
        // login time, not by insertion order.
        UserInfo last = store.getLastUser();
        assertEquals("t2", last.getUserNo());

        // After delete, getLastUser still returns an object, with a null userNo, instead of null.
        store.delete();
        assertNull(store.getLastUser().getUserNo());
        store.close();
    }
}
