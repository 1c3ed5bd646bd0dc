package se.pelrero.smesol.rest;

/**
 * <strong>Should be used when calling methods in {@link se.pelrero.smesol.rest.RetroFitRunner RetroFitRunner}!</strong><br>
 * Interface declaring the neccessesary methods for communicating with this class.
 * <p>
 *
 */
public interface RetroFitCallbackInterface {

	/**
	 * Checks if the current fragment is added.
	 * <p>
	 * @return true if the fragment is added, else false.
	 */
	public boolean isFragmentAdded();

	
	/**
	 * Returns the current fragment's name.
	 * <p>
	 * @return The name of the fragment.
	 */
	public String getFragmentName();

	/**
	 * Checks if the current fragment is returns non successes or failures
	 * <p>
	 * @return true if the fragment returns non successes, else false.
	 */
	public boolean returnsNonSuccess();
}
