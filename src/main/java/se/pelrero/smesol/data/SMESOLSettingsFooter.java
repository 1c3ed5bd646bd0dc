/*
 * A footer row for a settings list: it reports the FOOTER item type and a text resource id,
 * optionally with a format string. The methods for current setting text, setting and text string
 * return null. useStringForTitleText is always false because nothing sets the flag.
 */
package se.pelrero.smesol.data;

public class SMESOLSettingsFooter implements SettingsItem {
	private int footerTextId;
	private String formatText;
	private boolean useStringForTitleText = false;

	public SMESOLSettingsFooter(int footerTextId) {
		this.footerTextId = footerTextId;
	}

	public SMESOLSettingsFooter(int footerTextId, String formatText) {
		this.footerTextId = footerTextId;
		this.formatText = formatText;
	}

	/**
	 * Ignores its argument; a footer keeps no current text.
	 */
	@Override
	public void setCurrentSettingText(String currentSettingText) {
	}

	@Override
	public SettingsItemType getItemType() {
		return SettingsItemType.FOOTER;
	}

	@Override
	public int getSettingTextId() {
		return this.footerTextId;
	}

	public String getFormatText() {
		return formatText;
	}

	public void setFormatText(String formatText) {
		this.formatText = formatText;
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
