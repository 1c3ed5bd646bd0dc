/*
 * Declares an empty interface that DefaultCatalogueWebbCommunicator implements, with no methods of
 * its own.
 */
package se.pelrero.smesol.communication;

public interface CatalogueWebbCommunicator {

}
