package com.dalsaria.euthenia.response;

/**
 * An answer that carries only its code.
 */
public final class ResponseParser extends BaseResponse {
}
