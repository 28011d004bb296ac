/*
 * An EditText whose only constructor takes layout attributes, so it is made by inflation; it takes
 * the same DejaVuSans asset font from FontCache.
 */
package com.solsalia.gloaddriver.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

import com.solsalia.gloaddriver.extras.FontCache;

public class MyEditText extends EditText {

    public MyEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        setTypeface(FontCache.getTypeface("fonts/DejaVuSans.ttf", context));
    }
}
