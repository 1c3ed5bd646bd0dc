/*
 * Edit text that sets the regular Roboto typeface from UiUtil in each of its three constructors.
 */
package se.pelrero.smesol.customresources;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

import se.pelrero.smesol.util.UiUtil;

public class RobotoEditText extends AppCompatEditText {
    public RobotoEditText(Context context) {
        super(context);
        init(context);
    }

    public RobotoEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public RobotoEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    /**
     * Runs after super, so it replaces any typeface set by XML attributes or a style.
     */
    private void init(Context context) {
        setTypeface(UiUtil.getRobotoRegular(context));
    }
}
