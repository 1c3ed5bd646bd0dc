/*
 * Carries the id of a newly added prompt in a public field.
 */
package se.pelrero.smesol.events;

public class PromptAddedEvent {
	
	public String promptId;

	public PromptAddedEvent(String promptId) {
		super();
		this.promptId = promptId;
	}
}
