/*
 * Builds a labelled value row by inflating a title, an editable value field and a separator into
 * this linear layout, then binding them to fields. XML attributes set the starting title, value,
 * hint, separator visibility and editability. Afterwards most methods forward to the value field.
 * setTitleText and isValidInput change only the title, and setEditable recolours both.
 */
package se.pelrero.smesol.customresources;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import se.pelrero.smesol.R;

public class EditableInformationView extends LinearLayout {

    @BindView(R.id.view_title)
    TextView _informationTitleText;

    @BindView(R.id.view_value)
    EditTextWithBackEvent _informationValueText;

    @BindView(R.id.view_separator)
    View _separator;

    public EditableInformationView(Context context) {
        // Delegates so the layout is inflated and views are bound using default attribute values.
        this(context, null);
    }

    public EditableInformationView(Context context, AttributeSet attrs) {
        super(context, attrs);

        // Attributes are read by position in the styleable array. A missing separator flag
        // defaults to shown and a missing editable flag to read-only. Absent strings stay null and
        // leave the layout's own text untouched.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.EditableInformationItem, 0, 0);
        String titleText = typedArray.getString(3);
        String valueText = typedArray.getString(4);
        String valueHint = typedArray.getString(1);
        boolean showSeparator = typedArray.getBoolean(2, true);
        boolean editable = typedArray.getBoolean(0, false);
        typedArray.recycle();

        LayoutInflater vi = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        vi.inflate(R.layout.view_editable_information_item, this, true);
        // Binding must follow inflation, because the lookups search this view's children for the
        // ids; run earlier, they would not find the views.
        ButterKnife.bind(this);

        if (titleText != null) _informationTitleText.setText(titleText);
        if (valueText != null) _informationValueText.setText(valueText);
        if (valueHint != null) _informationValueText.setHint(valueHint);
        setEditable(context, editable);
        _separator.setVisibility(showSeparator ? VISIBLE : GONE);

        // Hide the cursor in the value field
        _informationValueText.setCursorVisible(false);
    }

    public void setTitleText(String titleText) {
        _informationTitleText.setText(titleText);
    }

    public void setValueText(String valueText) {
        _informationValueText.setText(valueText);
    }

    public String getValueText() {
        return _informationValueText.getText().toString();
    }

    /**
     * Enabling or disabling the value field while choosing black or the non-editable colour for
     * both texts keeps the colours in step with isEditable, which reads back only the enabled
     * flag.
     */
    public void setEditable(Context context, boolean enabled) {
        _informationValueText.setEnabled(enabled);

        if (enabled) {
            _informationTitleText.setTextColor(ContextCompat.getColor(context, R.color.black));
            _informationValueText.setTextColor(ContextCompat.getColor(context, R.color.black));
        } else {
            _informationTitleText.setTextColor(ContextCompat.getColor(context, R.color.ts_non_editable));
            _informationValueText.setTextColor(ContextCompat.getColor(context, R.color.ts_non_editable));
        }
    }

    public boolean isEditable() {
        return _informationValueText.isEnabled();
    }

    public void setValueHint(String valueHint) {
        _informationValueText.setHint(valueHint);
    }

    public void setOnEditorActionListener(TextView.OnEditorActionListener onEditorActionListener) {
        _informationValueText.setOnEditorActionListener(onEditorActionListener);
    }

    /**
     * Focus and click listeners go to the value field instead of this container, so taps on the
     * title or separator do not reach them.
     */
    @Override
    public void setOnFocusChangeListener(OnFocusChangeListener onFocusChangeListener) {
        _informationValueText.setOnFocusChangeListener(onFocusChangeListener);
    }

    @Override
    public void setOnClickListener(OnClickListener onClickListener) {
        _informationValueText.setOnClickListener(onClickListener);
    }

    public void addTextChangedListener(TextWatcher textWatcher) {
        _informationValueText.addTextChangedListener(textWatcher);
    }

    public void changeInputMethod(int inputType) {
        _informationValueText.setInputType(inputType);
    }

    /**
     * Recolours only the title, black for valid and red for invalid, overriding whatever colour
     * setEditable chose for it.
     */
    public void isValidInput(boolean isValid) {
        if (isValid) {
            _informationTitleText.setTextColor(getResources().getColor(R.color.black));
        } else {
            _informationTitleText.setTextColor(getResources().getColor(R.color.red_pressed));
        }
    }

}
