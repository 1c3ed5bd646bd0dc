package se.pelrero.smesol.data;

/**
 * Enum describing what type of call transfer that is active.
 */
public enum CallTransferType {BLIND_TRANSFER, ATTENDED_TRANSFER, GROUPCALL}
