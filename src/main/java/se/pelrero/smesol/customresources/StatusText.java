/*
 * Shows a status line as a small purple bar over the top-left of a full-width TextView. Every
 * constructor runs init, which adds the bar first and the text second. FrameLayout draws later
 * children on top, so both sit in the top-left corner. setText stores the raw string and indents
 * only the first line, so the text starts to the right of the bar.
 */
package se.pelrero.smesol.customresources;

import android.content.Context;
import android.text.Spannable;
import android.text.style.LeadingMarginSpan;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import se.pelrero.smesol.AppState;
import se.pelrero.smesol.R;

public class StatusText extends FrameLayout {

	private Context context;
	private TextView textView;
	private String text;

	public StatusText(Context context) {
		super(context);
		init(context, null);
	}
	public StatusText(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context,attrs);
	}
	public StatusText(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		init(context, attrs);
	}

	/**
	 * Returns the last string given to setText, not the TextView's spanned content, and is null
	 * until setText runs.
	 */
	public String getText() {
		return text;
	}
	public void setText(String text) {
		this.text = text;
		Spannable spanText = Spannable.Factory.getInstance().newSpannable(text);
		spanText.setSpan(new LeadingMarginSpan.Standard(20,0),0,1,0);
		this.textView.setText(spanText);
	}
	private void init(Context context, AttributeSet attrs) {
		this.context = context;
		addView(createBarView());
		textView = createTextView();
		addView(textView);
	}

	private View createBarView() {
		View bar = new View(context);

		// The bar is 4 dips wide and 12 dips tall and sits 4 dips below the top.
		FrameLayout.LayoutParams layoutParams = new LayoutParams(AppState.dipsToPixels(4),AppState.dipsToPixels(12));
		layoutParams.topMargin = AppState.dipsToPixels(4);
		bar.setLayoutParams(layoutParams);
		bar.setBackgroundColor(ContextCompat.getColor(context, R.color.ts_purple));
		return bar;
	}
	private TextView createTextView() {
		TextView textView = new TextView(context);
		FrameLayout.LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		textView.setLayoutParams(layoutParams);

		return textView;
	}
}
