/*
 * Holds an authentication response as Gson maps it from JSON: a domain, a user id, a token, an
 * analytics id, a list of strings under "apis" and a service provider. Each field is bound by
 * @SerializedName to the key of the same name. Each field is read or replaced through a plain
 * getter and setter, and the class has no other logic.
 */
package se.pelrero.smesol.entities;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

import se.pelrero.smesol.data.ServiceProviderEnum;

public class AuthenticationJSON {
    @SerializedName("domain")
    @Expose
    private String domain;
    @SerializedName("telepoUserId")
    @Expose
    private String telepoUserId;
    @SerializedName("token")
    @Expose
    private String token;
    @SerializedName("googleAnalyticsId")
    @Expose
    private String googleAnalyticsId;
    /**
     * Null when the response has no "apis" key; an empty JSON array gives an empty list instead.
     */
    @SerializedName("apis")
    @Expose
    private List<String> apis;
    /**
     * Gson maps this key to a ServiceProviderEnum constant; a value that matches no constant is
     * read as null.
     */
    @SerializedName("serviceProviderId")
    @Expose
    private ServiceProviderEnum serviceProviderId;

    /**
     * @return The domain
     */
    public String getDomain() {
        return domain;
    }

    /**
     * @param domain The domain
     */
    public void setDomain(String domain) {
        this.domain = domain;
    }

    /**
     * @return The telepoUserId
     */
    public String getTelepoUserId() {
        return telepoUserId;
    }

    /**
     * @param telepoUserId The telepoUserId
     */
    public void setTelepoUserId(String telepoUserId) {
        this.telepoUserId = telepoUserId;
    }

    /**
     * @return The token
     */
    public String getToken() {
        return token;
    }

    /**
     * @param token The token
     */
    public void setToken(String token) {
        this.token = token;
    }

    /**
     * @return The googleAnalyticsId
     */
    public String getGoogleAnalyticsId() {
        return googleAnalyticsId;
    }

    /**
     * @param googleAnalyticsId The googleAnalyticsId
     */
    public void setGoogleAnalyticsId(String googleAnalyticsId) {
        this.googleAnalyticsId = googleAnalyticsId;
    }

    /**
     * @return The apis
     */
    public List<String> getApis() {
        return apis;
    }

    /**
     * @param apis The apis
     */
    public void setApis(List<String> apis) {
        this.apis = apis;
    }

    public ServiceProviderEnum getServiceProviderId() {
        return serviceProviderId;
    }

    public void setServiceProviderId(ServiceProviderEnum serviceProviderId) {
        this.serviceProviderId = serviceProviderId;
    }

    @Override
    public String toString() {
        // Builds a one-line string of the fields, with each text value in single quotes; a null
        // field prints as null.
        return "AuthenticationJSON{" +
                "domain='" + domain + '\'' +
                ", telepoUserId='" + telepoUserId + '\'' +
                ", token='" + token + '\'' +
                ", googleAnalyticsId='" + googleAnalyticsId + '\'' +
                ", apis=" + apis +
                '}';
    }
}
