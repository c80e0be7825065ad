package com.pelrelor.httpmodel;

import java.io.Serializable;

import sa.c_2;

/**
 * Small Serializable firm summary. No serialVersionUID is declared, so the JVM derives one from
 * the class shape. Adding or removing fields then prevents reading instances serialized before the
 * change.
 */
public class Medicalfirm implements Serializable {

  @c_2("City")
  private String  city;

  @c_2("Logo")
  private String  logo;

  @c_2("MedicalID")
  private String  medicalID;

  @c_2("Name")
  private String  name;

  @c_2("NameAR")
  private String  nameAR;

  @c_2("PaymentRefundPolicy")
  private String  paymentRefundPolicy;

  @c_2("PaymentRefundPolicyAR")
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
