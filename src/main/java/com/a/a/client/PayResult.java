/*
 * Holds one payment outcome as a success flag, a message and an extras Bundle, which PayClient
 * fills in and returns.
 */
package com.a.a.client;

import android.os.Bundle;

public class PayResult {
	private boolean success;
	private String message;
	private Bundle extras;
	public boolean isSuccess() {
		return success;
	}
	
	public String getMessage() {
		return message;
	}
	
	public void setSuccess(boolean success) {
		this.success = success;
	}
	
	public void setMessage(String message) {
		this.message = message;
	}
	
	public void setExtras(Bundle extras) {
		this.extras = extras;
	}

}
