/*
 * Attaches the list view with id settings_list_view from the source view to the fragment's
 * settingsListView field, failing if that view is absent or of another type. unbind clears that
 * field and the stored target.
 */
package se.pelrero.smesol.fragments;

import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import se.pelrero.smesol.R;

public class SetActivityDiversionFragment_ViewBinding implements Unbinder {

    private SetActivityDiversionFragment target;

    public SetActivityDiversionFragment_ViewBinding(final SetActivityDiversionFragment target, View source) {
        this.target = target;
        target.settingsListView = Utils.findRequiredViewAsType(source, R.id.settings_list_view, "field 'settingsListView'", ListView.class);
    }

    @Override
    public void unbind() {

        SetActivityDiversionFragment target = this.target;
        // A second unbind finds the target already null and throws IllegalStateException.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.settingsListView = null;
    }
}
