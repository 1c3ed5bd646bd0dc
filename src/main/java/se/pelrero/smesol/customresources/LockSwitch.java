/*
 * Gives a Switch subclass a fixed thumb drawable. Each constructor first lets the superclass
 * finish and then stores switch_group_woma in the inherited mThumbDrawable field, so this drawable
 * is the value left in that field after construction.
 */
package se.pelrero.smesol.customresources;

import android.content.Context;
import android.util.AttributeSet;

import androidx.core.content.ContextCompat;

import se.pelrero.smesol.R;

public class LockSwitch extends Switch {

    public LockSwitch(Context context) {
        super(context);
        mThumbDrawable = ContextCompat.getDrawable(context, R.drawable.switch_group_woma);

    }

    public LockSwitch(Context context, AttributeSet attrs) {
        super(context, attrs);
        mThumbDrawable = ContextCompat.getDrawable(context, R.drawable.switch_group_woma);
    }

    public LockSwitch(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mThumbDrawable = ContextCompat.getDrawable(context, R.drawable.switch_group_woma);
    }
}
