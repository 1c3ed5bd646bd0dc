/*
 * Text view that sets thin Roboto from UiUtil in each constructor; it is built on the platform
 * TextView rather than the AppCompat one.
 */
package se.pelrero.smesol.customresources;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import se.pelrero.smesol.util.UiUtil;

public class RobotoTextViewThin extends TextView {
    public RobotoTextViewThin(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        createFont();
    }

    public RobotoTextViewThin(Context context, AttributeSet attrs) {
        super(context, attrs);
        createFont();
    }

    public RobotoTextViewThin(Context context) {
        super(context);
        createFont();
    }

    /**
     * Public, so callers can reapply thin Roboto after another typeface was set.
     */
    public void createFont() {
        setTypeface(UiUtil.getRobotoThin(getContext()));
    }
}
