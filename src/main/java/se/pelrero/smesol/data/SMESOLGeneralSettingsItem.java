/*
 * Holds one row of a settings list: the setting it stands for, a text resource id for its label
 * and the text showing its current value, with an optional user action set attached later through
 * setActionSet.
 */
package se.pelrero.smesol.data;

public class SMESOLGeneralSettingsItem implements SettingsItem {
	private SettingsEnum setting;
	private int settingTextId;
	private String currentSettingText;
	private boolean useStringForTitleText = false;
	private UserSettingsEnum actionSet;
	
	public SMESOLGeneralSettingsItem(
			SettingsEnum setting, int settingTextId, String currentSettingText) {
		super();
		this.setting = setting;
		this.settingTextId = settingTextId;
		this.currentSettingText = currentSettingText;
	}

	/**
	 * Every instance reports SETTING, whatever setting it wraps.
	 */
	public SettingsItemType getItemType() {
		return SettingsItemType.SETTING;
	}
	
	public SettingsEnum getSetting() {
		return setting;
	}
	public int getSettingTextId() {
		return settingTextId;
	}
	/**
	 * Always null here; the label is carried only by settingTextId.
	 */
	public String getSettingTextString() {
		return null;
	}

	public String getCurrentSettingText() {
		return currentSettingText;
	}
	public void setSetting(SettingsEnum setting) {
		this.setting = setting;
	}

	public UserSettingsEnum getActionSet() {
		return actionSet;
	}

	public void setActionSet(UserSettingsEnum actionSet) {
		this.actionSet = actionSet;
	}
	
	public void setCurrentSettingText(String currentSettingText) {
		this.currentSettingText = currentSettingText;
	}
	/**
	 * Nothing in this class assigns the flag, so it keeps its initial false.
	 */
	public boolean useStringForTitleText() {
		return this.useStringForTitleText;
	}
	
}
