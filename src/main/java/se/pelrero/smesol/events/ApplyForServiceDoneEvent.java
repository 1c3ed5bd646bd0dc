/*
 * Carries no data, so a receiver learns the outcome from the type alone.
 */
package se.pelrero.smesol.events;

public class ApplyForServiceDoneEvent {

}
