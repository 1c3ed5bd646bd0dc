/*
 * Builds a header bar in code as a RelativeLayout with three children: a status dot pinned to the
 * left edge, an icon right of it, and one line of text reaching toward the right edge. Each
 * constructor sets default font values and lets XML attributes override them before running init,
 * because the text view copies typeface, size and color when it is created. The show methods swap
 * the icon and draw the text with a shader from fontColor to backgroundColor. The dot switches
 * between green and red, with a tag naming which one shows.
 */
package se.pelrero.smesol.customresources;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import se.pelrero.smesol.AppState;
import se.pelrero.smesol.R;
import se.pelrero.smesol.util.UiUtil;

public class PromptHeader extends RelativeLayout {

	/**
	 * Written to the dot's tag by showOpenIcon and showCloseIcon, so callers can read which dot is
	 * showing.
	 */
	public static final String OPEN_ICON_TAG = "OPEN_ICON_TAG";
	public static final String CLOSED_ICON_TAG = "CLOSED_ICON_TAG";

	private static final int DEFAULT_FONT_SIZE = 22;
	private static final int DEFAULT_FONT_COLOR = R.color.ts_text_color;
	private static final int DEFAULT_BACKGROUND_COLOR = R.color.ts_grey;

	/**
	 * Holds the icon with id prompt_header_left_icon, placed right of the dot.
	 */
	private ImageView leftIcon;
	/**
	 * Holds the status dot with id prompt_header_right_icon, pinned to the parent's left edge.
	 */
	private ImageView rightIcon;
	private TextView textView;

	/**
	 * Loaded once in init; the CDG smart and purple icons are loaded on each call instead.
	 */
	private Drawable cdgIcon;
	private Drawable aaIcon;
	private Drawable openIcon;
	private Drawable closedIcon;
	private int fontSize;
	private int fontColor;
	private int backgroundColor;
	private Context context;
	private Resources resources;
	private Typeface typeface;

	public PromptHeader(Context context) {
		super(context);
		this.context = context;
		this.resources = context.getResources();
		this.setDefaultValues();
		this.init();
	}

	public PromptHeader(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		this.resources = context.getResources();
		this.setDefaultValues();
		this.readAttributes(attrs);
		this.init();
	}

	private void setDefaultValues() {
		this.fontSize = DEFAULT_FONT_SIZE;
		this.typeface = UiUtil.getRobotoRegular(this.context);
		this.fontColor = ContextCompat.getColor(this.context, DEFAULT_FONT_COLOR);
		this.backgroundColor = ContextCompat.getColor(this.context, DEFAULT_BACKGROUND_COLOR);
	}

	private void readAttributes(AttributeSet attrs) {
		TypedArray a = this.context.obtainStyledAttributes(attrs, R.styleable.cdgAaHeaderView);
		// getIndexCount covers only attributes present in the XML, so absent ones keep the
		// defaults set earlier.
		for (int i = 0; i < a.getIndexCount(); i++) {
			// indices into R.styleable.cdgAaHeaderView
			switch (a.getIndex(i)) {
				case 0:
					this.fontColor = a.getColor(a.getIndex(i), ContextCompat.getColor(this.context, DEFAULT_FONT_COLOR));
					break;
				case 1:
					// Read as a plain integer, then passed to setTextSize(float), which treats it
					// as sp.
					this.fontSize = a.getInt(a.getIndex(i), DEFAULT_FONT_SIZE);
					break;
				case 2:
					this.backgroundColor = a.getColor(a.getIndex(i), ContextCompat.getColor(this.context, DEFAULT_BACKGROUND_COLOR));
					break;
				case 3:
					this.typeface = this.getTypeface(a.getString(a.getIndex(i)));
					break;
			}
		}
		a.recycle();
	}

	private Typeface getTypeface(String fontWeight) {
		// Any unrecognised weight falls back to regular Roboto.
		switch (fontWeight) {
			case "light":
				return UiUtil.getRobotoLight(this.context);
			case "bold":
				return UiUtil.getRobotoBold(this.context);
			case "regular":
				return UiUtil.getRobotoRegular(this.context);
			case "thin":
				return UiUtil.getRobotoThin(this.context);
			default:
				return UiUtil.getRobotoRegular(this.context);
		}
	}

	private void init() {
		this.cdgIcon = AppState.getDrawableResource(R.drawable.cdg_30dp);
		this.aaIcon = AppState.getDrawableResource(R.drawable.dashboard_autoattendant);
		this.openIcon = AppState.getDrawableResource(R.drawable.ic_green_spot);
		this.closedIcon = AppState.getDrawableResource(R.drawable.ic_red_spot);

		// The icon is made first because the text view's RIGHT_OF rule needs its id. The dot is
		// referenced only by id, which RelativeLayout resolves among siblings at layout time.
		leftIcon = makeSecondToLeftIcon();
		textView = makeTextViewIcon(leftIcon);
		rightIcon = makeLeftIcon();

		addView(leftIcon);
		addView(textView);
		addView(rightIcon);
	}

	private ImageView makeSecondToLeftIcon() {
		ImageView extraIcon = new ImageView(this.context);
		extraIcon.setId(R.id.prompt_header_left_icon);

		LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);

