/*
 * Looks up the list view with id settings_list_view when constructed and stores it in the
 * fragment's field, failing if the view is absent or not a ListView. unbind clears the field once.
 */
package se.pelrero.smesol.fragments;

import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import se.pelrero.smesol.R;

public class CDGSettingsFragment_ViewBinding implements Unbinder
{
    private CDGSettingsFragment target;

    public CDGSettingsFragment_ViewBinding(CDGSettingsFragment target, View source)
    {
        this.target = target;

        target.settingsListView = Utils.findRequiredViewAsType(source, R.id.settings_list_view, "field 'settingsListView'", ListView.class);
    }

    @Override
    public void unbind()
    {
        CDGSettingsFragment target = this.target;
        // Nulling target on the first unbind makes any second call throw.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.settingsListView = null;
    }
}
