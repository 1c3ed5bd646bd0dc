/*
 * Binds a TcmPhonebookFragment's tabLayout and viewPager to views found by id in the given root
 * view, and unbind sets both fields back to null.
 */
package se.pelrero.smesol.fragments;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;

import se.pelrero.smesol.R;

public class TcmPhonebookFragment_ViewBinding implements Unbinder {
  private TcmPhonebookFragment target;

  public TcmPhonebookFragment_ViewBinding(TcmPhonebookFragment target, View source) {
    this.target = target;

    // A missing view or a wrong view type throws here, so the layout must contain both ids.
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout_contacts, "field 'tabLayout'", TabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewpager_contacts, "field 'viewPager'", ViewPager.class);
  }

  @Override
  public void unbind() {
    TcmPhonebookFragment target = this.target;
    // unbind works only once; a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tabLayout = null;
    target.viewPager = null;
  }
}
