package se.pelrero.smesol.calltransfer;

/**
 * Shared counter for popup ids.
 */
public class CommonIdSequence {
    /**
     * Public and mutable, with no synchronization.
     */
    public static int popupIdSequence = 0;
}
