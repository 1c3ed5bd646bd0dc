/*
 * Lets the user rename a company user passed as a serialized argument. The name fields are filled
 * from the user, and Save is enabled only when the input is valid and differs from the stored
 * names. Saving writes the names into the same CompanyUser object and sends it through
 * BroadcastHelper.sendUpdateCompanyMember. When onCompanyUpdated later receives
 * SMESOL_UPDATE_COMPANY_MEMBER, the screen is popped from the back stack. For a functional phone,
 * the last-name field is hidden, not required and not saved.
 */
package se.pelrero.smesol.fragments;

import android.content.Context;
import android.os.Bundle;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import se.pelrero.smesol.CompanyUpdateListener;
import se.pelrero.smesol.R;
import se.pelrero.smesol.data.CompanyUser;
import se.pelrero.smesol.services.BroadcastHelper;
import se.pelrero.smesol.util.TextWatcherAdapter;

public class UpdateCompanyUserFragment extends SMESOLFragment implements CompanyUpdateListener {

    private Button saveBtn;
    private EditText firstNameInput;
    private EditText lastNameInput;
    private CompanyUser user;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The argument must be present, because user is read right away to fill the inputs.
        this.user = (CompanyUser)this.getArguments().getSerializable("FRAGMENT_WOMAMEMBER");
        View view = inflater.inflate(R.layout.companymembers_dialog, container, false);
        saveBtn = (Button) view.findViewById(R.id.updatemember_save);
        firstNameInput = (EditText)view.findViewById(R.id.apply_name);
        lastNameInput = (EditText)view.findViewById(R.id.companyMemberLastName);
        // The watchers are attached before the initial setText calls, so they also run during that
        // fill; isValidInput then finds the names unchanged.
        firstNameInput.addTextChangedListener(getTextListener());
        lastNameInput.addTextChangedListener(getTextListener());
        firstNameInput.setText(user.getFirstName());
        lastNameInput.setText(user.getLastName());
        if (user.isFunctionalPhone()) {
            ((TextView) view.findViewById(R.id.apply_name_header)).setText(getString(R.string.name));
            view.findViewById(R.id.lastNameHeader).setVisibility(View.GONE);
            lastNameInput.setVisibility(View.GONE);
        }
        // Save starts disabled, and only a text change that makes isValidInput true enables it.
        saveBtn.setEnabled(false);
        saveBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                InputMethodManager mgr = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                mgr.hideSoftInputFromWindow(lastNameInput.getWindowToken(), 0);
                smesolActionListener.startProgress();
                // The user object is changed in place before the update is sent, so the new names
                // show up wherever that object is held.
                user.setFirstName(firstNameInput.getText().toString());
                if (!user.isFunctionalPhone()) {
                    user.setLastName(lastNameInput.getText().toString());
                }
                BroadcastHelper.sendUpdateCompanyMember(getActivity(), user);
            }
        });
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // This screen takes no refresh action, so progress is stopped and the refresh control
        // hidden on resume.
        smesolActionListener.stopProgress();
        smesolActionListener.showRefresh(false);
    }

    private TextWatcher getTextListener() {
        return new TextWatcherAdapter() {
            @Override
            public void onTextChanged(final CharSequence text, final int start,
                                      final int before, final int after) {
                saveBtn.setEnabled(isValidInput());
            }
        };
    }

    private boolean isValidInput() {
        // The texts are trimmed only for the emptiness check, so the change check compares raw
        // text. Changing "Ola" to "Ola " counts as a change, while a blank first name always
        // fails.
        return firstNameInput.getText().toString().trim().length() > 0 &&
                (lastNameInput.getText().toString().trim().length() > 0 || user.isFunctionalPhone()) &&
                (!firstNameInput.getText().toString().equals(user.getFirstName()) ||
                        !lastNameInput.getText().toString().equals(user.getLastName()));
    }

    @Override
    public boolean onCompanyUpdated(String action) {
        if (action.equals("SMESOL_UPDATE_COMPANY_MEMBER")) {
            // The update event closes this screen right away; other actions are ignored.
            getFragmentManager().popBackStackImmediate();
        }
        return false;
    }

    @Override
    public int getAnalyticsScreenName() {
        return R.string.analytics_screen_update_company_user;
    }

    @Override
    public int getTitle() {
        return R.string.admin_prefs_member_changename;
    }

    @Override
    public boolean updateData(boolean forceUpdate) {
        // Returns true without loading anything, because all the data comes from the fragment
        // arguments.
        return true;
    }
}
