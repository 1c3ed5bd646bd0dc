/*
 * Provides an abstract base fragment that the app's screens build on, so they share lifecycle
 * wiring, dialogs, calling and lookup helpers. onAttach must run before any helper is used,
 * because it fills appState, prefs, the progress dialog and smesolActionListener. onResume reads
 * the overridable header hooks and pushes the results, plus the back-press flag, to the host
 * activity. The call flow and the permission result share a stored number in preferences:
 * callMSISDN saves it when permission is missing, and onRequestPermissionsResult reads it back to
 * retry. The rest are stateless helpers over the company data held by AppState and over screen,
 * keyboard and date utilities.
 */
package se.pelrero.smesol.fragments;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.Shader;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.Html;
import android.text.InputType;
import android.text.TextUtils;
import android.view.Display;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.DrawableRes;
import androidx.annotation.StringRes;
import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.preference.PreferenceManager;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import se.pelrero.smesol.AppState;
import se.pelrero.smesol.Constants;
import se.pelrero.smesol.PhoneNumberUtil;
import se.pelrero.smesol.R;
import se.pelrero.smesol.SMESOLActionListener;
import se.pelrero.smesol.customresources.InfoView;
import se.pelrero.smesol.customresources.PromptHeader;
import se.pelrero.smesol.data.BaseUser;
import se.pelrero.smesol.data.CallTransferType;
import se.pelrero.smesol.data.CompanyUser;
import se.pelrero.smesol.data.PhoneNumberStatus;
import se.pelrero.smesol.data.SMCdgType;
import se.pelrero.smesol.data.SMESOLAutoAttendant;
import se.pelrero.smesol.data.SMESOLCDG;
import se.pelrero.smesol.data.SMESOLCompany;
import se.pelrero.smesol.data.SMESOLPromptOwnerEnum;
import se.pelrero.smesol.data.SMESOLPromptTypeEnum;
import se.pelrero.smesol.data.SMFnrType;
import se.pelrero.smesol.entities.NotificationReceiver;
import se.pelrero.smesol.rest.RetroFitCallbackInterface;
import se.pelrero.smesol.util.AppUtil;
import se.pelrero.smesol.util.PrefUtils;
import se.pelrero.smesol.util.TextWatcherAdapter;
import se.pelrero.smesol.util.UiUtil;

/**
 * Subclasses must supply getTitle and may override the header hooks. Every other helper relies on
 * the fields set in onAttach, so none of them can be used before the fragment is attached.
 */
