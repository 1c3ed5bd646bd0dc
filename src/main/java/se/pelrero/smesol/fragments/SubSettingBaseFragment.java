/*
 * Shared base for settings sub-screens: it builds list footers (prompt chooser, transfer-number
 * chooser, current-transfer display), resolves a transfer number to a display name, and supplies a
 * list adapter whose row layout is picked by the useSwitch, useMultiSwitch and useCalendarSwitch
 * flags. Subclasses set those flags and groupId, call the init methods to create footers kept in
 * fields, and override the empty hooks that footer and row clicks call. Name lookup is
 * asynchronous: a user search runs first, then an external-contact search if the company enables
 * it, then the company transfer list, each stage used only when the earlier one finds no exact
 * match; a failed user request skips straight to the company list.
 */
package se.pelrero.smesol.fragments;

import android.graphics.Shader;
import android.graphics.Typeface;
import android.text.Spanned;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import se.pelrero.smesol.PhoneNumberUtil;
import se.pelrero.smesol.R;
import se.pelrero.smesol.data.FnrSubSettingsItem;
import se.pelrero.smesol.data.GeneralSubSettingsItem;
import se.pelrero.smesol.data.SMESOLPrompt;
import se.pelrero.smesol.data.SubSettingsItem;
import se.pelrero.smesol.data.UserSubSettingsItem;
import se.pelrero.smesol.entities.TelepoExternalContactJSON;
import se.pelrero.smesol.entities.UserJSON;
import se.pelrero.smesol.rest.CallbackWrapper;
import se.pelrero.smesol.rest.ServiceManagerClient;
import se.pelrero.smesol.util.PrefUtils;
import se.pelrero.smesol.util.SettingsHelper;
import se.pelrero.smesol.util.UiUtil;

/**
 * Base fragment for the settings sub fragments, contains common declarations for the sub fragments
 * and various help methods.
 */
public abstract class SubSettingBaseFragment extends SMESOLFragment {

	/**
	 * Footer views built by the init methods below and kept here so subclasses can add them to, or
	 * remove them from, their list later; each stays null until its init method runs.
	 */
	protected ViewGroup promptFooter;
	protected ViewGroup textFooter;
	protected ViewGroup chooseTransferFooter;
	protected ViewGroup changeTransferFooter;
	/**
	 * Row-layout switches read by SubSettingsAdapter.getView on every bind: useMultiSwitch wins
	 * over useCalendarSwitch, which wins over useSwitch; with none set, rows show a check icon.
	 */
	protected boolean useSwitch;
	protected boolean useMultiSwitch;
	protected boolean useCalendarSwitch = false;

	protected String lastTransferNumber;
	/**
	 * Read when a choose-from-list footer row is clicked, not when the footer is built, so a
	 * subclass may set it after calling initChooseTransferFooter.
	 */
	protected String groupId;
	protected String groupName;


	/*
	 * Overridden methods
	 */

	protected void showListPrompts() {}
	/**
	 * Empty hooks called by the footer and row click listeners in this class; a subclass overrides
	 * the ones its screen needs, and any hook left as is makes its click do nothing.
	 */
	protected void handleOnSettingClicked(final FnrSubSettingsItem subSettingsItem){}
	protected void handleOnSettingClicked(final GeneralSubSettingsItem subSettingsItem){}
	protected void handleOnSettingClicked(final UserSubSettingsItem subSettingsItem){}
	protected void showChooseTransferHeader(){}
	protected void showManualInputDialog(){}
    public void updateSetting(final String value){}


	/*
	 * Common methods
	 */

	protected ViewGroup addFooterView(final ListView listView, final Spanned footerText) {
		// Inflated against the list for its layout params but not attached; nothing here stores
		// the view, so the caller decides where to add it.
		final ViewGroup view = (ViewGroup) activity.getLayoutInflater().inflate(R.layout.settings_section_footer,
				listView, false);
		final TextView textView = view.findViewById(R.id.settings_footer_text);
		textView.setText(footerText);

		final View divider = view.findViewById(R.id.separator);
		// The separator is hidden, here and in initRemovableTextFooterView, so the footer shows
		// only the text.
		divider.setVisibility(View.GONE);

		return view;
	}

