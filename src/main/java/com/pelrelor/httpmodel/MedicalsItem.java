/*
 * Holds one medical record that Gson builds from JSON, where each @SerializedName key fills the
 * String field beside it. The unannotated isAll flag is read and written under its own field name.
 * Every value is plain text, so coordinates, timestamps and flags reach callers as String and need
 * parsing before numeric or boolean use. Getters and setters read and write fields with no checks,
 * so a key missing from the JSON leaves its getter returning null. All fields are String or
 * boolean, so the whole object can also go through Java serialization.
 */
package com.pelrelor.httpmodel;

import java.io.Serializable;

import com.google.gson.annotations.SerializedName;

public class MedicalsItem implements Serializable{

	/**
	 * Gson matches keys case-sensitively. A response that sends "address" instead of "Address"
	 * would leave this field null.
	 */
	@SerializedName("Address")
	private String address;

	/**
	 * The annotation decides the JSON key, not the field name, so cR could be renamed without
	 * breaking the "CR" mapping as long as getCR and setCR are updated with it.
	 */
	@SerializedName("CR")
	private String cR;

	@SerializedName("City")
	private String city;

	@SerializedName("CreatedAt")
	private String createdAt;

	@SerializedName("Email")
	private String email;

	/**
	 * Featured, Listed and ForUpdate are String rather than boolean. Gson stores a JSON true here
	 * as "true" and a number 1 as "1", so callers must compare text.
	 */
	@SerializedName("Featured")
	private String featured;

	@SerializedName("ForUpdate")
	private String forUpdate;

	/**
	 * This is the only lower-case key in the class. It is separate from "MedicalID", and each is
	 * filled only from its own key.
	 */
	@SerializedName("id")
	private String id;

	/**
	 * Latitude and Longitude arrive as text. Double.parseDouble on them throws
	 * NullPointerException when the key was missing and NumberFormatException on non-numeric text.
	 */
	@SerializedName("Latitude")
	private String latitude;

	@SerializedName("Listed")
	private String listed;

	@SerializedName("LocRemarks")
	private String locRemarks;

	/**
	 * Each AR-suffixed field has its own key, separate from its plain counterpart such as
	 * LocRemarks or Name. The two are filled independently, so one can be null while the other is
	 * set.
	 */
	@SerializedName("LocRemarksAR")
	private String locRemarksAR;

	@SerializedName("Location")
	private String location;

	@SerializedName("LocationID")
	private String locationID;

	@SerializedName("Logo")
	private String logo;

	@SerializedName("LongBio")
	private String longBio;

	@SerializedName("Longitude")
	private String longitude;

	@SerializedName("MainDoc")
	private String mainDoc;

	@SerializedName("MainDocID")
	private String mainDocID;

	@SerializedName("MainDocPicture")
	private String mainDocPicture;

	@SerializedName("MainDocPictureThumb")
	private String mainDocPictureThumb;

	@SerializedName("MedicalID")
	private String medicalID;

	@SerializedName("Name")
	private String name;

	@SerializedName("NameAR")
	private String nameAR;

	@SerializedName("SEOKeywords")
	private String sEOKeywords;

	@SerializedName("SEOURLAlias")
	private String sEOURLAlias;

	@SerializedName("ShortBio")
	private String shortBio;

	@SerializedName("Slogan")
	private String slogan;

	@SerializedName("Statement")
	private String statement;

	@SerializedName("Timing")
	private String timing;

	@SerializedName("Title")
	private String title;

	@SerializedName("UpdatedAt")
	private String updatedAt;

	/**
	 * The class has only the implicit no-arg constructor, which Gson uses, so this initializer
	 * runs and the flag stays false when the JSON has no "isAll" key.
	 */
	private boolean isAll = false;

	public String getAddress() {
		return address;
	}

	public String getCR() {
		return cR;
	}

	public String getCity() {
		return city;
	}

	public String getCreatedAt() {
		return createdAt;
	}

	public String getEmail() {
		return email;
	}

	public String getFeatured() {
		return featured;
	}

	public String getForUpdate() {
		return forUpdate;
	}

	public String getId() {
		return id;
	}

	public String getLatitude() {
		return latitude;
	}

