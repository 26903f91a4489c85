package come.best.newdahuagong;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("false");
  public static final String APPLICATION_ID = "come.best.newdahuagong";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "dahuagong";
  public static final int VERSION_CODE = 204;
  public static final String VERSION_NAME = "3.3.6";
}