	protected void initRemovableTextFooterView(final ListView listView, final Spanned text) {
		// Unlike addFooterView, the result goes into textFooter instead of being returned, so a
		// subclass can later refer to this exact view.
		textFooter = (ViewGroup) activity.getLayoutInflater().inflate(R.layout.settings_section_footer,
				listView, false);
		final TextView textView = textFooter.findViewById(R.id.settings_footer_text);
		textView.setText(text);

		final View divider = textFooter.findViewById(R.id.separator);
		divider.setVisibility(View.GONE);
	}

	protected void initPromptFooter(final ListView listView) {
		promptFooter = (ViewGroup) activity.getLayoutInflater().inflate(R.layout.overflow_footer_prompt_select,
				listView, false);
		// A tap anywhere on the footer calls the showListPrompts hook.
		promptFooter.setOnClickListener(v -> showListPrompts());
	}

	/**
	 * Same as the one-argument overload except that forbiddenNumbers is handed to the user
	 * chooser; the other overloads pass null there.
	 */
	protected void initChooseTransferFooter(final ListView listView, final ArrayList<String> forbiddenNumbers) {
		this.chooseTransferFooter = (ViewGroup)activity.getLayoutInflater().inflate(R.layout.overflow_footer_select_transfer, listView, false);

		final LinearLayout manualInputNumberWrapper = chooseTransferFooter.findViewById(R.id.manual_input_number_wrapper);
		manualInputNumberWrapper.setOnClickListener(v -> showManualInputDialog());

		final LinearLayout chooseUserFromListWrapper = chooseTransferFooter.findViewById(R.id.choose_contact_from_list_wrapper);
		chooseUserFromListWrapper.setOnClickListener(v -> smesolActionListener.showChooseUserFragment(forbiddenNumbers, groupId, null, null, null));
	}

	protected void initChooseTransferFooter(final ListView listView) {
		this.chooseTransferFooter = (ViewGroup)activity.getLayoutInflater().inflate(R.layout.overflow_footer_select_transfer, listView, false);

		final LinearLayout manualInputNumberWrapper = chooseTransferFooter.findViewById(R.id.manual_input_number_wrapper);
		manualInputNumberWrapper.setOnClickListener(v -> showManualInputDialog());

		final LinearLayout chooseUserFromListWrapper = chooseTransferFooter.findViewById(R.id.choose_contact_from_list_wrapper);
		chooseUserFromListWrapper.setOnClickListener(v -> smesolActionListener.showChooseUserFragment(null, groupId, null, null, null));
	}

	/**
	 * Like the one-argument overload, but also fills settings_footer_text, which the
	 * transfer-select layout must therefore contain.
	 */
	protected void initChooseTransferFooter(final ListView listView, final Spanned footerText) {
		this.chooseTransferFooter = (ViewGroup)activity.getLayoutInflater().inflate(R.layout.overflow_footer_select_transfer, listView, false);

		final TextView textView = chooseTransferFooter.findViewById(R.id.settings_footer_text);
		textView.setText(footerText);

		final LinearLayout manualInputNumberWrapper = chooseTransferFooter.findViewById(R.id.manual_input_number_wrapper);
		manualInputNumberWrapper.setOnClickListener(v -> showManualInputDialog());

		final LinearLayout chooseUserFromListWrapper = chooseTransferFooter.findViewById(R.id.choose_contact_from_list_wrapper);
		chooseUserFromListWrapper.setOnClickListener(v -> smesolActionListener.showChooseUserFragment(null, groupId, null, null, null));
	}

	/**
	 * Shows the transfer number in number_label at once, then fetchTransferNumber replaces both
	 * labels when its lookup returns; until then name_label keeps its layout text.
	 */
	protected void initChangeTransferFooter(final ListView listView, final FnrSubSettingsItem transferNumber) {

        changeTransferFooter = (ViewGroup)activity.getLayoutInflater().inflate(R.layout.overflow_footer_change_transfer, listView, false);
		final LinearLayout wrapper = changeTransferFooter.findViewById(R.id.wrapper);
		final TextView number = changeTransferFooter.findViewById(R.id.number_label);
		final TextView name = changeTransferFooter.findViewById(R.id.name_label);
		wrapper.setOnClickListener(v -> showChooseTransferHeader());
		// A tap on the number label is forwarded to the wrapper, so the whole footer opens the
		// choose-transfer header.
		number.setOnClickListener(v -> wrapper.callOnClick());
		number.setText(transferNumber.getValue());

		fetchTransferNumber(transferNumber.getValue(), name, number);
	}

