package jp.co.telrerel.kumamonweight;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean(null);
  public static final String APPLICATION_ID = "jp.co.telrerel.kumamonweight";
  public static final String BUILD_TYPE = "release";
  public static final String VERSION_NAME = "1.4.6";
  public static final int VERSION_CODE = 51;
}
