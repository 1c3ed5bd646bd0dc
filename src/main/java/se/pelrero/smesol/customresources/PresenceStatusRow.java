/*
 * Builds a clickable, selectable row with a presence icon, a label and a time line. It does this
 * by inflating presence_row and adding it as this FrameLayout's only child. The presence value
 * lives in the view's tag, and setSelected reads it so the time line shows only for a selected row
 * whose tag isn't AVAILABLE. setPresenceTimeText fills the time line through
 * PresenceTimeFormatter.
 */
package se.pelrero.smesol.customresources;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.Calendar;
import java.util.Date;

import se.pelrero.smesol.R;
import se.pelrero.smesol.data.SMESOLPresenceEnum;
import se.pelrero.smesol.util.PresenceTimeFormatter;

public class PresenceStatusRow extends FrameLayout{

	private ImageView image;
	private PresenceLabelTextView statusTextView;
	private TextView presenceTimeView;
	private Context context;
	/**
	 * Drawable and string resource ids; both stay 0 when the AttributeSet constructor is used.
	 */
	private int drawable;
	private int text;
	private String stringText = null;

	public PresenceStatusRow(Context context, int id, int textId, SMESOLPresenceEnum presence){
		super(context);

		this.drawable = id;
		this.text = textId;
		this.context = context;

		// setSelected compares this tag with AVAILABLE; the AttributeSet constructor sets none, so
		// its null tag counts as not available and the time line shows when selected.
		setTag(presence);
		init();

	}


	public PresenceStatusRow(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		init();
	}

	public PresenceStatusRow(Context context, int id, String stringText, SMESOLPresenceEnum presence) {
		super(context);

		this.drawable = id;
		this.stringText = stringText;
		this.context = context;
		setTag(presence);
		init();
	}

	private void init() {
		int mVatLayout = R.layout.presence_row;
		// Inflated without a parent, so it is attached by addView at the end of init.
		View view = inflate(getContext(), mVatLayout, null);
		image = view.findViewById(R.id.presenceStatusImage);
		image.setImageResource(drawable);

		statusTextView = view.findViewById(R.id.presenceStatus);
		// The AttributeSet constructor leaves text at 0, so no resource label is set then.
		if( stringText!=null ){
			// A literal label from the String constructor is used as is; otherwise a nonzero
			// resource id is resolved by setText.
			statusTextView.setText(stringText);
		}else if( text!=0 ){
			statusTextView.setText(text);
		}

		presenceTimeView = view.findViewById(R.id.presenceTime);

		setBackgroundResource(R.drawable.selectable_background_presencestatus);
		setClickable(true);
		setFocusable(true);

		addView(view);
	}

	@Override
	public void setSelected(boolean isSelected) {
		super.setSelected(isSelected);
		statusTextView.setSelected(isSelected);
		// Example: a selected row tagged with any presence but AVAILABLE shows the time line;
		// deselecting, or an AVAILABLE tag, hides it with GONE so it takes no space.
		presenceTimeView.setVisibility(isSelected && !SMESOLPresenceEnum.AVAILABLE.equals(getTag()) ? VISIBLE : GONE);
	}

	public void hideTimeView(){
		presenceTimeView.setVisibility(GONE);
	}

	public void setPresenceTimeText(Date dateToDisplay, SMESOLPresenceEnum presence){
		// The date is formatted for the given presence, then placed into the presence_extra_info
		// format string.
		presenceTimeView.setText(String.format(context.getString(R.string.presence_extra_info), PresenceTimeFormatter.formatDateByPresence(dateToDisplay, presence, context)));
	}

	private CharSequence generateBackDateString(Date date) {
		Calendar now = Calendar.getInstance();
		Calendar backCal = Calendar.getInstance();
		backCal.setTime(date);
		StringBuilder timeDateStr = new StringBuilder("");

		// The day difference uses only DAY_OF_YEAR. Back on day 102 with today at 100 gives 2,
		// which picks the back-at label with day/month; MONTH is zero-based, so 1 is added.
		int days = backCal.get(Calendar.DAY_OF_YEAR) - now.get(Calendar.DAY_OF_YEAR);
		if (days >= 2) {
			timeDateStr.append(getContext().getString(R.string.presence_back_at)).append(" ").append(backCal.get(Calendar.DAY_OF_MONTH))
					.append("/").append((backCal.get(Calendar.MONTH) + 1)).append(" ");
		} else if (days == 1) {
			timeDateStr.append(getContext().getString(R.string.presence_back_tomorrow)).append(" ");
		} else {
			timeDateStr.append(getContext().getString(R.string.presence_back)).append(" ");
		}

		// Minutes
		String minuterString = "0" + backCal.get(Calendar.MINUTE);
		// Pads minutes to two digits: 5 gives "05", while 42 gives "042", which is cut to "42".
		if (minuterString.length() > 2) {
			minuterString = minuterString.substring(1, 3);
		}

		timeDateStr
				.append(backCal.get(Calendar.HOUR_OF_DAY))
				.append(":")
				.append(minuterString);
		return timeDateStr;
	}

}
