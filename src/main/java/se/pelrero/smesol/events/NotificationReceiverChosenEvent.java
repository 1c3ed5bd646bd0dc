/*
 * Carries the company users picked to receive a notification; the list reference is stored as
 * passed and is public, so receivers can change it.
 */
package se.pelrero.smesol.events;

import java.util.List;

import se.pelrero.smesol.data.CompanyUser;

public class NotificationReceiverChosenEvent {
	
	public List<CompanyUser> selected; 
	
	public NotificationReceiverChosenEvent(List<CompanyUser> selected) {
	
		this.selected = selected;
	}

	@Override
	public String toString() {
		return "NotificationReceiverChosenEvent{selected=" + selected + "}";
	}

}
