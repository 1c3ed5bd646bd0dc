/*
 * A mutable option row in a user setting's choice list. It holds the shown title, the checked
 * state, the value and the UserSettingsEnum constant it stands for.
 */
package se.pelrero.smesol.data;

public class UserSubSettingsItem implements SubSettingsItem {
    private String titleText;
    private boolean isChecked;
    private String value;
    /**
     * Links the row back to its enum constant. The value is stored separately, so nothing here
     * keeps it equal to the constant's own value.
     */
    private UserSettingsEnum setting;

    public UserSubSettingsItem(String titleText, boolean isChecked, String value, UserSettingsEnum setting) {
        this.titleText = titleText;
        this.isChecked = isChecked;
        this.value = value;
        this.setting = setting;
    }

    public UserSettingsEnum getSetting() {
        return setting;
    }

    public void setSetting(UserSettingsEnum setting) {
        this.setting = setting;
    }

    public void setTitleText(String titleText) {
        this.titleText = titleText;
    }

    /**
     * Lets the list change the selection in place. Nothing here unchecks the other options of the
     * same setting.
     */
    @Override
    public void setChecked(boolean isChecked) {
        this.isChecked = isChecked;
    }

    public void setValue(String value) {
        this.value = value;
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
    public String getValue() {
        return value;
    }
}
