/*
 * Sets the typeface returned by UiUtil.getPebbleWRg on an AppCompatTextView. Every constructor
 * calls createFont after the superclass has finished, and createFont is public, so callers can
 * apply the typeface again later.
 */
package se.pelrero.smesol.customresources;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import se.pelrero.smesol.util.UiUtil;

public class PebbleWRgTextView extends AppCompatTextView {

    public PebbleWRgTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        createFont();
    }

    public PebbleWRgTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        createFont();
    }

    public PebbleWRgTextView(Context context) {
        super(context);
        createFont();
    }

    public void createFont() {
        setTypeface(UiUtil.getPebbleWRg(getContext()));
    }
}
