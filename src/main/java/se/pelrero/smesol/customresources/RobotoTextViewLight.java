/*
 * Text view that sets light Roboto from UiUtil in each constructor, after super, replacing any
 * typeface from XML or a style.
 */
package se.pelrero.smesol.customresources;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import se.pelrero.smesol.util.UiUtil;

public class RobotoTextViewLight extends AppCompatTextView {
    public RobotoTextViewLight(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        createFont();
    }

    public RobotoTextViewLight(Context context, AttributeSet attrs) {
        super(context, attrs);
        createFont();
    }

    public RobotoTextViewLight(Context context) {
        super(context);
        createFont();
    }

    /**
     * Public, so callers can reapply light Roboto after another typeface was set.
     */
    public void createFont() {
        setTypeface(UiUtil.getRobotoLight(getContext()));
    }
}
