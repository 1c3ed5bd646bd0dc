/*
 * Builds a read-only alert dialog that shows one contact's name, presence and whether they are in
 * a call, with a single OK button. onCreateDialog reads the name-order preference and the
 * CONTACT_DTO argument before initView fills the inflated layout, so initView depends on that
 * order. Unlike PresenceDialog, it offers no favorite action. For the generic available and
 * meeting states it shows the mapped presence name itself rather than a fixed label.
 */
package se.pelrero.smesol.fragments;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.preference.PreferenceManager;

import se.pelrero.smesol.R;
import se.pelrero.smesol.data.SMESOLPresenceEnum;
import se.pelrero.smesol.rest.pojos.ContactDTO;
import se.pelrero.smesol.util.PresenceStatusUtil;
import se.pelrero.smesol.util.PresenceTimeFormatter;
import se.pelrero.smesol.util.SortUtil;

public class PresenceDialogTCM extends SmesolDialogFragment {

  /**
   * Set only when the target fragment is a PhonebookTCMColleaguesTab; otherwise it stays null.
   */
  private PhonebookTCMColleaguesTab phonebookFragment;

  private ImageView presenceStatus;
  private TextView individualPresenceInfo;
  private TextView individualPresenceShowpresence;
  private TextView inCallText;
  private ImageView inCallStatus;
  private ContactDTO user;

  private TextView userName;
  private TextView sublabel;
  private boolean showLastNameFirst;

  @Override
  public Dialog onCreateDialog(Bundle savedInstanceState) {
    if (getTargetFragment() instanceof PhonebookTCMColleaguesTab) {
      phonebookFragment = (PhonebookTCMColleaguesTab) getTargetFragment();
    }

    final SharedPreferences appPrefs = PreferenceManager.getDefaultSharedPreferences(appState);
    // Only a stored LN_FN puts the last name first; a missing value defaults to FN_LN.
    showLastNameFirst = appPrefs.getString("contactsShowOrderPref", "FN_LN").equals("LN_FN");

    final AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
    final View view = getActivity().getLayoutInflater().inflate(R.layout.individual_presence_dialog_tcm, null);
    // The key differs from PresenceDialog's contactDTO, so callers must pass the contact under
    // CONTACT_DTO here.
    user = (ContactDTO) getArguments().getSerializable("CONTACT_DTO");

    initView(view);
    builder.setView(view);

    setupButtons(builder);

    return builder.create();
  }

