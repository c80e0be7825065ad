/*
 * Read-only Gson model of a merchant record: each annotated key fills a field, and the getters
 * return it unchanged, including the nested Secretdata object under "secretdata". MerchantItem
 * carries the same keys plus MerchantGroupID and implements Serializable, which this class does
 * not.
 */
package com.pelrelor.httpmodel;

import com.google.gson.annotations.SerializedName;

public class Merchant{

	@SerializedName("Description")
	private String description;

	/**
	 * The field fills only when the JSON key is spelled exactly as written here.
	 */
	@SerializedName("MerchantCategotyCode")
	private String merchantCategotyCode;

	@SerializedName("MerchantCity")
	private String merchantCity;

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
