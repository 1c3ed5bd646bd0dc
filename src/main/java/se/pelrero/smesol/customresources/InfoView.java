/*
 * Adds no behaviour to its superclass and offers only the two-argument constructor used when the
 * view is inflated from layout XML.
 */
package se.pelrero.smesol.customresources;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Notice text on a screen, such as the one shown while the company's service is not yet activated.
 */
public class InfoView extends RobotoTextViewRegular {
    public InfoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