  public View initView(final View view) {

    presenceStatus = view.findViewById(R.id.individual_presence_status);
    userName = view.findViewById(R.id.individual_presence_name);
    sublabel = view.findViewById(R.id.individual_presence_subtext);

    individualPresenceInfo = view.findViewById(R.id.individual_presence_info);
    individualPresenceShowpresence = view.findViewById(R.id.individual_presence_showpresence);

    inCallStatus = view.findViewById(R.id.individual_in_call_status_tcm);
    inCallText = view.findViewById(R.id.individual_in_call_text_tcm);
    // The in-call row shows only when a contact exists and its in-call flag equals true; a missing
    // contact or a false flag hides the whole wrapper.
    if (user != null && user.getIncall().equals(true)) {
      inCallText.setText(R.string.in_call);
    } else {
      view.findViewById(R.id.individual_in_call_wrapper_tcm).setVisibility(View.GONE);
    }

    SMESOLPresenceEnum presence = null;
    if (user == null) {
      view.findViewById(R.id.individual_presence_wrapper).setVisibility(View.GONE);
    } else {
      userName.setText(SortUtil.displayName(showLastNameFirst ? user.getLastname() : user.getFirstname(),
          showLastNameFirst ? user.getFirstname() : user.getLastname()));
      // Both the activity and its id must be present before the id is mapped to a name and
      // combined with the available flag.
      if (user.getPresence().getActivity() != null && user.getPresence().getActivity().getId() != null) {
        presence = SMESOLPresenceEnum.fromString(appState.getTelepoPresenceIdToNameMap()
                .get(user.getPresence().getActivity().getId()),
            user.getPresence().getAvailable());
      }
    }

    if (presence != null) {
      presenceStatus.setImageResource(presence.getDrawableSmallId());
      presenceStatus.setBackgroundResource(PresenceStatusUtil.getPresenceDrawable(presence));

      // Any expiration other than never gets a time suffix, prefixed with " - " only when the
      // formatted string is non-empty.
      if (!user.getPresence().getActivity().getExpiration().equals("never")) {
        final String convertedDate = PresenceTimeFormatter
            .formatDateByPresenceCode(user.getPresence().getActivity().getExpiration(),
                SMESOLPresenceEnum.fromString(presence.getName(),
                    appState.getTelepoPresenceStateNameToAvailableMap().get(presence.getName())),
                appState);
        String timeStamp = PresenceStatusUtil.formatToDateStr(presence.getName(), convertedDate, appState);
        if (timeStamp.length() > 0) {
          timeStamp = " - " + timeStamp;
        }

        // For the generic available and meeting states, the label is the name mapped from the
        // activity id, upper-cased and followed by the suffix; if isNullOrEmpty holds for that
        // name, a fixed generic label is used with no suffix.
        if (presence.equals(SMESOLPresenceEnum.GENERIC_AVAILABLE) || presence.equals(SMESOLPresenceEnum.GENERIC_MEETING)) {
          String activityPresenceId = appState.getTelepoPresenceIdToNameMap()
              .get(user.getPresence().getActivity().getId());
          if (isNullOrEmpty(activityPresenceId)) {
            sublabel.setText(R.string.presence_generic);
          }
          else {
            sublabel.setText(activityPresenceId.toUpperCase() + timeStamp);
          }
        }
        else if (presence.equals(SMESOLPresenceEnum.GONE_FOR_DAY)) {
          sublabel.setText(getString(R.string.presence_gone_for_day_short) + timeStamp);
        } else if (presence.equals(SMESOLPresenceEnum.GENERIC)) {
          sublabel.setText(getString(R.string.phonebook_unknown_presence));
        } else {
          // Other states use the enum's own label string, upper-cased, followed by the suffix.
          sublabel.setText(getString(presence.getResourceId()).toUpperCase() + timeStamp);
        }
      } else {
        // Makes the same choice as above but without a time suffix; setAllCaps below upper-cases
        // whichever text is set here.
        if (presence.equals(SMESOLPresenceEnum.GENERIC_AVAILABLE) || presence.equals(SMESOLPresenceEnum.GENERIC_MEETING)) {
          String activityPresenceId = appState.getTelepoPresenceIdToNameMap()
              .get(user.getPresence().getActivity().getId());
          if (isNullOrEmpty(activityPresenceId)) {
            sublabel.setText(R.string.presence_generic);
          }
          else {
            sublabel.setText( activityPresenceId);
          }
        }
        else{
          sublabel.setText(presence.equals(SMESOLPresenceEnum.GONE_FOR_DAY) ?
              getString(R.string.presence_gone_for_day_short) :
              (presence.equals(SMESOLPresenceEnum.GENERIC) ?
                  getString(R.string.phonebook_unknown_presence) :
                  getString(presence.getResourceId())));
        }
        sublabel.setAllCaps(true);
      }
    } else {
      sublabel.setText(R.string.presence_not_found);
      sublabel.setAllCaps(true);
    }
    return view;
  }

  /**
   * Returns the same builder with only an OK button that dismisses the dialog.
   */
  public AlertDialog.Builder setupButtons(AlertDialog.Builder builder) {
    DialogInterface.OnClickListener negativeClick = (dialog, which) -> dialog.dismiss();

    builder.setNegativeButton(R.string.ok, negativeClick);

    return builder;
  }

  /**
   * Returns the string resource id for the analytics screen title, the same one PresenceDialog
   * uses.
   */
  @Override
  public int getAnalyticsScreenName() {
    return R.string.analytics_screen_title_presence_dialog;
  }
}
