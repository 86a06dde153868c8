/*
 * Builds the three requests the statistics code sends: proof time, batch report and configuration.
 * Each one is an HTTP POST with request type 1 and status checking off, built through
 * RequestBuilder with its own handler. The batch and config requests start from a map of device
 * fields filled by fillCommonParams and then add their own entries. getInstance hands out one
 * lazily created instance.
 */
package com.letv.tvos.statistics.application.network;

import com.letv.tvos.statistics.model.BatchReportModel;
import com.letv.tvos.statistics.model.ConfigurationModel;
import com.letv.tvos.statistics.model.ProofTimeModel;
import com.letv.tvos.statistics.util.DeviceInfo;
import com.letv.tvos.statistics.util.ParamUtils;
import com.letv.tvos.statistics.util.TimeUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public final class RequestFactory
{
  private static RequestFactory instance = null;

  private RequestFactory()
  {
  }

  /**
   * Synchronized, so that concurrent first calls still create only one instance.
   */
  public static synchronized RequestFactory getInstance()
  {
    RequestFactory localRequestFactory;
    if (instance == null)
    {
      instance = new RequestFactory();
      localRequestFactory = instance;
      return localRequestFactory;
    }
    localRequestFactory = instance;
    return localRequestFactory;
  }

  /**
   * imei and sn are stored raw and the other strings are formatted; os and letv are stored as
   * Integer, and channel is stored under both "channel" and "brand". If os is not numeric,
   * parseInt throws out of whichever create method called this.
   */
  private static void fillCommonParams(Map<String, Object> paramMap)
  {
    String str1 = DeviceInfo.sv;
    String str2 = DeviceInfo.sdkVersion;
    String str3 = DeviceInfo.mac;
    int i = Integer.parseInt(DeviceInfo.os);
    String str4 = String.valueOf(DeviceInfo.osVersion);
    String str5 = DeviceInfo.appKey;
    String str6 = DeviceInfo.appVersion;
    String str7 = DeviceInfo.packageName;
    int j = DeviceInfo.letv;
    String str8 = DeviceInfo.hwBrand;
    String str9 = DeviceInfo.hwDevice;
    String str10 = DeviceInfo.hwModel;
    String str11 = DeviceInfo.hwHardware;
    String str12 = DeviceInfo.hwId;
    String str13 = DeviceInfo.hwSerial;
    String str14 = DeviceInfo.ro;
    String str15 = DeviceInfo.networkType;
    String str16 = DeviceInfo.channel;
    String str17 = DeviceInfo.bundle;
    String str18 = DeviceInfo.sessionId;
    paramMap.put("imei", DeviceInfo.imei);
    paramMap.put("sn", DeviceInfo.serialNumber);
    paramMap.put("sv", ParamUtils.format(str1));
    paramMap.put("sdkver", ParamUtils.format(str2));
    paramMap.put("mac", ParamUtils.format(str3));
    paramMap.put("os", Integer.valueOf(i));
    paramMap.put("osver", ParamUtils.format(str4));
    paramMap.put("appkey", ParamUtils.format(str5));
    paramMap.put("appver", ParamUtils.format(str6));
    paramMap.put("pn", ParamUtils.format(str7));
    paramMap.put("letv", Integer.valueOf(j));
    paramMap.put("hwBrand", ParamUtils.format(str8));
    paramMap.put("hwDevice", ParamUtils.format(str9));
    paramMap.put("hwModel", ParamUtils.format(str10));
    paramMap.put("hwHardware", ParamUtils.format(str11));
    paramMap.put("hwId", ParamUtils.format(str12));
    paramMap.put("hwSerial", ParamUtils.format(str13));
    paramMap.put("ro", ParamUtils.format(str14));
    paramMap.put("nt", ParamUtils.format(str15));
    paramMap.put("channel", str16);
    paramMap.put("brand", str16);
    paramMap.put("bundle", ParamUtils.format(str17));
    paramMap.put("sessionId", ParamUtils.format(str18));
  }

  /**
   * Carries only the given mac and session id, with no common device fields; the response type
   * comes from ProofTimeTypeToken.
   */
  public final IRequest<ProofTimeModel> createProofTimeRequest(String paramString1, String paramString2)
  {
    HashMap localHashMap = new HashMap();
    localHashMap.put("mac", paramString1);
    localHashMap.put("sessionId", paramString2);
    return new RequestBuilder().setMethod(IRequest.RequestMethod.POST).setProtocol(IRequest.RequestProtocol.HTTP).setUrl(ReportUrls.timeUrl).setRequestType(1).setParams(localHashMap).setResponseType(new ProofTimeTypeToken(this).getType()).setCheckStatus(false).setHandler(new ProofTimeHandler(this)).build();
  }

  /**
   * The five lists go, in parameter order, under startups, durs, pjumps, cevents and crashs; dvt
   * is the current device time in milliseconds and pvt is the proof time.
   */
  public final IRequest<BatchReportModel> createBatchReportRequest(ArrayList<Map<String, String>> paramArrayList1, ArrayList<Map<String, String>> paramArrayList2, ArrayList<Map<String, String>> paramArrayList3, ArrayList<Map<String, Object>> paramArrayList4, ArrayList<Map<String, String>> paramArrayList5)
  {
    HashMap localHashMap = new HashMap();
    fillCommonParams(localHashMap);
    localHashMap.put("wfmac", DeviceInfo.wifiMac);
    localHashMap.put("wdmac", DeviceInfo.wiredMac);
    localHashMap.put("udid", DeviceInfo.mac);
    localHashMap.put("dn", DeviceInfo.hwModel);
    localHashMap.put("dvt", Long.valueOf(System.currentTimeMillis()));
    localHashMap.put("pvt", TimeUtils.getProofTime());
    // This overwrites the formatted ro that fillCommonParams stored with the raw DeviceInfo.ro.
    localHashMap.put("ro", DeviceInfo.ro);
    localHashMap.put("startups", paramArrayList1);
    localHashMap.put("durs", paramArrayList2);
    localHashMap.put("pjumps", paramArrayList3);
    localHashMap.put("cevents", paramArrayList4);
    localHashMap.put("crashs", paramArrayList5);
    return new RequestBuilder().setMethod(IRequest.RequestMethod.POST).setProtocol(IRequest.RequestProtocol.HTTP).setUrl(ReportUrls.batchUrl).setRequestType(1).setParams(localHashMap).setCheckStatus(false).setHandler(new BatchReportHandler(this)).build();
  }

  public final IRequest<ConfigurationModel> createConfigRequest(Map<String, String> paramMap)
  {
    HashMap localHashMap = new HashMap();
    fillCommonParams(localHashMap);
    localHashMap.put("dvt", Long.valueOf(System.currentTimeMillis()));
    // The caller's map is nested whole under the single key "urls".
    localHashMap.put("urls", paramMap);
    return new RequestBuilder().setMethod(IRequest.RequestMethod.POST).setProtocol(IRequest.RequestProtocol.HTTP).setUrl(ReportUrls.configUrl).setRequestType(1).setParams(localHashMap).setCheckStatus(false).setHandler(new ConfigurationHandler(this)).build();
  }
}
