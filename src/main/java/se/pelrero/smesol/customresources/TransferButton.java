/*
 * A LinearLayout subclass whose three constructors each call the matching superclass constructor
 * and then setup, whose body is empty, so it lays out children as a plain LinearLayout does.
 */
package se.pelrero.smesol.customresources;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class TransferButton extends LinearLayout {

    public TransferButton(Context context) {
        super(context);
        setup(context);
    }

    public TransferButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setup(context);
    }

    public TransferButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setup(context);
    }

    private void setup(Context context) {

    }
}
