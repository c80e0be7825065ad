package com.pelrelor.httpmodel;

import sa.c_2;

/**
 * This class has the same keys as MerchantItem except MerchantGroupID, and it is not Serializable.
 * With no setters, its values come only through direct field access.
 */
public class Merchant{

	@c_2("Description")
	private String description;

	/**
	 * The key and the field both use the spelling "Categoty", and the getter follows it.
	 */
	@c_2("MerchantCategotyCode")
	private String merchantCategotyCode;

	@c_2("MerchantCity")
	private String merchantCity;

	@c_2("MerchantID")
	private String merchantID;

	@c_2("MerchantName")
	private String merchantName;

	@c_2("Method")
	private String method;

	@c_2("secretdata")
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
