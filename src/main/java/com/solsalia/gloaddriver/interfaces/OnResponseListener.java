/*
 * Reports a raw string response or an error, tagged with the request code.
 */
package com.solsalia.gloaddriver.interfaces;

public interface OnResponseListener {
    void onSuccess(int requestCode, String response);

    void onFailed(int requestCode, String error);
}
