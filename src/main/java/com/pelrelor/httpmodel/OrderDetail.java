/*
 * Gson model of a single order: amounts, status, reasons, payment history, and the merchants and
 * medical firm attached to it. Amount, DiscountAmt, VatAmt, IsDiscounted and IsVAT are all String,
 * so Gson turns JSON numbers or booleans into text and callers must parse them; OrderRepay is the
 * only boolean. Most fields have only getters. Through this class's API, only cardSecurityText,
 * expireOnMin, history, MethodName, OrderRepay, statusName and type can be changed after parsing.
 */
package com.pelrelor.httpmodel;

import java.io.Serializable;
import java.util.List;

import com.google.gson.annotations.SerializedName;

public class OrderDetail implements Serializable{

	@SerializedName("Amount")
	private String amount;

	@SerializedName("BookingID")
	private String bookingID;

	@SerializedName("CancelationNote")
	private String cancelationNote;

	@SerializedName("CancelationReasonID")
	private String cancelationReasonID;

	@SerializedName("CardSecurityText")
	private String cardSecurityText;

	@SerializedName("CreatedOn")
	private String createdOn;

	@SerializedName("Currency")
	private String currency;

	/**
	 * DiscountAmt, DiscountPercentage, IsDiscounted and MethodName use capitalized field names.
	 * The annotation fixes each JSON key, so that casing does not affect the mapping.
	 */
	@SerializedName("DiscountAmt")
	private String DiscountAmt;

	@SerializedName("DiscountPercentage")
	private String DiscountPercentage;

	@SerializedName("DisputeNote")
	private String disputeNote;

	@SerializedName("DisputeReasonID")
	private String disputeReasonID;

	/**
	 * The field name differs from its key: getExpireOn returns what the JSON sent as
	 * "ExpireOnHour", while expireOnMin carries "ExpireOnMin".
	 */
	@SerializedName("ExpireOnHour")
	private String expireOn;

	@SerializedName("ExpireOnMin")
	private String expireOnMin;

	/**
	 * The key "paymentHistory" is read into the field named history, which getHistory and
	 * setHistory expose. A missing key gives null, not an empty list.
	 */
	@SerializedName("paymentHistory")
	private List<PaymentHistory> history;

	@SerializedName("IsDiscounted")
	private String IsDiscounted;

	@SerializedName("IsVAT")
	private String isVAT;

	@SerializedName("LastModified")
	private String lastModified;

	@SerializedName("MedFirmID")
	private String medFirmID;

	@SerializedName("medicalfirm")
	private Medicalfirm medicalfirm;

	/**
	 * This is a list even though the key is singular; each element is a MerchantItem.
	 */
	@SerializedName("merchant")
	private List<MerchantItem> merchant;

	@SerializedName("MerchantGroupID")
	private String merchantGroupID;

	@SerializedName("MethodName")
	private String MethodName;

	@SerializedName("Note")
	private String note;

	/**
	 * Cancellation and order reasons are nested objects, while the dispute reason is held only as
	 * its ID string under "DisputeReasonID".
	 */
	@SerializedName("orderCancellationReason")
	private OrderCancellationReason orderCancellationReason;

	@SerializedName("OrderID")
	private String orderID;

	@SerializedName("OrderPayID")
	private String orderPayID;

	@SerializedName("OrderPaymentID")
	private String orderPaymentID;

	@SerializedName("orderReason")
	private OrderReason orderReason;

	@SerializedName("OrderReasonID")
	private String orderReasonID;

	/**
	 * As a primitive boolean, this is false when the key is absent.
	 */
	@SerializedName("OrderRepay")
	private boolean OrderRepay;

	@SerializedName("Status")
	private String status;

	@SerializedName("StatusName")
	private String statusName;

	@SerializedName("Type")
	private String type;

	@SerializedName("VatAmt")
	private String vatAmt;

	public String getAmount() {
		return amount;
	}

	public String getBookingID() {
		return bookingID;
	}

	public String getCancelationNote() {
		return cancelationNote;
	}

	public String getCancelationReasonID() {
		return cancelationReasonID;
	}

	public String getCardSecurityText() {
		return cardSecurityText;
	}

	public String getCreatedOn() {
		return createdOn;
	}

	public String getCurrency() {
		return currency;
	}

	public String getDiscountAmt() {
		return DiscountAmt;
	}

	public String getDiscountPercentage() {
		return DiscountPercentage;
	}

	public String getDisputeNote() {
		return disputeNote;
	}

	public String getDisputeReasonID() {
		return disputeReasonID;
	}

	public String getExpireOn() {
		return expireOn;
	}

	public String getExpireOnMin() {
		return expireOnMin;
	}

	public List<PaymentHistory> getHistory() {
		return history;
	}

	public String getIsDiscounted() {
		return IsDiscounted;
	}

	public String getIsVAT() {
		return isVAT;
	}

	public String getLastModified() {
		return lastModified;
	}

	public String getMedFirmID() {
		return medFirmID;
	}

	public Medicalfirm getMedicalfirm() {
		return medicalfirm;
	}

	public List<MerchantItem> getMerchant() {
		return merchant;
	}

	public String getMerchantGroupID() {
		return merchantGroupID;
	}

	public String getMethodName() {
		return MethodName;
	}

	public String getNote() {
		return note;
	}

	public OrderCancellationReason getOrderCancellationReason() {
		return orderCancellationReason;
	}

	public String getOrderID() {
		return orderID;
	}

	public String getOrderPayID() {
		return orderPayID;
	}

	public String getOrderPaymentID() {
		return orderPaymentID;
	}

	public OrderReason getOrderReason() {
		return orderReason;
	}

	public String getOrderReasonID() {
		return orderReasonID;
	}

	public boolean isOrderRepay() {
		return OrderRepay;
	}

	public String getStatus() {
		return status;
	}

	public String getStatusName() {
		return statusName;
	}

	public String getType() {
		return type;
	}

	public String getVatAmt() {
		return vatAmt;
	}

	public void setCardSecurityText(String cardSecurityText) {
		this.cardSecurityText = cardSecurityText;
	}

	public void setExpireOnMin(String expireOnMin) {
		this.expireOnMin = expireOnMin;
	}
	public void setHistory(List<PaymentHistory> history) {
		this.history = history;
	}

	/**
	 * No this. is needed because the parameter methodName differs in case from the field
	 * MethodName. Giving both the same name would turn this line into a self-assignment.
	 */
	public void setMethodName(String methodName) {
		MethodName = methodName;
	}

	/**
	 * Same pattern as setMethodName: the field OrderRepay and the parameter orderRepay are
	 * distinct only by case.
	 */
	public void setOrderRepay(boolean orderRepay) {
		OrderRepay = orderRepay;
	}

	public void setStatusName(String statusName) {
		this.statusName = statusName;
	}

	public void setType(String type) {
		this.type = type;
	}
}
