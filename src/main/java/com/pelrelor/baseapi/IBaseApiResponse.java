package com.pelrelor.baseapi;

/**
 * Result of the HTTP tasks of BaseActivity/BaseFragment, by request code.
 */
public interface IBaseApiResponse {

    void apiResponse(String json, int requestCode);

    void apiResponseError(String json, int requestCode);

    void requestTimeout(int requestCode);
}
