/*
 * A header row for a settings list: it reports the HEADER item type and a title text resource id.
 * It holds no setting, so the value getters return null and setCurrentSettingText does nothing.
 * useStringForTitleText is always false.
 */
package se.pelrero.smesol.data;

public class SMESOLSettingsHeader implements SettingsItem {
	private int headerTitleTextId;
	private boolean useStringForTitleText = false;

	public SMESOLSettingsHeader(int headerTitleTextId) {
		this.headerTitleTextId = headerTitleTextId;
	}

	@Override
	public void setCurrentSettingText(String currentSettingText) {
	}

	@Override
	public SettingsItemType getItemType() {
		return SettingsItemType.HEADER;
	}

	@Override
	public int getSettingTextId() {
		return this.headerTitleTextId;
	}

    @Override
    public boolean useStringForTitleText() {
        return this.useStringForTitleText;
    }

	@Override
	public String getCurrentSettingText() {
		return null;
	}

	@Override
	public SettingsEnum getSetting() {
		return null;
	}

	@Override
	public String getSettingTextString() {
		return null;
	}
}
