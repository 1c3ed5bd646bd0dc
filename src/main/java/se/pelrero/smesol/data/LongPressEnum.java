/*
 * Lists the actions a long-press item can stand for.
 */
package se.pelrero.smesol.data;

public enum LongPressEnum {
	CALL, TEXT, COPY, NUMBER, FAVOURITE, DELETE_FAVOURITE, DEFAULT
}
