package com.pelrelor.httpmodel;

import com.pelrelor.baseapi.BaseApiResponse;

/**
 * Reply to a password change or reset; only success and message.
 */
public class ChangePasswordResponse extends BaseApiResponse {
}
