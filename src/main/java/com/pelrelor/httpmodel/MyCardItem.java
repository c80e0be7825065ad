/*
 * Gson model holding a flag, a text and a list of CardsItem. Only canAddCards has a setter, and a
 * missing "Cards" key leaves getCards returning null.
 */
package com.pelrelor.httpmodel;

import java.util.List;

import com.google.gson.annotations.SerializedName;

public class MyCardItem{

	@SerializedName("CanAddCards")
	private boolean canAddCards;

	@SerializedName("CardSecurityText")
	private String cardSecurityText;

	@SerializedName("Cards")
	private List<CardsItem> cards;


	public String getCardSecurityText() {
		return cardSecurityText;
	}

	public List<CardsItem> getCards() {
		return cards;
	}

	public boolean isCanAddCards() {
		return canAddCards;
	}

	public void setCanAddCards(boolean canAddCards){
		this.canAddCards = canAddCards;
	}
}
