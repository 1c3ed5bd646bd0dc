/*
 * Carries a prompt that was added and selected, along with its owner, its type, the id of the item
 * it belongs to, and whether the selection still has to be made in the backend. All five fields
 * are public and are set once by the constructor, which takes the id fourth, after owner and type.
 */
package se.pelrero.smesol.events;

import se.pelrero.smesol.data.SMESOLPrompt;
import se.pelrero.smesol.data.SMESOLPromptOwnerEnum;
import se.pelrero.smesol.data.SMESOLPromptTypeEnum;

public class PromptAddedAndSelectedEvent {

    public SMESOLPrompt prompt;
    public String cdgOrAaId;
    public SMESOLPromptOwnerEnum promptOwner;
    public SMESOLPromptTypeEnum promptType;
    public boolean needsToBeSelectedInBackend;

    public PromptAddedAndSelectedEvent(SMESOLPrompt prompt, SMESOLPromptOwnerEnum promptOwner, SMESOLPromptTypeEnum promptType, String cdgOrAaId, boolean needsToBeSelectedInBackend) {
        this.prompt = prompt;
        this.cdgOrAaId = cdgOrAaId;
        this.promptOwner = promptOwner;
        this.promptType = promptType;
        this.needsToBeSelectedInBackend = needsToBeSelectedInBackend;
    }
}
