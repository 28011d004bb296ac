/*
 * The title feature must be dropped before setContentView, which is the order kept here. The only
 * content is a default, indeterminate ProgressBar.
 */
package com.solsalia.gloaddriver.views;

import android.app.Activity;
import android.app.Dialog;
import android.view.Window;
import android.widget.ProgressBar;

/**
 * A progress spinner shown while a request runs.
 */
public class CustomDialog extends Dialog {

    public CustomDialog(Activity activity) {
        super(activity);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(new ProgressBar(activity));
    }
}
