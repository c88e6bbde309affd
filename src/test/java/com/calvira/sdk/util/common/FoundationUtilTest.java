/*
 * Checks CheckUtil's input rules, the path from server config JSON into Constants, DesCrypto and
 * phone encryption, and DateUtil's date text. The email check follows
 * Constants.EMAIL_REGULAR_EXPRESSION once that is set, so resetConstants nulls it after each test
 * to bring the default rule back. The other Constants fields written here are not reset.
 */
package com.calvira.sdk.util.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.calvira.sdk.DesCrypto;
import com.calvira.sdk.SdkInitializer;
import com.calvira.sdk.constant.Constants;
import com.calvira.sdk.http.response.ConfigResponse;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Calendar;
import java.util.Date;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class FoundationUtilTest {

    @After
    public void resetConstants() {
        // Null leaves the email check on its default rule for the next test.
        Constants.EMAIL_REGULAR_EXPRESSION = null;
    }

    @Test
    public void phoneNumberMustBeElevenDigitsStartingWithOne() {
        // Eleven digits starting with 1 pass; a wrong first digit, 10 or 12 digits, or a letter
        // fail.
        assertTrue(CheckUtil.isPhoneNumberValid("13812345678"));
        assertFalse(CheckUtil.isPhoneNumberValid("23812345678"));
        assertFalse(CheckUtil.isPhoneNumberValid("1381234567"));
        assertFalse(CheckUtil.isPhoneNumberValid("138123456789"));
        assertFalse(CheckUtil.isPhoneNumberValid("1381234567a"));
    }

    @Test
    public void passwordAndCodeChecksReturnMessageOnlyWhenInvalid() {
        // Valid input gives the empty string, anything else a message. Passwords of 6 to 32
        // characters pass, including #; 5 or 33 characters, a space, or Chinese characters fail.
        assertEquals("", CheckUtil.checkPasswdVaild("abc123"));
        assertEquals("", CheckUtil.checkPasswdVaild("Ab#12345678901234567890123456789"));
        assertFalse(CheckUtil.checkPasswdVaild("").isEmpty());
        assertFalse(CheckUtil.checkPasswdVaild("ab123").isEmpty());
        assertFalse(CheckUtil.checkPasswdVaild("abc 123").isEmpty());
        assertFalse(CheckUtil.checkPasswdVaild("密码abc123").isEmpty());
        assertFalse(CheckUtil.checkPasswdVaild("Ab#123456789012345678901234567890").isEmpty());

        // Six digits pass; empty input, four characters with a letter, or seven digits fail.
        assertEquals("", CheckUtil.checkCodeVaild("123456"));
        assertFalse(CheckUtil.checkCodeVaild("").isEmpty());
        assertFalse(CheckUtil.checkCodeVaild("12a4").isEmpty());
        assertFalse(CheckUtil.checkCodeVaild("1234567").isEmpty());
    }

    @Test
    public void emailUsesDefaultRuleUntilServerSendsOne() {
        // Default rule: a name, @ and a domain with a dot are needed, and a space fails.
        assertTrue(CheckUtil.checkEmailValid("player@example.com"));
        assertFalse(CheckUtil.checkEmailValid("player@"));
        assertFalse(CheckUtil.checkEmailValid("player example.com"));
    }

    /** Server config JSON -> ConfigResponse -> convertObjToMap (private fields) -> Constants -> email rule. */
    @Test
    public void serverConfigPrivateFieldsReachConstantsAndEmailRule() {
        // Four backslashes in the Java source are two in the JSON text and one in the parsed
        // regex, so the dot in corp\.cn is literal.
        String json = "{\"code\":\"100\",\"data\":{\"emailRegularExpression\":\"^[a-z]+@corp\\\\.cn$\","
                + "\"emailRegisterStatus\":\"100\",\"gismStatisticsStatus\":\"100\",\"gismStatisticsAId\":\"42\"}}";
        ConfigResponse response = ConvertUtil.fromJson(json, ConfigResponse.class);
        // The nested data object must survive as a key of the flattened map.
        assertTrue(ConvertUtil.convertObjToMap(response).containsKey("data"));

        // applyConfig copies the config into Constants, including the email rule, so the checks
        // below use the server rule instead of the default.
        new SdkInitializer(RuntimeEnvironment.getApplication()).applyConfig(response);

        assertEquals("100", Constants.EMAIL_REGISTER_STATUS);
        assertEquals("42", Constants.GISM_AID);
        assertTrue(CheckUtil.checkEmailValid("player@corp.cn"));
        assertFalse(CheckUtil.checkEmailValid("player@example.com"));
    }

    @Test
    public void responseWithoutDataHasNoDataKey() {
        // Code 101 with a message and no data object.
        ConfigResponse response = ConvertUtil.fromJson("{\"code\":\"101\",\"msg\":\"x\"}", ConfigResponse.class);
        Map<String, String> map = ConvertUtil.convertObjToMap(response);
        assertFalse(map.containsKey("data"));
        assertEquals("101", map.get("code"));
    }

    @Test
    public void desCryptoRoundTripsThroughHexText() {
        String encrypted = DesCrypto.encrypt("123_456");
        // Output is lower-case hex; decrypt also takes upper case and gives null for "zz", which
        // is not hex.
        assertTrue(encrypted.matches("[0-9a-f]+"));
        assertEquals("123_456", DesCrypto.decrypt(encrypted));
        assertEquals("123_456", DesCrypto.decrypt(encrypted.toUpperCase()));
        assertNull(DesCrypto.decrypt("zz"));
    }

    @Test
    public void phoneEncryptDecryptsBackAndSkipsEmpty() {
        String encrypted = TelephoneUtil.getPhoneEncrypt("13812345678");
        assertEquals("13812345678", DesCrypto.decrypt(encrypted));
        // Empty and null both give the empty string instead of ciphertext.
        assertEquals("", TelephoneUtil.getPhoneEncrypt(""));
        assertEquals("", TelephoneUtil.getPhoneEncrypt(null));
    }

    /** last_login_time is sorted as text, so a login after midnight must sort after one before it. */
    @Test
    public void dateTextSortsAcrossDayChange() {
        Calendar calendar = Calendar.getInstance();
        // Milliseconds keep their current value; the text drops them, since it stops at seconds.
        calendar.set(2024, Calendar.MARCH, 31, 23, 59, 59);
        Date beforeMidnight = calendar.getTime();
        // Two seconds later crosses midnight to 00:00:01 on 1 April.
        calendar.add(Calendar.SECOND, 2);
        Date afterMidnight = calendar.getTime();
        calendar.set(2024, Calendar.APRIL, 1, 13, 0, 0);
        Date afternoon = calendar.getTime();

        assertEquals("2024-03-31 23:59:59", DateUtil.dateToStrLong(beforeMidnight));
        assertEquals("2024-04-01 00:00:01", DateUtil.dateToStrLong(afterMidnight));
        assertTrue(DateUtil.dateToStrLong(afterMidnight).compareTo(DateUtil.dateToStrLong(beforeMidnight)) > 0);
        // A 12-hour pattern would print midnight as 12 and 13:00 as 01, breaking both the expected
        // text and this order.
        assertTrue(DateUtil.dateToStrLong(afternoon).compareTo(DateUtil.dateToStrLong(afterMidnight)) > 0);
    }
}
