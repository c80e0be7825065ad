package com.pelrelor.httpmodel;

import com.google.gson.annotations.SerializedName;

/**
 * Describes one saved payment card, with each field filled from the key named in its
 * SerializedName annotation. Only isDefault has a setter, so the default flag, held as text, can
 * change in memory after parsing while the other fields keep their parsed values.
 */
public class CardsItem{

	@SerializedName("CardExpiry")
	private String cardExpiry;

	@SerializedName("CardNumber")
	private String cardNumber;

	@SerializedName("Logo")
	private String logo;

	@SerializedName("Method")
	private String method;

	@SerializedName("CardBrand")
	private String cardBrand;

	@SerializedName("IsDefault")
	private String isDefault;

	@SerializedName("CardID")
	private String cardID;

	public String getCardExpiry(){
		return cardExpiry;
	}

	public String getCardNumber(){
		return cardNumber;
	}

	public String getLogo(){
		return logo;
	}

	public String getMethod(){
		return method;
	}

	public String getCardBrand(){
		return cardBrand;
	}

	public String getIsDefault(){
		return isDefault;
	}

	public void setIsDefault(String isDefault){
		this.isDefault = isDefault;
	}

	public String getCardID() {
		return cardID;
	}
}
