/*
 * Pairs a long-press option with its item type and the text currently shown for it; only the text
 * can change after construction, through setCurrentItemText, while the option and type stay as
 * given.
 */
package se.pelrero.smesol.data;

public class SMESOLLongPressItem implements LongPressItem {

	private LongPressEnum longPressEnum;
	private String currentItemText;
	private LongPressItemType longPressItemType;
	
	public SMESOLLongPressItem(
			LongPressEnum longPressEnum, String currentItemText, LongPressItemType longPressItemType) {
		this.longPressEnum = longPressEnum;
		this.currentItemText = currentItemText;
		this.longPressItemType = longPressItemType;
	}

	public LongPressItemType getItemType() {
		return this.longPressItemType;
	}
	
	public LongPressEnum getEnum() {
		return this.longPressEnum;
	}

	public String getCurrentItemText() {
		return this.currentItemText;
	}
	
	public void setCurrentItemText(String text) {
		this.currentItemText = text;
	}
	
}
