/*
 * Wraps the User object found under the JSON key "user".
 */
package com.pelrelor.httpmodel;

import com.google.gson.annotations.SerializedName;

public class OTPDataItem{

	@SerializedName("user")
	private User user;

	public User getUser() {
		return user;
	}
}
