/*
 * Serves as a header row in a group call log list, implementing GroupCallLogItem so headers and
 * calls can share one list. Its title is returned through getCallerNumber and its start time
 * through getStartTime. Every other call detail is an empty string or null, setPlayed ignores its
 * argument, and getItemType always reports HEADER.
 */
package se.pelrero.smesol.data;

import se.pelrero.smesol.rest.pojos.CallLogAgent;
import se.pelrero.smesol.rest.pojos.ForwardedTo;

public class GroupCallLogHeader implements GroupCallLogItem {
	/**
	 * Shared by all headers; getItemType and getTypeEnum both return it.
	 */
	static final GroupCallLogItemTypeEnum typeEnum = GroupCallLogItemTypeEnum.HEADER;
	
	private String headerTitle;
	private String startTime;
	
	@Override
	public String getStartTime() {
		return startTime;
	}

	@Override
	public String getCallerNumber() {
		return headerTitle;
	}

	@Override
	public String getQueueDuration() {
		return "";
	}

	@Override
	public boolean isPlayed() {
		return false;
	}

	@Override
	public void setPlayed(boolean b) {
		//Do nothing
	}

	@Override
	public String getVoicemailUrl() {
		return null;
	}

	@Override
	public String getCallDuration() {
		return "";
	}

	@Override
	public String getItemId() {
		return "";
	}

	@Override
	public GroupCallLogItemTypeEnum getItemType() {
		return typeEnum;
	}
	
	public static GroupCallLogItemTypeEnum getTypeEnum() {
		return typeEnum;
	}

	public GroupCallLogHeader() {
		super();
	}

	public void setHeaderTitle(String headerTitle) {
		this.headerTitle = headerTitle;
	}

	public void setStartTime(String startTime) {
		this.startTime = startTime;
	}
	
	
	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		// Only the start time and title feed the hash. Example: with both null, the result is 31 *
		// (31 * 1 + 0) + 0 = 961.
		result = prime * result + ((startTime == null) ? 0 : startTime.hashCode());
		result = prime * result + ((headerTitle == null) ? 0 : headerTitle.hashCode());
		
		return result;
	}

	@Override
	public String getForwardReason() {
		return "";
	}

	@Override
	public CallLogAgent getAgent() {
		return null;
	}

	@Override
	public ForwardedTo getForwardedTo() {
		return null;
	}

	@Override
	public String getCallCount() {
		return "";
	}
}
