package com.dalsaria.euthenia.response;

/**
 * The raw answer of a third-party link (a monitor): its HTTP code and its text.
 */
public final class PlacementResponse extends BaseResponse {

    public String body;

    public String errorBody;
}
