/*
 * Extends DefaultTelepoCommunicator for demo use without overriding any method, so it sends the
 * same requests; only the inherited changePresence checks demo mode itself.
 */
package se.pelrero.smesol.communication;

import android.content.Context;

public class DemoTelepoCommunicator extends DefaultTelepoCommunicator {


    private static final String TAG = DemoTelepoCommunicator.class.getSimpleName();

    private static final String DEMO_TELEPO_FILE_ROOT_DIRECTORY = "telepo";

    public DemoTelepoCommunicator(Context context) {
        super(context);
    }

}
