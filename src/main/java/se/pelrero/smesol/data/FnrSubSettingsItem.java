/*
 * Implements SubSettingsItem for list rows. The title, setting and value are fixed at
 * construction; only the checked state and the tapped position change as the user interacts.
 */
package se.pelrero.smesol.data;

/**
 * A choice under a group or auto-attendant setting. The value (e.g. a transfer number or a count)
 * is null when the choice has none; pos is the list row last tapped.
 */
public class FnrSubSettingsItem implements SubSettingsItem {
    private String titleText;
    private boolean isChecked;
    private CDGAASettingsEnum setting;
    private String value;
    /**
     * Stays 0 until setPos is called, and 0 is also a real first row, so it cannot tell "never
     * tapped" apart from "first row tapped".
     */
    private int pos;

    public FnrSubSettingsItem(String titleText, boolean isChecked, CDGAASettingsEnum setting) {
        // Choices without a value are built through here, so getValue returns null for them.
        this(titleText, isChecked, setting, null);
    }

    public FnrSubSettingsItem(String titleText, boolean isChecked, CDGAASettingsEnum setting, String value) {
        this.titleText = titleText;
        this.isChecked = isChecked;
        this.setting = setting;
        this.value = value;
    }

    public CDGAASettingsEnum getSetting() {
        return setting;
    }

    public int getPos() {
        return pos;
    }

    public void setPos(int pos) {
        this.pos = pos;
    }

    @Override
    public boolean isChecked() {
        return isChecked;
    }

    @Override
    public String getTitleText() {
        return titleText;
    }

    @Override
    public void setChecked(boolean checked) {
        // Only the flag on this object changes; other items in the same group are not unchecked
        // here.
        this.isChecked = checked;
    }

    @Override
    public String getValue() {
        return value;
    }
}