	protected void initChangeTransferFooter(final ListView listView, final GeneralSubSettingsItem transferNumber) {

        changeTransferFooter = (ViewGroup)activity.getLayoutInflater().inflate(R.layout.overflow_footer_change_transfer, listView, false);
		final LinearLayout wrapper = changeTransferFooter.findViewById(R.id.wrapper);
		final TextView number = changeTransferFooter.findViewById(R.id.number_label);
		final TextView name = changeTransferFooter.findViewById(R.id.name_label);
		wrapper.setOnClickListener(v -> showChooseTransferHeader());
		number.setOnClickListener(v -> wrapper.callOnClick());
		number.setText(transferNumber.getValue());

		final TextView transferText = changeTransferFooter.findViewById(R.id.settings_footer_text);
		// This overload always uses the fixed choose-transfer footer string; the next overload
		// takes the text from the caller.
		transferText.setText(getString(R.string.general_settings_overflow_choose_transfer_footer));

		fetchTransferNumber(transferNumber.getValue(), name, number);
	}

	protected void initChangeTransferFooter(final ListView listView, final GeneralSubSettingsItem transferNumber, final Spanned footerText) {

		changeTransferFooter = (ViewGroup)activity.getLayoutInflater().inflate(R.layout.overflow_footer_change_transfer, listView, false);
		final LinearLayout wrapper = changeTransferFooter.findViewById(R.id.wrapper);
		final TextView number = changeTransferFooter.findViewById(R.id.number_label);
		final TextView name = changeTransferFooter.findViewById(R.id.name_label);
		wrapper.setOnClickListener(v -> showChooseTransferHeader());
		number.setOnClickListener(v -> wrapper.callOnClick());
		// Unlike the other two overloads, the number is formatted by parsePhoneNrAsString before
		// display; the lookup still gets the raw value.
		number.setText(PhoneNumberUtil.parsePhoneNrAsString(transferNumber.getValue(), true));

		final TextView transferText = changeTransferFooter.findViewById(R.id.settings_footer_text);
		transferText.setText(footerText);

		fetchTransferNumber(transferNumber.getValue(), name, number);
	}

	/**
	 * Both numbers pass through parsePhoneNr before comparing, so a search hit counts only if its
	 * first result's msisdn matches the requested number in that form. Precondition: the body is
	 * non-null and non-empty, which the caller checks first; the order of the && there keeps
	 * get(0) from running on an empty list.
	 */
	private boolean numberCheck(final Response<List<UserJSON>> response, final String number){
		String apiNr = PhoneNumberUtil.parsePhoneNr(response.body().get(0).getMsisdn());
		String result = PhoneNumberUtil.parsePhoneNr( number );
		return  ( apiNr.equals(result) );
	}

	/**
	 * Same check as numberCheck, applied to the number of the first external contact.
	 */
	private boolean externalContactNumberCheck(final Response<List<TelepoExternalContactJSON>> response, final String number){
		String apiNr = PhoneNumberUtil.parsePhoneNr(response.body().get(0).getNumber());
		String result = PhoneNumberUtil.parsePhoneNr( number );
		return  ( apiNr.equals(result) );
	}

