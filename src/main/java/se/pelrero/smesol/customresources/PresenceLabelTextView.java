/*
 * Displays presence labels in the Pebble_W_Rg font, showing bold black when selected and normal
 * grey otherwise. The font and the grey are static and loaded only on first use. Every instance
 * therefore shares them, and the grey is resolved from the first instance's context.
 */
package se.pelrero.smesol.customresources;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import se.pelrero.smesol.R;

public class PresenceLabelTextView extends TextView {
    private static Typeface font;
    private static Integer lightGrey;

    public PresenceLabelTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        createFont();
    }

    public PresenceLabelTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        createFont();
    }

    public PresenceLabelTextView(Context context) {
        super(context);
        createFont();
    }

    public void createFont() {
        if (font == null) {
            AssetManager assetManager = getContext().getAssets();
            font = Typeface.createFromAsset(assetManager, "fonts/Pebble_W_Rg.ttf");
        }

        if (lightGrey == null) {
            // Resolved once and reused. Later instances skip the lookup even if their context
            // would give another colour.
            lightGrey = ContextCompat.getColor(getContext(), R.color.presence_label_grey);
        }
        setTextColor(lightGrey);
        setTypeface(font);
    }

    @Override
    public void setSelected(boolean selected) {
        // super runs first so the view's selected state is updated before its look changes. The
        // bold style is derived from the shared font with Typeface.BOLD.
        super.setSelected(selected);
        if (selected) {
            setTypeface(font, Typeface.BOLD);
            setTextColor(Color.BLACK);
        } else {
            setTypeface(font, Typeface.NORMAL);
            setTextColor(lightGrey);
        }
    }
}
