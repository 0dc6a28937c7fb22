/*
 * Stand-in for the Facebook SDK's FacebookError: an exception with a message.
 */
package com.elraro.themissing.fb;

public class FacebookError extends RuntimeException {

	public FacebookError(String message) {
		super(message);
	}
}
