/*
 * Service providers, each pairing an id with the endpoint base address used for that provider.
 * toString returns the id, so string concatenation or a list adapter shows the id and not the
 * constant name.
 */
package se.pelrero.smesol.data;

public enum ServiceProviderEnum {
    TSS("TSS", "https://apps.prod-se.example"),
    TSS_MUCA("TSS_MUCA", "https://uat-se.example"),
    TSS_TPP("TSS_TPP", "https://tpp-uat.example"),
    TSF_VIP("TSF_VIP", "https://prod-fi.example"),
    TCD_TP("TCD_TP", "https://test-dk.example");

    private String serviceProviderId;
    private String TelepoEndpoint;

    /**
     * The id passed for each constant is the same text as its constant name.
     */
    ServiceProviderEnum(String serviceProviderId, String telepoEndpoint) {
        this.serviceProviderId = serviceProviderId;
        TelepoEndpoint = telepoEndpoint;
    }

    public String getServiceProviderId() {
        return serviceProviderId;
    }

    /**
     * Enum constants are single shared instances, so this setter and setTelepoEndpoint change the
     * value seen everywhere for the rest of the process.
     */
    public void setServiceProviderId(String serviceProviderId) {
        this.serviceProviderId = serviceProviderId;
    }

    public String getTelepoEndpoint() {
        return TelepoEndpoint;
    }

    public void setTelepoEndpoint(String telepoEndpoint) {
        TelepoEndpoint = telepoEndpoint;
    }

    @Override
    public String toString() {
        return serviceProviderId;
    }
}
