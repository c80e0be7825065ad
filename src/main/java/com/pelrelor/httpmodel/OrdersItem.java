/*
 * Groups DataItem entries under one date string; OrderData holds a list of these.
 */
package com.pelrelor.httpmodel;

import java.io.Serializable;
import java.util.List;

import com.google.gson.annotations.SerializedName;

public class OrdersItem implements Serializable{

	@SerializedName("date")
	private String date;

	@SerializedName("data")
	private List<DataItem> data;

	/**
	 * Stores the list reference as given, without copying it, so later changes to the caller's
	 * list show up through getData.
	 */
	public OrdersItem(String date, List<DataItem> data) {
		this.date = date;
		this.data = data;
	}

    public List<DataItem> getData() {
		return data;
	}

	public String getDate() {
		return date;
	}

	public void setData(List<DataItem> data){
		this.data = data;
	}

	public void setDate(String date){
		this.date = date;
	}
}
