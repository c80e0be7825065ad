/*
 * Holds a short medical firm summary that Gson parses from keys fixed with @SerializedName,
 * exposed through getters only. It implements Serializable, so all seven String fields are written
 * by Java serialization.
 */
package com.pelrelor.httpmodel;

import java.io.Serializable;

import com.google.gson.annotations.SerializedName;

public class Medicalfirm implements Serializable {

  @SerializedName("City")
  private String  city;

  @SerializedName("Logo")
  private String  logo;

  @SerializedName("MedicalID")
  private String  medicalID;

  @SerializedName("Name")
  private String  name;

  @SerializedName("NameAR")
  private String  nameAR;

  /**
   * The policy text comes under two keys, PaymentRefundPolicy and PaymentRefundPolicyAR, and each
   * field is null when its key is absent.
   */
  @SerializedName("PaymentRefundPolicy")
  private String  paymentRefundPolicy;

  @SerializedName("PaymentRefundPolicyAR")
  private String  paymentRefundPolicyAR;

  public String getCity() {
    return this.city;
  }

  public String getLogo() {
    return this.logo;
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
}