	public String getListed() {
		return listed;
	}

	public String getLocRemarks() {
		return locRemarks;
	}

	public String getLocRemarksAR() {
		return locRemarksAR;
	}

	public String getLocation() {
		return location;
	}

	public String getLocationID() {
		return locationID;
	}

	public String getLogo() {
		return logo;
	}

	public String getLongBio() {
		return longBio;
	}

	public String getLongitude() {
		return longitude;
	}

	public String getMainDoc() {
		return mainDoc;
	}

	public String getMainDocID() {
		return mainDocID;
	}

	public String getMainDocPicture() {
		return mainDocPicture;
	}

	public String getMainDocPictureThumb() {
		return mainDocPictureThumb;
	}

	public String getMedicalID() {
		return medicalID;
	}

	public String getName() {
		return name;
	}

	public String getNameAR() {
		return nameAR;
	}

	public String getSEOKeywords() {
		return sEOKeywords;
	}

	public String getSEOURLAlias() {
		return sEOURLAlias;
	}

	public String getShortBio() {
		return shortBio;
	}

	public String getSlogan() {
		return slogan;
	}

	public String getStatement() {
		return statement;
	}

	public String getTiming() {
		return timing;
	}

	public String getTitle() {
		return title;
	}

	public String getUpdatedAt() {
		return updatedAt;
	}

	/**
	 * Nothing in this class changes the flag except setAll and deserialization.
	 */
	public boolean isAll() {
		return isAll;
	}


	public void setAddress(String address){
		this.address = address;
	}

	public void setAll(boolean isAll){
		this.isAll = isAll;
	}

	public void setCR(String cR){
		this.cR = cR;
	}

	public void setCity(String city){
		this.city = city;
	}

	public void setCreatedAt(String createdAt){
		this.createdAt = createdAt;
	}

	public void setEmail(String email){
		this.email = email;
	}

	public void setFeatured(String featured){
		this.featured = featured;
	}

	public void setForUpdate(String forUpdate){
		this.forUpdate = forUpdate;
	}

	public void setId(String id){
		this.id = id;
	}

	public void setLatitude(String latitude){
		this.latitude = latitude;
	}

	public void setListed(String listed){
		this.listed = listed;
	}

	public void setLocRemarks(String locRemarks){
		this.locRemarks = locRemarks;
	}

	public void setLocRemarksAR(String locRemarksAR){
		this.locRemarksAR = locRemarksAR;
	}

	public void setLocation(String location){
		this.location = location;
	}

	public void setLocationID(String locationID){
		this.locationID = locationID;
	}

	public void setLogo(String logo){
		this.logo = logo;
	}

	public void setLongBio(String longBio){
		this.longBio = longBio;
	}

	public void setLongitude(String longitude){
		this.longitude = longitude;
	}

	public void setMainDoc(String mainDoc){
		this.mainDoc = mainDoc;
	}

	public void setMainDocID(String mainDocID){
		this.mainDocID = mainDocID;
	}

	public void setMainDocPicture(String mainDocPicture){
		this.mainDocPicture = mainDocPicture;
	}

	public void setMainDocPictureThumb(String mainDocPictureThumb){
		this.mainDocPictureThumb = mainDocPictureThumb;
	}

	public void setMedicalID(String medicalID){
		this.medicalID = medicalID;
	}

	public void setName(String name){
		this.name = name;
	}

	public void setNameAR(String nameAR){
		this.nameAR = nameAR;
	}

	public void setSEOKeywords(String sEOKeywords){
		this.sEOKeywords = sEOKeywords;
	}

	public void setSEOURLAlias(String sEOURLAlias){
		this.sEOURLAlias = sEOURLAlias;
	}

	public void setShortBio(String shortBio){
		this.shortBio = shortBio;
	}

	public void setSlogan(String slogan){
		this.slogan = slogan;
	}

	public void setStatement(String statement){
		this.statement = statement;
	}

	public void setTiming(String timing){
		this.timing = timing;
	}

	public void setTitle(String title){
		this.title = title;
	}

	public void setUpdatedAt(String updatedAt){
		this.updatedAt = updatedAt;
	}
}