	/**
	 * Resolves number to a name and writes it into the two labels asynchronously. Stage one
	 * searches users by the number with non-digits removed; a successful, non-empty, exactly
	 * matching reply shows the formatted msisdn and the name. Otherwise external contacts are
	 * tried, and when that search is not started the company transfer list is used.
	 */
	protected void fetchTransferNumber(final String number, final TextView nameTV, final TextView numberTV) {
		ServiceManagerClient.getInstance().api().querySearchUsersFromSM(PrefUtils.getDomain(appState),
				null,
				null,
				null,
				PhoneNumberUtil.removeAllNonNumbers(number),
				null,
				null)
				.enqueue(
						new CallbackWrapper<>(this, new Callback<List<UserJSON>>() {
							@Override
							public void onResponse(Call<List<UserJSON>> call, Response<List<UserJSON>> response) {

								if ( response.isSuccessful() && !response.body().isEmpty() && numberCheck( response, number ) ) {

									final String parsedNumber = PhoneNumberUtil.parsePhoneNrAsString(response.body().get(0).getMsisdn(), true);

									numberTV.setText(parsedNumber);

									// Name order follows isShowOderByFirstName: first name Anna
									// and last name Berg give "Anna Berg" when true and "Berg
									// Anna" when false.
									if( PrefUtils.isShowOderByFirstName(appState) )
										nameTV.setText(String.format("%1$s %2$s", response.body().get(0).getFirstName(),
												response.body().get(0).getLastName()));
									else
										nameTV.setText(String.format("%1$s %2$s", response.body().get(0).getLastName(),
												response.body().get(0).getFirstName()));

									// Set visible explicitly because the fallback branches set it
									// to GONE when only a raw number is known.
									numberTV.setVisibility(View.VISIBLE);
								} else {
									// Fall back to the company transfer numbers when no external contact lookup is started
									if ( !fetchExternalContacts(number, nameTV, numberTV) ) {
										SettingsHelper.CompanyTransferObject absTransferObj = SettingsHelper
												.findSelectedTransferNumber(appState,
														PhoneNumberUtil.removeAllNonNumbers(number));
										// No name from the company list means the number is
										// unknown: the number label is hidden and the formatted
										// number is shown as the name, so it does not appear
										// twice.
										if (absTransferObj.getName() == null) {
											numberTV.setVisibility(View.GONE);
											nameTV.setText(PhoneNumberUtil.parsePhoneNrAsString(number, true));
										} else {
											numberTV.setVisibility(View.VISIBLE);
											final String parsedNumber = PhoneNumberUtil.parsePhoneNrAsString(absTransferObj.getNumber(), true);
											numberTV.setText(parsedNumber);
											nameTV.setText(absTransferObj.getName());
										}
									}
								}
							}

							@Override
							public void onFailure(Call<List<UserJSON>> call, Throwable t) {

								// Same company-list fallback as above; after a failed user request
								// the external-contact search is not tried.
								SettingsHelper.CompanyTransferObject absTransferObj = SettingsHelper.findSelectedTransferNumber(appState, PhoneNumberUtil.removeAllNonNumbers(number));
								if(absTransferObj.getName() == null) {
									numberTV.setVisibility(View.GONE);
									nameTV.setText(PhoneNumberUtil.parsePhoneNrAsString(number, true));
								}
								else {
									numberTV.setVisibility(View.VISIBLE);
									final String parsedNumber = PhoneNumberUtil.parsePhoneNrAsString(absTransferObj.getNumber(), true);
									numberTV.setText(parsedNumber);
									nameTV.setText(absTransferObj.getName());
								}
							}
						})
				);
	}


