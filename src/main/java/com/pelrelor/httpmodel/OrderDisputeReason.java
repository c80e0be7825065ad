package com.pelrelor.httpmodel;

import sa.c_2;

public class OrderDisputeReason{

	@c_2("id")
	private String id;

	@c_2("Reason")
	private String reason;

	@c_2("ReasonID")
	private String reasonID;

	public String getId() {
		return id;
	}

	public String getReason() {
		return reason;
	}

	public String getReasonID() {
		return reasonID;
	}
}
