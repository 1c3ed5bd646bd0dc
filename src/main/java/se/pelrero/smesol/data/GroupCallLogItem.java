package se.pelrero.smesol.data;

import se.pelrero.smesol.rest.pojos.CallLogAgent;
import se.pelrero.smesol.rest.pojos.ForwardedTo;

/**
 * Common view of a group call log row, covering times, durations, voicemail state, forwarding and
 * agent details, plus getItemType to tell headers from calls.
 */
public interface GroupCallLogItem {

	int hashCode();

	String getStartTime();

	String getCallerNumber();

	String getQueueDuration();

	String getForwardReason();

	boolean isPlayed();

	void setPlayed(boolean b);

	String getVoicemailUrl();

	String getCallDuration();

	String getItemId();

	GroupCallLogItemTypeEnum getItemType();

	CallLogAgent getAgent();

	ForwardedTo getForwardedTo();

	String getCallCount();

}
