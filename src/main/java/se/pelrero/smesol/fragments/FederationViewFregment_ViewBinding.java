/*
 * Binds FederationViewFregment's tabLayout and viewPager to views found by id in the inflated
 * layout, and unbinding nulls both again. The fragment calls the unbinder in onDestroyView.
 */
package se.pelrero.smesol.fragments;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;

import se.pelrero.smesol.R;

public class FederationViewFregment_ViewBinding implements Unbinder {
  private FederationViewFregment target;

  public FederationViewFregment_ViewBinding(FederationViewFregment target, View source) {
    this.target = target;

    // Throws with the quoted field description if the id is missing or the view has the wrong
    // type.
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout_contacts, "field 'tabLayout'", TabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewpager_contacts, "field 'viewPager'", ViewPager.class);
  }

  @Override
  public void unbind() {
    FederationViewFregment target = this.target;
    // A second unbind fails instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tabLayout = null;
    target.viewPager = null;
  }
}
