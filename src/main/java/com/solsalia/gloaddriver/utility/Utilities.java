/*
 * Thin wrappers over Log at debug and error level, plus an e-mail check that needs the whole
 * string to match the platform's address pattern.
 */
package com.solsalia.gloaddriver.utility;

import android.util.Log;
import android.util.Patterns;

public class Utilities {

    public static void print(String tag, String message) {
        Log.d(tag, message);
    }

    public static void printError(String tag, String message) {
        Log.e(tag, message);
    }

    public static boolean isValidEmail(String email) {
        return Patterns.EMAIL_ADDRESS.matcher(email).matches();
    }
}
