/*
 * Its two public fields are set by the constructor and read directly by receivers; there are no
 * getters.
 */
package se.pelrero.smesol.events;

/**
 * A change that the server carries out as a job was accepted: the job to poll and the name of
 * what was sent (a prompt name, or the kind of change).
 */
public class PromptUploadDoneEvent {
	public String jobId;
	public String name;

	public PromptUploadDoneEvent(String jobId, String name) {
		this.jobId = jobId;
		this.name = name;
	}
}
