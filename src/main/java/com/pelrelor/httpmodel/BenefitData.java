/*
 * A read-only Gson model pairing the MBHRefID and PaymentUID strings; each stays null when its key
 * is missing.
 */
package com.pelrelor.httpmodel;

import com.google.gson.annotations.SerializedName;

public class BenefitData {

   @SerializedName("MBHRefID")
   private String mBHRefID;

   @SerializedName("PaymentUID")
   private String paymentUID;

  public String getMBHRefID(){
      return mBHRefID;}

  public String getPaymentUID(){ 
      return paymentUID;}
}
