package com.pelrelor.httpmodel;

import java.io.Serializable;
import java.util.List;

import sa.c_2;

/**
 * Amounts, discount values, VAT and flags are all strings, so arithmetic must parse them first.
 * Only a subset of the fields has setters; the rest are reachable only through field access.
 */
public class OrderDetail implements Serializable{

	@c_2("Amount")
	private String amount;

	@c_2("BookingID")
	private String bookingID;

	@c_2("CancelationNote")
	private String cancelationNote;

	@c_2("CancelationReasonID")
	private String cancelationReasonID;

	@c_2("CardSecurityText")
	private String cardSecurityText;

	@c_2("CreatedOn")
	private String createdOn;

	@c_2("Currency")
	private String currency;

	/**
	 * DiscountAmt, DiscountPercentage, IsDiscounted, MethodName and OrderRepay keep a capital
	 * first letter in the field. Their getters follow the usual bean names.
	 */
	@c_2("DiscountAmt")
	private String DiscountAmt;

	@c_2("DiscountPercentage")
	private String DiscountPercentage;

	@c_2("DisputeNote")
	private String disputeNote;

	@c_2("DisputeReasonID")
	private String disputeReasonID;

	/**
	 * The key is ExpireOnHour, but the field and getter are named expireOn. It pairs with the
	 * ExpireOnMin value below.
	 */
	@c_2("ExpireOnHour")
	private String expireOn;

	@c_2("ExpireOnMin")
	private String expireOnMin;

	/**
	 * The key paymentHistory fills the field named history. The getter and setter use "history".
	 */
	@c_2("paymentHistory")
	private List<PaymentHistory> history;

	@c_2("IsDiscounted")
	private String IsDiscounted;

	@c_2("IsVAT")
	private String isVAT;

	@c_2("LastModified")
	private String lastModified;

	@c_2("MedFirmID")
	private String medFirmID;

	@c_2("medicalfirm")
	private Medicalfirm medicalfirm;

	/**
	 * Despite the singular key, merchant holds a list of MerchantItem, which may be empty or null.
	 */
	@c_2("merchant")
	private List<MerchantItem> merchant;

	@c_2("MerchantGroupID")
	private String merchantGroupID;

	@c_2("MethodName")
	private String MethodName;

	@c_2("Note")
	private String note;

	@c_2("orderCancellationReason")
	private OrderCancellationReason orderCancellationReason;

	@c_2("OrderID")
	private String orderID;

	@c_2("OrderPayID")
	private String orderPayID;

	@c_2("OrderPaymentID")
	private String orderPaymentID;

	@c_2("orderReason")
	private OrderReason orderReason;

	@c_2("OrderReasonID")
	private String orderReasonID;

	/**
	 * This is a primitive boolean, so it reads false until set. Its getter is isOrderRepay.
	 */
	@c_2("OrderRepay")
	private boolean OrderRepay;

	@c_2("Status")
	private String status;

	@c_2("StatusName")
	private String statusName;

	@c_2("Type")
	private String type;

	@c_2("VatAmt")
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

	public void setMethodName(String methodName) {
		MethodName = methodName;
	}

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
