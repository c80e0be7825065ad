package com.pelrelor.httpmodel;

import java.io.Serializable;

import sa.c_2;

/**
 * The class is Serializable but holds a Secretdata. Java serialization of a non-null secretdata
 * therefore requires Secretdata to be Serializable as well, or it throws NotSerializableException.
 */
public class MerchantItem implements Serializable {

	@c_2("Description")
	private String description;

	@c_2("MerchantCategotyCode")
	private String merchantCategotyCode;

	@c_2("MerchantCity")
	private String merchantCity;

	@c_2("MerchantGroupID")
	private String merchantGroupID;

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
