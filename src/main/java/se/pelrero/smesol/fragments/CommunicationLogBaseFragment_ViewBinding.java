/*
 * Connects the tab bar and the view pager of the call log host fragment to its fields by resource
 * id, and clears them again. The constructor looks up both views in the inflated layout and fails
 * if either is absent or has the wrong type. unbind nulls both fields and throws if called a
 * second time.
 */
package se.pelrero.smesol.fragments;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;

import se.pelrero.smesol.R;

public class CommunicationLogBaseFragment_ViewBinding implements Unbinder {
  private CommunicationLogBaseFragment target;

  @UiThread
  public CommunicationLogBaseFragment_ViewBinding(CommunicationLogBaseFragment target,
      View source) {
    this.target = target;

    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'tabLayout'", TabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewPager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CommunicationLogBaseFragment target = this.target;
    // A second unbind throws, so each bind must be matched by exactly one unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tabLayout = null;
    target.viewPager = null;
  }
}
