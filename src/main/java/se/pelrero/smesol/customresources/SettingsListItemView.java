/*
 * Builds a settings row by inflating settings_list_item into this vertical LinearLayout, binding
 * its child views through ButterKnife, then filling them from XML attributes. The constructor
 * reads the attributes and recycles the TypedArray before inflating. Bound fields are usable only
 * after ButterKnife.bind runs. The public fields let callers change the label, value and icons
 * after construction.
 */
package se.pelrero.smesol.customresources;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import se.pelrero.smesol.R;

public class SettingsListItemView extends LinearLayout {

    @BindView(R.id.setting_name_label)
    public TextView settingName;
    @BindView(R.id.current_setting_label)
    public TextView currentSetting;
    @BindView(R.id.warning_icon_wrapper)
    public LinearLayout warningIconWrapper;
    @BindView(R.id.warning_icon)
    public ImageView warningIcon;
    @BindView(R.id.left_icon)
    public ImageView leftIcon;

    public SettingsListItemView(Context context) {
        this(context, null);
    }

    public SettingsListItemView(Context context, AttributeSet attrs) {
        super(context, attrs);

        // The indices passed to the TypedArray getters below are positions in this styleable
        // array, so reordering its attributes changes which value each getter returns.
        int[] attrsArray = R.styleable.SettingsListItemView;

        TypedArray ta = context.obtainStyledAttributes(attrs, attrsArray, 0, 0);
        String name = ta.getString(4);
        String currentSetting = ta.getString(3);
        Drawable leftIcon = ta.getDrawable(0);
        boolean showLeftIcon = ta.getBoolean(1, false);
        // The warning icon attribute is read but not applied
        ta.getDrawable(2);
        ta.recycle();

        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER_HORIZONTAL);

        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // attachToRoot is true, so the layout's views become children of this view, where bind
        // then looks them up by id.
        inflater.inflate(R.layout.settings_list_item, this, true);
        ButterKnife.bind(this);

        setBackground(ContextCompat.getDrawable(context, R.color.background_color));

        if (name != null) {
            this.settingName.setText(name);
        }

        // With no value attribute the label is set to GONE, so the row reserves no space for it.
        if (currentSetting != null) {
            this.currentSetting.setText(currentSetting);
            this.currentSetting.setVisibility(VISIBLE);
        } else {
            this.currentSetting.setVisibility(GONE);
        }

        if (leftIcon != null) {
            this.leftIcon.setImageDrawable(leftIcon);
        } else {
            this.leftIcon.setVisibility(GONE);
        }

        // This runs last, so the flag alone sets the icon's visibility: a drawable given with the
        // flag left at its default false still ends hidden.
        this.leftIcon.setVisibility(showLeftIcon ? VISIBLE : GONE);

    }

}
