/*
 * Carries no data; the type alone is the whole message.
 */
package se.pelrero.smesol.events;

public class OnBackPressedEvent {
}
