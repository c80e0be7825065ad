/*
 * Serializable Gson model of one payment record on an order, with text fields for IDs, method,
 * result and status. Every field has a setter, so all values can be replaced after parsing. mBHID
 * is reachable through two getters.
 */
package com.pelrelor.httpmodel;

import java.io.Serializable;

import com.google.gson.annotations.SerializedName;

public class PaymentHistory implements Serializable{

	@SerializedName("CreatedOn")
	private String createdOn;

	@SerializedName("LastModified")
	private String lastModified;

	/**
	 * Keyed "MBHID"; getMBHID and getmBHID both return this field, and setmBHID is its only
	 * setter.
	 */
	@SerializedName("MBHID")
	private String mBHID;

	@SerializedName("Method")
	private String method;

	@SerializedName("MethodName")
	private String methodName;

	@SerializedName("OrderID")
	private String orderID;

	/**
	 * The annotation keeps the key "OrderPaymentID" whatever the field's capitalization.
	 */
	@SerializedName("OrderPaymentID")
	private String OrderPaymentID;

	@SerializedName("PayID")
	private String payID;

	/**
	 * Result and Status are kept exactly as received; this class does not check them against any
	 * set of allowed values.
	 */
	@SerializedName("Result")
	private String result;

	@SerializedName("Status")
	private String status;

	@SerializedName("StatusName")
	private String statusName;

	public String getCreatedOn() {
		return createdOn;
	}

	public String getLastModified() {
		return lastModified;
	}

	public String getMBHID() {
		return mBHID;
	}

	public String getMethod() {
		return method;
	}

	public String getMethodName() {
		return methodName;
	}

	public String getOrderID() {
		return orderID;
	}

	public String getOrderPaymentID() {
		return OrderPaymentID;
	}

	public String getPayID() {
		return payID;
	}

	public String getResult() {
		return result;
	}

	public String getStatus() {
		return status;
	}

	public String getStatusName() {
		return statusName;
	}

	/**
	 * Returns the same field as getMBHID. Changing one of these accessors leaves the other
	 * untouched.
	 */
	public String getmBHID() {
		return mBHID;
	}

	public void setCreatedOn(String createdOn) {
		this.createdOn = createdOn;
	}

	public void setLastModified(String lastModified) {
		this.lastModified = lastModified;
	}

	public void setMethod(String method) {
		this.method = method;
	}

	public void setMethodName(String methodName) {
		this.methodName = methodName;
	}

	public void setOrderID(String orderID) {
		this.orderID = orderID;
	}

	/**
	 * No this. is needed because the parameter orderPaymentID and the field OrderPaymentID differ
	 * only in case.
	 */
	public void setOrderPaymentID(String orderPaymentID) {
		OrderPaymentID = orderPaymentID;
	}

	public void setPayID(String payID) {
		this.payID = payID;
	}

	public void setResult(String result) {
		this.result = result;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public void setStatusName(String statusName) {
		this.statusName = statusName;
	}

	public void setmBHID(String mBHID) {
		this.mBHID = mBHID;
	}
}
