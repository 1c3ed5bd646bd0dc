/*
 * Plain holder for a single boolean flag that defaults to false, with no Gson annotations, unlike
 * the String field of the same name in UserSettingsJSON.
 */
package se.pelrero.smesol.entities;

public class UserDesktopphoneJSON {

    private boolean ringDeskphoneIsActivated;

    public boolean isRingDeskphoneIsActivated() {
        return ringDeskphoneIsActivated;
    }

    public void setRingDeskphoneIsActivated(boolean ringDeskphoneIsActivated) {
        this.ringDeskphoneIsActivated = ringDeskphoneIsActivated;
    }

    @Override
    public String toString() {
        return "UserDesktopphoneJSON{" +
                "ringDeskphoneIsActivated=" + ringDeskphoneIsActivated +
                '}';
    }
}
