package com.pelrelor.httpmodel;

import sa.c_2;

public class OTPValidations{

	/**
	 * Both the retrial count and the timeout are kept as strings. Parse them before any numeric
	 * comparison.
	 */
	@c_2("UserProfileOTPRetrial")
	private String userProfileOTPRetrial;

	@c_2("UserProfileOTPTimeout")
	private String userProfileOTPTimeout;

	public String getUserProfileOTPRetrial() {
		return userProfileOTPRetrial;
	}

	public String getUserProfileOTPTimeout() {
		return userProfileOTPTimeout;
	}
}
