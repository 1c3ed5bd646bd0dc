/*
 * Shows the current user's contact details, lets them edit some fields, and sends the changes as
 * broadcasts. onCreateView binds the views and requests fresh user settings and user info. When
 * onCompanyUpdated receives one of four update actions, it resets the edit map, refills the form
 * through updateGUI and marks the form ready. Text watchers record each user edit in
 * updatedInfoMap under a key and rerun validateInput, which enables Save only when every recorded
 * edit passes and the form is ready. saveButtonClicked turns the map into a user settings update
 * and a company member update, and sends each one only when it has content to carry.
 */
package se.pelrero.smesol.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import se.pelrero.smesol.CompanyUpdateListener;
import se.pelrero.smesol.PhoneNumberUtil;
import se.pelrero.smesol.R;
import se.pelrero.smesol.customresources.EditableInformationView;
import se.pelrero.smesol.customresources.InformationView;
import se.pelrero.smesol.customresources.PrimaryButton;
import se.pelrero.smesol.data.CompanyUser;
import se.pelrero.smesol.data.ServiceProviderEnum;
import se.pelrero.smesol.entities.DirectoryField;
import se.pelrero.smesol.entities.UserSettingsJSON;
import se.pelrero.smesol.services.BroadcastHelper;
import se.pelrero.smesol.util.AppUtil;
import se.pelrero.smesol.util.PrefUtils;
import se.pelrero.smesol.util.TextWatcherAdapter;

/**
 * appState, smesolActionListener and hideSoftKeyboard are not declared here, so they are inherited
 * through SMESOLFragment.
 */
public class MyContactInformationFragment extends SMESOLFragment implements CompanyUpdateListener {

    public static final String TAG = MyContactInformationFragment.class.getSimpleName();
    /**
     * These keys name entries in updatedInfoMap; a key is present only if the user changed that
     * field since the map was last recreated by init.
     */
    private static final String FIRST_NAME_KEY = "update_first_name";
    private static final String LAST_NAME_KEY = "update_last_name";
    private static final String EMAIL_KEY = "update_email";
    private static final String DEPARTMENT_KEY = "update_department";
    private static final String LOCATION_KEY = "update_location";
    private static final String TITLE_KEY = "update_title";

    @BindView(R.id.scroll_view_root) ScrollView scrollViewRoot;
    @BindView(R.id.info_field_wrapper) LinearLayout fieldWrapper;
    @BindView(R.id.my_info_firstname) EditableInformationView firstNameView;
    @BindView(R.id.my_info_lastname) EditableInformationView lastNameView;
    @BindView(R.id.my_info_phonetics) InformationView phoneticsInfo;
    @BindView(R.id.my_info_msisdn) InformationView msisdnInfo;
    @BindView(R.id.my_info_fixed) InformationView fixedNumberInfo;
    @BindView(R.id.view_separator_1) View separator1;
    @BindView(R.id.my_info_email) EditableInformationView emailInfo;
    @BindView(R.id.my_info_title) EditableInformationView titleInfo;
    @BindView(R.id.my_info_department) EditableInformationView departmanetInfo;
    @BindView(R.id.my_info_location) EditableInformationView locationInfo;
    @BindView(R.id.my_info_competence) InformationView competenceInfo;
    @BindView(R.id.my_info_other_info) InformationView otherInfo;
    @BindView(R.id.view_separator_2) View separator2;
    @BindView(R.id.my_info_colleage) InformationView colleagueInfo;
    @BindView(R.id.my_info_manager) InformationView managerInfo;
    @BindView(R.id.my_info_role) InformationView roleInfo;
    @BindView(R.id.btn_save) PrimaryButton saveButton;
    @BindView(R.id.footer_info_text) TextView footerInfoText;
    private Unbinder unbinder;

    /**
     * Holds the latest text of each field the user edited. It is null until init runs on the first
     * handled update, and the watchers that write to it are only added after that.
     */
    private Map<String, String> updatedInfoMap;
    /**
     * Set to true once a data refresh has filled the form and set back to false on save. Save
     * cannot be enabled while it is false, even if the input is valid.
     */
    private boolean finishUpdate = false;
    /** True while updateGUI fills the fields, so the text watchers ignore those changes. */
    private boolean fillingFields = false;
    /** The text watchers are added once per view, not on every refresh. */
    private boolean nameWatchersAdded = false;
    private boolean fieldWatchersAdded = false;


