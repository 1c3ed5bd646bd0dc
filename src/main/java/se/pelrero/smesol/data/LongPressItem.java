/*
 * A long-press entry: its action, its row kind and its replaceable text.
 */
package se.pelrero.smesol.data;

public interface LongPressItem {
	
	LongPressEnum getEnum();
	
	LongPressItemType getItemType();
	
	String getCurrentItemText();

	void setCurrentItemText(String currentItemText);

}
