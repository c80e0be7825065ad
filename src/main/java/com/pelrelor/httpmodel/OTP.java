package com.pelrelor.httpmodel;

import sa.c_2;

public class OTP{

	/**
	 * The key is "opt" even though the class is OTP. Because it is held as an int, leading zeros
	 * cannot survive.
	 */
	@c_2("opt")
	private int opt;

	public int getOpt() {
		return opt;
	}
}
