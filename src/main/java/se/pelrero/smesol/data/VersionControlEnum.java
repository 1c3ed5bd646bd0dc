/*
 * ttl lives on the shared enum constant, so a value set during one check stays visible to every
 * later reader of that constant.
 */
package se.pelrero.smesol.data;

/**
 * Outcome of the app and OS end-of-life checks; ttl is the time left (ms) for the notice states.
 */
public enum VersionControlEnum {
    VERSION_SUPPORTED, OS_NOT_SUPPORTED, APP_NOT_SUPPORTED, APP_TWO_DAYS_NOTICE, APP_TWO_WEEKS_NOTICE;

    private long ttl;

    public long getTtl() {
        return ttl;
    }

    public void setTtl(long ttl) {
        this.ttl = ttl;
    }
}
