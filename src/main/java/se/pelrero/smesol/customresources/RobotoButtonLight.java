/*
 * Button that sets the light Roboto typeface from UiUtil in each of its three constructors.
 */
package se.pelrero.smesol.customresources;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatButton;

import se.pelrero.smesol.util.UiUtil;

public class RobotoButtonLight extends AppCompatButton {

    public RobotoButtonLight(Context context) {
        super(context);
        init();
    }

    public RobotoButtonLight(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public RobotoButtonLight(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    /**
     * Runs after super, so it replaces any typeface set by XML attributes or a style.
     */
    private void init() {
        setTypeface(UiUtil.getRobotoLight(getContext()));
    }

}
