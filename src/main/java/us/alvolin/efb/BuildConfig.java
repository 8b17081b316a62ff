package us.alvolin.efb;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "us.alvolin.efb";
  public static final String BUILD_TYPE = "release";
  public static final int VERSION_CODE = 24620;
  public static final String VERSION_NAME = "4.6.20";
}
