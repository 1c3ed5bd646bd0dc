/*
 * Carries no data; as a subtype it also reaches anything that accepts ApplyForServiceDoneEvent.
 */
package se.pelrero.smesol.events;

public class ApplyForServiceOKEvent extends ApplyForServiceDoneEvent {

}
