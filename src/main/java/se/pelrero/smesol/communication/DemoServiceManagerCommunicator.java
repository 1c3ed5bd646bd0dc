/*
 * Subclasses DefaultServiceManagerCommunicator for demo use, adding only a root directory name and
 * a list of two analytics string resource ids. It overrides no behaviour, so it works like its
 * parent.
 */
package se.pelrero.smesol.communication;

import android.content.Context;

import java.util.Arrays;
import java.util.List;

import se.pelrero.smesol.R;

public class DemoServiceManagerCommunicator extends DefaultServiceManagerCommunicator {

    private static final String TAG = DemoServiceManagerCommunicator.class.getSimpleName();

    private static final String DEMO_TELEPO_FILE_ROOT_DIRECTORY = "servicemanager";

    private static final List<Integer> exemptions =
            Arrays.asList(R.string.analytics_request_apply_email, R.string.analytics_request_texts);

    public DemoServiceManagerCommunicator(Context context) {
        super(context);
    }


}