	/**
	 * Returns true as soon as the external-contact request is queued, before any reply, so the
	 * caller skips its own fallback and the callbacks here handle the no-match and failure cases.
	 * Returns false, doing nothing, when the company has external contacts turned off.
	 */
	private boolean fetchExternalContacts(final String number, final TextView nameTV, final TextView numberTV){

		if( appState.getCompany().getExternalContactsEnabled() ) {

			// The number goes in E.164 form here rather than digits only, and the sort field
			// follows isSortByFirstName, a different preference from the isShowOderByFirstName one
			// that orders the displayed name.
			ServiceManagerClient.getInstance().api().querySearchExternalContactsFromSM(
					PrefUtils.getDomain(appState),
					PhoneNumberUtil.formatPhoneNrE164(number, false),
					null, null,
					null, null, null,
					(PrefUtils.isSortByFirstName(appState)) ? "firstName" : "lastName", null
			)
					.enqueue(
							new CallbackWrapper<>(this, new Callback<List<TelepoExternalContactJSON>>() {
								@Override
								public void onResponse(Call<List<TelepoExternalContactJSON>> call, Response<List<TelepoExternalContactJSON>> response) {

									if (response.isSuccessful() && !response.body().isEmpty() && externalContactNumberCheck(response, number)) {

										final String parsedNumber = PhoneNumberUtil.parsePhoneNrAsString(response.body().get(0).getNumber(), true);

										numberTV.setText(parsedNumber);

										if (PrefUtils.isShowOderByFirstName(appState))
											nameTV.setText(String.format("%1$s %2$s", response.body().get(0).getFirstname(),
													response.body().get(0).getLastname()));
										else
											nameTV.setText(String.format("%1$s %2$s", response.body().get(0).getLastname(),
													response.body().get(0).getFirstname()));

										numberTV.setVisibility(View.VISIBLE);
									} else {
										SettingsHelper.CompanyTransferObject absTransferObj = SettingsHelper
												.findSelectedTransferNumber(appState,
														PhoneNumberUtil.removeAllNonNumbers(number));

										if (absTransferObj.getName() == null) {

											numberTV.setVisibility(View.GONE);
											nameTV.setText(PhoneNumberUtil.parsePhoneNrAsString(number, true));
										} else {
											numberTV.setVisibility(View.VISIBLE);
											final String parsedNumber = PhoneNumberUtil.parsePhoneNrAsString(absTransferObj.getNumber(), true);
											numberTV.setText(parsedNumber);
											nameTV.setText(absTransferObj.getName());
										}

									}
								}

								@Override
								public void onFailure(Call<List<TelepoExternalContactJSON>> call, Throwable t) {

									SettingsHelper.CompanyTransferObject absTransferObj = SettingsHelper.findSelectedTransferNumber(appState, PhoneNumberUtil.removeAllNonNumbers(number));
									if(absTransferObj.getName() == null) {
										numberTV.setVisibility(View.GONE);
										nameTV.setText(PhoneNumberUtil.parsePhoneNrAsString(number, true));
									}
									else {
										numberTV.setVisibility(View.VISIBLE);
										final String parsedNumber = PhoneNumberUtil.parsePhoneNrAsString(absTransferObj.getNumber(), true);
										numberTV.setText(parsedNumber);
										nameTV.setText(absTransferObj.getName());
									}
								}
							})
					);

			return true;
		}
		else
			return false;
	}

	/**
	 * Returns the name of the first company prompt whose id equals currentSelectedId, scanning in
	 * list order; with no match, including a null id since equals(null) is false, the
	 * no-prompt-selected string is returned.
	 */
	protected String getSelectedPromptName(final String currentSelectedId) {
		for (final SMESOLPrompt prompt : appState.getCompany().getPrompts()) {
			if (prompt.getId().equals(currentSelectedId)) {
				return prompt.getName();
			}
		}

		return getString(R.string.settings_no_prompt_selected);
	}

	/**
	 * Binds a switch row: the switch state and title come from the item, and the title gets the
	 * text shader with width 130.
	 */
	private void setupSettingsSwitchCell(final SubSettingsSwitchHolder holder, final SubSettingsItem startHere) {

		holder.aSwitch.setChecked(startHere.isChecked());
		holder.settingsTitle.setText(startHere.getTitleText());
		addShaderToText(holder.settingsTitle, 130);
	}

