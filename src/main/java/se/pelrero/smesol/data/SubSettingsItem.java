package se.pelrero.smesol.data;

/**
 * One selectable option under a setting, with a title, a checked state and a value.
 */
public interface SubSettingsItem {
    public boolean isChecked();
    public String getTitleText();
    public void setChecked(boolean checked);
    public String getValue();
}
