/*
 * A vertical LinearLayout that inflates a row holding icon, title, sub text and separator, and
 * fills them from the ArrowItemSubitem XML attributes. Butter Knife binds the child views right
 * after inflation, so the fields can be used only from that point. The separator is shown unless
 * the attribute turns it off, and a missing icon hides the icon view. Afterwards the sub text and
 * separator can be changed through the two setters.
 */
package se.pelrero.smesol.customresources;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import se.pelrero.smesol.R;

public class ArrowItemSubitemView extends LinearLayout {
    @BindView(R.id.icon) ImageView _iconView;
    @BindView(R.id.titleText) TextView _titleTextView;
    @BindView(R.id.subText) TextView _subTextView;
    @BindView(R.id.separator) View _separatorView;

    public ArrowItemSubitemView(Context context) {
        // With no attributes, title and sub text are null, there is no icon and the separator
        // shows.
        this(context, null);
    }

    public ArrowItemSubitemView(Context context, AttributeSet attrs) {
        super(context, attrs);

        // Styleable indices: 0 icon, 1 separator, 2 sub text, 3 title
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.ArrowItemSubitem, 0, 0);
        String title = a.getString(3);
        String subText = a.getString(2);
        Drawable iconDrawable = a.getDrawable(0);
        boolean withSeparator = a.getBoolean(1, true);
        // All values are read before the TypedArray is recycled, since it cannot be used
        // afterwards.
        a.recycle();

        // Set linear layout params
        this.setOrientation(LinearLayout.VERTICAL);
        this.setGravity(Gravity.CENTER_HORIZONTAL);

        // Inflate children
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflates straight into this layout, so the children are its own and can be found by
        // bind.
        inflater.inflate(R.layout.view_arrow_item_subitem, this, true);
        // Must follow inflation, because the lookup needs the inflated children.
        ButterKnife.bind(this);

        // Apply attributes
        _titleTextView.setText(title);
        _subTextView.setText(subText);
        _separatorView.setVisibility(withSeparator ? VISIBLE : GONE);

        if(iconDrawable != null) {
            // The drawable becomes the view's background, not its image content.
            _iconView.setBackground(iconDrawable);
        } else {
            _iconView.setVisibility(GONE);
        }
    }

    public void setSubText(String subText) {
        // A null argument leaves the current text in place; an empty string clears it.
        if(subText != null) {
            _subTextView.setText(subText);
        }
    }

    public void setSeparatorVisible(boolean visible) {
        _separatorView.setVisibility(visible ? VISIBLE : GONE);
    }
}
