/*
 * Connects MyContactInformationFragment's view fields and button handlers to a given root view,
 * and releases them again. The constructor looks up each required view by id, assigns it to the
 * fragment's field, and attaches debouncing click listeners that call saveButtonClicked and
 * cancelButtonClicked. unbind, which the fragment calls from onDestroyView, clears every field and
 * both listeners and can run only once per binding.
 */
package se.pelrero.smesol.fragments;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import se.pelrero.smesol.R;
import se.pelrero.smesol.customresources.EditableInformationView;
import se.pelrero.smesol.customresources.InformationView;
import se.pelrero.smesol.customresources.PrimaryButton;

public class MyContactInformationFragment_ViewBinding implements Unbinder {
  /**
   * Null after unbind, which is how a second unbind is detected.
   */
  private MyContactInformationFragment target;

  /**
   * Holds the save button so unbind can remove its click listener.
   */
  private View view2131297343;

  /**
   * Holds the cancel button, which has no fragment field, so its listener can still be removed.
   */
  private View view2131296490;

  public MyContactInformationFragment_ViewBinding(final MyContactInformationFragment target,
      View source) {
    this.target = target;

    View view;
    // Each lookup fails if source lacks the id or the view has a different type; the quoted text
    // names the field in that failure message.
    target.scrollViewRoot = Utils.findRequiredViewAsType(source, R.id.scroll_view_root, "field 'scrollViewRoot'", ScrollView.class);
    target.fieldWrapper = Utils.findRequiredViewAsType(source, R.id.info_field_wrapper, "field 'fieldWrapper'", LinearLayout.class);
    target.firstNameView = Utils.findRequiredViewAsType(source, R.id.my_info_firstname, "field 'firstNameView'", EditableInformationView.class);
    target.lastNameView = Utils.findRequiredViewAsType(source, R.id.my_info_lastname, "field 'lastNameView'", EditableInformationView.class);
    target.phoneticsInfo = Utils.findRequiredViewAsType(source, R.id.my_info_phonetics, "field 'phoneticsInfo'", InformationView.class);
    target.msisdnInfo = Utils.findRequiredViewAsType(source, R.id.my_info_msisdn, "field 'msisdnInfo'", InformationView.class);
    target.fixedNumberInfo = Utils.findRequiredViewAsType(source, R.id.my_info_fixed, "field 'fixedNumberInfo'", InformationView.class);
    target.separator1 = Utils.findRequiredView(source, R.id.view_separator_1, "field 'separator1'");
    target.emailInfo = Utils.findRequiredViewAsType(source, R.id.my_info_email, "field 'emailInfo'", EditableInformationView.class);
    target.titleInfo = Utils.findRequiredViewAsType(source, R.id.my_info_title, "field 'titleInfo'", EditableInformationView.class);
    target.departmanetInfo = Utils.findRequiredViewAsType(source, R.id.my_info_department, "field 'departmanetInfo'", EditableInformationView.class);
    target.locationInfo = Utils.findRequiredViewAsType(source, R.id.my_info_location, "field 'locationInfo'", EditableInformationView.class);
    target.competenceInfo = Utils.findRequiredViewAsType(source, R.id.my_info_competence, "field 'competenceInfo'", InformationView.class);
    target.otherInfo = Utils.findRequiredViewAsType(source, R.id.my_info_other_info, "field 'otherInfo'", InformationView.class);
    target.separator2 = Utils.findRequiredView(source, R.id.view_separator_2, "field 'separator2'");
    target.colleagueInfo = Utils.findRequiredViewAsType(source, R.id.my_info_colleage, "field 'colleagueInfo'", InformationView.class);
    target.managerInfo = Utils.findRequiredViewAsType(source, R.id.my_info_manager, "field 'managerInfo'", InformationView.class);
    target.roleInfo = Utils.findRequiredViewAsType(source, R.id.my_info_role, "field 'roleInfo'", InformationView.class);
    // The save button is looked up once as a plain View, used both for the typed field and for the
    // click listener.
    view = Utils.findRequiredView(source, R.id.btn_save, "field 'saveButton' and method 'saveButtonClicked'");
    target.saveButton = Utils.castView(view, R.id.btn_save, "field 'saveButton'", PrimaryButton.class);
    view2131297343 = view;
    // The debouncing listener filters out rapid repeated taps, so one quick double tap does not
    // trigger two saves.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.saveButtonClicked();
      }
    });
    target.footerInfoText = Utils.findRequiredViewAsType(source, R.id.footer_info_text, "field 'footerInfoText'", TextView.class);
    // The cancel button is bound only to its method, so it is kept in a local view reference and
    // not in the fragment.
    view = Utils.findRequiredView(source, R.id.btn_cancel, "method 'cancelButtonClicked'");
    view2131296490 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.cancelButtonClicked();
      }
    });
  }

  @Override
  public void unbind() {
    MyContactInformationFragment target = this.target;
    // A second call throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Setting the fields to null stops the fragment from holding views after its view is
    // destroyed; fragment code touching them after this would see null.
    target.scrollViewRoot = null;
    target.fieldWrapper = null;
    target.firstNameView = null;
    target.lastNameView = null;
    target.phoneticsInfo = null;
    target.msisdnInfo = null;
    target.fixedNumberInfo = null;
    target.separator1 = null;
    target.emailInfo = null;
    target.titleInfo = null;
    target.departmanetInfo = null;
    target.locationInfo = null;
    target.competenceInfo = null;
    target.otherInfo = null;
    target.separator2 = null;
    target.colleagueInfo = null;
    target.managerInfo = null;
    target.roleInfo = null;
    target.saveButton = null;
    target.footerInfoText = null;

    // Removing the listeners breaks the link from the buttons back to the fragment.
    view2131297343.setOnClickListener(null);
    view2131297343 = null;
    view2131296490.setOnClickListener(null);
    view2131296490 = null;
  }
}
