package se.pelrero.smesol;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "se.pelrero.smesol";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "sv";
  public static final int VERSION_CODE = 199;
  public static final String VERSION_NAME = "24.4.3.0";
  public static final String APPLICATION_NAME = "Office Phone";
  public static final String CALL_TRANSFER_PREFIX = "983";
  public static final String CATALOGUE_ENDPOINT = "https://localhost";
  public static final String GOOGLE_ANALYTICS_TRACKID_KEY = "UA-XXXXXXXX-X";
  public static final String SERVICE_PROVIDER_ID = "TSS";
  public static final String SMESOL_ANDROID_EMAILKEY = "TPLEAD";
  public static final String SM_ENDPOINT_URL = "https://management.provider.example/management-api";
  public static final String TELEPO_ENDPOINT_MUCA_URL = "https://muca.provider.example";
  public static final String TELEPO_ENDPOINT_TCD_TP_URL = "https://tcd.provider.example";
  public static final String TELEPO_ENDPOINT_TPP_URL = "https://tpp.provider.example";
  public static final String TELEPO_ENDPOINT_TSS_URL = "https://tss.provider.example";
  public static final String TELEPO_ENDPOINT_VIP_URL = "https://vip.provider.example";
  public static final String[] SM_ENDPOINT_ARRAY = new String[] { "https://management.provider.example/management-api" };
}
