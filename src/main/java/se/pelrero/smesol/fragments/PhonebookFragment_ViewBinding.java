/*
 * Binds PhonebookFragment's tabLayout and viewPager from the inflated view by id, failing when
 * either view is missing or of the wrong type. unbind nulls both fields, and a second unbind
 * throws IllegalStateException.
 */
package se.pelrero.smesol.fragments;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;

import se.pelrero.smesol.R;

public class PhonebookFragment_ViewBinding implements Unbinder {
  private PhonebookFragment target;

  public PhonebookFragment_ViewBinding(PhonebookFragment target, View source) {
    this.target = target;

    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout_contacts, "field 'tabLayout'", TabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewpager_contacts, "field 'viewPager'", ViewPager.class);
  }

  @Override
  public void unbind() {
    PhonebookFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tabLayout = null;
    target.viewPager = null;
  }
}
