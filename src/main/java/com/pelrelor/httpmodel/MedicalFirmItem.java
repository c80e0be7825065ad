/*
 * Models one medical firm listing parsed from JSON with Gson, and lets it be passed between
 * Android components as a Parcelable. JSON keys come from @SerializedName. The Parcel path is
 * separate: it runs through writeToParcel and the Parcel constructor, which must handle the same
 * fields in the same order. A parcel carries 32 String fields. The Object-typed fields, the
 * procedures list and several other strings are not written to it, so they are not restored from
 * it. Some fields are declared with empty-string start values.
 */
package com.pelrelor.httpmodel;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

import com.google.gson.annotations.SerializedName;

public class MedicalFirmItem implements Parcelable {

  /**
   * Android looks up this static CREATOR field to rebuild instances. createFromParcel delegates to
   * the Parcel constructor, and newArray returns a null-filled array of the requested size.
   */
  public static final Parcelable.Creator<MedicalFirmItem> CREATOR = new Parcelable.Creator<MedicalFirmItem>() {
                                                                    @Override
                                                                    public MedicalFirmItem createFromParcel(final Parcel source) {
                                                                      return new MedicalFirmItem(source);
                                                                    }

                                                                    @Override
                                                                    public MedicalFirmItem[] newArray(final int size) {
                                                                      return new MedicalFirmItem[size];
                                                                    }
                                                                  };

  @SerializedName("Address")
  private String               address;

  @SerializedName("City")
  private String               city;

  /**
   * Starts as "", but the Parcel constructor overwrites it with whatever string was written, which
   * may be null.
   */
  @SerializedName("Currency")
  private String               currency       = "";

  @SerializedName("CR")
  private String               cR;

  @SerializedName("CreatedAt")
  private String               createdAt;

  @SerializedName("DocFees")
  private String               docFees        = "";

  /**
   * docFeatured is not part of the parcel, so an instance built from a Parcel keeps this "" value
   * until setDocFeatured changes it.
   */
  @SerializedName("DocFeatured")
  private String               docFeatured    = "";

  @SerializedName("DoctorID")
  private String               doctorID;

  @SerializedName("Email")
  private String               email;

  @SerializedName("Featured")
  private String               featured;

  /**
   * Typed as Object, so Gson fills it with whatever JSON shape arrives: a String for text, a
   * Double for a number, a Boolean, a map for an object or a list for an array.
   */
  @SerializedName("ForUpdate")
  private Object               forUpdate;

  @SerializedName("HasVIPSlots")
  private String               hasVIPSlots    = "";

  @SerializedName("id")
  private String               id;

  @SerializedName("Latitude")
  private String               latitude;

  /**
   * JSON key doctor_like fills the field named like.
   */
  @SerializedName("doctor_like")
  private String               like           = "";

  @SerializedName("Listed")
  private String               listed;

  @SerializedName("LocRemarks")
  private String               locRemarks;

  @SerializedName("LocRemarksAR")
  private String               locRemarksAR;

  @SerializedName("Location")
  private String               location;

  @SerializedName("LocationID")
  private String               locationID;

  @SerializedName("Logo")
  private String               logo;

  @SerializedName("LongBio")
  private String               longBio;

  @SerializedName("Longitude")
  private String               longitude;

  /**
   * mainDoc, mainDocID and both picture fields are Object-typed too, so getMainDoc may return a
   * String, a Double or null, depending on the JSON.
   */
  @SerializedName("MainDoc")
  private Object               mainDoc;

  @SerializedName("MainDocID")
  private Object               mainDocID;

  @SerializedName("MainDocPicture")
  private Object               mainDocPicture;

  @SerializedName("MainDocPictureThumb")
  private Object               mainDocPictureThumb;

  @SerializedName("MedicalID")
  private String               medicalID;

  @SerializedName("Name")
  private String               name;

  @SerializedName("NameAR")
  private String               nameAR;

  @SerializedName("PaymentRefundPolicy")
  private String               paymentRefundPolicy;

  @SerializedName("PaymentRefundPolicyAR")
  private String               paymentRefundPolicyAR;

  /**
   * Elements are ProcedureListResponse.Procedure objects built by Gson. The list is not parcelled,
   * so it is null after createFromParcel until setProcedures is called.
   */
  @SerializedName("procedures")
  private List<ProcedureListResponse.Procedure> procedures;

  @SerializedName("SEOKeywords")
  private String               sEOKeywords;

  @SerializedName("SEOURLAlias")
  private String               sEOURLAlias;

  @SerializedName("ShortBio")
  private String               shortBio;

  @SerializedName("Slogan")
  private String               slogan;

  @SerializedName("Statement")
  private String               statement;

  @SerializedName("Timing")
  private String               timing;

  @SerializedName("Title")
  private String               title;

  /**
   * JSON key doctor_total_likes, with the count kept as a String.
   */
  @SerializedName("doctor_total_likes")
  private String               totalLikes     = "";

  @SerializedName("UpdatedAt")
  private String               updatedAt;