    /**
     * Fragments need a public no-argument constructor so the framework can recreate them.
     */
    public MyContactInformationFragment() {
        // NO-OP
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.my_contact_info, container, false);
        // The binder is kept so onDestroyView can release the bound views.
        unbinder = ButterKnife.bind(this, view);

        // Forces a fetch of both user settings and user info; the form is filled only when
        // onCompanyUpdated handles the resulting update actions.
        updateData(true);

        // Save starts disabled and stays that way until a refresh sets finishUpdate and a valid
        // edit calls validateInput.
        saveButton.setEnabled(false);

        return view;
    }

    /**
     * Runs on every handled update, not only once, so each refresh discards pending edits by
     * replacing the map.
     */
    private void init() {
        // The listener returns false so the touch is not consumed and the scroll view still
        // scrolls while the keyboard is hidden.
        scrollViewRoot.setOnTouchListener((v, event) -> {
            hideSoftKeyboard();
            return false;
        });

        updatedInfoMap = new HashMap<>();
    }

    @Override
    public void onDestroyView() {
        // After unbind the field views are null, and a new view gets fresh widgets with no
        // watchers, so both flags are reset to let updateGUI attach watchers again.
        super.onDestroyView();
        unbinder.unbind();
        nameWatchersAdded = false;
        fieldWatchersAdded = false;
    }

    /**
     * Fills the form from appState. Nothing is shown when there is no user. Text listeners are
     * added once and ignore changes made while the fields are filled, so filling the fields is
     * not recorded as a user edit.
     */
    @SuppressWarnings("deprecation")
    private void updateGUI() {
        // Must be set before any setValueText call and cleared at the end, otherwise the watchers
        // would record the loaded values as user edits and could enable Save.
        fillingFields = true;
        if (appState.getSmesolUser() != null) {
            firstNameView.setValueText(appState.getSmesolUser().getFirstName());
            lastNameView.setValueText(appState.getSmesolUser().getLastName());
            firstNameView.setOnFocusChangeListener(onFocusChangeListener);
            firstNameView.setOnEditorActionListener(onEditorActionListener);
            lastNameView.setOnFocusChangeListener(onFocusChangeListener);
            lastNameView.setOnEditorActionListener(onEditorActionListener);

            // The triggering number is converted to E.164 and then parsed back into a display
            // string.
            msisdnInfo.setValueText(PhoneNumberUtil.parsePhoneNrAsString(
                    PhoneNumberUtil.formatPhoneNrE164(appState.getSmesolUser().getTriggeringNumber(), false), true));
            // With a fixed number, the separator sits under the mobile row and the fixed row is
            // last. Without one, the fixed row is removed and the mobile row drops its separator.
            if (appState.getSmesolUser().getFixedNumber() != null) {
                fixedNumberInfo.setValueText(PhoneNumberUtil.parsePhoneNrAsString(
                        PhoneNumberUtil.formatPhoneNrE164(appState.getSmesolUser().getFixedNumber(), false), true));
                fixedNumberInfo.setVisibility(View.VISIBLE);

                fixedNumberInfo.setSeparatorVisible(false);
                msisdnInfo.setSeparatorVisible(true);
            } else {
                fixedNumberInfo.setVisibility(View.GONE);
                msisdnInfo.setSeparatorVisible(false);
            }

            // Only admins get editable name fields and name watchers, so non-admins never produce
            // name keys and never trigger a company member update.
            if (appState.getSmesolUser().isAdmin()) {
                firstNameView.setEditable(appState, true);
                lastNameView.setEditable(appState, true);

                footerInfoText.setText(getString(R.string.my_contact_info_footer_text_simple_admin));

                //Only admin user can edit the name fields
                if (!nameWatchersAdded) {
                    nameWatchersAdded = true;
                    firstNameView.addTextChangedListener(new TextWatcherAdapter() {
                        @Override
                        public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                            if (fillingFields) {
                                return;
                            }
                            updatedInfoMap.put(FIRST_NAME_KEY, charSequence.toString());
                            validateInput();
                        }
                    });
                    lastNameView.addTextChangedListener(new TextWatcherAdapter() {
                        @Override
                        public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                            if (fillingFields) {
                                return;
                            }
                            updatedInfoMap.put(LAST_NAME_KEY, charSequence.toString());
                            validateInput();
                        }
                    });
                }

                // A federation admin gets the federation admin role text instead of the plain
                // admin text; either one may have the attendant text appended.
                roleInfo.setValueText(getContactTypeText(appState.getSmesolUser().isFederationAdmin()
                        ? R.string.contact_card_federation_admin : R.string.contact_card_admin,
                        appState.getSmesolUser().isAttendant()));
            } else {
                roleInfo.setValueText(getContactTypeText(R.string.contact_card_user, appState.getSmesolUser().isAttendant()));
                footerInfoText.setText(getString(R.string.my_contact_info_footer_text_simple_user));
            }
            // For this provider the role row and the second separator are hidden. If the extended
            // config is also on, the block below makes the separator visible again while the role
            // row stays hidden.
            if (appState.getCompany().getServiceProviderId().equals(ServiceProviderEnum.TSS_MUCA.getServiceProviderId())) {
                roleInfo.setVisibility(View.GONE);
                separator2.setVisibility(View.GONE);
            }

            // When enabled, this block overrides the footer chosen above and shows and unlocks the
            // email, title, department and location fields for every user, not just admins.
            if (isExtendedFieldConfigEnabled()) {
                if (appState.getSmesolUser().isAdmin()) {
                    footerInfoText.setText(getString(R.string.my_contact_info_footer_text_extended_admin));
                } else {
                    footerInfoText.setText(getString(R.string.my_contact_info_footer_text_extended_user));
                }
                phoneticsInfo.setVisibility(View.VISIBLE);
                emailInfo.setVisibility(View.VISIBLE);
                emailInfo.setEditable(appState, true);
                separator1.setVisibility(View.VISIBLE);
                separator2.setVisibility(View.VISIBLE);
                titleInfo.setVisibility(View.VISIBLE);
                titleInfo.setEditable(appState, true);
                departmanetInfo.setVisibility(View.VISIBLE);
                departmanetInfo.setEditable(appState, true);
                locationInfo.setVisibility(View.VISIBLE);
                locationInfo.setEditable(appState, true);
                competenceInfo.setVisibility(View.VISIBLE);
                colleagueInfo.setVisibility(View.VISIBLE);
                otherInfo.setVisibility(View.VISIBLE);
                managerInfo.setVisibility(View.VISIBLE);

                // With the extended fields below them, both number rows show a separator
                // regardless of the choice made earlier.
                fixedNumberInfo.setSeparatorVisible(true);
                msisdnInfo.setSeparatorVisible(true);
                emailInfo.setOnFocusChangeListener(onFocusChangeListener);
                emailInfo.setOnEditorActionListener(onEditorActionListener);
                emailInfo.setValueText(appState.getSmesolUser().getEmail());
                titleInfo.setOnFocusChangeListener(onFocusChangeListener);
                titleInfo.setOnEditorActionListener(onEditorActionListener);
                departmanetInfo.setValueText(appState.getSmesolUser().getDepartment());
                departmanetInfo.setOnFocusChangeListener(onFocusChangeListener);
                departmanetInfo.setOnEditorActionListener(onEditorActionListener);
                locationInfo.setOnFocusChangeListener(onFocusChangeListener);
                locationInfo.setOnEditorActionListener(onEditorActionListener);

                // These read-only rows show "-" unless a matching directory field with a non-empty
                // value replaces it in the loop below.
                phoneticsInfo.setValueText("-");
                competenceInfo.setValueText("-");
                otherInfo.setValueText("-");
                managerInfo.setValueText("-");
                colleagueInfo.setValueText("-");

                if (!appState.getSmesolUser().getDirectoryFields().isEmpty()) {
                    for (DirectoryField directoryField : appState.getSmesolUser().getDirectoryFields()) {
                        // field1 fills title and field2 fills location even when empty. field4, 5,
                        // 7, 8 and 9 fill their rows only when non-empty, so an empty field7
                        // leaves phonetics as "-". Other ids are ignored.
                        if (directoryField.getId().equals("field1")) {
                            titleInfo.setValueText(directoryField.getValue());
                        } else if (directoryField.getId().equals("field2")) {
                            locationInfo.setValueText(directoryField.getValue());
                        } else if (directoryField.getId().equals("field4") && !directoryField.getValue().isEmpty()) {
                            managerInfo.setValueText(directoryField.getValue());
                        } else if (directoryField.getId().equals("field5") && !directoryField.getValue().isEmpty()) {
                            colleagueInfo.setValueText(directoryField.getValue());
                        } else if (directoryField.getId().equals("field7") && !directoryField.getValue().isEmpty()) {
                            phoneticsInfo.setValueText(directoryField.getValue());
                        } else if (directoryField.getId().equals("field8") && !directoryField.getValue().isEmpty()) {
                            competenceInfo.setValueText(directoryField.getValue());
                        } else if (directoryField.getId().equals("field9") && !directoryField.getValue().isEmpty()) {
                            otherInfo.setValueText(directoryField.getValue());
                        }
                    }
                }

                if (!fieldWatchersAdded) {
                    fieldWatchersAdded = true;
                    emailInfo.addTextChangedListener(new TextWatcherAdapter() {
                        @Override
                        public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                            if (fillingFields) {
                                return;
                            }
                            // An empty email is recorded as a fixed literal address rather than an
                            // empty string, so validation and save see that address instead of a
                            // blank.
                            if (charSequence.toString().isEmpty()) {
                                updatedInfoMap.put(EMAIL_KEY, "noreply@company.example");
                            } else {
                                updatedInfoMap.put(EMAIL_KEY, charSequence.toString());
                            }
                            validateInput();
                        }
                    });

                    departmanetInfo.addTextChangedListener(new TextWatcherAdapter() {
                        @Override
                        public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                            if (fillingFields) {
                                return;
                            }
                            updatedInfoMap.put(DEPARTMENT_KEY, charSequence.toString());
                            validateInput();
                        }
                    });

                    titleInfo.addTextChangedListener(new TextWatcherAdapter() {
                        @Override
                        public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                            if (fillingFields) {
                                return;
                            }
                            updatedInfoMap.put(TITLE_KEY, charSequence.toString());
                            validateInput();
                        }
                    });

                    locationInfo.addTextChangedListener(new TextWatcherAdapter() {
                        @Override
                        public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                            if (fillingFields) {
                                return;
                            }
                            updatedInfoMap.put(LOCATION_KEY, charSequence.toString());
                            validateInput();
                        }
                    });
                }

            }
        }
        fillingFields = false;
    }

    /**
     * Returns the role text alone, or the role text, a comma and a space, then the attendant text
     * when isAttendant is true.
     */
    private String getContactTypeText(int roleTextResource, boolean isAttendant) {
        if (isAttendant) {
            return String.format("%1$s, %2$s", getString(roleTextResource), getString(R.string.contact_card_attendant));
        } else {
            return getString(roleTextResource);
        }
    }

    /**
     * Either the company's answering service or the per-user preference is enough to show the
     * extended fields.
     */
    private boolean isExtendedFieldConfigEnabled() {
        return appState.getCompany().isAnsweringServiceEnabled() || PrefUtils.isExtendedUserFieldConfigEnabled(appState);
    }

    /**
     * The cursor shows only while a field has focus. The cast requires that the view handed to
     * this listener be an EditText.
     */
    private View.OnFocusChangeListener onFocusChangeListener = (v, hasFocus) -> {
        if (hasFocus) {
            ((EditText) v).setCursorVisible(true);
        } else {
            ((EditText) v).setCursorVisible(false);
        }
    };

    /**
     * Returns false so the action is not consumed and the default editor handling still runs after
     * the keyboard is hidden.
     */
    public TextView.OnEditorActionListener onEditorActionListener = (v, actionId, event) -> {
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            hideSoftKeyboard();
            v.setCursorVisible(false);
        }
        return false;
    };

    /**
     * Each field that has no key in the map counts as valid, so only edited fields are checked.
     * Names must be 1 to 40 characters, and location, title and department at most 40 characters
     * (empty allowed). For example, an empty first name or a 41-character title disables Save.
     */
    public boolean validateInput() {
        boolean isEmailValid = true;
        boolean isFirstNameValid = true;
        boolean isLastNameValid = true;
        boolean isLocationValid = true;
        boolean isTitleValid = true;
        boolean isDepartmetValid = true;

        if (updatedInfoMap.containsKey(EMAIL_KEY)) {
            isEmailValid = updatedInfoMap.containsKey(EMAIL_KEY)
                    && AppUtil.validateEmailAddress(updatedInfoMap.get(EMAIL_KEY));
        }

        if (updatedInfoMap.containsKey(FIRST_NAME_KEY)) {
            isFirstNameValid = updatedInfoMap.containsKey(FIRST_NAME_KEY)
                    && updatedInfoMap.get(FIRST_NAME_KEY).length() <= 40 && updatedInfoMap.get(FIRST_NAME_KEY).length() > 0;
        }

        if (updatedInfoMap.containsKey(LAST_NAME_KEY)) {
            isLastNameValid = updatedInfoMap.containsKey(LAST_NAME_KEY)
                    && updatedInfoMap.get(LAST_NAME_KEY).length() <= 40 && updatedInfoMap.get(LAST_NAME_KEY).length() > 0;
        }

        if (updatedInfoMap.containsKey(LOCATION_KEY)) {
            isLocationValid = updatedInfoMap.containsKey(LOCATION_KEY)
                    && updatedInfoMap.get(LOCATION_KEY).length() <= 40;
        }

        if (updatedInfoMap.containsKey(TITLE_KEY)) {
            isTitleValid = updatedInfoMap.containsKey(TITLE_KEY)
                    && updatedInfoMap.get(TITLE_KEY).length() <= 40;
        }

        if (updatedInfoMap.containsKey(DEPARTMENT_KEY)) {
            isDepartmetValid = updatedInfoMap.containsKey(DEPARTMENT_KEY)
                    && updatedInfoMap.get(DEPARTMENT_KEY).length() <= 40;
        }

        // The button also needs finishUpdate, but the returned result reports input validity
        // alone.
        saveButton.setEnabled(isEmailValid && isFirstNameValid && isLastNameValid && isLocationValid
                && isTitleValid && isDepartmetValid && finishUpdate);

        return isEmailValid && isFirstNameValid && isLastNameValid && isLocationValid && isTitleValid
                && isDepartmetValid;
    }

    @OnClick(R.id.btn_save)
    public void saveButtonClicked() {
        // Blocks Save until the next handled update re-arms it; that update also runs init, which
        // clears the saved edits.
        finishUpdate = false;

        UserSettingsJSON userSettings = new UserSettingsJSON();
        if (updatedInfoMap.containsKey(DEPARTMENT_KEY)) {
            userSettings.setDepartment(updatedInfoMap.get(DEPARTMENT_KEY));
        }
        // Email is copied only if it passes validation, matching the check in validateInput.
        if (updatedInfoMap.containsKey(EMAIL_KEY)
                && AppUtil.validateEmailAddress(updatedInfoMap.get(EMAIL_KEY))) {
            userSettings.setEmail(updatedInfoMap.get(EMAIL_KEY));
        }
        List<DirectoryField> directoryFields = new ArrayList<>();
        // Title and location are sent as directory fields field1 and field2, the same ids
        // updateGUI reads them from.
        if (updatedInfoMap.containsKey(TITLE_KEY)) {
            directoryFields.add(new DirectoryField("field1", updatedInfoMap.get(TITLE_KEY)));
        }
        if (updatedInfoMap.containsKey(LOCATION_KEY)) {
            directoryFields.add(new DirectoryField("field2", updatedInfoMap.get(LOCATION_KEY)));
        }
        if (!directoryFields.isEmpty()) {
            userSettings.setDirFields(directoryFields);
        }

        // The settings broadcast goes out when any of these four keys is present, even if only the
        // email key is present and it was skipped above.
        if (updatedInfoMap.containsKey(DEPARTMENT_KEY) || updatedInfoMap.containsKey(EMAIL_KEY)
                || updatedInfoMap.containsKey(TITLE_KEY) || updatedInfoMap.containsKey(LOCATION_KEY)) {
            BroadcastHelper.sendUpdateUserSettings(getActivity(), userSettings);
        }

        //Update User CompanyUser information
        CompanyUser companyUser = new CompanyUser();
        companyUser.setUserId(appState.getSmesolUser().getUserId());

        boolean validFirstName = false;
        boolean validLastName = false;
        // The same 1 to 40 character rule as validateInput is applied again here.
        if (updatedInfoMap.containsKey(FIRST_NAME_KEY)
                && updatedInfoMap.get(FIRST_NAME_KEY).length() <= 40
                && updatedInfoMap.get(FIRST_NAME_KEY).length() > 0) {
            validFirstName = true;
        }

        if (updatedInfoMap.containsKey(LAST_NAME_KEY)
                && updatedInfoMap.get(LAST_NAME_KEY).length() <= 40
                && updatedInfoMap.get(LAST_NAME_KEY).length() > 0) {
            validLastName = true;
        }

        if (validFirstName) {
            companyUser.setFirstName(updatedInfoMap.get(FIRST_NAME_KEY));
        }
        if (validLastName) {
            companyUser.setLastName(updatedInfoMap.get(LAST_NAME_KEY));
        }

        // The member update carries both names, so the unchanged one is copied from appState. For
        // example, if only the first name was edited to "X", the last name sent is the current
        // one.
        if (validFirstName && !validLastName) {
            //when only first name has been changed
            companyUser.setLastName(appState.getSmesolUser().getLastName());
        } else if (validLastName && !validFirstName) {
            //when only last name has been changed
            companyUser.setFirstName(appState.getSmesolUser().getFirstName());
        }

        // If neither name is valid, for instance because only settings fields were edited, no
        // member update is sent.
        if (validFirstName || validLastName) {
            BroadcastHelper.sendUpdateCompanyMember(getActivity(), companyUser);
        }
    }

    @OnClick(R.id.btn_cancel)
    public void cancelButtonClicked() {
        // Returns to the previous screen at once without saving, and the edit map is left as is.
        getFragmentManager().popBackStackImmediate();
    }

    /*
     * This callback will be called to update the GUI cause there has been
     * a change to the data.
     */
    @Override
    public boolean onCompanyUpdated(String updateAction) {
        // Any other action returns false, which tells the caller this fragment did not handle it.
        if (updateAction.equals("FETCH_USER_SETTINGS_ACTION")
                || updateAction.equals("FETCH_USER_INFO_ACTION")
                || updateAction.equals("UPDATE_USER_SETTINGS_ACTION")
                || updateAction.equals("SMESOL_UPDATE_COMPANY_MEMBER")) {

            // The order matters: init must recreate the map before updateGUI runs, and Save is
            // disabled before finishUpdate is set, so the refill alone never enables it.
            init();
            updateGUI();
            saveButton.setEnabled(false);
            finishUpdate = true; //Ready to perform the update when everything is updated in-sync..

            return true;
        } else {
            return false;
        }
    }

    @Override
    public boolean updateData(boolean force) {
        // Progress is started here; the two fetches go out with the same force flag, and the
        // method always returns true.
        smesolActionListener.startProgress();
        BroadcastHelper.sendFetchUserSettingsIntent(getActivity(), force);
        BroadcastHelper.sendFetchUserInfoIntent(getActivity(), force);
        return true;
    }

    @Override
    public int getAnalyticsScreenName() {
        // Returns a string resource id, not the text itself.
        return R.string.analytics_screen_title_my_contact_info;
    }

    @Override
    public int getTitle() {
        // Returns a string resource id for the screen title.
        return R.string.user_settings_my_info_screen_title;
    }
}
