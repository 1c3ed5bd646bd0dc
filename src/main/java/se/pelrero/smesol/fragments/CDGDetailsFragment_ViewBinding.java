/*
 * Extends the base binding. The super constructor first binds the shared schedule preview, then
 * this constructor binds the group fields and seven click handlers from the same source. unbind
 * clears this class's fields and listeners before calling super.unbind, so the base is released
 * last, in the reverse of bind order. This class keeps its own target reference, separate from the
 * base's.
 */
package se.pelrero.smesol.fragments;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import se.pelrero.smesol.R;
import se.pelrero.smesol.customresources.ArrowItemSubitemView;
import se.pelrero.smesol.customresources.ArrowItemView;
import se.pelrero.smesol.customresources.FullSizeListView;

/**
 * Binds the CDG details on top of the schedule preview bound by FNRDetailsBaseFragment_ViewBinding.
 * options_arrow_view and choose_prompt_arrow_view are the ids pinned to the literals of the
 * class's @OnClick annotations.
 */
public class CDGDetailsFragment_ViewBinding extends FNRDetailsBaseFragment_ViewBinding {
  private CDGDetailsFragment target;

  private View callOrderClickView;
  private View callLogClickView;
  private View addRemoveAgentClickView;
  private View loginAllClickView;
  private View logoutAllClickView;
  private View optionsClickView;
  private View promptClickView;

  public CDGDetailsFragment_ViewBinding(final CDGDetailsFragment target, View source) {
    // The base views are bound first. If one of them is missing, the exception is thrown there,
    // before any field of this class is set.
    super(target, source);

    this.target = target;

    View view;
    // loginBtnView is stored as a plain View, so its type is not checked.
    target.loginBtnView = Utils.findRequiredView(source, R.id.login_btns_view, "field 'loginBtnView'");
    target.loginLogoutHeader = Utils.findRequiredViewAsType(source, R.id.login_logout_wrapper, "field 'loginLogoutHeader'", LinearLayout.class);
    // findRequiredView throws when the id is missing, and castView throws when the type is wrong.
    // Both exceptions name the field in their message, so a layout mismatch fails at bind time.
    view = Utils.findRequiredView(source, R.id.call_order_arrow_view, "field 'callOrderItemView' and method 'showCallOrderSettings'");
    target.callOrderItemView = Utils.castView(view, R.id.call_order_arrow_view, "field 'callOrderItemView'", ArrowItemSubitemView.class);
    callOrderClickView = view;
    // DebouncingOnClickListener ignores further clicks until this click has been handled, so a
    // double tap opens the call order settings once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showCallOrderSettings();
      }
    });
    view = Utils.findRequiredView(source, R.id.call_log_arrow_view, "field 'callLogItemView' and method 'openCallLog'");
    target.callLogItemView = Utils.castView(view, R.id.call_log_arrow_view, "field 'callLogItemView'", ArrowItemView.class);
    callLogClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.openCallLog();
      }
    });
    view = Utils.findRequiredView(source, R.id.add_remove_agent_arrow_view, "field 'addRemoveAgentItemView' and method 'showAddRemoveAgents'");
    target.addRemoveAgentItemView = Utils.castView(view, R.id.add_remove_agent_arrow_view, "field 'addRemoveAgentItemView'", ArrowItemView.class);
    addRemoveAgentClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showAddRemoveAgents();
      }
    });
    target.agentListView = Utils.findRequiredViewAsType(source, R.id.agent_list_view, "field 'agentListView'", FullSizeListView.class);
    // The login-all and logout-all buttons both call toggleLogin with the clicked view. castParam
    // checks that this view is a Button and, if it is not, throws an exception naming
    // toggleLogin's first parameter.
    view = Utils.findRequiredView(source, R.id.login_all_btn, "field 'loginAllBtn' and method 'toggleLogin'");
    target.loginAllBtn = Utils.castView(view, R.id.login_all_btn, "field 'loginAllBtn'", Button.class);
    loginAllClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toggleLogin(Utils.castParam(p0, "doClick", 0, "toggleLogin", 0, Button.class));
      }
    });
    // This listener is a separate instance from the login one but has the same body, so
    // toggleLogin receives whichever button was pressed.
    view = Utils.findRequiredView(source, R.id.logout_all_btn, "field 'logoutAllBtn' and method 'toggleLogin'");
    target.logoutAllBtn = Utils.castView(view, R.id.logout_all_btn, "field 'logoutAllBtn'", Button.class);
    logoutAllClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toggleLogin(Utils.castParam(p0, "doClick", 0, "toggleLogin", 0, Button.class));
      }
    });
    // The options and prompt rows are bound for clicks only. The target gets no field for them, so
    // their views are held only in optionsClickView and promptClickView.
    view = Utils.findRequiredView(source, R.id.options_arrow_view, "method 'openOptions'");
    optionsClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.openOptions();
      }
    });
    view = Utils.findRequiredView(source, R.id.choose_prompt_arrow_view, "method 'openPromptSettings'");
    promptClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.openPromptSettings();
      }
    });
  }

  @Override
  public void unbind() {
    // The field is copied to a local and cleared first. On a second call the null check throws
    // before super.unbind can be reached.
    CDGDetailsFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.loginBtnView = null;
    target.loginLogoutHeader = null;
    target.callOrderItemView = null;
    target.callLogItemView = null;
    target.addRemoveAgentItemView = null;
    target.agentListView = null;
    target.loginAllBtn = null;
    target.logoutAllBtn = null;

    // Removing each listener drops the view's reference to the anonymous listener, which holds the
    // target.
    callOrderClickView.setOnClickListener(null);
    callOrderClickView = null;
    callLogClickView.setOnClickListener(null);
    callLogClickView = null;
    addRemoveAgentClickView.setOnClickListener(null);
    addRemoveAgentClickView = null;
    loginAllClickView.setOnClickListener(null);
    loginAllClickView = null;
    logoutAllClickView.setOnClickListener(null);
    logoutAllClickView = null;
    optionsClickView.setOnClickListener(null);
    optionsClickView = null;
    promptClickView.setOnClickListener(null);
    promptClickView = null;

    // The base binding is released last, after every view of this class has been let go.
    super.unbind();
  }
}
