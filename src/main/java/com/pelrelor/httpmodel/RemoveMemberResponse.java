package com.pelrelor.httpmodel;

import com.pelrelor.baseapi.BaseApiResponse;

/**
 * Reply to removing a family member; only success and message.
 */
public class RemoveMemberResponse extends BaseApiResponse {
}
