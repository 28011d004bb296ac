/*
 * Keeps small string and boolean values in Android SharedPreferences, split across two files. The
 * static helpers open a file named "Cache" through whatever Context they are given on each call.
 * The instance getters and setters use the static field that the constructor binds to "GloAd". The
 * two files are independent, so a value written by putKey is not returned by getEmail or any other
 * instance getter, even under the same key name. A SharedHelper must be constructed before any
 * instance accessor runs, since those accessors read that static field.
 */
package com.solsalia.gloaddriver.extras;

import android.content.Context;
import android.content.SharedPreferences;

public class SharedHelper {
    private static final String PREF_NAME = "GloAd";
    /**
     * Shared by every instance and pointed at "GloAd"; the static helpers open "Cache" on their own.
     */
    public static SharedPreferences sharedPreferences;

    /**
     * Key names the instance accessors use inside the "GloAd" file; renaming one orphans values
     * already saved under the old name.
     */
    public static String EMAIL = "email";
    public static String PASSWORD = "password";
    public static String USER_ID = "user_id";
    public static String USER_MOBILE = "mobile";
    public static String CUSTEMER_ID = "customerId";
    public static String VEHICLE_ID = "vehicleId";
    public static String FIRST_NAME = "first_name";
    public static String LAST_NAME = "last_name";
    public static String DEVICE_TOKEN = "device_token";
    public static String OFFLINE = "offline";

    int PRIVATE_MODE = Context.MODE_PRIVATE;
    Context context;

    public SharedHelper(Context context) {
        this.context = context;
        sharedPreferences = context.getSharedPreferences(PREF_NAME, PRIVATE_MODE);
    }

    /**
     * apply() makes the value visible to getKey at once in this process and writes it to disk in
     * the background.
     */
    public static void putKey(Context context, String Key, String val) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("Cache", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString(Key, val);
        editor.apply();
    }

    public static String getKey(Context context, String Key) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("Cache", Context.MODE_PRIVATE);
        // An absent key reads as an empty string, never null.
        return sharedPreferences.getString(Key, "");

    }

    public static void putBool(Context context, String Key, boolean val) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("Cache", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putBoolean(Key, val);
        editor.apply();

    }

    /**
     * An absent key reads as false, so a stored false and a never-written flag look alike.
     */
    public static boolean getBool(Context context, String Key) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("Cache", Context.MODE_PRIVATE);
        return sharedPreferences.getBoolean(Key, false);
    }

    public static void clearSharedPreferences(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("Cache", Context.MODE_PRIVATE);
        // commit() blocks until the clear reaches disk; only the "Cache" file is emptied, and the
        // "GloAd" values remain.
        sharedPreferences.edit().clear().commit();
    }

    /**
     * Like getKey, the instance getters return an empty string when the key was never set.
     */
    public String getUserId() {
        return sharedPreferences.getString(USER_ID, "");
    }

    public void setUserId(String userid) {
        // Every setter below stages one key, calls apply(), then calls commit() on the same
        // editor; readers in this process see the new value as soon as apply() returns.
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString(USER_ID, userid);
        editor.apply();
        editor.commit();
    }
    public String getEmail() {
        return sharedPreferences.getString(EMAIL, "");
    }

    public void setEmail(String email) {
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString(EMAIL, email);
        editor.apply();
        editor.commit();
    }

    public String getPhone() {
        return sharedPreferences.getString(USER_MOBILE, "");
    }

    public void setPhone(String phone){
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString(USER_MOBILE,phone);
        editor.apply();
        editor.commit();
    }
    public String getFirstName() {
        return sharedPreferences.getString(FIRST_NAME, "");
    }

    public void setFirstName(String fname){
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString(FIRST_NAME,fname);
        editor.apply();
        editor.commit();
    }
    public String getLastName() {
        return sharedPreferences.getString(LAST_NAME, "");
    }

    public void setLastName(String lname) {
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString(LAST_NAME,lname);
        editor.apply();
        editor.commit();
    }
    public String getPassword() {
        return sharedPreferences.getString(PASSWORD, "");
    }

    public void setPassword(String password) {
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString(PASSWORD,password);
        editor.apply();
        editor.commit();
    }

    public String getCustomerID() {
        return sharedPreferences.getString(CUSTEMER_ID, "");
    }

    public void setCustomerID(String customerId) {
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString(CUSTEMER_ID,customerId);
        editor.apply();
        editor.commit();
    }

    public String getVehicleId() {
        // Unlike the other getters, an unset vehicle id reads as "6", not an empty string.
        return sharedPreferences.getString(VEHICLE_ID, "6");
    }

    public void setVehicleId(String vehicleID) {
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString(VEHICLE_ID,vehicleID);
        editor.apply();
        editor.commit();
    }

    /**
     * Stored with putBoolean; getOffline reads it back and yields false if it was never set.
     */
    public void setOffline(boolean value) {
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putBoolean(OFFLINE,value);
        editor.apply();
        editor.commit();
    }

    public boolean getOffline() {
        return sharedPreferences.getBoolean(OFFLINE, false);
    }
}
