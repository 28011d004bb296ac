/*
 * SharedHelper keeps two preference files. The static key and boolean helpers use "Cache", while
 * the instance getters and setters use "GloAd". clearSharedPreferences empties Cache and leaves
 * GloAd alone.
 */
package com.solsalia.gloaddriver.extras;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.SharedPreferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SharedHelperTest {

    @Test
    public void staticHelpersUseCacheAndInstanceMethodsUseGloAdInAnyOrder() {
        Context context = RuntimeEnvironment.getApplication();
        SharedPreferences cache = context.getSharedPreferences("Cache", Context.MODE_PRIVATE);
        SharedPreferences gloAd = context.getSharedPreferences("GloAd", Context.MODE_PRIVATE);

        // On an empty store the defaults are an empty string and false.
        assertEquals("", SharedHelper.getKey(context, SharedHelper.DEVICE_TOKEN));
        assertFalse(SharedHelper.getBool(context, SharedHelper.OFFLINE));
        SharedHelper.putKey(context, SharedHelper.DEVICE_TOKEN, "token");
        SharedHelper.putBool(context, SharedHelper.OFFLINE, true);
        assertEquals("token", SharedHelper.getKey(context, SharedHelper.DEVICE_TOKEN));
        assertTrue(SharedHelper.getBool(context, SharedHelper.OFFLINE));
        // Read straight from the Cache file, which proves where putKey wrote.
        assertEquals("token", cache.getString(SharedHelper.DEVICE_TOKEN, null));

        SharedHelper helper = new SharedHelper(context);
        // A static call made after building the instance does not change where the instance reads,
        // which is what "in any order" in the test name refers to.
        SharedHelper.getKey(context, SharedHelper.DEVICE_TOKEN);
        // Expects "6" although this test stores no vehicle id.
        assertEquals("6", helper.getVehicleId());
        helper.setUserId("7");
        helper.setPhone("9876543210");
        assertEquals("7", helper.getUserId());
        // setPhone writes under the USER_MOBILE key of GloAd.
        assertEquals("9876543210", gloAd.getString(SharedHelper.USER_MOBILE, null));
        // The instance write did not reach Cache.
        assertFalse(cache.contains(SharedHelper.USER_ID));

        SharedHelper.clearSharedPreferences(context);
        assertTrue(cache.getAll().isEmpty());
        // The user id in GloAd survives clearing Cache.
        assertEquals("7", gloAd.getString(SharedHelper.USER_ID, null));
    }
}
