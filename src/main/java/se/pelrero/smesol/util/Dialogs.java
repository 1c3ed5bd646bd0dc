/*
 * Two DialogFragment kinds, each built by a factory that packs resource ids and strings into an
 * argument Bundle, which onCreateDialog reads back to build a Material alert. requireArguments
 * throws when no Bundle was set, so the factories must be used rather than the bare constructors.
 * Only the checkbox dialog writes anything: a boolean in the app's shared preferences.
 */
package se.pelrero.smesol.util;

import android.app.Dialog;
import android.os.Bundle;
import android.widget.CheckBox;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;

import se.pelrero.smesol.R;

/**
 * Alert dialogs held in DialogFragments, their texts passed as arguments so they survive
 * recreation.
 */
public final class Dialogs {
    private Dialogs() {
    }

    /** A notice with a "don't show again" box; OK stores the box's state under preferenceKey. */
    public static DialogFragment alertDialogPreferenceCheckbox(int titleId, int textId, String preferenceKey) {
        Bundle args = new Bundle();
        // These keys must match the ones onCreateDialog reads. Title and text are resource ids, so
        // they are stored as ints.
        args.putInt("title", titleId);
        args.putInt("text", textId);
        args.putString("key", preferenceKey);
        DialogFragment dialog = new PreferenceCheckboxDialog();
        dialog.setArguments(args);
        return dialog;
    }

    /** A notice with an icon and two buttons that both just close it. */
    public static DialogFragment alertDialogPreferenceIcon(int iconId, String title, String message, String joinButtonText, String cancelButtonText) {
        Bundle args = new Bundle();
        // Here title, message and labels travel as strings rather than resource ids, so callers
        // resolve them first.
        args.putInt("icon", iconId);
        args.putString("title", title);
        args.putString("message", message);
        args.putString("join", joinButtonText);
        args.putString("cancel", cancelButtonText);
        DialogFragment dialog = new PreferenceIconDialog();
        dialog.setArguments(args);
        return dialog;
    }

    public static class PreferenceCheckboxDialog extends DialogFragment {
        @NonNull
        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            Bundle args = requireArguments();
            // Only the OK button reads the box; closing the dialog any other way stores nothing.
            CheckBox dontShowAgain = new CheckBox(requireContext());
            dontShowAgain.setText(R.string.dont_show_again);
            return new MaterialAlertDialogBuilder(requireContext())
                    .setTitle(args.getInt("title"))
                    .setMessage(args.getInt("text"))
                    .setView(dontShowAgain)
                    .setPositiveButton(R.string.ok, (dialog, which) -> PrefUtils.getSMESOLSharedPrefs(requireContext())
                            .edit().putBoolean(args.getString("key"), dontShowAgain.isChecked()).apply())
                    .create();
        }
    }

    public static class PreferenceIconDialog extends DialogFragment {
        @NonNull
        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            Bundle args = requireArguments();
            return new MaterialAlertDialogBuilder(requireContext())
                    .setIcon(args.getInt("icon"))
                    .setTitle(args.getString("title"))
                    .setMessage(args.getString("message"))
                    .setPositiveButton(args.getString("join"), null)
                    .setNegativeButton(args.getString("cancel"), null)
                    .create();
        }
    }
}
