package com.pelrelor.httpmodel;

import com.pelrelor.baseapi.BaseApiResponse;

/**
 * Reply to adding a family member; only success and message.
 */
public class AddMemberResponse extends BaseApiResponse {
}
