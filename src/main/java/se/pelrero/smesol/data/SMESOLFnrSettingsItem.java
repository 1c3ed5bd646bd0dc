package se.pelrero.smesol.data;

/**
 * Forward Number Item General Definition
 * A settings item that shows a forward number setting together with its current value.
 * 
 * @see SettingsItem
 */
public class SMESOLFnrSettingsItem implements SettingsItem {

    /**
     * The title comes either from a resource id or from a string. useStringForTitleText tells
     * callers which one is set.
     */
    private SettingsEnum settingsEnum;
    private CDGAASettingsEnum actionSet;
    private int titleTextId; // the id of the string resource to display as the setting name
    private String titleTextString; // the string to display as the setting name
    private String currentSettingText; // the string to display as the current setting
    /**
     * The resource-id constructor leaves this false and titleTextString null. The string
     * constructor sets it true and leaves titleTextId at 0, so callers must check this flag before
     * using either title.
     */
    private boolean useStringForTitleText = false;

    /**
     * Forward number item type given the following parameters.
     * 
     * @param settingsEnum the {@link SettingsEnum} value of the item
     * @param actionSet the {@link CDGAASettingsEnum} value of the item
     * @param titleTextId the id of the string resource to display as the
     *            setting name
     * @param currentSettingText the string to display as the current setting
     */
    public SMESOLFnrSettingsItem(SettingsEnum settingsEnum, CDGAASettingsEnum actionSet, int titleTextId,
            String currentSettingText) {
        this.settingsEnum = settingsEnum;
        this.titleTextId = titleTextId;
        this.actionSet = actionSet;
        this.currentSettingText = currentSettingText;
    }

    /**
     * Here the enum parameter is named helpTitleEnum but is stored as the action set, the same as
     * actionSet in the other constructor.
     */
    public SMESOLFnrSettingsItem(SettingsEnum settingsEnum, CDGAASettingsEnum helpTitleEnum,
            String titleTextString,
            String currentSettingText) {
        this.settingsEnum = settingsEnum;
        this.titleTextString = titleTextString;
        this.actionSet = helpTitleEnum;
        this.currentSettingText = currentSettingText;
        this.useStringForTitleText = true;
    }

    @Override
    public SettingsItemType getItemType() {
        return SettingsItemType.SETTING;
    }

    /**
     * Gets the {@link SettingsEnum} value of the item
     * 
     * @return the setting value of the item
     * @see SettingsEnum
     * @see #setSetting(SettingsEnum)
     */
    @Override
    public SettingsEnum getSetting() {
        return settingsEnum;
    }

    @Override
    public int getSettingTextId() {
        // Returns 0 when the item was built with a title string.
        return titleTextId;
    }

    @Override
    public String getCurrentSettingText() {
        return currentSettingText;
    }

    /**
     * Sets the {@link SettingsEnum} value of the item
     * 
     * @param settingsEnum the setting value of the item
     * @see SettingsEnum
     * @see #getSetting()
     */
    public void setSetting(SettingsEnum settingsEnum) {
        this.settingsEnum = settingsEnum;
    }

    /**
     * Get the {@link CDGAASettingsEnum} value of the item
     * 
     * @return the action set of the item
     */
    public CDGAASettingsEnum getActionSet() {
        return this.actionSet;
    }

    /**
     * Set the {@link CDGAASettingsEnum} value of the item
     * 
     * @param actionSet the action set of the item
     * @see CDGAASettingsEnum
     */
    public void setActionSet(CDGAASettingsEnum actionSet) {
        this.actionSet = actionSet;
    }

    @Override
    public void setCurrentSettingText(String text) {
        this.currentSettingText = text;

    }

    @Override
    public boolean useStringForTitleText() {
        return useStringForTitleText;
    }

    @Override
    public String getSettingTextString() {
        // Returns null when the item was built with a resource id.
        return this.titleTextString;
    }

}
