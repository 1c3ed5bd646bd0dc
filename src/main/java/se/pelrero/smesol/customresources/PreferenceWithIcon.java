/*
 * Replaces the ListPreference dialog's plain list with rows that carry an icon and label for two
 * call-transfer modes. It bolds the mode currently saved under calltransfer_quick in the default
 * shared preferences. onPrepareDialogBuilder reads that saved value once, installs an ArrayAdapter
 * whose getView decorates each row, and handles taps itself by running the change listener and
 * storing the tapped entry value.
 */
package se.pelrero.smesol.customresources;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.ListPreference;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import android.app.AlertDialog;
import androidx.preference.PreferenceManager;

import se.pelrero.smesol.R;
import se.pelrero.smesol.data.CallTransferType;
import se.pelrero.smesol.util.UiUtil;

public class PreferenceWithIcon extends ListPreference {
    /**
     * Kept from construction and used inside the adapter for inflation, strings and fonts.
     */
    private Context context;

    public PreferenceWithIcon(Context context) {
        super(context);
        this.context = context;
    }

    public PreferenceWithIcon(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    /**
     * Entries and entry values must be non-null and equal in length, or the dialog is not built.
     * A tapped row is saved, as ListPreference's own rows are, and closes the dialog.
     */
    @Override
    protected void onPrepareDialogBuilder(AlertDialog.Builder builder) {

        if (builder == null) {
            throw new NullPointerException("Builder is null");
        }

        CharSequence[] entries = getEntries();
        CharSequence[] entryValues = getEntryValues();

        // Checked up front because the click handler looks up entryValues by the position of the
        // tapped entry.
        if (entries == null || entryValues == null || entries.length != entryValues.length) {
            throw new IllegalStateException("Invalid entries array or entryValues array");
        }
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        // The bold row follows this fixed key, defaulting to blind, and not getValue(). Any stored
        // string other than calltransfer_quick_blind counts as attended.
        final String value = prefs.getString("calltransfer_quick", "calltransfer_quick_blind");
        final CallTransferType type = value.equals("calltransfer_quick_blind") ? CallTransferType.BLIND_TRANSFER : CallTransferType.ATTENDED_TRANSFER;


        builder.setAdapter(new ArrayAdapter<CharSequence>(getContext(), R.layout.preference_icon, R.id.preference_title, entries) {
            @NonNull
            @Override
            public View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
                // New rows are inflated from preference_icon so they contain the icon and text
                // views. A recycled row is decorated again for its new position.
                if (convertView == null) {
                    convertView = LayoutInflater.from(context).inflate(R.layout.preference_icon,parent,false);

                }
                ImageView imageView = convertView.findViewById(R.id.calltransfer_icon);
                TextView textView = convertView.findViewById(R.id.calltransfer_text);

                // Position 0 is always the blind row and every other position is the consultative
                // row. With three entries, rows 1 and 2 would both show the consultative icon and
                // label.
                if (position == 0) {
                    convertView.setId(R.id.pref_blind_transfer_row);
                    imageView.setImageResource(R.drawable.blind_transfer);
                    textView.setText(context.getString(R.string.callTransfer_blind));
                    if (type.equals(CallTransferType.BLIND_TRANSFER)) {
                        // Bold is applied to the preference_title view, which super.getView then
                        // fills with the entry text.
                        TextView t = convertView.findViewById(R.id.preference_title);
                        t.setTypeface(UiUtil.getRobotoBold(context));
                    }
                } else {
                    convertView.setId(R.id.pref_consultative_transfer_row);
                    imageView.setImageResource(R.drawable.consultative_transfer);
                    textView.setText(context.getString(R.string.callTransfer_consultative));
                    if (type.equals(CallTransferType.ATTENDED_TRANSFER)) {
                        TextView t = convertView.findViewById(R.id.preference_title);
                        t.setTypeface(UiUtil.getRobotoBold(context));
                    }
                }
                // ArrayAdapter reuses the given convertView and puts entries[position] into
                // R.id.preference_title, so each row shows that entry alongside the fixed label
                // set above.
                return super.getView(position, convertView, parent);
            }
        }, (dialog, which) -> {
            // The change listener receives the entry value, not the label, and setValue runs only
            // when it returns true.
            if (callChangeListener(entryValues[which].toString())) {
                setValue(entryValues[which].toString());
            }
        });
        // Removes the OK button, so tapping a row is the only way to choose a value.
        builder.setPositiveButton(null, null);
    }
}
