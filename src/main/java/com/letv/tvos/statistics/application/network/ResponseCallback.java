/*
 * Receives a finished request: onResponse gets the request and its raw text when a response was
 * parsed, and onResponseText gets the text otherwise.
 */
package com.letv.tvos.statistics.application.network;

public abstract interface ResponseCallback<T>
{
  public abstract void onResponse(IRequest<T> paramIRequest, String paramString);

  public abstract void onResponseText(String paramString);
}
