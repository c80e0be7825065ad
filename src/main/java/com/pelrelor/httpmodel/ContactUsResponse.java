package com.pelrelor.httpmodel;

import com.pelrelor.baseapi.BaseApiResponse;

/**
 * Reply to a contact message; only success and message.
 */
public class ContactUsResponse extends BaseApiResponse {
}
