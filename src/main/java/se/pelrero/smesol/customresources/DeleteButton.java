/*
 * Styles a button the same way from every constructor: 15 sp white bold text over the delete
 * background selector, with fixed padding.
 */
package se.pelrero.smesol.customresources;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;

import androidx.appcompat.widget.AppCompatButton;
import androidx.core.content.ContextCompat;

import se.pelrero.smesol.R;
import se.pelrero.smesol.util.UiUtil;

public class DeleteButton extends AppCompatButton {

    public DeleteButton(Context context) {
        super(context);
        setup(context);
    }

    public DeleteButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setup(context);
    }

    public DeleteButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setup(context);
    }

    private void setup(Context context) {
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        setTextColor(ContextCompat.getColor(context, R.color.white));
        setBackground(ContextCompat.getDrawable(context, R.drawable.delete_button_selector));

        // Padding is given in dp, converted to pixels for the screen density and truncated by the
        // int cast; at density 2.0 this gives 32 px top, 34 px bottom and 48 px on each side.
        int topPadding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16, context.getResources().getDisplayMetrics());
        int bottomPadding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 17, context.getResources().getDisplayMetrics());
        int sidePadding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 24, context.getResources().getDisplayMetrics());

        // Relative padding puts the side value at start and end, so right-to-left layouts get the
        // same spacing.
        setPaddingRelative(sidePadding, topPadding, sidePadding, bottomPadding);

        setTypeface(UiUtil.getRobotoBold(getContext()));
    }
}
