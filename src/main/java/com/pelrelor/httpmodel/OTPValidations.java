/*
 * Gson model with two text settings, keyed UserProfileOTPRetrial and UserProfileOTPTimeout.
 * Callers must parse both, and an absent key gives null.
 */
package com.pelrelor.httpmodel;

import com.google.gson.annotations.SerializedName;

public class OTPValidations{

	@SerializedName("UserProfileOTPRetrial")
	private String userProfileOTPRetrial;

	@SerializedName("UserProfileOTPTimeout")
	private String userProfileOTPTimeout;

	public String getUserProfileOTPRetrial() {
		return userProfileOTPRetrial;
	}

	public String getUserProfileOTPTimeout() {
		return userProfileOTPTimeout;
	}
}
