/*
 * Recognizes a fixed set of action names, answering through a single lookup method whether a given
 * action string is one of them.
 */
package se.pelrero.smesol.util;

import com.google.common.collect.Sets;

import java.util.Set;

public class ServicesUtil {
    /**
     * Built once when the class loads and never changed here; entries match only by exact,
     * case-sensitive string equality.
     */
    private static final Set actions = Sets.newHashSet(
            "SMESOL_LOGIN_TO_CDG_ACTION",
            "SMESOL_LOGOUT_FROM_CDG_ACTION",
            "SMESOL_SET_PRESENCE_ACTION",
            "SMESOL_UPDATE_COMPANY_MEMBER",
            "SMESOL_DELETE_TELEPO_CONTACT",
            "SMESOL_ADD_TELEPO_CONTACTS",
            "SMESOL_ADD_TELEPO_CONTACTS_ALL",
            "SMESOL_ADD_TELEPO_EXTERNAL_CONTACTS",
            "CDG_SETTINGS_UPDATE_ACTION",
            "SMESOL_UPDATE_ROLEID_ACTION",
            "SMESOL_UPDATE_AGENTS_PRIO_ACTION",
            "SMESOL_SET_OPENINGHOURS_ACTION",
            "SMESOL_LOGIN_LOGOUT_OTHER_AGENT_ACTION",
            "SMESOL_CDG_TOGGLE_ALL_AGENTSLOGIN_ACTION",
            "AA_SETTINGS_UPDATE_ACTION",
            "SMESOL_UPLOAD_PROMPT_ACTION",
            "SELECT_PROMPT_ACTION",
            "APPLY_FOR_SERVICE_ACTION");

    /**
     * True only for one of the eighteen names above; an unknown or null action gives false.
     */
    public static boolean actionTypeUpdate(String action) {
        return actions.contains(action);
    }
}
