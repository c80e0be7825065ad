package com.pelrelor.httpmodel;

import java.util.List;

import sa.c_2;

/**
 * canAddCards is the only value with a setter and defaults to false. cards stays null unless it is
 * filled in.
 */
public class MyCardItem{

	@c_2("CanAddCards")
	private boolean canAddCards;

	@c_2("CardSecurityText")
	private String cardSecurityText;

	@c_2("Cards")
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
