/*
 * Common base for dialog fragments: on attach it takes the application's AppState and logs the
 * screen through it, and it offers an alert with a single OK button whose message is rendered from
 * HTML.
 */
package se.pelrero.smesol.fragments;

import android.content.Context;
import android.text.Html;

import androidx.fragment.app.DialogFragment;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;

import se.pelrero.smesol.AppState;
import se.pelrero.smesol.R;

/**
 * Base for the app's dialog fragments, the dialog counterpart of SMESOLFragment. The application
 * object must be an AppState.
 */
public abstract class SmesolDialogFragment extends DialogFragment implements AnalyticsScreen {

	protected AppState appState;

	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
		// Set during onAttach, so subclasses can use appState from onCreate onward.
		appState = (AppState) context.getApplicationContext();
		appState.logScreen(this);
	}

	protected void createHtmlCancelableAlertDialog(String title, String message) {
		// requireActivity throws when the fragment is not attached, so call this only while it is
		// attached.
		new MaterialAlertDialogBuilder(requireActivity())
				.setPositiveButton(getString(R.string.ok), (dialog, which) -> dialog.dismiss())
				.setTitle(title)
				.setMessage(Html.fromHtml(message, Html.FROM_HTML_MODE_LEGACY))
				.show();
	}

	static boolean isNullOrEmpty(String s) {
		return s == null || s.isEmpty();
	}
}
