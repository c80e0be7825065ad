/*
 * Gson model of a dispute reason with three text keys, holding both "id" and "ReasonID". Unlike
 * OrderReason, it does not implement Serializable.
 */
package com.pelrelor.httpmodel;

import com.google.gson.annotations.SerializedName;

public class OrderDisputeReason{

	@SerializedName("id")
	private String id;

	@SerializedName("Reason")
	private String reason;

	@SerializedName("ReasonID")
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
