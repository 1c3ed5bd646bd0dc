/*
 * Connects a ContactCardFragment to its inflated layout. The constructor looks up twenty-five
 * views by id in the source view and stores each one in the matching field of the fragment;
 * twenty-four of them are checked against an expected class first. unbind later sets every one of
 * those fields back to null. The binding's own reference to the fragment is the state that lets
 * unbind run once, and a second call throws. The fragment's fields hold views only between
 * construction and unbind.
 */
package se.pelrero.smesol.fragments;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import se.pelrero.smesol.R;
import se.pelrero.smesol.customresources.InformationView;
import se.pelrero.smesol.customresources.PrimaryButton;

public class ContactCardFragment_ViewBinding implements Unbinder {
  /**
   * Fragment whose fields this binding fills. It is set to null once unbind has run, which is how
   * a repeated unbind is detected.
   */
  private ContactCardFragment target;

  /**
   * Every lookup is required. If an id is missing from source, or the view found there is not of
   * the given class, Utils throws and the fragments bound above that line stay assigned. The
   * quoted field name is used only in that error message.
   */
  public ContactCardFragment_ViewBinding(ContactCardFragment target, View source) {
    this.target = target;

    target.calendarList = Utils.findRequiredViewAsType(source, R.id.contact_card_calendar, "field 'calendarList'", LinearLayout.class);
    target.presenceWrapper = Utils.findRequiredViewAsType(source, R.id.contact_card_presence_bar, "field 'presenceWrapper'", RelativeLayout.class);
    target.numberButtonWrapper = Utils.findRequiredViewAsType(source, R.id.contact_card_numbers_holder, "field 'numberButtonWrapper'", LinearLayout.class);
    target.presenceIcon = Utils.findRequiredViewAsType(source, R.id.contact_card_presence_icon, "field 'presenceIcon'", ImageView.class);
    target.inCallIconNoPresence = Utils.findRequiredViewAsType(source, R.id.contact_card_in_call_icon_no_presence, "field 'inCallIconNoPresence'", ImageView.class);
    target.inCallIcon = Utils.findRequiredViewAsType(source, R.id.contact_card_in_call_icon, "field 'inCallIcon'", ImageView.class);
    target.contactTypeIcon = Utils.findRequiredViewAsType(source, R.id.contact_card_logo, "field 'contactTypeIcon'", ImageView.class);
    target.presenceSubText = Utils.findRequiredViewAsType(source, R.id.contact_card_presence_subtext, "field 'presenceSubText'", TextView.class);
    target.contactName = Utils.findRequiredViewAsType(source, R.id.contact_card_name, "field 'contactName'", TextView.class);
    target.presenceNote = Utils.findRequiredViewAsType(source, R.id.contact_card_presence_note, "field 'presenceNote'", TextView.class);
    target.presenceStatusText = Utils.findRequiredViewAsType(source, R.id.contact_card_presence_status_text, "field 'presenceStatusText'", TextView.class);
    // Role, e-mail and the info_* rows below are bound as the app's InformationView. The layout
    // must have that class at these ids, or binding throws.
    target.roleInfoView = Utils.findRequiredViewAsType(source, R.id.contact_card_role, "field 'roleInfoView'", InformationView.class);
    target.emailInfoView = Utils.findRequiredViewAsType(source, R.id.contact_card_mail, "field 'emailInfoView'", InformationView.class);
    target.contactTitleText = Utils.findRequiredViewAsType(source, R.id.contact_card_title_label, "field 'contactTitleText'", TextView.class);
    target.footerText = Utils.findRequiredViewAsType(source, R.id.contact_card_footer_text, "field 'footerText'", TextView.class);
    target.userInfoWrapper = Utils.findRequiredViewAsType(source, R.id.contact_card_user_info_layout, "field 'userInfoWrapper'", RelativeLayout.class);
    // The edit action for external contacts is bound as the app's PrimaryButton, with the same
    // type check.
    target.editExternalContact = Utils.findRequiredViewAsType(source, R.id.changeExternalContactInfo, "field 'editExternalContact'", PrimaryButton.class);
    target.infoTitle = Utils.findRequiredViewAsType(source, R.id.info_title, "field 'infoTitle'", InformationView.class);
    target.infoDepartment = Utils.findRequiredViewAsType(source, R.id.info_department, "field 'infoDepartment'", InformationView.class);
    target.infoLocation = Utils.findRequiredViewAsType(source, R.id.info_location, "field 'infoLocation'", InformationView.class);
    target.infoCompetence = Utils.findRequiredViewAsType(source, R.id.info_competence, "field 'infoCompetence'", InformationView.class);
    target.infoOtherInfo = Utils.findRequiredViewAsType(source, R.id.info_other_info, "field 'infoOtherInfo'", InformationView.class);
    target.infoExternalCompany = Utils.findRequiredViewAsType(source, R.id.info_external_company, "field 'infoExternalCompany'", InformationView.class);
    target.infoPhonetics = Utils.findRequiredViewAsType(source, R.id.info_phonetics, "field 'infoPhonetics'", InformationView.class);
    // findRequiredView returns a plain View, so no cast is made here. It still throws if the id is
    // absent.
    target.separator = Utils.findRequiredView(source, R.id.view_separator_2, "field 'separator'");
  }

  @Override
  public void unbind() {
    // Copying the target into a local before clearing the member lets the fields below be nulled
    // through it. The null check turns a second unbind into an IllegalStateException.
    ContactCardFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field drops the fragment's references to the old views. Any code that reads
    // these fields after unbind sees null.
    target.calendarList = null;
    target.presenceWrapper = null;
    target.numberButtonWrapper = null;
    target.presenceIcon = null;
    target.inCallIconNoPresence = null;
    target.inCallIcon = null;
    target.contactTypeIcon = null;
    target.presenceSubText = null;
    target.contactName = null;
    target.presenceNote = null;
    target.presenceStatusText = null;
    target.roleInfoView = null;
    target.emailInfoView = null;
    target.contactTitleText = null;
    target.footerText = null;
    target.userInfoWrapper = null;
    target.editExternalContact = null;
    target.infoTitle = null;
    target.infoDepartment = null;
    target.infoLocation = null;
    target.infoCompetence = null;
    target.infoOtherInfo = null;
    target.infoExternalCompany = null;
    target.infoPhonetics = null;
    target.separator = null;
  }
}
