/*
 * Text view that sets regular Roboto from UiUtil in each constructor, after super, replacing any
 * typeface from XML or a style.
 */
package se.pelrero.smesol.customresources;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import se.pelrero.smesol.util.UiUtil;

public class RobotoTextViewRegular extends AppCompatTextView {
    public RobotoTextViewRegular(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        createFont();
    }

    public RobotoTextViewRegular(Context context, AttributeSet attrs) {
        super(context, attrs);
        createFont();
    }

    public RobotoTextViewRegular(Context context) {
        super(context);
        createFont();
    }

    /**
     * Public, so callers can reapply regular Roboto after another typeface was set.
     */
    public void createFont() {
        setTypeface(UiUtil.getRobotoRegular(getContext()));
    }
}
