/*
 * Text view that sets bold Roboto from UiUtil in each constructor, after super, replacing any
 * typeface from XML or a style.
 */
package se.pelrero.smesol.customresources;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import se.pelrero.smesol.util.UiUtil;

public class RobotoTextViewBold extends AppCompatTextView {

    public RobotoTextViewBold(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        createFont();
    }

    public RobotoTextViewBold(Context context, AttributeSet attrs) {
        super(context, attrs);
        createFont();
    }

    public RobotoTextViewBold(Context context) {
        super(context);
        createFont();
    }

    /**
     * Public, so callers can reapply bold Roboto after another typeface was set.
     */
    public void createFont() {
        setTypeface(UiUtil.getRobotoBold(getContext()));
    }
}
