/*
 * Row kinds of a long-press entry: title, plain item or numbers.
 */
package se.pelrero.smesol.data;

public enum LongPressItemType {
	
	TITLE, ITEM, NUMBERS

}
