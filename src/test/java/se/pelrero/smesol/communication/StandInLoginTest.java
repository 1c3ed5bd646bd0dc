/*
 * Runs the real service-manager and presence clients against StandIn, started once per class after
 * JobTest.mainThreadCallbacks. The test asks for a pin and verifies it, then stores the returned
 * token, domain and user id in preferences. Only after that does it make the authenticated calls,
 * so the order of these steps matters.
 */
package se.pelrero.smesol.communication;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import se.pelrero.smesol.data.SMESOLPresenceEnum;
import se.pelrero.smesol.entities.AuthenticationJSON;
import se.pelrero.smesol.util.PrefUtils;
import standin.StandIn;

/** Logs in against the stand-in back end at the app's own addresses, reads user and company, changes the own presence. */
@RunWith(RobolectricTestRunner.class)
public class StandInLoginTest {

    @BeforeClass
    public static void startStandIn() throws Exception {
        se.pelrero.smesol.jobs.JobTest.mainThreadCallbacks();
        StandIn.start();
    }

    @Test
    public void loginReadUserAndCompanyChangePresence() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        DefaultServiceManagerCommunicator sm = new DefaultServiceManagerCommunicator(context);
        sm.loginRequestPasswordForMSISDN("46701234501");
        AuthenticationJSON auth = sm.loginVerifyPassword("46701234501", StandIn.pin("46701234501"));
        assertEquals("https://apps.prod-se.example", PrefUtils.getDefaultTelepoEndpoint(context));
        // Stores the login result before any of the authenticated calls below.
        PrefUtils.setToken(context, auth.getToken());
        PrefUtils.setDomain(context, auth.getDomain());
        PrefUtils.setTelepoUserId(context, auth.getTelepoUserId());

        assertEquals("Andersson", sm.getUserInfo(null).getLastName());
        assertEquals("4681234500", sm.getCompanyInfo(null).getCompanyNumber());

        DefaultTelepoCommunicator telepo = new DefaultTelepoCommunicator(context);
        // Sets LUNCH with the string arguments the client takes, then reads the presence back to
        // check that activity id 2 was kept.
        telepo.changePresence(SMESOLPresenceEnum.LUNCH, "2", "13:00", false);
        assertEquals("2", telepo.getUsersPresence().getActivity().getId());
        // Token refresh runs last, after the stored token has been used by the calls above.
        assertTrue(sm.refreshTokenForUser());
    }
}
