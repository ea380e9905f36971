/*
 * Logs in through the login screen with TestSupport.login, then checks that the preferences hold
 * is_login as true and the user id "1"; TestSupport.settle runs after the test.
 */
package com.raltevo.administrator.siliao.launch;

import com.raltevo.administrator.siliao.TestSupport;
import com.raltevo.administrator.siliao.utils.PreferenceUtils;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @After
    public void settle() {
        TestSupport.settle();
    }

    @Test
    public void loginThroughTheLoginScreenStoresTheUser() {
        TestSupport.login();
        assertTrue(PreferenceUtils.getBoolean("is_login", false));
        assertEquals("1", PreferenceUtils.getString("user_id", ""));
    }
}
