/*
 * Contract for one row of a settings list: its row type, title text, current value text and the
 * setting it edits.
 */
package se.pelrero.smesol.data;

public interface SettingsItem {

    SettingsItemType getItemType();

    int getSettingTextId();

    String getSettingTextString();

    String getCurrentSettingText();

    void setCurrentSettingText(String text);

    SettingsEnum getSetting();

    boolean useStringForTitleText();
}
