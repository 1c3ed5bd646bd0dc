/*
 * Builds a list row with a play/stop control on the left, a title, and a check icon on the right,
 * and reports taps on the control and the title to a PlayCheckPromptItemListener. The row records
 * whether it is playing only in isPlaying, which the setState methods set and the click handlers
 * pass on. A tap never changes the state itself, so the listener must call setStatePlaying,
 * setStateStopped or setStateInactive to switch the icon and label. ButterKnife binds the views
 * and wires the two @OnClick handlers.
 */
package se.pelrero.smesol.customresources;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import se.pelrero.smesol.R;

public class PlayCheckPromptItem extends LinearLayout {
    public static String TAG = "PlayCheckPromptItem";

    @BindView(R.id.left_icon_sub_text)
    public TextView leftIconSubText;

    @BindView(R.id.left_icon)
    public ImageView leftIcon;

    @BindView(R.id.left_icon_wrapper)
    public RelativeLayout leftIconWrapper;

    @BindView(R.id.left_separator)
    public View leftSeparator;

    @BindView(R.id.title_text)
    public TextView titleTextV;

    @BindView(R.id.right_icon)
    public ImageView rightIcon;

    private View convertView;

    /**
     * Read by both click handlers. It stays false until a state setter or the initial-state
     * attribute changes it.
     */
    boolean isPlaying;

    public PlayCheckPromptItem(Context context) {
        super(context, null);
    }

    /**
     * Inflates into the given parent rather than into this view, and binds against the inflated
     * result, so the bound ids are looked up in the parent.
     */
    public PlayCheckPromptItem(Context context, ViewGroup parent) {
        super(context, null);

        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // With attachToRoot true, inflate returns parent itself, so convertView is the parent and
        // getConvertView hands that parent back.
        convertView = inflater.inflate(R.layout.play_check_prompt_item, parent, true);
        ButterKnife.bind(this, convertView);

    }

    public PlayCheckPromptItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Inflation and binding come before the attributes are read because the attribute handling
        // below writes directly into the bound views.
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.play_check_prompt_item, this, true);
        ButterKnife.bind(this);

        // Indices used here: 1 left sub-text, 2 right icon, 3 show-check flag, 4 initial state, 5
        // title.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.PlayCheckPromptItem, 0, 0);
        String text = a.getString(5);
        String leftSubText = a.getString(1);


        // Defaults to false, so without this attribute the right icon is hidden even though a
        // default icon is still prepared below.
        boolean showCheckIcon = a.getBoolean(3, false);

        Drawable rightIconDrawable = a.getDrawable(2);

        if (text != null) {
            titleTextV.setText(text);
        }

        if (leftSubText != null) {
            leftIconSubText.setText(leftSubText);
        }

        if (rightIconDrawable != null) {
            rightIcon.setImageDrawable(rightIconDrawable);
        } else {
            // With no right-icon attribute, the default check icon is tinted purple. A supplied
            // drawable keeps its own colours.
            rightIcon.setImageResource(R.drawable.ic_check);
            rightIcon.setColorFilter(ContextCompat.getColor(context, R.color.ts_purple));
        }

        // Initial state: 0 = stopped, 1 = playing, 2 = inactive
        if (a.hasValue(4)) {
            // Cases 0 and 1 set no colour filter, unlike setStatePlaying and setStateStopped, and
            // they overwrite any left sub-text attribute. Any value other than 0–2 goes to
            // setStateStopped. An absent attribute leaves the icon untouched and isPlaying false.
            int editTextType = a.getInt(4, -1);
            switch (editTextType) {
                case 0:
                    isPlaying = false;
                    leftIcon.setImageResource(R.drawable.ic_calllog_play);
                    leftIconSubText.setText(R.string.audio_playback_start);
                    break;
                case 1:
                    leftIcon.setImageResource(R.drawable.ic_calllog_stop);
                    leftIconSubText.setText(R.string.audio_playback_stop);
                    isPlaying = true;
                    break;
                case 2:
                    setStateInactive();
                    break;
                default:
                    setStateStopped();
                    break;
            }
        }

        rightIcon.setVisibility(showCheckIcon ? VISIBLE : GONE);

        // Recycled only after the last read from the array.
        a.recycle();
    }

    public void setStatePlaying() {
        leftIcon.setImageResource(R.drawable.ic_calllog_stop);
        leftIcon.setColorFilter(ContextCompat.getColor(getContext(), R.color.black));
        leftIconSubText.setText(R.string.audio_playback_stop);
        isPlaying = true;
    }

    public void setStateStopped() {
        leftIcon.setImageResource(R.drawable.ic_calllog_play);
        leftIcon.setColorFilter(ContextCompat.getColor(getContext(), R.color.black));
        leftIconSubText.setText(R.string.audio_playback_start);
        isPlaying = false;
    }

    /**
     * Differs from setStateStopped only in the grey tint instead of black.
     */
    public void setStateInactive() {
        leftIcon.setImageResource(R.drawable.ic_calllog_play);
        leftIcon.setColorFilter(ContextCompat.getColor(getContext(), R.color.button_disabled_grey));
        leftIconSubText.setText(R.string.audio_playback_start);
        isPlaying = false;
    }

    /**
     * Only shows or hides the right icon and keeps whatever drawable it already has.
     */
    public void setChecked(boolean checked) {
        rightIcon.setVisibility(checked ? VISIBLE : GONE);
    }

    @OnClick(R.id.left_icon_wrapper)
    public void onPlayClicked() {
        // Passes the state as it was before the tap. The listener field is dereferenced directly,
        // so setOnclickListener must be called before the first tap.
        mPlayCheckPromptItemListener.onPlayClicked(isPlaying);
    }

    @OnClick(R.id.title_text)
    public void onMainSectionClicked() {
        mPlayCheckPromptItemListener.onMainSectionClicked(isPlaying);
    }

    public interface PlayCheckPromptItemListener {
        void onPlayClicked(boolean isPlaying);

        void onMainSectionClicked(boolean isPlaying);
    }

    /**
     * Holds a single listener, settable directly or through setOnclickListener. A new assignment
     * replaces the old listener.
     */
    public PlayCheckPromptItemListener mPlayCheckPromptItemListener;

    public void setOnclickListener(PlayCheckPromptItemListener playCheckPromptItemListener) {
        mPlayCheckPromptItemListener = playCheckPromptItemListener;
    }

    public View getConvertView() {
        return convertView;
    }
}
