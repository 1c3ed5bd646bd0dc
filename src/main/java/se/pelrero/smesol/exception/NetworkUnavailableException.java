/*
 * Subtype of IOException, so handlers of IOException also catch it; it adds only a message
 * constructor.
 */
package se.pelrero.smesol.exception;

import java.io.IOException;

public class NetworkUnavailableException extends IOException{

	public NetworkUnavailableException(String detailMessage) {
		super(detailMessage);
	}
}
