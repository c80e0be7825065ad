package com.pelrelor.httpmodel;

import com.pelrelor.baseapi.BaseApiResponse;

/**
 * Reply to marking an order as seen; only success and message.
 */
public class ResCheckOrder extends BaseApiResponse {
}
