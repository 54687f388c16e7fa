package com.pelnetra.gold_price_tv;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("true");
  public static final String APPLICATION_ID = "com.pelnetra.gold_price_tv";
  public static final String BUILD_TYPE = "debug";
  public static final int VERSION_CODE = 1;
  public static final String VERSION_NAME = "1.2";
  public static final String BASE_API_URL = "${base.api.url}";
  public static final String SOCKET_URL = "${socket.url}";
}
