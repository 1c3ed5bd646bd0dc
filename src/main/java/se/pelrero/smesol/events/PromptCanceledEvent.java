/*
 * Carries no data; the type alone tells receivers that a prompt was canceled.
 */
package se.pelrero.smesol.events;

public class PromptCanceledEvent {

}
