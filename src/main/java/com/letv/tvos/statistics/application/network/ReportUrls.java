/*
 * Holds four report endpoint URLs, each built once at class load from the system property
 * letv.report.url (or a default host) plus a fixed path. They are mutable statics, so reassigning
 * one affects every later request.
 */
package com.letv.tvos.statistics.application.network;

public final class ReportUrls
{
  public static String batchUrl = System.getProperty("letv.report.url", "http://sdk-report.example") + "/log/batch";
  public static String configUrl = System.getProperty("letv.report.url", "http://sdk-report.example") + "/log/config";
  public static String errorUrl = System.getProperty("letv.report.url", "http://sdk-report.example") + "/log/sdk/error";
  public static String timeUrl = System.getProperty("letv.report.url", "http://sdk-report.example") + "/log/time";
}
