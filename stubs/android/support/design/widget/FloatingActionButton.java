/*
 * Stand-in for the design library's FloatingActionButton, which no registry here serves:
 * a plain Button that shows the word its layout gives it.
 */
package android.support.design.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

/**
 * Unlike the library's ImageButton-based one, this shows no icon.
 */
public class FloatingActionButton extends Button {
    public FloatingActionButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
