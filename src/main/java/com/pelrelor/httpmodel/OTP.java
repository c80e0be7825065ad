/*
 * Gson model of the int under key "opt"; it stays 0 when the key is absent.
 */
package com.pelrelor.httpmodel;

import com.google.gson.annotations.SerializedName;

public class OTP{

	@SerializedName("opt")
	private int opt;

	public int getOpt() {
		return opt;
	}
}
