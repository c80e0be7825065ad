package com.pelrelor.httpmodel;

import com.pelrelor.baseapi.BaseApiResponse;

/**
 * Reply to the download report; only success and message.
 */
public class NumberOfDownloadResponse extends BaseApiResponse {
}
