/*
 * Carries the outcome of polling one job: the job id, a PollingService result, the returned JSON
 * and any exception. All four are public, set together by the constructor, and printed by
 * toString.
 */
package se.pelrero.smesol.events;

import se.pelrero.smesol.communication.PollingService;
import se.pelrero.smesol.entities.JobJSON;

public class PollEvent {
	
	public String jobId;
	public PollingService.JobResult result;
	public JobJSON json;
	public Exception exception;
	
	public PollEvent(String jobId, PollingService.JobResult result, JobJSON json,
			Exception exception) {
		super();
		this.jobId = jobId;
		this.result = result;
		this.json = json;
		this.exception = exception;
	}

	@Override
	public String toString() {
		return "PollEvent [jobId=" + jobId + ", result=" + result + ", json="
				+ json + ", exception=" + exception + "]";
	}

}
