/*
 * Stand-in for the Facebook SDK's DialogError: an exception with a message.
 */
package com.elraro.themissing.fb;

public class DialogError extends RuntimeException {

	public DialogError(String message) {
		super(message);
	}
}
