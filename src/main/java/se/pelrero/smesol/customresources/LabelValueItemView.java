/*
 * Builds a vertical, horizontally centred label/value item. The constructor reads title, value and
 * icon from LabelValueItem attributes, inflates view_label_value_item into itself and binds its
 * views. It then sets a fixed background and a 17sp title size. Callers update the texts by string
 * or resource id, read them back, and switch the value between red for invalid input and a
 * state-based colour list.
 */
package se.pelrero.smesol.customresources;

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

public class LabelValueItemView extends LinearLayout {

    @BindView(R.id.titleText)
    TextView _titleTextView;
    @BindView(R.id.valueText)
    TextView _valueTextView;
    @BindView(R.id.separator)
    View _separatorView;
    @BindView(R.id.icon)
    ImageView _iconView;

    public LabelValueItemView(Context context) {
        super(context);
    }

    public LabelValueItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Index 0 is the icon, 1 the title and 2 the value. All three are read before the array is
        // recycled.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.LabelValueItem, 0, 0);
        String title = a.getString(1);
        String value = a.getString(2);
        Drawable icon = a.getDrawable(0);
        a.recycle();

        this.setOrientation(VERTICAL);
        this.setGravity(Gravity.CENTER_HORIZONTAL);

        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.view_label_value_item, this, true);
        ButterKnife.bind(this);
        // The colour resource is loaded as a drawable and used to fill the whole item's
        // background.
        setBackground(ContextCompat.getDrawable(context, R.color.background_color));
        // The size is applied after binding, so it replaces any title size set in the layout XML.
        _titleTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);

        if (title != null) {
            _titleTextView.setText(title);
        }

        if (value != null) {
            _valueTextView.setText(value);
        }

        // The icon is set as the ImageView's background rather than its image, so it is scaled to
        // the view's bounds. Without an icon the view is set to GONE, so it takes no space instead
        // of leaving a blank slot.
        if (icon != null) {
            _iconView.setBackground(icon);
        } else {
            _iconView.setVisibility(GONE);
        }
    }

    public void setTitleText(String text) {
        _titleTextView.setText(text);
    }

    public void setTitleText(int resId) {
        _titleTextView.setText(resId);
    }

    public CharSequence getTitleText() {
        return _titleTextView.getText();
    }

    public void setValueText(String text) {
        _valueTextView.setText(text);
    }

    public void setValueText(int resId) {
        _valueTextView.setText(resId);
    }

    /**
     * Converts the text to a String. getTitleText, by contrast, returns the CharSequence as the
     * TextView holds it, spans included.
     */
    public String getValueText() {
        return _valueTextView.getText().toString();
    }

    /**
     * true paints the value plain red. false restores the ts_label_selector colour list, whose
     * colour depends on the view's state.
     */
    public void setValueInvalid(Context context, boolean isInvalid) {
        if (isInvalid) {
            _valueTextView.setTextColor(ContextCompat.getColor(context, R.color.ts_red));
        } else {
            _valueTextView.setTextColor(ContextCompat.getColorStateList(context, R.color.ts_label_selector));
        }

    }
}