	private void setupSettingsCell(final SubSettingsViewHolder holder, final SubSettingsItem startHere) {

		// The check icon is tinted and shown only for checked items; INVISIBLE rather than GONE
		// keeps its space, so titles stay aligned across rows.
		holder.checkIcon.setColorFilter(ContextCompat.getColor(appState, R.color.ts_purple));
		holder.checkIcon.setVisibility(startHere.isChecked() ? View.VISIBLE : View.INVISIBLE);
		holder.settingsTitle.setText(startHere.getTitleText());
		// Checked items also get a bold title; the shader width here is 50, against 130 for switch
		// rows.
		holder.settingsTitle.setTypeface(startHere.isChecked() ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
		addShaderToText(holder.settingsTitle, 50);
	}

	private TextView addShaderToText(final TextView textView, final int width) {
		// The shader is set on the TextView's paint, so it applies to every later draw of that
		// view until replaced, which each bind does; the returned TextView is the same one passed
		// in and callers here ignore it.
		Shader shader = UiUtil.getTextShaderForLongText(getResources().getDisplayMetrics(), width, 50,
				ContextCompat.getColor(appState, R.color.ts_text_color),
				ContextCompat.getColor(appState, R.color.white));

		textView.getPaint().setShader(shader);
		return textView;
	}


	/*
	 * Set and get last transfer number
	 */

	protected void setLastTransferNumber(final String lastTransferNumber) {
		this.lastTransferNumber = lastTransferNumber;
	}
	protected String getLastTransferNumber() {
		return lastTransferNumber;
	}


	/*
	 * ListAdapters and view holders
	 */

	protected class SubSettingsAdapter extends BaseAdapter {

		/**
		 * Held by reference, so the subclass and the adapter share the same items; setChecked
		 * calls on them change what the next getView shows, and notifyDataSetChanged is needed for
		 * the list to redraw.
		 */
		public List<? extends SubSettingsItem> settingsItemList;

		public SubSettingsAdapter(final List<? extends SubSettingsItem> settingsItemList) {
			this.settingsItemList = settingsItemList;
		}

		@Override
		public int getCount() {
			return settingsItemList.size();
		}

		@Override
		public SubSettingsItem getItem(int position) {
			return settingsItemList.get(position);
		}

		@Override
		public long getItemId(final int position) {
			// The position serves as the id, so ids move with the items if the list is reordered.
			return position;
		}

		/**
		 * Returns the first checked item cast to FnrSubSettingsItem, or null when none is checked;
		 * the cast throws if that item is another subtype, so call it only on an adapter built
		 * from FnrSubSettingsItem rows. The two methods below follow the same rule for their
		 * types.
		 */
		public FnrSubSettingsItem getSelectedFnrItem() {
			for (final SubSettingsItem settingsItem : settingsItemList){
				if (settingsItem.isChecked()) {
					return ((FnrSubSettingsItem) settingsItem);
				}
			}
			return null;
		}

		public UserSubSettingsItem getSelectedUserItem() {
			for (final SubSettingsItem settingsItem : settingsItemList){
				if (settingsItem.isChecked()) {
					return ((UserSubSettingsItem) settingsItem);
				}
			}
			return null;
		}

		public GeneralSubSettingsItem getSelectedGeneralItem() {
			for (final SubSettingsItem settingsItem : settingsItemList){
				if (settingsItem.isChecked()) {
					return ((GeneralSubSettingsItem) settingsItem);
				}
			}
			return null;
		}

		/**
		 * Builds or reuses a row in one of three layouts chosen by the mode flags, tags a new view
		 * with its holder for reuse, binds the item, then attaches a row click by item type. A
		 * recycled convertView is cast to the holder type of the current mode.
		 */
		@Override
		public View getView(final int position, final View convertView, final ViewGroup parent) {
			View v = convertView;
			if (useMultiSwitch) {
				SubSettingsSwitchHolder holder = null;
				if (v == null) {
					v = getActivity().getLayoutInflater().inflate(R.layout.sub_setting_switch, parent, false);
					holder = new SubSettingsSwitchHolder(v);
					v.setTag(holder);
				} else {
					holder = (SubSettingsSwitchHolder) v.getTag();
				}

				// holder is null only if a recycled view carries no tag; the row is then returned
				// unbound.
				if (holder != null) {
					setupSettingsSwitchCell(holder, getItem(position));
					// A click listener, not a checked-change one, so setChecked in
					// setupSettingsSwitchCell does not fire it; when it runs the switch has
					// already toggled, so isChecked gives the new state. Rows in this mode must
					// hold UserSubSettingsItem for the cast.
					holder.aSwitch.setOnClickListener(v1 -> {
						//noinspection ConstantConditions
						getItem(position).setChecked(((SwitchCompat) v1).isChecked());
						handleOnSettingClicked((UserSubSettingsItem) getItem(position));
					});
				}
			} else {
				// Binds like the multi-switch mode but inflates sub_calendar_switch, which must
				// contain the same title and switch ids the holder binding requires.
				if (useCalendarSwitch) {
					SubSettingsSwitchHolder holder = null;
					if (v == null) {
						v = getActivity().getLayoutInflater().inflate(R.layout.sub_calendar_switch, parent, false);
						holder = new SubSettingsSwitchHolder(v);
						v.setTag(holder);
					} else {
						holder = (SubSettingsSwitchHolder) v.getTag();
					}

					if (holder != null) {
						setupSettingsSwitchCell(holder, getItem(position));
						holder.aSwitch.setOnClickListener(v1 -> {
							//noinspection ConstantConditions
							getItem(position).setChecked(((SwitchCompat) v1).isChecked());
							handleOnSettingClicked((UserSubSettingsItem) getItem(position));
						});
					}
				} else if (!useSwitch) {
					// Plain rows have no listener of their own; taps arrive through the row click
					// set below.
					SubSettingsViewHolder holder = null;
					if (v == null) {
						v = getActivity().getLayoutInflater().inflate(R.layout.sub_setting_simple, parent, false);
						holder = new SubSettingsViewHolder(v);
						v.setTag(holder);
					} else {
						holder = (SubSettingsViewHolder) v.getTag();
					}

					if (holder != null) {
						setupSettingsCell(holder, getItem(position));
					}
				} else {
					SubSettingsSwitchHolder holder = null;
					if (v == null) {
						v = getActivity().getLayoutInflater().inflate(R.layout.sub_setting_switch, parent, false);
						holder = new SubSettingsSwitchHolder(v);
						v.setTag(holder);
					} else {
						holder = (SubSettingsSwitchHolder) v.getTag();
					}

					if (holder != null) {
						holder.aSwitch.setOnCheckedChangeListener(null);
						setupSettingsSwitchCell(holder, getItem(position));
						// A checked-change listener also fires when setupSettingsSwitchCell calls
						// setChecked. The listener from the last bind is removed before binding,
						// so a recycled view does not call the handler for the previous position.
						holder.aSwitch.setOnCheckedChangeListener((compoundButton, checked) -> {
							// The new state is written to the item before the hook runs, so the
							// hook reads the updated value.
							getItem(position).setChecked(checked);
							handleOnSettingClicked((UserSubSettingsItem) getItem(position));
						});
					}
				}
			}

			// An Fnr item records its position on itself before the hook runs, so the hook knows
			// which row was tapped.
			if (getItem(position) instanceof FnrSubSettingsItem) {
				v.setOnClickListener(view -> {
					final FnrSubSettingsItem fnrSettingItem = (FnrSubSettingsItem) getItem(position);
					fnrSettingItem.setPos(position);
					handleOnSettingClicked(fnrSettingItem);
				});
			} else if (getItem(position) instanceof UserSubSettingsItem) {
				// User items get a row click only when useSwitch is false; otherwise the switch
				// listener is the only path to the hook.
				if (!useSwitch) {
					v.setOnClickListener(view -> handleOnSettingClicked((UserSubSettingsItem) getItem(position)));
				}
			} else if(getItem(position) instanceof GeneralSubSettingsItem) {
				v.setOnClickListener(view -> handleOnSettingClicked((GeneralSubSettingsItem)getItem(position)));
			}
			return v;
		}

		/**
		 * Makes the list single-choice: every item is unchecked, then only pos is checked, and the
		 * list redraws. With items A (checked), B and C, setItemChecked(2) leaves only C checked.
		 * A pos outside 0 to getCount()-1 fails in the list's get after all items were already
		 * unchecked.
		 */
		public void setItemChecked(final int pos) {
			for (int i = 0; i < getCount(); i++) {
				getItem(i).setChecked(false);
			}

			getItem(pos).setChecked(true);
			notifyDataSetChanged();
		}
	}

	/**
	 * Holds a check-style row's title and icon; the fields are package-private so
	 * ButterKnife.bind, called in the constructor, can fill them through
	 * SubSettingBaseFragment$SubSettingsViewHolder_ViewBinding, which throws if a view id is
	 * missing.
	 */
	static class SubSettingsViewHolder {
		@BindView(R.id.sub_setting_title) TextView settingsTitle;
		@BindView(R.id.sub_setting_check_icon) ImageView checkIcon;

		public SubSettingsViewHolder(final View view) {
			ButterKnife.bind(this, view);
		}
	}

	/**
	 * Same pattern for switch rows, filled through
	 * SubSettingBaseFragment$SubSettingsSwitchHolder_ViewBinding; the sub_setting_switch and
	 * sub_calendar_switch layouts must both contain the title and switch ids.
	 */
	static class SubSettingsSwitchHolder {

		@BindView(R.id.sub_setting_title) TextView settingsTitle;
		@BindView(R.id.sub_setting_switch) SwitchCompat aSwitch;

		public SubSettingsSwitchHolder(final View view) {
			ButterKnife.bind(this, view);
		}
	}

}
