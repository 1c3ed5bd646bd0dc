package se.pelrero.smesol.config;

/**
 * This class holds app specific config variables.
 */

public class Config {

    /**
     * Base address for the management REST API, a plain HTTP endpoint.
     */
    public static final String SM_ENDPOINT_URL = "http://management-host.example:8080/management-api";

    public static final String TELEPO_ENDPOINT_URL = "https://telephony-host.example";
}
