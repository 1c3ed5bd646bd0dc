/*
 * Checked exception for a request refused with 403 forbidden. It keeps the request label and
 * message id, and getMessage builds its text from them on each call instead of handing a message
 * to the superclass.
 */
package se.pelrero.smesol.exception;

public class AccessDeniedException extends Exception {
	private final String requestLabel;
	private final String messageId;
	
	public AccessDeniedException(String requestLabel, String messageId) {
		super();
		this.requestLabel = requestLabel;
		this.messageId = messageId;
	}

	@Override
	public String getMessage() {
		return "Request " + requestLabel + " with " + messageId + " got 403 forbidden";
	}

	public String getRequestLabel() {
		return requestLabel;
	}

	public String getMessageId() {
		return messageId;
	}

}
