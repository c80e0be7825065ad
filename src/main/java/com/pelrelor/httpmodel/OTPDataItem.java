package com.pelrelor.httpmodel;

import sa.c_2;

/**
 * This wraps a single User under the key "user". With no setter, user is null unless it is filled
 * by field access.
 */
public class OTPDataItem{

	@c_2("user")
	private User user;

	public User getUser() {
		return user;
	}
}
