package com.dalsaria.euthenia.response;

/**
 * Answer to a result report; code 1 marks the reporting database as suspicious.
 */
public final class TransmitResultResponse extends BaseResponse {
}