public abstract class SMESOLFragment
		extends Fragment
		implements AnalyticsScreen, RetroFitCallbackInterface {

	/**
	 * Gives second precision with a literal T between date and time and no zone suffix. The two
	 * UTC formatting helpers depend on it.
	 */
	static final String DATE_FORMAT = "yyyy-MM-dd'T'HH:mm:ss";

	/**
	 * Both this field and prefs are assigned in getDataFromActivity during onAttach and are null
	 * before that.
	 */
	protected AppState appState;
	protected SharedPreferences prefs;

	/**
	 * Created in onAttach and reused, so showProgressDialog and hideProgressDialog need an
	 * attached fragment.
	 */
	private ProgressDialog progressDialog;
	/**
	 * Bound to the main looper, so any Runnable posted through getMainHandler runs on the UI
	 * thread whatever thread posts it.
	 */
	private Handler mainHandler = new Handler(Looper.getMainLooper());
	
	protected Activity activity;

	protected SMESOLActionListener smesolActionListener;

	/**
	 * Sent to the listener only in onAttach and onResume. Changing it through
	 * setOverridesBackpress therefore takes effect at the next resume, not right away.
	 */
	protected boolean overridesBackpress;

	/**
	 * Static, so one flag is shared by every fragment instance. This class only clears it, when
	 * either button of the input dialog dismisses it.
	 */
	protected static boolean dialogShowing = false;

	@Override
	public boolean returnsNonSuccess(){
		return false;
	}

	@Override
	public void onAttach(Context context){
		super.onAttach(context);
		// Runs before anything else in onAttach because the progress dialog, the preferences
		// lookup and the listener cast all need the activity.
		activity = getActivity();
		progressDialog = new CustomProgressDialog(activity);

		// Must come before appState.logScreen below, which would otherwise dereference a null
		// appState.
		getDataFromActivity(activity);

		try {
			// The host activity must implement the listener. The rethrown exception names the
			// activity so the failing host is easy to spot.
			smesolActionListener = (SMESOLActionListener) activity;
		} catch (ClassCastException exception){
			throw new ClassCastException(activity.toString() + " must implement SMESOLActionListener");
		}
		if(getAnalyticsScreenName() != 0){
			getString(getAnalyticsScreenName());
		}
		appState.logScreen(this);

		// Sends the initial back-press preference before the fragment's first resume.
		smesolActionListener.setOverrideBackPress(overridesBackpress);
	}
	
	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);

		// Maps each permission to its grant code so CALL_PHONE can be found wherever it sits in
		// the arrays.
		HashMap<String, Integer> map = new HashMap<String, Integer>();
		for (int i = 0; i < permissions.length; i++) {
			map.put(permissions[i], grantResults[i]);
		}

		// An interrupted request delivers empty results
		Integer callPhoneResult = map.get(Manifest.permission.CALL_PHONE);
		if (requestCode == Constants.Permissions.REQUEST_CODE_CALL_MSISDN_CALL_PHONE && callPhoneResult != null &&
				callPhoneResult == PackageManager.PERMISSION_GRANTED) {
			// Retries the call with the number callMSISDN saved before it asked for permission. If
			// nothing was saved, it dials an empty number.
			callMSISDN(prefs.getString("call_msisdn_permission_denied", ""));
		}
	}

	@Override
	public void onStart() {
		super.onStart();
		// Lets the host track which fragment is currently started.
		smesolActionListener.smesolFragmentOnStart(this);
	}

	@Override
	public void onResume() {
		super.onResume();
		
		// Subclasses that return false keep whatever header the previous screen left in place.
		if(isDefineOwnHeader()){
			smesolActionListener.showLogoLabel(isLogoLabelEnabled());
			smesolActionListener.showTextLabel(isTextLabelEnabled());
			smesolActionListener.showRefresh(isRefreshEnabled());
			smesolActionListener.toggleHeaderLayoutVisible(isShowHeaderLayout());
			
			// A non-zero string resource wins over getTextTitle. With title 0 and a null or empty
			// text title, the label text is left unchanged.
			if(getTitle() != 0)
				smesolActionListener.setLabelText(getString(getTitle()));
			else if(!isNullOrEmpty(getTextTitle()))
				smesolActionListener.setLabelText(getTextTitle());
		}
		
		// Sent again on every resume, so the value is restored when returning from another
		// fragment that changed it.
		smesolActionListener.setOverrideBackPress(overridesBackpress);

		Bundle arguments = new Bundle();

	}

	@Override
	public String getFragmentName() {
		// Returns the concrete subclass's fully qualified name, not this base class's name.
		return getClass().getName();
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	private void getDataFromActivity(Activity activity) {
		// The cast requires the application class to be AppState.
		appState = (AppState) activity.getApplicationContext();
		prefs = PreferenceManager.getDefaultSharedPreferences(activity);
	}

	/**
	 * An empty collection yields a filter with no actions, which matches no broadcast.
	 */
	protected static IntentFilter createIntentFilter(Collection<String> actions) {
		IntentFilter filter = new IntentFilter();
		for (String action : actions) {
			filter.addAction(action);
		}
		return filter;
	}

	protected static IntentFilter createIntentFilter(String action) {
		IntentFilter filter = new IntentFilter();
		filter.addAction(action);
		return filter;
	}

	@StringRes
	public abstract int getTitle();

	/**
	 * The null default makes onResume fall back to getTitle alone.
	 */
	public String getTextTitle() {
		return null;
	}

	protected boolean isDefineOwnHeader() {
		return true;
	}

	protected boolean isLogoLabelEnabled() {
		return false;
	}

	protected boolean isTextLabelEnabled() {
		return true;
	}

	protected boolean isRefreshEnabled() {
		return true;
	}

	protected boolean isShowHeaderLayout() {
		return true;
	}

	/**
	 * True only when the entered number, in E.164 form, equals the user's triggering or fixed
	 * number and the dialog type is one of the two forwarding types. For any other type, such as
	 * TRANSFER, it is always false, so the own-number block does not apply there.
	 */
	private boolean checkUsersNumber(String buttonNumber, String alertDialogType) {
		String numberE164 = PhoneNumberUtil.formatPhoneNrE164(buttonNumber, false);
		String triggeringE164 = PhoneNumberUtil.formatPhoneNrE164(appState.getSmesolUser().getTriggeringNumber(), false);
		String fixedNumberE164 = PhoneNumberUtil.formatPhoneNrE164(appState.getSmesolUser().getFixedNumber(), false);

		return (numberE164 != null && (numberE164.equals(triggeringE164) || numberE164.equals(fixedNumberE164)) &&
							 (alertDialogType.equals("call_forward_toggle") ||
									 alertDialogType.equals("ACTIVITY_DIVERSION_NUMBER")));

	}

	private boolean checkValidNumber(String number) {
		// A number counts as valid only when it passes both PhoneNumberUtil checks. The second
		// check is given the E.164 form.
		return PhoneNumberUtil.isValidNumber(number) &&
							 PhoneNumberUtil.customNumbersToallowCallforwardingTo(PhoneNumberUtil.formatPhoneNrE164(number, false));
	}

	/**
	 * Builds an input dialog for a phone number without showing it; the caller must call show. The
	 * OK button stays disabled until the entered text passes the rules in the watcher. The entered
	 * text reaches yesListener as the clicked view's tag.
	 */
	public Dialog createAlertDialogWithInput(final String type, String title, String message, String additionalInfo, String inputValue, String negativeText, String positiveText, final View.OnClickListener noListener, final View.OnClickListener yesListener) {
		final Dialog dialog = new Dialog(getActivity());
		dialog.setContentView(R.layout.custom_input_dialog);
		final EditText inputET = (EditText) dialog.findViewById(R.id.input);

		TextView titleTV = (TextView) dialog.findViewById(R.id.title);
		titleTV.setText(title);

		inputET.setText(inputValue);

		final Button okButton = (Button) dialog.findViewById(R.id.okButton);

		inputET.addTextChangedListener(new TextWatcherAdapter(){

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count){
				String buttonNumber = s.toString();

				if (type.equals("TRANSFER") || type.equals("TRANSFER_WITH_PROMPT")) {
					String number = PhoneNumberUtil.formatPhoneNrE164(buttonNumber, false);
					// Because && binds tighter than ||, this reads as (prefilled value non-empty,
					// number formats and is valid) OR (number formats, is not the user's own
					// number, and is valid). With a prefilled value, any valid number enables OK.
					boolean isEnabled = (!TextUtils.isEmpty(inputValue) && number != null) && (checkValidNumber(number)) || (number != null) && (!checkUsersNumber(number, type)) && (checkValidNumber(number));
					okButton.setEnabled(isEnabled);
				} else {
					String number = PhoneNumberUtil.formatPhoneNrE164(buttonNumber, false);
					// A null E.164 result means the text could not be formatted, which keeps OK
					// disabled whatever the other checks say.
					okButton.setEnabled(number != null && (!checkUsersNumber(buttonNumber, type)) && (checkValidNumber(buttonNumber)));
				}
			}
		});

		// Applied after the text is set, so only the keyboard type changes and the prefilled value
		// stays as it is.
		inputET.setInputType(InputType.TYPE_CLASS_PHONE);

		TextView tv = (TextView) dialog.findViewById(R.id.text);

		if (message != null) {
			tv.setText(message);
		}

		if (additionalInfo != null) {
			TextView info = (TextView) dialog.findViewById(R.id.extra_info_text);
			info.setVisibility(View.VISIBLE);
			// Lets additionalInfo carry HTML markup such as bold or line breaks.
			info.setText(Html.fromHtml(additionalInfo));
		}

		// For example, an empty inputValue opens the dialog with OK disabled until the user types
		// a valid number.
		okButton.setEnabled(!TextUtils.isEmpty(inputValue));

		okButton.setText(positiveText);
		okButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (yesListener != null) {
					// Stores the text on the button itself so yesListener can read it with getTag.
					// This happens only when a listener is present.
					v.setTag((inputET.getText()).toString());
					yesListener.onClick(v);
				}
				dialog.dismiss();
				// Clears the shared static flag, which affects every fragment that reads it.
				dialogShowing = false;
			}
		});

		Button button = (Button) dialog.findViewById(R.id.negativeButton);
		button.setText(negativeText);
		button.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (noListener != null) noListener.onClick(v);
				dialog.dismiss();
				dialogShowing = false;
			}
		});

		return dialog;
	}

	public boolean isOverridesBackpress() {
		return overridesBackpress;
	}

	public void setOverridesBackpress(boolean overridesBackpress) {
		this.overridesBackpress = overridesBackpress;
	}

	/**
	 * @deprecated Use {@link SMESOLActionListener#createCancelableAlertDialog(String, String)} instead.
	 */
	@Deprecated
	protected void createCancelableAlertDialog(String title, String message) {
		smesolActionListener.createCancelableAlertDialog(title, message);
	}

	/**
	 * @deprecated Use {@link SMESOLActionListener#createCancelableStyledAlertDialog(String, int)} instead.
	 */
	@Deprecated
	protected void createCancelableStyledAlertDialog(String title, @StringRes int message) {
		smesolActionListener.createCancelableStyledAlertDialog(title, message);
	}

	/**
	 * The message is parsed as legacy-mode HTML, so markup in string resources renders instead of
	 * showing as raw tags.
	 */
	protected void createHtmlCancelableAlertDialog(String title, String message){
		new MaterialAlertDialogBuilder(requireActivity())
				.setPositiveButton(getString(R.string.ok), (dialog, which) -> {
					dialog.dismiss();
				})
				.setTitle(title)
				.setMessage(Html.fromHtml(message, Html.FROM_HTML_MODE_LEGACY))
				.show();
	}

	protected void createHtmlCancelableAlertDialogWithImage(String title, String message, @DrawableRes int img) {
		LayoutInflater inflater = (LayoutInflater) requireActivity().getSystemService( Activity.LAYOUT_INFLATER_SERVICE );
		// Inflated without a parent, and the image, hidden by default, is made visible only for
		// this dialog variant.
		View dialogView = inflater.inflate(R.layout.calendar_more_info, null);
		ImageView helpImage = (ImageView) dialogView.findViewById(R.id.helpImage);
		helpImage.setVisibility(View.VISIBLE);
		helpImage.setImageResource(img);
		new MaterialAlertDialogBuilder(requireActivity())
				.setView(dialogView)
				.setTitle(title)
				.setMessage(Html.fromHtml(message, Html.FROM_HTML_MODE_LEGACY))
				.setPositiveButton(getString(R.string.ok), (dialog, which) -> {
					dialog.dismiss();
				})
				.show();
	}

	protected void createHtmlCancelableDemoAlertDialog(String title, String message){
		new MaterialAlertDialogBuilder(requireActivity())
				.setTitle(title)
				.setMessage(Html.fromHtml(message, Html.FROM_HTML_MODE_LEGACY))
				.setPositiveButton(getString(R.string.ok), (dialog1, which) -> {
					dialog1.dismiss();
				})
				.show();
	}

	protected AlertDialog createHtmlAlertDialogCustomListener(String title, String message, String negativeButtonMessage, DialogInterface.OnClickListener listener){
		// Created but not shown; the caller decides when to show it. When listener is null the
		// dialog gets no button at all.
		AlertDialog alert = new MaterialAlertDialogBuilder(requireActivity()).create();
		alert.setTitle(title);
		alert.setMessage(Html.fromHtml(message, Html.FROM_HTML_MODE_LEGACY));
		if(listener != null)
			alert.setButton(DialogInterface.BUTTON_NEGATIVE, negativeButtonMessage, listener);
		return alert;
	}


	protected void createNotAdminAlertDialog() {
		// Once the user ticks the checkbox, the stored flag suppresses this dialog on every later
		// call.
		if (!PrefUtils.getSMESOLSharedPrefs(getActivity()).getBoolean("hide.admin.popup", false)) {
			View checkboxLayout = View.inflate(getActivity(), R.layout.single_checkbox, null);
			CheckBox checkBox = (CheckBox) checkboxLayout.findViewById(R.id.checkbox);
			// apply writes asynchronously, so unticking before dismissal also takes effect. The
			// last state of the box wins.
			checkBox.setOnCheckedChangeListener((buttonView, isChecked) -> PrefUtils.getSMESOLSharedPrefs(getActivity()).edit().putBoolean("hide.admin.popup", isChecked).apply());

			final AlertDialog alert = new AlertDialog.Builder(getActivity()).create();
			alert.setTitle(getActivity().getString(R.string.info_popup_not_admin_title));
			alert.setMessage(getActivity().getString(R.string.info_popup_not_admin_text));
			alert.setView(checkboxLayout);
			alert.setButton(DialogInterface.BUTTON_POSITIVE, getString(R.string.ok), (dialog, which) -> {
				dialog.dismiss();
			});
			alert.show();
		}
	}

	protected void createSettingsNotAdminAlertDialog() {
        new MaterialAlertDialogBuilder(requireActivity())
				.setTitle(requireActivity().getString(R.string.info_popup_not_admin_settings_title))
				.setMessage(requireActivity().getString(R.string.info_popup_not_admin_settings_text))
				.setPositiveButton(getString(R.string.ok), (dialog1, which) -> {
					dialog1.dismiss();
				})
				.show();
	}

	protected void createNotAdminAlert() {
        new MaterialAlertDialogBuilder(requireActivity())
				.setTitle(requireActivity().getString(R.string.info_popup_not_admin_settings_title))
				.setMessage(requireActivity().getString(R.string.info_popup_not_admin_settings_text))
				.setPositiveButton(getString(R.string.ok), (dialog1, which) -> {
					dialog1.dismiss();
				})
				.show();
	}

	protected void createBottomSheetDialog() {
		// The second argument is a root found in the activity. When one exists, inflate attaches
		// the layout to it and returns that root instead of the layout.
		View view = LayoutInflater.from(getActivity()).inflate(
				R.layout.aa_menu_choice_bottom_sheet,
				(ViewGroup) getActivity().findViewById(R.id.bottom_sheet_root)
		);

		final BottomSheetDialog bottomSheetDialog = new BottomSheetDialog(getActivity());
		bottomSheetDialog.setContentView(view);

		bottomSheetDialog.setTitle(getActivity().getString(R.string.info_popup_not_admin_settings_title));
		bottomSheetDialog.setCanceledOnTouchOutside(true);
		bottomSheetDialog.setCancelable(true);

		bottomSheetDialog.show();
	}

	/**
	 * Returns the toast without showing it. A null message leaves the layout's default text.
	 */
	protected Toast createSimpleCustomToast(@DrawableRes int animResId, String message) {
		View view = LayoutInflater.from(getActivity()).inflate(
				R.layout.simple_custom_toast,
				(ViewGroup) getActivity().findViewById(R.id.custom_toast_container)
		);

		if (message != null) {
			TextView text = (TextView) view.findViewById(R.id.text);
			text.setText(message);
		}

		ImageView image = (ImageView) view.findViewById(R.id.image);
		image.setImageResource(animResId);

		Toast toast = new Toast(getActivity());
		toast.setDuration(Toast.LENGTH_SHORT);
		toast.setView(view);

		return toast;
	}

	protected void showInvalidPhoneNumberErrorDialog(PhoneNumberStatus phoneNumberStatus) {
		// Any status other than the three listed shows nothing.
		switch (phoneNumberStatus) {
			case NOTNUMBER_ERROR:
				smesolActionListener.createCancelableAlertDialog(getString(R.string.error_occured), getString(R.string.phonenr_none_number_error));
				break;
			case LENGTH_ERROR:
				smesolActionListener.createCancelableAlertDialog(getString(R.string.error_occured), getString(R.string.phonenr_length_error_long));
				break;
			case PREFIX_ERROR:
				smesolActionListener.createCancelableAlertDialog(getString(R.string.error_occured), getString(R.string.phonenr_format_error));
				break;
		}
	}

	protected void createDontShowAgainCalltransferDialog(final CallTransferType callTransferType, final String name, final String gsm, final DialogInterface.OnClickListener negativeListener) {
		// For call transfer types not listed below, the title and message stay null and the flag
		// stays false, so the dialog still appears without text.
		String title = null;
		String message = null;
		boolean dontShowAgianValue = false;

		switch (callTransferType) {
			case BLIND_TRANSFER:
				title = getString(R.string.callTransfer_blind);
				message = getString(R.string.callTransfer_blind_info);
				dontShowAgianValue = PrefUtils.getSMESOLSharedPrefs(getActivity()).getBoolean("DONT_SHOW_AGAIN_BLIND_TRANSFER", false);
				break;
			case ATTENDED_TRANSFER:
				title = getString(R.string.callTransfer_consultative);
				// Only the consultative message is a format string; name is used nowhere else.
				message = String.format(getString(R.string.callTransfer_consultative_info), name);
				dontShowAgianValue = PrefUtils.getSMESOLSharedPrefs(getActivity()).getBoolean("DONT_SHOW_AGAIN_CONSULTATIVE_TRANSFER", false);
				break;
			case GROUPCALL:
				title = getString(R.string.callTransfer_group);
				message = getString(R.string.callTransfer_group_info);
				dontShowAgianValue = PrefUtils.getSMESOLSharedPrefs(getActivity()).getBoolean("DONT_SHOW_AGAIN_GROUPCALL_TRANSFER", false);
				break;
		}

		// Each transfer type has its own preference key, so ticking the box for blind transfer
		// does not hide the group call dialog.
		if (!dontShowAgianValue) {
			View checkboxLayout = View.inflate(getActivity(), R.layout.single_checkbox, null);
			CheckBox checkBox = (CheckBox) checkboxLayout.findViewById(R.id.checkbox);

			checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
				@Override
				public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
					switch (callTransferType) {
						case BLIND_TRANSFER:
							// commit writes synchronously, so the next call to this method sees
							// the new value at once.
							PrefUtils.getSMESOLSharedPrefs(getActivity()).edit().putBoolean("DONT_SHOW_AGAIN_BLIND_TRANSFER", isChecked).commit();
							break;
						case ATTENDED_TRANSFER:
							PrefUtils.getSMESOLSharedPrefs(getActivity()).edit().putBoolean("DONT_SHOW_AGAIN_CONSULTATIVE_TRANSFER", isChecked).commit();
							break;
						case GROUPCALL:
							PrefUtils.getSMESOLSharedPrefs(getActivity()).edit().putBoolean("DONT_SHOW_AGAIN_GROUPCALL_TRANSFER", isChecked).commit();
							break;

					}

					// Every tick also sets the admin popup flag read by createNotAdminAlertDialog,
					// so both dialogs are hidden together.
					PrefUtils.getSMESOLSharedPrefs(getActivity()).edit().putBoolean("hide.admin.popup", isChecked).commit();
				}
			});

			final AlertDialog alert = new AlertDialog.Builder(getActivity()).create();
			alert.setTitle(title);
			alert.setMessage(message);
			alert.setView(checkboxLayout);
			// When a listener is given, OK only runs it. Without one, OK places the call to gsm
			// itself.
			if (negativeListener != null)
				alert.setButton(DialogInterface.BUTTON_POSITIVE, getString(R.string.ok), negativeListener);
			else {
				alert.setButton(DialogInterface.BUTTON_POSITIVE, getString(R.string.ok), new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						callMSISDN(gsm);
						dialog.dismiss();
					}
				});
			}
			alert.show();

		}

	}

	protected Shader getFavoritesWithIconLongNameGradientShader() {
		// The two gradient helpers differ only in the first numeric argument passed to UiUtil.
		// Both fade from the theme text colour to white.
		return UiUtil.getTextShaderForLongText(getResources().getDisplayMetrics(), 114, 50,
				ContextCompat.getColor(appState, R.color.ts_text_color), Color.WHITE);
	}

	protected Shader getFavoritesNoIconLongNameGradientShader() {
		return UiUtil.getTextShaderForLongText(getResources().getDisplayMetrics(), 66, 50,
				ContextCompat.getColor(appState, R.color.ts_text_color), Color.WHITE);
	}

	protected List<CompanyUser> getCompanyUsersList(final boolean includingUnlicensed) {
		// Passes the flag through, so false excludes unlicensed users.
		return appState.getCompanyUsersList(includingUnlicensed);
	}

	protected SMESOLCDG getCurrentCDG(String cdgSmcdgId) {
		// Returns the first group whose id matches, or null when the id or the list is null or
		// nothing matches.
		if (cdgSmcdgId != null && appState.getCompanyCDGs() != null) {
			for (SMESOLCDG cdg : appState.getCompanyCDGs()) {
				if (cdg.getSmCdgId().equals(cdgSmcdgId)) {
					return cdg;
				}
			}
		}
		return null;
	}
	protected SMESOLAutoAttendant getCurrentAA(String aaIdentifyingNumber) {
		if (aaIdentifyingNumber != null && appState.getCompanyAAs() != null) {
			for (SMESOLAutoAttendant aa : appState.getCompanyAAs()) {
				if (aa.getIdentifyingNumber().equals(aaIdentifyingNumber)) {
					return aa;
				}
			}
		}
		return null;
	}

	protected void updateNotActivatedView(InfoView infoView, final int activated_text_with_date, final int not_activated_text_res) {
		SMESOLCompany company = appState.getCompany();
		boolean activated = company.getActivated();
		Date activationTime = company.getActivationTime();

		// Hidden once the company is activated or its scheduled activation time has passed. A
		// future time is shown as a date, and no time at all shows the generic text.
		if(activated || (activationTime != null && AppUtil.isInThePast(activationTime))) {
			infoView.setVisibility(View.GONE);
		} else if(activationTime != null) {
			infoView.setText(String.format(getString(activated_text_with_date), formatActivationTime(activationTime)));
			infoView.setVisibility(View.VISIBLE);
		} else {
			infoView.setText(getString(not_activated_text_res));
			infoView.setVisibility(View.VISIBLE);
		}
	}

	private String formatActivationTime(Date date) {
		// Day and month without zero padding, then a four-digit year. For example, day 5 of month
		// 3 prints as 5/3 followed by the year.
		SimpleDateFormat formatter = new SimpleDateFormat("d/M yyyy", new Locale("sv", "SE"));
		return formatter.format(date);
	}

	protected void hideSoftKeyboard() {
		// With nothing focused there is no window token to use, so the method does nothing.
		View view = getActivity().getCurrentFocus();
		if (view == null) {
			return;
		}

		InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(view.getWindowToken(), 0);

		// Clearing focus keeps the field from reopening the keyboard when the view regains focus.
		view.clearFocus();
	}

	/**
	 * Works only when some view already has focus, and does nothing otherwise.
	 */
	protected void showSoftKeyboard() {
		View view = getActivity().getCurrentFocus();
		if (view == null) {
			return;
		}

		InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.toggleSoftInputFromWindow(view.getApplicationWindowToken(), 2, 1);

		view.requestFocus();
	}

	/**
	 * Returns the ids of users who share a name: both non-empty names equal, or one name empty for
	 * both and the other equal. For example, A and B both named Anna Berg add A then B, and B is
	 * later skipped. A user with only a first name never matches one with both names. An id can
	 * appear twice if it pairs with a third user later.
	 */
	protected List<String> getUserIdsWithSameNameFromGroup(final List<? extends BaseUser> users) {
		final List<String> result = new ArrayList<>();
		for (BaseUser user : users) {
			// Skips users already recorded as one side of an earlier pair.
			if (result.contains(user.getUserId())) {
				continue;
			}
			for (BaseUser another : users) {
				// Comparison is by id, so the same user object is never paired with itself.
				if (another.getUserId().equals(user.getUserId())) {
					continue;
				}
				if (user.getFirstName().length() > 0 && another.getFirstName().length() > 0 &&
						user.getFirstName().equals(another.getFirstName()) && user.getLastName().length() > 0 &&
						another.getLastName().length() > 0 && user.getLastName().equals(another.getLastName())) {
					result.add(user.getUserId());
					result.add(another.getUserId());
					break;
				}
				if (user.getFirstName().length() == 0 && another.getFirstName().length() == 0 &&
						user.getLastName().length() > 0 && another.getLastName().length() > 0 && user.getLastName().equals(another.getLastName())) {
					result.add(user.getUserId());
					result.add(another.getUserId());
					break;
				} else if (user.getLastName().length() == 0 && another.getLastName().length() == 0 &&
						user.getFirstName().length() > 0 && another.getFirstName().length() > 0 &&
						user.getFirstName().equals(another.getFirstName())) {
					result.add(user.getUserId());
					result.add(another.getUserId());
					break;
				}
			}
		}
		return result;
	}

	/**
	 * Searches call distribution groups first, then auto attendants, then licensed users, and
	 * returns the first match. A number shared by a group and a user therefore resolves to the
	 * group.
	 */
	protected Object lookupNumberOwner(final String number) {
		final SMESOLCompany company = appState.getCompany();
		// Without a loaded company there is nothing to search, so the method returns null.
		if (company == null) {
			return null;
		}
		for (SMESOLCDG cdg : appState.getCompanyCdgList()) {
			if (cdg.getIdentifyingNumber().equals(number)) {
				return cdg;
			}
		}
		for (SMESOLAutoAttendant aa : appState.getCompanyAaList()) {
			if (aa.getIdentifyingNumber().equals(number)) {
				return aa;
			}
		}
		for (CompanyUser user : getCompanyUsersList(false)) {
			if (user.getTriggeringNumber().equals(number)) {
				return user;
			}
		}
		return null;
	}

	protected Object lookupNumberOwner(final NotificationReceiver receiver) {
		final SMESOLCompany company = appState.getCompany();
		if (company == null) {
			return null;
		}
		for (SMESOLCDG cdg : appState.getCompanyCdgList()) {
			if (cdg.getIdentifyingNumber().equals(receiver.getMsisdn())) {
				return cdg;
			}
		}
		for (SMESOLAutoAttendant aa : appState.getCompanyAaList()) {
			if (aa.getIdentifyingNumber().equals(receiver.getMsisdn())) {
				return aa;
			}
		}
		List<CompanyUser> companyUsersList = getCompanyUsersList(false);
		// Users are matched by msisdn when the receiver has one, and by user id only when the
		// msisdn is null.
		if (receiver.getMsisdn() != null) {
			for (CompanyUser user : companyUsersList) {
				if (user.getTriggeringNumber().equals(receiver.getMsisdn())) {
					return user;
				}
			}
		} else if (receiver.getUserId() != null) {
			for (CompanyUser user : companyUsersList) {
				if (user.getUserId().equals(receiver.getUserId())) {
					return user;
				}
			}
		}
		return null;
	}

	// *****
	// CALL
	// *****
	@SuppressLint("NewApi")
	public void callMSISDN(final String msisdn) {
		// Demo mode blocks calling before any permission prompt appears.
		if (PrefUtils.isDemoMode(appState)) {
			smesolActionListener.createCancelableStyledAlertDialog(getString(R.string.demo_mode), R.string.demo_mode_call_not_allowed);
			return;
		}

		//Check for permission CALL_PHONE
		if (getActivity().checkSelfPermission(Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
			// Stored with commit so the number is on disk before the permission result callback
			// reads it.
			prefs.edit().putString("call_msisdn_permission_denied", msisdn).commit();

			// After an earlier denial the host shows its explanation dialog with the same request
			// code. Otherwise the system prompt is requested directly.
			if (shouldShowRequestPermissionRationale(Manifest.permission.CALL_PHONE))
				smesolActionListener.showPermissionDeniedDialog(getString(R.string.permission_rationale_settings_title), getString(R.string.permission_rationale_call_msisdn), Manifest.permission.CALL_PHONE, Constants.Permissions.REQUEST_CODE_CALL_MSISDN_CALL_PHONE);
			else
				requestPermissions(new String[]{Manifest.permission.CALL_PHONE}, Constants.Permissions.REQUEST_CODE_CALL_MSISDN_CALL_PHONE);
			return;
		}

		Intent intent = new Intent(Intent.ACTION_CALL);
		// Started from the application context rather than the activity, which requires
		// FLAG_ACTIVITY_NEW_TASK.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_NO_USER_ACTION);
		intent.setData(Uri.parse("tel:" + msisdn));
		AppState.getAppContext().startActivity(intent);
	}

	// *****
	// SMS
	// *****
	@SuppressLint("NewApi")
	public void sendSMS(final String msisdn) {
		// Opens the messaging app with the recipient filled in through the sms scheme. It needs no
		// permission and is not blocked in demo mode.
		Uri uri = Uri.parse("sms:" + msisdn);
		Intent intent = new Intent(Intent.ACTION_VIEW, uri);
		startActivity(intent);
	}

	public void goToDialer() {
		if (PrefUtils.isDemoMode(appState)) {
			smesolActionListener.createCancelableStyledAlertDialog(getString(R.string.demo_mode), R.string.demo_mode_call_not_allowed);
			return;
		}
		// ACTION_DIAL only opens the dialer without placing a call, so it needs no CALL_PHONE
		// permission.
		Intent intent = new Intent(Intent.ACTION_DIAL, null);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
		AppState.getAppContext().startActivity(intent);
	}

	protected int getRequestCount(final String requestId) {
		// Returns 0 for a request id that is not in the ongoing map, so callers can compare the
		// count without a null check.
		return appState.getOngoingRequestMap().get(requestId) != null ? appState.getOngoingRequestMap().get(requestId) : 0;
	}

	protected SMESOLAutoAttendant getAutoAttendant(final String number) {
		SMESOLCompany company = appState.getCompany();
		if (company == null) {
			return null;
		}
		// Looks the number up in the company map, unlike getCurrentAA, which scans a list.
		return company.getAaMap().get(number);
	}

	protected SMESOLCDG getCallCenter(final String number) {
		return appState.getCompany() != null ? appState.getCompany().getCdgMap().get(number) : null;
	}


	// **********
	// Prompt header helpers
	protected PromptHeader initPromptHeader(View rootView, SMESOLPromptOwnerEnum promptOwner, String cdgName, String aaName){
		PromptHeader promptHeader = (PromptHeader) rootView.findViewById(R.id.prompt_header);

		// Any owner other than CDG is treated as an auto attendant and gets the attendant name.
		if (promptOwner.equals(SMESOLPromptOwnerEnum.CDG)) {
			promptHeader.showCDGIcon();
			promptHeader.setText(cdgName);
		} else {
			promptHeader.showAAIcon();
			promptHeader.setText(aaName);
		}
		return promptHeader;
	}

	protected PromptHeader initPromptHeader(View rootView, SMFnrType forwardToType, String cdgName, String aaName){
		// Every forward type except CALL_DISTRIBUTION_GROUP maps to the auto attendant owner.
		SMESOLPromptOwnerEnum promptOwner = forwardToType == SMFnrType.CALL_DISTRIBUTION_GROUP ? SMESOLPromptOwnerEnum.CDG : SMESOLPromptOwnerEnum.AA;
		return initPromptHeader(rootView, promptOwner, cdgName, aaName);
	}


	protected void initPromptNameTextView(View rootView, SMESOLPromptTypeEnum promptTypeEnum){
		TextView promptNameTextView = (TextView) rootView.findViewById(R.id.config_prompt_text);
		promptNameTextView.setText(getString(promptTypeEnum.getResourceId()).toUpperCase());
	}

	protected void updateLockIcon(PromptHeader promptHeader, SMESOLPromptOwnerEnum promptOwner, String cdgSmcdgId, String aaIdentifyingNumber) {
		// Owners other than CDG and AA leave the header unchanged.
		if (promptOwner == SMESOLPromptOwnerEnum.CDG) {
			updateLockIconForCDG(promptHeader, cdgSmcdgId);
		} else if (promptOwner == SMESOLPromptOwnerEnum.AA) {
			updateLockIconForAA(promptHeader, aaIdentifyingNumber);
		}
	}

	protected void updateLockIconForCDG(PromptHeader promptHeader, String cdgSmcdgId) {
		SMESOLCDG cdg = appState.getCompany() != null ? appState.getCompany().getCdgMap().get(cdgSmcdgId) : null;
		if (cdg == null) {
			return;
		}
		// Only members and admins see the open or closed state. Everyone sees the group icon,
		// whose variant depends on the group type.
		if (cdg.isMemberOf() || appState.getSmesolUser().isAdmin()) {
			promptHeader.setLockIcon(cdg.isOpen());
		}
		if(SMCdgType.ADVANCED.equals(cdg.getCdgType()))
			promptHeader.showCDGSmartIcon();
		else
			promptHeader.showCDGIcon();
	}

	protected void updateLockIconForAA(PromptHeader promptHeader, String aaIdentifyingNumber) {
		SMESOLCompany company = appState.getCompany();
		if (company == null) {
			return;
		}

		SMESOLAutoAttendant autoAttendant = company.getAaMap().get(aaIdentifyingNumber);
		if (autoAttendant == null) {
			return;
		}

		// Shows open only when the attendant is both active and open; an inactive but open
		// attendant shows closed.
		if (autoAttendant.isActive() && autoAttendant.isOpen()) {
			promptHeader.showOpenIcon();
		} else {
			promptHeader.showCloseIcon();
		}
	}

	protected String getPromptInfoText(SMESOLPromptOwnerEnum promptOwner, SMESOLPromptTypeEnum promptTypeEnum) {
		// The string array holds the group text at index 0 and the auto attendant text at index 1.
		if(promptOwner == SMESOLPromptOwnerEnum.CDG)
			return getResources().getStringArray(promptTypeEnum.getInfoTextResourceId())[0];

		//SMESOLPromptOwnerEnum.AA
		return getResources().getStringArray(promptTypeEnum.getInfoTextResourceId())[1];
	}


	protected void pressBack(){
		// Sends a full press, down then up, so the activity handles it as if the user pressed
		// back.
		getActivity().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		getActivity().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
	}

	protected Handler getMainHandler() {
		return mainHandler;
	}

	private static class CustomProgressDialog extends ProgressDialog {

		public CustomProgressDialog(Context context) {
			super(context);
			// Neither the back key nor an outside touch can cancel it, so only hideProgressDialog
			// removes it.
			setCancelable(false);
			setCanceledOnTouchOutside(false);
			setProgressStyle(android.R.style.Widget_ProgressBar_Small);
		}

	}

	protected void showProgressDialog(String message) {
		progressDialog.setMessage(message);
		// Makes the window background transparent so only the spinner and message are drawn.
		progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		progressDialog.show();
	}

	protected void showProgressDialog(@StringRes int messageId) {
		showProgressDialog(getResources().getString(messageId));
	}

	public void hideProgressDialog() {
		// Hides rather than dismisses, so the same dialog can be shown again.
		progressDialog.hide();
	}

	static boolean isNullOrEmpty(String s) {
		return s == null || s.isEmpty();
	}

	public static boolean hasNavigationBar(Context context) {
		Point point1 = getAppUsableScreenSize(context);
		Point point2 = getRealScreenSize(context);
		// Compares only heights. For example, a usable height of 1794 against a real height of
		// 1920 returns true.
		return point1.y < point2.y;
	}

	public static Point getAppUsableScreenSize(Context context) {
		WindowManager wm = (WindowManager)
				context.getSystemService(Context.WINDOW_SERVICE);
		Display display = wm.getDefaultDisplay();
		Point point = new Point();
		// getSize excludes system decorations, while getRealSize below includes them. The
		// difference between the two is what hasNavigationBar tests.
		display.getSize(point);
		return point;
	}

	public static Point getRealScreenSize(Context context) {
		WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
		Display display = wm.getDefaultDisplay();
		Point point = new Point();

		display.getRealSize(point);
		return point;
	}

	public static String getCurrentUTCdatetimeAsString() {
		SimpleDateFormat sdf = new SimpleDateFormat(DATE_FORMAT, Locale.getDefault());
		// Formats the current instant as UTC wall-clock time regardless of the device time zone.
		sdf.setTimeZone(TimeZone.getTimeZone("UTC"));
		return sdf.format(Calendar.getInstance().getTime());
	}

	public static String getUTCdatetimeAsString(int days) {
		SimpleDateFormat sdf = new SimpleDateFormat(DATE_FORMAT, Locale.getDefault());
		sdf.setTimeZone(TimeZone.getTimeZone("UTC"));
		Calendar date = Calendar.getInstance();
		// Calendar is lenient by default, so day overflow rolls into the next month and hour 24
		// becomes hour 0 of the following day. For example, days = 2 from day D gives 00:59:59
		// local time on day D+3, which is then written in UTC.
		date.set(Calendar.DATE, date.get(Calendar.DATE) + days);
		date.set(Calendar.HOUR_OF_DAY, 24);
		date.set(Calendar.MINUTE, 59);
		date.set(Calendar.SECOND, 59);

		return sdf.format(date.getTime());
	}

	@Override
	public boolean isFragmentAdded() {
		return isAdded();
	}

	protected void scrollToViewId(final View parentView, final int viewId){
		View parent = (View)parentView.getParent();

		// Walks up to the nearest ancestor tagged mainWrapper, which is then cast to ScrollView.
		// Without such an ancestor the method does nothing.
		while(parent != null && (parent.getTag() == null || !parent.getTag().equals("mainWrapper"))){
			try{
				parent = (View)parent.getParent();
			}catch(ClassCastException exception){
				// getParent can return a non-View parent at the top of the hierarchy. The cast
				// failure ends the search the same way a null parent does.
				parent = null;
			}
		}

		if(parent == null)
			return;

		final ScrollView newParent = (ScrollView)parent;

		// A viewId of 0 means scroll to the top. An id not found under parentView does nothing.
		if(viewId != 0){
			final View view = parentView.findViewById(viewId);
			// Posted so the scroll runs after the pending layout pass, when getTop returns the
			// laid-out position.
			if(view != null)
				parentView.post(() -> newParent.smoothScrollTo(0, view.getTop()));
		}else
			parentView.post(() -> newParent.scrollTo(0, 0));
	}
}