		params.addRule(RIGHT_OF, R.id.prompt_header_right_icon);
		params.addRule(CENTER_VERTICAL);
		// This 6dp end margin plus the text's 6dp start margin leaves 12dp between icon and text.
		params.setMargins(0, 0, AppState.dipsToPixels(6), 0);

		extraIcon.setLayoutParams(params);

		return extraIcon;
	}

	private ImageView makeLeftIcon() {
		ImageView leftIcon = new ImageView(this.context);
		leftIcon.setId(R.id.prompt_header_right_icon);
		// The dot has a fixed 20 by 16 dp size with 15dp on each side.
		int width = AppState.dipsToPixels(20);
		int height = AppState.dipsToPixels(16);

		LayoutParams params = new LayoutParams(width, height);

		params.addRule(ALIGN_PARENT_LEFT);
		params.addRule(CENTER_VERTICAL);
		params.setMargins(AppState.dipsToPixels(15), 0, AppState.dipsToPixels(15), 0);

		leftIcon.setLayoutParams(params);

		return leftIcon;
	}

	private TextView makeTextViewIcon(View leftIcon) {
		TextView icon = new TextView(context);
		icon.setId(UiUtil.getNextViewId());
		icon.setTypeface(typeface);
		icon.setTextSize(fontSize);
		icon.setTextColor(fontColor);
		icon.setSingleLine();

		LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		// Aligned both to the parent's right and right of the icon, so the text spans the space
		// between them, ending 20dp before the right edge; setSingleLine keeps long text on one
		// line.
		params.addRule(ALIGN_PARENT_RIGHT);
		params.addRule(RIGHT_OF, leftIcon.getId());
		params.addRule(CENTER_VERTICAL);
		params.setMargins(AppState.dipsToPixels(6), 0, AppState.dipsToPixels(20), 0);
		icon.setLayoutParams(params);

		return icon;
	}

	private void setCDGTextViewShader(int startColor, int endColor) {
		Shader textShader = UiUtil.getTextShaderForLongText(getResources().getDisplayMetrics(), 114, 50, startColor, endColor);
		// Draws the text through a shader running from startColor to endColor in place of the
		// paint's plain color; 114 and 50 are passed to UiUtil as they are.
		textView.getPaint().setShader(textShader);
	}

	public void setText(String text) {
		textView.setText(text);
	}

	public void showCDGIcon() {
		leftIcon.setImageDrawable(cdgIcon);

		if (textView != null) {
			setCDGTextViewShader(this.fontColor, this.backgroundColor);
		}
	}

	public void showCDGSmartIcon() {
		this.leftIcon.setImageDrawable(AppState.getDrawableResource(R.drawable.cdg_smart_30dp));

		if (textView != null) {
			setCDGTextViewShader(this.fontColor, this.backgroundColor);
		}
	}

	public void onCDGHeaderTouch(boolean isTouched) {
		// Touch turns the text start color and the icon purple. Release restores fontColor and the
		// plain cdg_30dp icon, whichever CDG icon showed before. invalidate redraws the text,
		// since changing the paint's shader alone doesn't.
		if(isTouched){
			this.setCDGTextViewShader(ContextCompat.getColor(this.context, R.color.ts_purple), this.backgroundColor);
			this.textView.invalidate();
			this.leftIcon.setImageDrawable(AppState.getDrawableResource(R.drawable.cdg_purple_30dp));
		}
		else{
			this.setCDGTextViewShader(this.fontColor, this.backgroundColor);
			this.textView.invalidate();
			this.leftIcon.setImageDrawable(AppState.getDrawableResource(R.drawable.cdg_30dp));
		}
	}

	public void showAAIcon() {
		leftIcon.setImageDrawable(aaIcon);

		if (textView != null) {
			// Same shader as the CDG methods, but with 100 in place of 114.
			Shader textShader = UiUtil.getTextShaderForLongText(getResources().getDisplayMetrics(), 100, 50, this.fontColor, this.backgroundColor);
			textView.getPaint().setShader(textShader);
		}
	}

	public void showCloseIcon() {
		// Made visible first, since hideLockIcon may have left it INVISIBLE.
		rightIcon.setVisibility(VISIBLE);
		rightIcon.setImageDrawable(closedIcon);
		rightIcon.setTag(CLOSED_ICON_TAG);
	}

	public void showOpenIcon() {
		rightIcon.setVisibility(VISIBLE);
		rightIcon.setImageDrawable(openIcon);
		rightIcon.setTag(OPEN_ICON_TAG);
	}

	public void setLockIcon(boolean isActive) {
		// true shows the green open dot, false the red closed one.
		if (isActive) {
			showOpenIcon();
		}
		else {
			showCloseIcon();
		}
	}

	public void hideLockIcon() {
		// INVISIBLE, not GONE, so the dot keeps its space and the icon and text beside it don't
		// move.
		rightIcon.setVisibility(INVISIBLE);
	}

	public void changeBackgroundColor(int colorIdRes) {
		// The argument goes straight to setBackgroundColor, so it must be a resolved color int,
		// such as one from ContextCompat.getColor, not a resource id.
		this.setBackgroundColor(colorIdRes);
	}

}
