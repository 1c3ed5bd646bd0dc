/*
 * Builds a title/value row with an optional separator from XML attributes. The constructor copies
 * the InformationItem attributes into locals, inflates view_information_item into itself and binds
 * its views through ButterKnife. It then applies the texts, the separator visibility and a colour
 * style chosen by the type attribute. The public setters change the texts, style and separator
 * afterwards by writing to the bound views.
 */
package se.pelrero.smesol.customresources;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import se.pelrero.smesol.R;

public class InformationView extends LinearLayout {

    @BindView(R.id.information_view_wrapper)
    LinearLayout _informationWrapper;
    @BindView(R.id.information_informationTitleText)
    TextView _informationTitleText;
    @BindView(R.id.information_informationValueText)
    TextView _informationValueText;
    @BindView(R.id.information_view_separator)
    View _separator;

    public InformationView(Context context) {
        super(context, null);
    }

    public InformationView(Context context, AttributeSet attrs) {
        super(context, attrs);

        // Indices are positions in R.styleable.InformationItem as this code reads them: 0 is the
        // separator flag, 1 the title, 2 the value and 3 the type.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.InformationItem, 0, 0);
        String title = a.getString(1);
        String value = a.getString(2);
        String type = a.getString(3);
        // The separator defaults to visible when the attribute is absent. The array is recycled on
        // the next line, so every attribute must be read before that point.
        boolean separatorEnabled = a.getBoolean(0, true);
        a.recycle();


        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflating with this view as root makes the layout's views children of this LinearLayout.
        // bind must come after inflation because the @BindView fields stay null until then.
        inflater.inflate(R.layout.view_information_item, this, true);
        ButterKnife.bind(this);


        // A missing title or value attribute leaves whatever text the layout itself sets.
        if (title != null) {
            _informationTitleText.setText(title);
        }

        if (value != null) {
            _informationValueText.setText(value);
        }

        _separator.setVisibility(separatorEnabled ? VISIBLE : GONE);

        // Any type other than role or info, and a missing type, falls back to the email style. For
        // example, type="foo" colours the value purple exactly as "email" does.
        if (type != null) {
            switch (type) {
                case "email":
                    setEmailStyle(context);
                    break;
                case "role":
                    setRoleStyle(context);
                    break;
                case "info":
                    setInfoStyle(context);
                    break;
                default:
                    setEmailStyle(context);
                    break;
            }
        } else {
            setEmailStyle(context);
        }
    }

    public void setTitleText(String text) {
        _informationTitleText.setText(text);
    }

    public void setValueText(String text) {
        _informationValueText.setText(text);
    }

    /**
     * Changes only the value colour, so calling it after setInfoStyle leaves the title in the info
     * colour.
     */
    public void setEmailStyle(Context context) {
        _informationValueText.setTextColor(ContextCompat.getColor(context, R.color.ts_purple));
    }

    public void setRoleStyle(Context context) {
        _informationValueText.setTextColor(ContextCompat.getColor(context, R.color.ts_non_editable));
    }

    /**
     * Unlike setRoleStyle, this also recolours the title.
     */
    public void setInfoStyle(Context context) {
        _informationValueText.setTextColor(ContextCompat.getColor(context, R.color.ts_non_editable));
        _informationTitleText.setTextColor(ContextCompat.getColor(context, R.color.ts_non_editable));
    }

    public void setSeparatorVisible(boolean visible) {
        _separator.setVisibility(visible ? VISIBLE : GONE);
    }
}
