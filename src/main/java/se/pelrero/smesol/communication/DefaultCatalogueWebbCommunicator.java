/*
 * Sets up the CatalogueWebb singleton with the given context when constructed and reports
 * "CatalogueWebb" as its analytics category, taking everything else from SMESOLCommunicator.
 */
package se.pelrero.smesol.communication;

import android.content.Context;

import se.pelrero.smesol.rest.CatalogueWebb;

public class DefaultCatalogueWebbCommunicator extends SMESOLCommunicator implements CatalogueWebbCommunicator {
    private static final String TAG = DefaultCatalogueWebbCommunicator.class.getSimpleName();

    public DefaultCatalogueWebbCommunicator(Context context) {
        super(context);

        CatalogueWebb.getInstance().setup(context);
    }

    @Override
    public String getAnalyticsCategory() {
        return "CatalogueWebb";
    }
}
