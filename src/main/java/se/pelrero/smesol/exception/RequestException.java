/*
 * Checked exception for a failed request that keeps the error code, request label and message id.
 * getMessage builds its text from all three on each call, so code 500 with label L and id M gives
 * "Request L with M failed with 500".
 */
package se.pelrero.smesol.exception;

public class RequestException extends Exception {
	int errorCode;
	private final String requestLabel;
	private final String messageId;
	
	public RequestException(int errorCode, String requestLabel, 
			String messageId) {
		super();
		this.errorCode = errorCode;
		this.requestLabel = requestLabel;
		this.messageId = messageId;
	}

	@Override
	public String getMessage() {
		return "Request " + requestLabel + " with " + messageId + " failed with " + errorCode;
	}

	public String getRequestLabel() {
		return requestLabel;
	}

	public String getMessageId() {
		return messageId;
	}

	public int getErrorCode() {
		return errorCode;
	}
}
