package com.pelrelor.httpmodel;

import java.io.Serializable;

import sa.c_2;

/**
 * Every value, including coordinates, flags and timestamps, is held as a String, so numeric or
 * boolean use must parse at the call site, and a missing value stays null. Each field except isAll
 * carries a c_2 key written in the capitalised form of its name.
 */
public class MedicalsItem implements Serializable{

	@c_2("Address")
	private String address;

	@c_2("CR")
	private String cR;

	@c_2("City")
	private String city;

	@c_2("CreatedAt")
	private String createdAt;

	@c_2("Email")
	private String email;

	@c_2("Featured")
	private String featured;

	@c_2("ForUpdate")
	private String forUpdate;

	/**
	 * This key is the lowercase "id", unlike the capitalised keys around it. It is a separate
	 * value from MedicalID and LocationID.
	 */
	@c_2("id")
	private String id;

	/**
	 * Latitude and Longitude are strings, so a coordinate pair must be parsed before any distance
	 * or map use. A null value must be handled before parsing.
	 */
	@c_2("Latitude")
	private String latitude;

	@c_2("Listed")
	private String listed;

	@c_2("LocRemarks")
	private String locRemarks;

	@c_2("LocRemarksAR")
	private String locRemarksAR;

	@c_2("Location")
	private String location;

	@c_2("LocationID")
	private String locationID;

	@c_2("Logo")
	private String logo;

	@c_2("LongBio")
	private String longBio;

	@c_2("Longitude")
	private String longitude;

	@c_2("MainDoc")
	private String mainDoc;

	@c_2("MainDocID")
	private String mainDocID;

	@c_2("MainDocPicture")
	private String mainDocPicture;

	@c_2("MainDocPictureThumb")
	private String mainDocPictureThumb;

	@c_2("MedicalID")
	private String medicalID;

	@c_2("Name")
	private String name;

	@c_2("NameAR")
	private String nameAR;

	@c_2("SEOKeywords")
	private String sEOKeywords;

	@c_2("SEOURLAlias")
	private String sEOURLAlias;

	@c_2("ShortBio")
	private String shortBio;

	@c_2("Slogan")
	private String slogan;

	@c_2("Statement")
	private String statement;

	@c_2("Timing")
	private String timing;

	@c_2("Title")
	private String title;

	@c_2("UpdatedAt")
	private String updatedAt;

	/**
	 * isAll is the only field without a c_2 key and the only non-String field. It starts false,
	 * changes only through setAll, and is not transient, so Java serialization carries it with the
	 * object.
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
	 * The getter isAll and the setter setAll together form the bean property "all", not "isAll".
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
