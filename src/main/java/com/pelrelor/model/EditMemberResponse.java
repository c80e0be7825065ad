package com.pelrelor.model;

import com.pelrelor.baseapi.BaseApiResponse;

/**
 * Reply to editing a family member; only success and message.
 */
public class EditMemberResponse extends BaseApiResponse {
}
