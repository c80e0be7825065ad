package com.pelrelor.httpmodel;

import sa.c_2;

/**
 * Read-only firm record. Every field is a String and only getters exist, so this class never
 * changes a value after it is filled.
 */
public class MedicalFirmCheckOrder {

  @c_2("Address")
  private String Address;

  @c_2("City")
  private String City;

  @c_2("Email")
  private String Email;

  /**
   * A String here but an Object in MedicalFirmItem, so values cannot be copied between the two
   * classes without a type check.
   */
  @c_2("ForUpdate")
  private String ForUpdate;

  /**
   * Coordinates are kept as text. Callers must parse them and handle null or non-numeric values
   * themselves.
   */
  @c_2("Latitude")
  private String Latitude;

  @c_2("Location")
  private String Location;

  @c_2("LocationID")
  private String LocationID;

  @c_2("LongBio")
  private String LongBio;

  @c_2("Longitude")
  private String Longitude;

  @c_2("MainDoc")
  private String MainDoc;

  @c_2("MainDocID")
  private String MainDocID;

  @c_2("MainDocPicture")
  private String MainDocPicture;

  @c_2("MainDocPictureThumb")
  private String MainDocPictureThumb;

  @c_2("MedicalID")
  private String MedicalID;

  @c_2("Name")
  private String Name;

  @c_2("NameAR")
  private String NameAR;

  @c_2("SEOKeywords")
  private String SEOKeywords;

  @c_2("SEOURLAlias")
  private String SEOURLAlias;

  @c_2("ShortBio")
  private String ShortBio;

  @c_2("Slogan")
  private String Slogan;

  @c_2("Statement")
  private String Statement;

  @c_2("Timing")
  private String Timing;

  @c_2("Title")
  private String Title;

  /**
   * Stored as cR but read through getCR. Renaming one does not rename the other.
   */
  @c_2("CR")
  private String cR;

  /**
   * Timestamps are raw strings. This class does no parsing or time-zone handling.
   */
  @c_2("CreatedAt")
  private String createdAt;

  @c_2("Featured")
  private String featured;

  @c_2("id")
  private String id;

  @c_2("Listed")
  private String listed;

  @c_2("Logo")
  private String logo;

  @c_2("LocRemarks")
  private String locRemarks;

  @c_2("LocRemarksAR")
  private String locRemarksAR;

  @c_2("UpdatedAt")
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
