package se.pelrero.smesol.util;

import se.pelrero.smesol.AppState;
import se.pelrero.smesol.R;
import se.pelrero.smesol.data.SMESOLPresenceEnum;

/**
 * Maps presence states to dashboard icons and formats the "back at" text.
 */
public class PresenceStatusUtil {

	/**
	 *
	 * @param presenceState the Telepo presencestate
	 * @return a drawable id
	 */
	public static int getPresenceDrawable(final SMESOLPresenceEnum presenceState) {
		// presenceState must be non-null, or equals throws.
		if(presenceState.equals(SMESOLPresenceEnum.AVAILABLE)){
			return R.drawable.available_dashboard;
		}else if (presenceState.equals(SMESOLPresenceEnum.MEETING)){
			return R.drawable.meeting_dashboard;
		}else if (presenceState.equals(SMESOLPresenceEnum.LUNCH)){
			return R.drawable.lunch_dashboard;
		}else if (presenceState.equals(SMESOLPresenceEnum.OUT)){
			return R.drawable.temp_out_dashboard;
		}else if (presenceState.equals(SMESOLPresenceEnum.GONE_FOR_DAY)){
			return R.drawable.gone_for_day_dashboard;
		}else if (presenceState.equals(SMESOLPresenceEnum.BACK_LATER)){
			return R.drawable.returning_dashboard;
		}else if (presenceState.equals(SMESOLPresenceEnum.SICK)){
			return R.drawable.sick;
		}else if (presenceState.equals(SMESOLPresenceEnum.VACATION)){
			return R.drawable.vacation;
		}
		else if(presenceState.equals(SMESOLPresenceEnum.GENERIC_AVAILABLE)) {
			return R.drawable.available_dashboard;
		}
		else if(presenceState.equals(SMESOLPresenceEnum.GENERIC_MEETING)) {
			// GENERIC_MEETING uses the temporarily-out icon, not the meeting icon.
			return R.drawable.temp_out_dashboard;
		}

		
		// 0 means no drawable for any state not listed above.
		return 0;
	}
	
	/**
	 * Formats the date for the present state if needed.
	 * If the user do not have a back date set for the selected presence state, the method will return empty string.
	 * @param presenceStateName the Telepo presence state name
	 * @param presenceStateBackAt the back date of the presence state
	 * @param appState the application state
	 * @return The formatted date, or empty string if the user do not have a back date.
	 */
	public static String formatToDateStr(final String presenceStateName, final String presenceStateBackAt, final AppState appState) {
		// The map lookup may return null for an unknown name. That Boolean is passed to fromString
		// unchanged.
		final SMESOLPresenceEnum presenceState = SMESOLPresenceEnum.fromString(presenceStateName, appState.getTelepoPresenceStateNameToAvailableMap().get(presenceStateName));
		String formattedDate = "";

		if (presenceState != null) {
			// "never" and an empty string both mean no back date, so nothing is shown.
			if (presenceStateBackAt != null && !presenceStateBackAt.equals("never") && presenceStateBackAt.length() > 0) {
				if (SMESOLPresenceEnum.BACK_LATER.getName().equals(presenceStateName)) {
					// BACK_LATER shows only the date after a space. Other non-available states get
					// the localized "back" prefix, and AVAILABLE gets nothing.
					formattedDate = " " + presenceStateBackAt;
				} else if (!SMESOLPresenceEnum.AVAILABLE.getName().equals(presenceStateName)) {
					formattedDate = appState.getString(R.string.phonebook_presence_back) + presenceStateBackAt;
				}
			}
		}

		return formattedDate;
	}
}
