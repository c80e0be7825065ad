package com.pelrelor.httpmodel;

import java.io.Serializable;
import java.util.List;

import sa.c_2;

public class OrdersItem implements Serializable{

	@c_2("date")
	private String date;

	@c_2("data")
	private List<DataItem> data;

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
