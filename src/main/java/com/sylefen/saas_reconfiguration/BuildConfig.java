package com.sylefen.saas_reconfiguration;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.sylefen.manager_gqbt";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "gqbt";
  public static final int VERSION_CODE = 50;
  public static final String VERSION_NAME = "1.2.32";
}