  /**
   * Reads values in exactly the order writeToParcel writes them. A Parcel stores values by
   * position, with no names, so moving one line here without moving its partner there shifts every
   * later field. For example, email is written first and read first; if address were read first,
   * it would receive the email text. Field initializers run before this body, so fields not read
   * here keep their declared value: null, or "" for docFeatured.
   */
  protected MedicalFirmItem(final Parcel in) {
    email = in.readString();
    address = in.readString();
    createdAt = in.readString();
    locationID = in.readString();
    featured = in.readString();
    latitude = in.readString();
    longBio = in.readString();
    name = in.readString();
    longitude = in.readString();
    updatedAt = in.readString();
    id = in.readString();
    sEOKeywords = in.readString();
    shortBio = in.readString();
    medicalID = in.readString();
    statement = in.readString();
    locRemarks = in.readString();
    title = in.readString();
    city = in.readString();
    logo = in.readString();
    cR = in.readString();
    listed = in.readString();
    locRemarksAR = in.readString();
    slogan = in.readString();
    sEOURLAlias = in.readString();
    timing = in.readString();
    nameAR = in.readString();
    location = in.readString();
    // The last five reads match the last five writes (totalLikes, like, docFees, currency and
    // hasVIPSlots) and replace their "" start values.
    totalLikes = in.readString();
    like = in.readString();
    docFees = in.readString();
    currency = in.readString();
    hasVIPSlots = in.readString();
  }

  public String getAddress() {
    return this.address;
  }

  public String getCR() {
    return this.cR;
  }

  public String getCity() {
    return this.city;
  }

  public String getCreatedAt() {
    return this.createdAt;
  }

  public String getCurrency() {
    return this.currency;
  }

  public String getDocFeatured() {
    return this.docFeatured;
  }

  public String getDocFees() {
    return this.docFees;
  }

  public String getDoctorID() {
    return this.doctorID;
  }

  public String getEmail() {
    return this.email;
  }

  public String getFeatured() {
    return this.featured;
  }

  public Object getForUpdate() {
    return this.forUpdate;
  }

  public String getHasVIPSlots() {
    return this.hasVIPSlots;
  }

  public String getId() {
    return this.id;
  }

  public String getLatitude() {
    return this.latitude;
  }

  public String getLike() {
    return this.like;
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
    return this.location;
  }

  public String getLocationID() {
    return this.locationID;
  }

  public String getLogo() {
    return this.logo;
  }

  public String getLongBio() {
    return this.longBio;
  }

  public String getLongitude() {
    return this.longitude;
  }

  public Object getMainDoc() {
    return this.mainDoc;
  }

  public Object getMainDocID() {
    return this.mainDocID;
  }

  public Object getMainDocPicture() {
    return this.mainDocPicture;
  }

  public Object getMainDocPictureThumb() {
    return this.mainDocPictureThumb;
  }

  public String getMedicalID() {
    return this.medicalID;
  }

  public String getName() {
    return this.name;
  }

  public String getNameAR() {
    return this.nameAR;
  }

  public String getPaymentRefundPolicy() {
    return this.paymentRefundPolicy;
  }

  public String getPaymentRefundPolicyAR() {
    return this.paymentRefundPolicyAR;
  }

  public List<ProcedureListResponse.Procedure> getProcedures() {
    return this.procedures;
  }

  public String getSEOKeywords() {
    return this.sEOKeywords;
  }

  public String getSEOURLAlias() {
    return this.sEOURLAlias;
  }

  public String getShortBio() {
    return this.shortBio;
  }

  public String getSlogan() {
    return this.slogan;
  }

  public String getStatement() {
    return this.statement;
  }

  public String getTiming() {
    return this.timing;
  }

  public String getTitle() {
    return this.title;
  }

  public String getTotalLikes() {
    return this.totalLikes;
  }

  public String getUpdatedAt() {
    return this.updatedAt;
  }

  public void setCurrency(final String currency) {
  }

  public void setDocFeatured(final String docFeatured) {
    this.docFeatured = docFeatured;
  }

  public void setDocFees(final String docFees) {
  }

  public void setDoctorID(final String doctorID) {
    this.doctorID = doctorID;
  }

  public void setHasVIPSlots(final String hasVIPSlots) {
    this.hasVIPSlots = hasVIPSlots;
  }

  public void setLike(final String like) {
    this.like = like;
  }

  /**
   * Stores the caller's list reference as is, so later changes to that list show through
   * getProcedures.
   */
  public void setProcedures(final List<ProcedureListResponse.Procedure> procedures) {
    this.procedures = procedures;
  }

  public void setTotalLikes(final String totalLikes) {
    this.totalLikes = totalLikes;
  }

  /**
   * Returns 0 because no field holds a file descriptor.
   */
  @Override
  public int describeContents() {
    return 0;
  }

  /**
   * Writes the 32 string fields in the fixed order that the Parcel constructor reads back; flags
   * is not used. Adding a field means adding one writeString here and one readString at the same
   * position in the constructor.
   */
  @Override
  public void writeToParcel(final Parcel dest, final int flags) {
    dest.writeString(email);
    dest.writeString(address);
    dest.writeString(createdAt);
    dest.writeString(locationID);
    dest.writeString(featured);
    dest.writeString(latitude);
    dest.writeString(longBio);
    dest.writeString(name);
    dest.writeString(longitude);
    dest.writeString(updatedAt);
    dest.writeString(id);
    dest.writeString(sEOKeywords);
    dest.writeString(shortBio);
    dest.writeString(medicalID);
    dest.writeString(statement);
    dest.writeString(locRemarks);
    dest.writeString(title);
    dest.writeString(city);
    dest.writeString(logo);
    dest.writeString(cR);
    dest.writeString(listed);
    dest.writeString(locRemarksAR);
    dest.writeString(slogan);
    dest.writeString(sEOURLAlias);
    dest.writeString(timing);
    dest.writeString(nameAR);
    dest.writeString(location);
    dest.writeString(totalLikes);
    dest.writeString(like);
    dest.writeString(docFees);
    dest.writeString(currency);
    dest.writeString(hasVIPSlots);
  }
}
