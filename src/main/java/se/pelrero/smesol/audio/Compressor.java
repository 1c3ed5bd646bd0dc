package se.pelrero.smesol.audio;

/**
 * Implementations map one 16-bit PCM sample to a smaller code, such as one A-law byte.
 */
abstract class Compressor {

    // Converts a 16-bit sample into its compressed representation
    protected abstract int compress(short sample);
}
