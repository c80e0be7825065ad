/*
 * Gives a read-only view of one medical firm record as Gson parses it from JSON. Every field is a
 * String whose key is pinned by @SerializedName, so the mix of capitalised and camel-case Java
 * names does not affect the keys. With no setters, values come only from deserialization, and any
 * key missing from the JSON leaves its field null. Ids, flags, coordinates and timestamps all stay
 * raw strings, so callers parse them themselves.
 */
package com.pelrelor.httpmodel;

import com.google.gson.annotations.SerializedName;

public class MedicalFirmCheckOrder {

  /**
   * The annotation, not the field name, sets the JSON key. Renaming a field leaves parsing
   * unchanged, but editing the annotation string changes which key fills it.
   */
  @SerializedName("Address")
  private String Address;

  @SerializedName("City")
  private String City;

  @SerializedName("Email")
  private String Email;

  @SerializedName("ForUpdate")
  private String ForUpdate;

  /**
   * Latitude and Longitude arrive as text, so turning them into numbers, for example with
   * Double.parseDouble, fails on null or non-numeric values.
   */
  @SerializedName("Latitude")
  private String Latitude;

  @SerializedName("Location")
  private String Location;

  @SerializedName("LocationID")
  private String LocationID;

  @SerializedName("LongBio")
  private String LongBio;

  @SerializedName("Longitude")
  private String Longitude;

  @SerializedName("MainDoc")
  private String MainDoc;

  @SerializedName("MainDocID")
  private String MainDocID;

  @SerializedName("MainDocPicture")
  private String MainDocPicture;

  @SerializedName("MainDocPictureThumb")
  private String MainDocPictureThumb;

  @SerializedName("MedicalID")
  private String MedicalID;

  @SerializedName("Name")
  private String Name;

  @SerializedName("NameAR")
  private String NameAR;

  @SerializedName("SEOKeywords")
  private String SEOKeywords;

  @SerializedName("SEOURLAlias")
  private String SEOURLAlias;

  @SerializedName("ShortBio")
  private String ShortBio;

  @SerializedName("Slogan")
  private String Slogan;

  @SerializedName("Statement")
  private String Statement;

  @SerializedName("Timing")
  private String Timing;

  @SerializedName("Title")
  private String Title;

  /**
   * Key "CR" fills cR, which getCR returns.
   */
  @SerializedName("CR")
  private String cR;

  /**
   * CreatedAt and UpdatedAt are kept as unparsed text in whatever format the JSON holds.
   */
  @SerializedName("CreatedAt")
  private String createdAt;

  @SerializedName("Featured")
  private String featured;

  /**
   * The lower-case key "id" is kept apart from MedicalID, and each one is read from its own key.
   */
  @SerializedName("id")
  private String id;

  @SerializedName("Listed")
  private String listed;

  @SerializedName("Logo")
  private String logo;

  @SerializedName("LocRemarks")
  private String locRemarks;

  @SerializedName("LocRemarksAR")
  private String locRemarksAR;

  @SerializedName("UpdatedAt")
  private String updatedAt;

  public String getAddress() {
    return this.Address;
  }

  public String getCR() {
    return this.cR;
  }

  public String getCity() {
    return this.City;
  }

  public String getCreatedAt() {
    return this.createdAt;
  }

  public String getEmail() {
    return this.Email;
  }

  public String getFeatured() {
    return this.featured;
  }

  public String getForUpdate() {
    return this.ForUpdate;
  }

  public String getId() {
    return this.id;
  }

  public String getLatitude() {
    return this.Latitude;
  }

  public String getListed() {
    return this.listed;
  }

  public String getLocRemarks() {
    return this.locRemarks;
  }

  public String getLocRemarksAR() {
    return this.locRemarksAR;
  }

  public String getLocation() {
    return this.Location;
  }

  public String getLocationID() {
    return this.LocationID;
  }

  public String getLogo() {
    return this.logo;
  }

  public String getLongBio() {
    return this.LongBio;
  }

  public String getLongitude() {
    return this.Longitude;
  }

  public String getMainDoc() {
    return this.MainDoc;
  }

  public String getMainDocID() {
    return this.MainDocID;
  }

  public String getMainDocPicture() {
    return this.MainDocPicture;
  }

  public String getMainDocPictureThumb() {
    return this.MainDocPictureThumb;
  }

  public String getMedicalID() {
    return this.MedicalID;
  }

  public String getName() {
    return this.Name;
  }

  public String getNameAR() {
    return this.NameAR;
  }

  public String getSEOKeywords() {
    return this.SEOKeywords;
  }

  public String getSEOURLAlias() {
    return this.SEOURLAlias;
  }

  public String getShortBio() {
    return this.ShortBio;
  }

  public String getSlogan() {
    return this.Slogan;
  }

  public String getStatement() {
    return this.Statement;
  }

  public String getTiming() {
    return this.Timing;
  }

  public String getTitle() {
    return this.Title;
  }

  public String getUpdatedAt() {
    return this.updatedAt;
  }
}
