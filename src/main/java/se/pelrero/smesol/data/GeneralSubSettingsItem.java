/*
 * Holds one settings row as a SubSettingsItem: a title, a checked flag, a string value and the
 * GeneralSubSettingsEnum naming which setting it edits. The constructor sets all four and the
 * setters replace them one at a time. The title, value and checked flag are read through the
 * interface methods, while the setting is reached only through this class's own getter.
 */
package se.pelrero.smesol.data;

public class GeneralSubSettingsItem implements SubSettingsItem {
    private String titleText;
    private boolean isChecked;
    private String value;
    private GeneralSubSettingsEnum setting;

    public GeneralSubSettingsItem(String titleText, boolean isChecked, String value, GeneralSubSettingsEnum setting) {
        this.titleText = titleText;
        this.isChecked = isChecked;
        this.value = value;
        this.setting = setting;
    }

    public GeneralSubSettingsEnum getSetting() {
        return setting;
    }

    public void setSetting(GeneralSubSettingsEnum setting) {
        this.setting = setting;
    }

    public void setTitleText(String s) {
        this.titleText = s;
    }

    @Override
    public void setChecked(boolean b) {
        this.isChecked = b;
    }

    public void setValue(String s) {
        this.value = s;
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
