/*
 * Callbacks reporting a JSON success, a string failure or a retry, each keyed by request code.
 */
package com.solsalia.gloaddriver.interfaces;

import org.json.JSONObject;

public interface ApiResponse {
    void onResultSuccess(int requestCode, JSONObject result);

    void onResultFailure(int requestCode, String result);

    void onRetry(int requestCode);
}
