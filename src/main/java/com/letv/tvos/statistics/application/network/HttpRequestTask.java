/*
 * Sends one IRequest on an AsyncTask worker thread through a shared AndroidHttpClient. sendRequest
 * copies device fields from DeviceInfo into HTTP headers, then sends one of three forms: a GET
 * with the params in the query string, a POST with the params form-encoded, or a POST whose body
 * Gson turns into JSON and then gzips. On a 200 reply the text goes into responseText and is
 * parsed into the request's response, either by the request's own parser or by Gson. sendRequest
 * hands back the same request object even when it fails. onPostExecute then runs on the main
 * thread and calls either onResponse or onResponseText on the callback.
 */
package com.letv.tvos.statistics.application.network;

import android.net.http.AndroidHttpClient;
import android.os.AsyncTask;

import com.google.gson.Gson;
import com.letv.tvos.statistics.StatisticsConfig;
import com.letv.tvos.statistics.util.DeviceInfo;
import com.letv.tvos.statistics.util.ParamUtils;
import com.letv.tvos.statistics.util.StreamUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.RandomAccessFile;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.zip.GZIPOutputStream;

import org.apache.http.HttpResponse;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.ByteArrayEntity;
import org.apache.http.message.BasicNameValuePair;

public final class HttpRequestTask extends AsyncTask
{
  /**
   * One static client is shared by every task, so its timeout settings apply to all requests.
   */
  private static AndroidHttpClient httpClient = AndroidHttpClient.newInstance("");
  /**
   * Holds the raw text of the reply so that onPostExecute can pass it to the callback; it stays
   * null if the status isn't 200 or the send fails before the body is read.
   */
  private String responseText;

  static
  {
    // Both values are in milliseconds, giving 15 s to connect and 15 s of socket inactivity before
    // a read fails.
    httpClient.getParams().setParameter("http.connection.timeout", Integer.valueOf(15000));
    httpClient.getParams().setParameter("http.socket.timeout", Integer.valueOf(15000));
  }

