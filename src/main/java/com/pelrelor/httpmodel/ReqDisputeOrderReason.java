/*
 * Declares a class with no fields, so Gson writes an instance as an empty JSON object.
 */
package com.pelrelor.httpmodel;

public class ReqDisputeOrderReason {}
