/*
 * A Button whose only constructor takes layout attributes, so it is made by inflation; it swaps in
 * the DejaVuSans asset font from FontCache.
 */
package com.solsalia.gloaddriver.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

import com.solsalia.gloaddriver.extras.FontCache;

public class MyButton extends Button {

    public MyButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setTypeface(FontCache.getTypeface("fonts/DejaVuSans.ttf", context));
    }
}
