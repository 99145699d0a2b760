package com.lanlenex.fabhouse.utils;

/**
 * Addresses of the back ends the app talks to; every one points at this machine.
 */
public class AppConstants {

    /**
     * Retrofit base URL; endpoint paths have no leading slash, so it must end with "/".
     */
    public static final String API_URL = "http://127.0.0.1:8080/api/";

    private static final String BASE_URL = "http://127.0.0.1:8080/";

    public static final String PARSE_SERVER_URL = "http://127.0.0.1:8080/parse/";
    public static final String PARSE_LIVE_QUERY_URL = "ws://127.0.0.1:8080/parse/";
    public static final String PARSE_APP_ID = "fabhouse";
    public static final String PARSE_CLIENT_KEY = "fabhouse-client-key";

    /**
     * Pushy enterprise API endpoint (HTTPS only) and the MQTT endpoint the SDK keeps open.
     */
    public static final String PUSHY_ENTERPRISE_API_ENDPOINT = "https://127.0.0.1:8443";
    public static final String PUSHY_ENTERPRISE_MQTT_ENDPOINT = "ssl://127.0.0.1:8443";

    /**
     * Prefix of relative media paths sent by the server (photos, images, documents).
     */
    public static String getBaseURL() {
        return BASE_URL;
    }
}