  /**
   * Only element 0 of the array is sent. Any exception is printed and the request is returned with
   * no response set, which the callback then reports as a failure.
   */
  private IRequest<?> sendRequest(IRequest<?>[] paramArrayOfIRequest)
  {
    IRequest localIRequest = null;
    try
    {
      AndroidHttpClient localAndroidHttpClient = httpClient;
      localIRequest = paramArrayOfIRequest[0];
      String str = localIRequest.getUrl();
      Set localSet1;
      if (localIRequest.getParams() != null)
        localSet1 = localIRequest.getParams().entrySet();
      else
        localSet1 = null;
      HashMap localHashMap = new HashMap();
      String str1 = DeviceInfo.sv;
      String str2 = DeviceInfo.sdkVersion;
      String str3 = DeviceInfo.mac;
      // If DeviceInfo.os is not numeric, parseInt throws, and the outer catch ends the send before
      // any network traffic.
      int n = Integer.parseInt(DeviceInfo.os);
      String str4 = String.valueOf(DeviceInfo.osVersion);
      String str5 = DeviceInfo.appKey;
      String str6 = DeviceInfo.appVersion;
      String str7 = DeviceInfo.packageName;
      int i1 = DeviceInfo.letv;
      String str8 = DeviceInfo.hwBrand;
      String str9 = DeviceInfo.hwDevice;
      String str10 = DeviceInfo.hwModel;
      String str11 = DeviceInfo.hwHardware;
      String str12 = DeviceInfo.hwId;
      String str13 = DeviceInfo.hwSerial;
      String str14 = DeviceInfo.ro;
      String str15 = DeviceInfo.networkType;
      String str16 = String.valueOf(DeviceInfo.channel);
      String str17 = DeviceInfo.bundle;
      String str18 = DeviceInfo.sessionId;
      // The header map runs every value through ParamUtils.format except os and letv, which are
      // numbers turned into strings; note that the "brand" header carries DeviceInfo.channel.
      localHashMap.put("sv", ParamUtils.format(str1));
      localHashMap.put("sdkver", ParamUtils.format(str2));
      localHashMap.put("mac", ParamUtils.format(str3));
      localHashMap.put("os", String.valueOf(n));
      localHashMap.put("osver", ParamUtils.format(str4));
      localHashMap.put("appkey", ParamUtils.format(str5));
      localHashMap.put("appver", ParamUtils.format(str6));
      localHashMap.put("pn", ParamUtils.format(str7));
      localHashMap.put("letv", String.valueOf(i1));
      localHashMap.put("hwBrand", ParamUtils.format(str8));
      localHashMap.put("hwDevice", ParamUtils.format(str9));
      localHashMap.put("hwModel", ParamUtils.format(str10));
      localHashMap.put("hwHardware", ParamUtils.format(str11));
      localHashMap.put("hwId", ParamUtils.format(str12));
      localHashMap.put("hwSerial", ParamUtils.format(str13));
      localHashMap.put("ro", ParamUtils.format(str14));
      localHashMap.put("nt", ParamUtils.format(str15));
      localHashMap.put("brand", ParamUtils.format(str16));
      localHashMap.put("bundle", ParamUtils.format(str17));
      localHashMap.put("sessionId", ParamUtils.format(str18));
      Set localSet2 = localHashMap.entrySet();
      HttpGet localHttpGet;
      HttpPost localHttpPost;
      HttpResponse localHttpResponse;
      // Any method other than GET takes the POST branch below.
      if (IRequest.RequestMethod.GET.equals(localIRequest.getMethod()))
      {
        StringBuilder localStringBuilder = new StringBuilder(str);
        if (localSet1 != null)
        {
          // The params are appended in the map's iteration order, with raw keys and URL-encoded
          // values; for example a=1 and b="x y" give url?a=1&b=x+y&.
          localStringBuilder.append("?");
          Iterator localIterator3 = localSet1.iterator();
          while (localIterator3.hasNext())
          {
            Map.Entry localEntry2 = (Map.Entry)localIterator3.next();
            localStringBuilder.append((String)localEntry2.getKey());
            localStringBuilder.append('=');
            localStringBuilder.append(URLEncoder.encode((String)localEntry2.getValue(), "UTF-8"));
            localStringBuilder.append('&');
          }
          // Removes the trailing '&'; if the params map is empty, this removes the '?' instead,
          // leaving the bare URL.
          localStringBuilder.deleteCharAt(-1 + localStringBuilder.length());
        }
        String str21 = localStringBuilder.toString();
        localHttpGet = new HttpGet(str21);
        Iterator localIterator4 = localSet2.iterator();
        while (localIterator4.hasNext())
        {
          Map.Entry localEntry3 = (Map.Entry)localIterator4.next();
          localHttpGet.addHeader((String)localEntry3.getKey(), (String)localEntry3.getValue());
        }
        localHttpResponse = localAndroidHttpClient.execute(localHttpGet);
        localHttpPost = null;
      }
      else
      {
        localHttpPost = new HttpPost(str);
        Iterator localIterator5 = localSet2.iterator();
        while (localIterator5.hasNext())
        {
          Map.Entry localEntry4 = (Map.Entry)localIterator5.next();
          localHttpPost.addHeader((String)localEntry4.getKey(), (String)localEntry4.getValue());
        }
        // With no body, the params are sent as a UTF-8 form entity; with neither a body nor
        // params, the POST carries no entity.
        if (localIRequest.getBody() == null)
        {
          if (localSet1 != null)
          {
            ArrayList localArrayList = new ArrayList();
            Iterator localIterator6 = localSet1.iterator();
            while (localIterator6.hasNext())
            {
              Map.Entry localEntry1 = (Map.Entry)localIterator6.next();
              localArrayList.add(new BasicNameValuePair((String)localEntry1.getKey(), (String)localEntry1.getValue()));
            }
            localHttpPost.setEntity(new UrlEncodedFormEntity(localArrayList, "UTF-8"));
          }
        }
        else
        {
          // When a body is present, the params are not sent at all; only the JSON of getBody goes
          // out.
          String str19 = new Gson().toJson(localIRequest.getBody());
          if (StatisticsConfig.debugMode)
          {
            // In debug mode the request body is appended to a log file; write failures are ignored.
            RandomAccessFile localRandomAccessFile1 = null;
            try
            {
              localRandomAccessFile1 = new RandomAccessFile(new File("mnt/sdcard/log.txt"), "rw");
              // Seeks to the end of the file so that each body is appended, framed by marker lines
              // that carry its hashCode so a body can be matched in the log.
              localRandomAccessFile1.seek(localRandomAccessFile1.length());
              localRandomAccessFile1.write(("---------------" + str19.hashCode() + "-------------->\n").getBytes());
              localRandomAccessFile1.write(str19.getBytes());
              localRandomAccessFile1.write(("\n---------------" + str19.hashCode() + "-------------->\n").getBytes());
            }
            catch (Exception localException1)
            {
            }
            finally
            {
              if (localRandomAccessFile1 != null)
                localRandomAccessFile1.close();
            }
          }
          System.currentTimeMillis();
          byte[] arrayOfByte;
          if ((str19 != null) && (str19.length() != 0))
          {
            ByteArrayOutputStream localByteArrayOutputStream = new ByteArrayOutputStream();
            GZIPOutputStream localGZIPOutputStream = new GZIPOutputStream(localByteArrayOutputStream);
            localGZIPOutputStream.write(str19.getBytes());
            // close() must come before toByteArray so that the gzip trailer is flushed into the
            // buffer; otherwise the compressed data would be cut short.
            localGZIPOutputStream.close();
            arrayOfByte = localByteArrayOutputStream.toByteArray();
          }
          else
          {
            arrayOfByte = null;
          }
          localHttpPost.setEntity(new ByteArrayEntity(arrayOfByte));
          // These headers declare gzipped JSON and ask for gzip back; getUngzippedContent undoes
          // the reply's compression below.
          localHttpPost.addHeader("Content-Type", "application/json");
          localHttpPost.addHeader("Content-Encoding", "gzip");
          localHttpPost.addHeader("Accept", "application/json");
          localHttpPost.addHeader("Accept-Encoding", "gzip");
        }
        localHttpResponse = localAndroidHttpClient.execute(localHttpPost);
        localHttpGet = null;
      }
      // The status is stored before the check, so callers can see non-200 codes even though no
      // response is parsed.
      localIRequest.setStatusCode(localHttpResponse.getStatusLine().getStatusCode());
      if (localHttpResponse.getStatusLine().getStatusCode() != 200)
      {
        // The reply body is never read on a non-200 status, so the request is aborted to release
        // the connection; only one of the two requests is non-null.
        if (localHttpPost != null)
          localHttpPost.abort();
        if (localHttpGet != null)
          localHttpGet.abort();
        return localIRequest;
      }
      this.responseText = StreamUtils.read(AndroidHttpClient.getUngzippedContent(localHttpResponse.getEntity()));
      Object localObject4;
      // A custom parser takes precedence. The Gson fallback uses getResponseType, and a Gson
      // failure leaves the response null, while a parser exception falls through to the outer
      // catch.
      if (localIRequest.getParser() != null)
      {
        localObject4 = localIRequest.getParser().parse(this.responseText);
      }
      else
      {
        try
        {
          localObject4 = new Gson().fromJson(this.responseText, localIRequest.getResponseType());
        }
        catch (Exception localException6)
        {
          localException6.printStackTrace();
          localObject4 = null;
        }
      }
      // The parsed object must be a BaseResponse; any other type throws ClassCastException, which
      // the outer catch absorbs, leaving the response unset.
      localIRequest.setResponse((BaseResponse)localObject4);
      return localIRequest;
    }
    catch (Exception localException)
    {
      localException.printStackTrace();
      return localIRequest;
    }
  }

  protected final Object doInBackground(Object[] paramArrayOfObject)
  {
    return sendRequest((IRequest[])paramArrayOfObject);
  }

  protected final void onPostExecute(Object paramObject)
  {
    IRequest localIRequest = (IRequest)paramObject;
    super.onPostExecute(localIRequest);
    // If the request or its callback is null, nothing is reported at all.
    if ((localIRequest == null) || (localIRequest.getCallback() == null))
      return;
    ResponseCallback localResponseCallback = localIRequest.getCallback();
    boolean bool1;
    // For example, with checkStatus on and a parsed response whose getCode is 500, the flag is
    // false and onResponseText gets the raw text; that text is null whenever the HTTP status
    // wasn't 200.
    if (localIRequest.isCheckStatus())
      bool1 = (localIRequest.getResponse() != null) && (localIRequest.getResponse().getCode() == 200);
    else
      bool1 = localIRequest.getResponse() != null;
    if (bool1)
      localResponseCallback.onResponse(localIRequest, this.responseText);
    else
      localResponseCallback.onResponseText(this.responseText);
  }

  protected final void onPreExecute()
  {
    super.onPreExecute();
  }
}
