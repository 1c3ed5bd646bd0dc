/*
 * Carries a selected prompt together with an aaId, both public and set by the constructor.
 */
package se.pelrero.smesol.events;

import se.pelrero.smesol.data.SMESOLPrompt;

public class PromptSelectedAndAaActivatedEvent {

	public SMESOLPrompt prompt;
	public String aaId;
	
	public PromptSelectedAndAaActivatedEvent(SMESOLPrompt prompt, String aaId) {
		this.prompt = prompt;
		this.aaId = aaId;
	}
}
