/*
 * A vertical row view that inflates its own layout and shows a title, an optional left icon, a
 * right icon, a separator and a counter. The constructor runs in a fixed order. It reads the
 * ArrowItem attributes and recycles them, then inflates the layout into this view, binds the child
 * fields and fills them in. The fields are null until ButterKnife.bind runs, so none of them can
 * be touched earlier. After construction, callers change the title, left icon and counter, and
 * attach click listeners to the left icon and the right icon wrapper, through the public setters.
 */
package se.pelrero.smesol.customresources;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import se.pelrero.smesol.R;

public class ArrowItemView extends LinearLayout {

    @BindView(R.id.icon) ImageView _iconView;
    @BindView(R.id.arrow_image_view_wrapper) LinearLayout _rightIconWrapper;
    @BindView(R.id.arrow_image_view) ImageView _rightIcon;
    @BindView(R.id.titleText) TextView _titleTextView;
    @BindView(R.id.separator) View _separatorView;
    @BindView(R.id.counter_text) TextView _counterTextView;


    public ArrowItemView(Context context) {
        this(context, null);
    }

    public ArrowItemView(Context context, AttributeSet attrs) {
        super(context, attrs);

        // The attributes are read by raw index, so the order inside R.styleable.ArrowItem must
        // match what this code expects: 0 is the left icon, 1 the right icon and 2 the title.
        TypedArray attributeArray = context.obtainStyledAttributes(attrs, R.styleable.ArrowItem, 0, 0);
        String title = attributeArray.getString(2);
        Drawable icon = attributeArray.getDrawable(0);
        Drawable rightIcon = attributeArray.getDrawable(1);

        // Recycle comes after all three reads, because a TypedArray must not be read once it is
        // recycled.
        attributeArray.recycle();

        // set orientation
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER_HORIZONTAL);
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
        // Passing attachToRoot true makes the inflated children children of this LinearLayout,
        // which is why bind(this) below can find them.
        inflater.inflate(R.layout.view_arrow_item, this, true);

        ButterKnife.bind(this);

        setBackground(ContextCompat.getDrawable(context, R.color.background_color));
        // set up content
        if (title != null) {
            _titleTextView.setText(title);
        }
        _separatorView.setVisibility(View.VISIBLE);

        // A missing icon uses GONE instead of INVISIBLE, so the empty slot takes no room in the
        // row.
        if (icon != null) {
            _iconView.setImageDrawable(icon);
        } else {
            _iconView.setVisibility(GONE);
        }
        if (rightIcon != null) {
            // This LayoutParams is LinearLayout's nested type, so the cast needs _rightIcon's
            // parent to be a LinearLayout, as the wrapper field's type is.
            LayoutParams params =
                    (LayoutParams) _rightIcon.getLayoutParams();
            // 16dp is converted to pixels and truncated by the int cast. At density 2.0 this gives
            // 32px. Without a right icon attribute, the layout's own size and image stay.
            params.height =
                    (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16, context.getResources().getDisplayMetrics());
            params.width =
                    (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16, context.getResources().getDisplayMetrics());
            _rightIcon.setLayoutParams(params);
            _rightIcon.setImageDrawable(rightIcon);
        }
    }

    public void setIconVisible(boolean isVisible) {
        _iconView.setVisibility(isVisible ? VISIBLE : GONE);
    }

    public void setLeftImageDrawable(Drawable drawable) {
        _iconView.setImageDrawable(drawable);
    }

    public void setCounterVisible(boolean isVisible) {
        _counterTextView.setVisibility(isVisible ? VISIBLE : GONE);
    }

    public void setCounterText(String text) {
        _counterTextView.setText(text);
    }

    public void setTitleText(String title) {
        _titleTextView.setText(title);
    }

    /**
     * The int overload takes a string resource id, not a number to display.
     */
    public void setTitleText(int title) {
        _titleTextView.setText(title);
    }

    public CharSequence getTitleText() {
        return _titleTextView.getText();
    }

    public void setOnLeftIconClickedListener(OnClickListener listener) {
        _iconView.setOnClickListener(listener);
    }

    /**
     * The listener goes on the wrapper rather than on _rightIcon, so a tap anywhere inside the
     * wrapper counts.
     */
    public void setOnRightIconClickedListener(OnClickListener listener) {
        _rightIconWrapper.setOnClickListener(listener);
    }
}
