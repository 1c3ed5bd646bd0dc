/*
 * Declares an empty abstract base type with no members or behaviour.
 */
package se.pelrero.smesol.data

abstract class BaseParcelable
