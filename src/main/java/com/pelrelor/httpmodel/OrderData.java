/*
 * Gson model of one page of order results: a MedicalsItem list, orders grouped by date in
 * OrdersItem, a flat list of pending DataItem entries, and the page count. A list whose key is
 * missing stays null rather than empty, and totalPages stays 0.
 */
package com.pelrelor.httpmodel;

import java.io.Serializable;
import java.util.List;

import com.google.gson.annotations.SerializedName;

public class OrderData implements Serializable{

	@SerializedName("medicals")
	private List<MedicalsItem> medicals;

	@SerializedName("orders")
	private List<OrdersItem> orders;

	@SerializedName("pendingOrders")
	private List<DataItem> pendingOrders;

	@SerializedName("totalPages")
	private int totalPages;


	public List<MedicalsItem> getMedicals() {
		return medicals;
	}

	public List<OrdersItem> getOrders() {
		return orders;
	}

	public List<DataItem> getPendingOrders() {
		return pendingOrders;
	}

	public int getTotalPages() {
		return totalPages;
	}
	public void setMedicals(List<MedicalsItem> medicals){
		this.medicals = medicals;
	}

	public void setOrders(List<OrdersItem> orders){
		this.orders = orders;
	}

	public void setPendingOrders(List<DataItem> pendingOrders){
		this.pendingOrders = pendingOrders;
	}

	public void setTotalPages(int totalPages){
		this.totalPages = totalPages;
	}

}
