/*
 * The three constructors mirror SwitchCompat's, so inflation with or without a style works. The
 * thumb swap waits until every constructor has finished and the view is attached, and it runs
 * again on each re-attach.
 */
package se.pelrero.smesol.customresources;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.SwitchCompat;

/**
 * The app's switch. A subclass may set mThumbDrawable in its constructor; it becomes the thumb
 * when the view is attached, replacing the one the style chose.
 */
public class Switch extends SwitchCompat {
    protected Drawable mThumbDrawable;

    public Switch(Context context) {
        super(context);
    }

    public Switch(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public Switch(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // When the field is null, the thumb chosen by the style or by an earlier setThumbDrawable
        // call stays in place.
        if (mThumbDrawable != null) {
            setThumbDrawable(mThumbDrawable);
        }
    }
}
