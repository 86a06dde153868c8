package com.letv.tvos.statistics.application.network;

public final class ReportUrls
{
  public static String batchUrl = "http://sdk-report.example" + "/log/batch";
  public static String configUrl = "http://sdk-report.example" + "/log/config";
  public static String errorUrl = "http://sdk-report.example" + "/log/sdk/error";
  public static String timeUrl = "http://sdk-report.example" + "/log/time";
}
