/*
 * Builds a row with an optional icon, a title and a switch, inflated from view_switch_item and
 * bound through ButterKnife. The constructor reads the title and icon from XML, then fills the
 * bound views. The other methods pass the checked state, title and listener straight to those
 * views. They depend on bind having run, which both constructors ensure.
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
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import se.pelrero.smesol.R;

public class SwitchItemView extends LinearLayout {

	@BindView(R.id.icon)
	ImageView _iconView;
	@BindView(R.id.titleText)
	TextView _titleTextView;
	@BindView(R.id.smesolSwitch)
	SwitchCompat _switch;
	@BindView(R.id.separator)
	View _separatorView;

	public SwitchItemView(Context context) {
		this(context, null);
	}

	public SwitchItemView(Context context, AttributeSet attrs) {
		super(context, attrs);

		// Index 1 is read as the title and index 0 as the icon, by their positions in this array.
		int[] attrsArray = R.styleable.SwitchItem;

		TypedArray ta = context.obtainStyledAttributes(attrs, attrsArray, 0, 0);
		String titleText = ta.getString(1);
		Drawable icon = ta.getDrawable(0);
		ta.recycle();

		setOrientation(VERTICAL);
		setGravity(Gravity.CENTER_HORIZONTAL);

		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		inflater.inflate(R.layout.view_switch_item, this, true);
		ButterKnife.bind(this);

		setBackground(ContextCompat.getDrawable(context, R.color.background_color));
		// Fixes the title at 17 sp for every row, whatever size the layout gives it.
		_titleTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP,17);
		// A missing title attribute yields null, which leaves the TextView empty.
		_titleTextView.setText(titleText);
		if (icon != null) {
			// The icon is set as the background, so the drawable fills the view's bounds rather
			// than being placed as image content.
			_iconView.setBackground(icon);
		} else {
			_iconView.setVisibility(GONE);
		}
	}

	public boolean isChecked() {
		return _switch.isChecked();
	}
	public void setChecked(boolean isChecked) {
		_switch.setChecked(isChecked);
	}
	public void setTitleText(String text) {
		_titleTextView.setText(text);
	}
	public void setTitleText(int res) {
		_titleTextView.setText(res);
	}
	public CharSequence getTitleText() {
		return _titleTextView.getText();
	}

	/**
	 * The listener is attached to the inner switch, so it fires for user toggles and also for
	 * setChecked calls that change the state.
	 */
	public void setOnCheckedChangeListener(CompoundButton.OnCheckedChangeListener onCheckedChangeListener) {
		_switch.setOnCheckedChangeListener(onCheckedChangeListener);
	}
}
