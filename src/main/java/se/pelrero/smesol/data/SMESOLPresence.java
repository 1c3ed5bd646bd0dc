/*
 * Records a presence state with an optional end date, a role, an availability flag and a creation
 * time. equals compares the presence value and treats end dates within one second as the same, and
 * hashCode is built to stay consistent with that tolerance.
 */
package se.pelrero.smesol.data;

import java.util.Date;

public class SMESOLPresence {
	private SMESOLRoleEnum role;
	private SMESOLPresenceEnum presence;
	private Date toDate;
	private long createdTime;
	private boolean available;
	
	/**
	 * Copies presence, createdTime and toDate, the date as a new Date so later changes to either
	 * object's date stay separate; role and available keep their defaults.
	 */
	public SMESOLPresence(SMESOLPresence pul) {
		presence = pul.presence;
		
		if (pul.toDate != null) {
			toDate = new Date(pul.toDate.getTime());	
		} 
		
		createdTime = pul.createdTime;
	}
	
	/**
	 * Stamps creation with the current wall-clock time in milliseconds.
	 */
	public SMESOLPresence() {
		createdTime = System.currentTimeMillis();
	}
	
	public SMESOLPresenceEnum getPresenceEnum() {
		return presence;
	}

	public void setPresenceEnum(SMESOLPresenceEnum presence) {
		this.presence = presence;
	}

	public SMESOLRoleEnum getRole() {
		return role;
	}

	public void setRole(SMESOLRoleEnum role) {
		this.role = role;
	}

	public Date getToDate() {
		return toDate;
	}

	public void setToDate(Date toDate) {
		this.toDate = toDate;
	}

	@Override
	public String toString() {
		// A missing presence or date prints as null; equals logs both objects through this method.
		return (presence == null ? null : presence.toString()) + "  " + (toDate != null ? toDate.getTime() : null);
	}

	public long getCreatedTime() {
		return createdTime;
	}

	/**
	 * Takes no argument: it re-stamps createdTime with the current time.
	 */
	public void setCreatedTime() {
		this.createdTime = System.currentTimeMillis();
	}

	public boolean isAvailable() {
		return available;
	}

	public void setAvailable(boolean available) {
		this.available = available;
	}

	/**
	 * Hashes only whether toDate is set, since equals treats dates up to 1000 ms apart as equal.
	 * Equal objects therefore hash alike.
	 */
	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		result = prime * result + ((presence == null) ? 0 : presence.hashCode());
		result = prime * result + ((toDate == null) ? 0 : 1);
		return result;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		if (getClass() != obj.getClass())
			return false;
		SMESOLPresence other = (SMESOLPresence) obj;
		
		System.out.println("Comparing " + this.toString() + "  with  :   " + other.toString());
		
		// Enum constants compare by identity, so != is enough here.
		if (presence != other.presence)
			return false;
		if (toDate == null && other.toDate == null) {
			return true;	
		} else if (toDate == null || other.toDate == null) {
			return false;
		}
		
		// dates within one second of each other count as equal
		long diff = toDate.getTime() - other.getToDate().getTime();
		
		// Example: end dates 1000 ms apart count as equal, 1001 ms apart do not.
		if (diff > 1000 || diff < -1000) {
			return false;
		}
		
		return true;
	}

}
