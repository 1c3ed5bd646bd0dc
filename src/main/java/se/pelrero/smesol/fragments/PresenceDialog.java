/*
 * Builds an alert dialog that shows one contact's name and presence and asks whether to add them
 * as a favorite. onCreateDialog reads the name-order preference and the arguments, then initView
 * fills the inflated layout and setupButtons adds the buttons. initView relies on user and
 * showLastNameFirst being set before it runs. Confirming builds a regular CompanyUser from the
 * contact id and hands it to the target phonebook fragment, together with the list index from the
 * arguments.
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
import se.pelrero.smesol.data.CompanyUser;
import se.pelrero.smesol.data.SMESOLPresenceEnum;
import se.pelrero.smesol.data.UserType;
import se.pelrero.smesol.rest.pojos.ContactDTO;
import se.pelrero.smesol.util.PresenceStatusUtil;
import se.pelrero.smesol.util.PresenceTimeFormatter;
import se.pelrero.smesol.util.SortUtil;

public class PresenceDialog extends SmesolDialogFragment {

  /**
   * Set only when the target fragment is a PhonebookColleaguesTab; otherwise it stays null.
   */
  private PhonebookColleaguesTab phonebookFragment;

  private ImageView presenceStatus;
  private TextView individualPresenceInfo;
  private TextView individualPresenceShowpresence;
  private ContactDTO user;

  private TextView userName;
  private TextView sublabel;
  private boolean isFavorite;
  private boolean showLastNameFirst;

  @Override
  public Dialog onCreateDialog(Bundle savedInstanceState) {
    if (getTargetFragment() instanceof PhonebookColleaguesTab) {
      phonebookFragment = (PhonebookColleaguesTab) getTargetFragment();
    }

    final SharedPreferences appPrefs = PreferenceManager.getDefaultSharedPreferences(appState);
    // Only the stored value LN_FN switches to last name first; a missing preference falls back to
    // FN_LN.
    showLastNameFirst = appPrefs.getString("contactsShowOrderPref", "FN_LN").equals("LN_FN");

    final AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
    final View view = getActivity().getLayoutInflater().inflate(R.layout.individual_presence_dialog, null);
    user = (ContactDTO) getArguments().getSerializable("contactDTO");
    // isFavorite and the favoritesFull argument together decide in setupButtons whether the add
    // choice is offered.
    isFavorite = getArguments().getBoolean("isAddedFavorite");

    initView(view);
    builder.setView(view);

    setupButtons(builder);

    return builder.create();
  }

  public View initView(View view) {

    presenceStatus = view.findViewById(R.id.individual_presence_status);
    userName = view.findViewById(R.id.individual_presence_name);
    sublabel = view.findViewById(R.id.individual_presence_subtext);

    individualPresenceInfo = view.findViewById(R.id.individual_presence_info);
    individualPresenceShowpresence = view.findViewById(R.id.individual_presence_showpresence);

    // presence stays null when there is no contact or the contact's presence has no activity,
    // which leads to the not-found label below.
    SMESOLPresenceEnum presence = null;
    if (user == null) {
      view.findViewById(R.id.individual_presence_wrapper).setVisibility(View.GONE);
    } else {
      userName.setText(SortUtil.displayName(showLastNameFirst ? user.getLastname() : user.getFirstname(),
          showLastNameFirst ? user.getFirstname() : user.getLastname()));
      if (user.getPresence().getActivity() != null) {
        // The activity id is mapped to a presence name through the app state, and that name plus
        // the available flag pick the enum value.
        presence = SMESOLPresenceEnum.fromString(appState.getTelepoPresenceIdToNameMap()
                .get(user.getPresence().getActivity().getId()),
            user.getPresence().getAvailable());
      }

    }

    // With room for more favorites, the dialog asks about showing this contact's presence and
    // formats the name into that string; when the list is full, it shows two warning lines
    // instead.
    if (!getArguments().getBoolean("favoritesFull")) {
      individualPresenceInfo.setText(R.string.individual_presence_info);
      final String str = getString(R.string.individual_presence_showpresence);
      individualPresenceShowpresence.setText(String.format(str, SortUtil.displayName(showLastNameFirst ?
          user.getLastname() :
          user.getFirstname(), showLastNameFirst ? user.getFirstname() : user.getLastname())));
    } else {
      individualPresenceInfo
          .setText(getString(R.string.individual_presence_max_favorites_warning_1));
      individualPresenceShowpresence
          .setText(getString(R.string.individual_presence_max_favorites_warning_2));
    }
    if (presence != null) {
      presenceStatus.setImageResource(presence.getDrawableSmallId());
      presenceStatus.setBackgroundResource(PresenceStatusUtil.getPresenceDrawable(presence));
      // An expiration of never means there is no end time, so only that branch skips the
      // timestamp.
      if (!user.getPresence().getActivity().getExpiration().equals("never")) {
        final String convertedDate = PresenceTimeFormatter
            .formatDateByPresenceCode(user.getPresence().getActivity().getExpiration(),
                SMESOLPresenceEnum.fromString(presence.getName(),
                    appState.getTelepoPresenceStateNameToAvailableMap().get(presence.getName())),
                appState);
        String timeStamp = PresenceStatusUtil.formatToDateStr(presence.getName(), convertedDate,
            appState);
        // A non-empty time s is appended as " - " + s; an empty result adds nothing.
        if (timeStamp.length() > 0) {
          timeStamp = " - " + timeStamp;
        }
        if (presence.equals(SMESOLPresenceEnum.GONE_FOR_DAY)) {
          sublabel.setText(getString(R.string.presence_gone_for_day_short) + timeStamp);
        } else if (presence.equals(SMESOLPresenceEnum.GENERIC)) {
          sublabel.setText(getString(R.string.phonebook_unknown_presence));
        } else {
          // toUpperCase is applied only to the label, so the appended timestamp keeps its case;
          // the never branch below sets all caps on the view instead.
          sublabel.setText(getString(presence.getResourceId()).toUpperCase() + timeStamp);
        }
      } else {
        sublabel.setText(presence.equals(SMESOLPresenceEnum.GONE_FOR_DAY) ? getString(R.string.presence_gone_for_day_short) :
            (presence.equals(SMESOLPresenceEnum.GENERIC) ? getString(R.string.phonebook_unknown_presence) : getString(presence.getResourceId())));
        sublabel.setAllCaps(true);
      }
    } else {
      sublabel.setText(R.string.presence_not_found);
      sublabel.setAllCaps(true);
    }

    return view;
  }

  /**
   * Returns the same builder. A full favorites list or an already-favorite contact gets only an OK
   * button that dismisses; otherwise Yes adds the contact and No dismisses.
   */
  public AlertDialog.Builder setupButtons(AlertDialog.Builder builder) {
    DialogInterface.OnClickListener positiveClick = new DialogInterface.OnClickListener() {
      @Override
      public void onClick(DialogInterface dialog, int which) {
        CompanyUser favUser = new CompanyUser();
        favUser.setUserId(user.getId());
        favUser.setUserType(UserType.REGULAR);
        // The index argument passes the list position through to addFavorite unchanged.
        phonebookFragment.addFavorite(favUser, getArguments().getInt("index"));
        dialog.dismiss();
      }
    };

    DialogInterface.OnClickListener negativeClick = new DialogInterface.OnClickListener() {
      public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
      }
    };
    if (getArguments().getBoolean("favoritesFull") || isFavorite) {
      builder.setNegativeButton(R.string.ok, negativeClick);
    } else {
      builder.setPositiveButton(R.string.yes, positiveClick)
          .setNegativeButton(R.string.no, negativeClick);
    }

    return builder;
  }

  /**
   * Returns the string resource id for the analytics screen title.
   */
  @Override
  public int getAnalyticsScreenName() {
    return R.string.analytics_screen_title_presence_dialog;
  }
}
