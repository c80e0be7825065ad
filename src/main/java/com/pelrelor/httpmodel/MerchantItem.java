/*
 * Gson model of one merchant entry, used as the element type of OrderDetail's merchant list. It
 * has no setters, so its values come from deserialization. It implements Serializable, but whether
 * a whole instance serializes also depends on the Secretdata type it holds.
 */
package com.pelrelor.httpmodel;

import java.io.Serializable;

import com.google.gson.annotations.SerializedName;

public class MerchantItem implements Serializable {

	@SerializedName("Description")
	private String description;

	@SerializedName("MerchantCategotyCode")
	private String merchantCategotyCode;

	@SerializedName("MerchantCity")
	private String merchantCity;

	/**
	 * This is the one key this class has that Merchant lacks.
	 */
	@SerializedName("MerchantGroupID")
	private String merchantGroupID;

	@SerializedName("MerchantID")
	private String merchantID;

	@SerializedName("MerchantName")
	private String merchantName;

	@SerializedName("Method")
	private String method;

	@SerializedName("secretdata")
	private Secretdata secretdata;

	public String getDescription() {
		return description;
	}

	public String getMerchantCategotyCode() {
		return merchantCategotyCode;
	}

	public String getMerchantCity() {
		return merchantCity;
	}

	public String getMerchantGroupID() {
		return merchantGroupID;
	}

	public String getMerchantID() {
		return merchantID;
	}

	public String getMerchantName() {
		return merchantName;
	}

	public String getMethod() {
		return method;
	}

	public Secretdata getSecretdata() {
		return secretdata;
	}
}
