/*
 * Builds the header in one 44-byte little-endian buffer and writes it with a single call. numBytes
 * is fixed at construction, so the data length must be known before the header goes out.
 */
package se.pelrero.smesol.audio;

import java.io.IOException;
import java.io.OutputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;

/**
 * The 44-byte RIFF/WAVE header written in front of numBytes of sample data, all fields
 * little-endian.
 */
class WaveHeader {

    private final short format;
    private final short channels;
    private final int sampleRate;
    private final short bitsPerSample;
    private final int numBytes;

    WaveHeader(short format, short channels, int sampleRate, short bitsPerSample, int numBytes) {
        this.format = format;
        this.channels = channels;
        this.sampleRate = sampleRate;
        this.bitsPerSample = bitsPerSample;
        this.numBytes = numBytes;
    }

    void write(OutputStream out) throws IOException {
        // This is the bytes per sample frame: mono 8-bit gives 1, stereo 16-bit gives 4.
        short blockAlign = (short) (channels * bitsPerSample / 8);
        // The RIFF size 36 + numBytes counts everything after that field: 4 bytes for WAVE, 24 for
        // the fmt chunk (the 16 is its body length) and 8 for the data chunk header. The byte rate
        // is sampleRate * blockAlign, so 8000 * 1 = 8000.
        ByteBuffer header = ByteBuffer.allocate(44).order(ByteOrder.LITTLE_ENDIAN)
                .put("RIFF".getBytes(StandardCharsets.US_ASCII)).putInt(36 + numBytes)
                .put("WAVEfmt ".getBytes(StandardCharsets.US_ASCII)).putInt(16)
                .putShort(format).putShort(channels).putInt(sampleRate)
                .putInt(sampleRate * blockAlign).putShort(blockAlign).putShort(bitsPerSample)
                .put("data".getBytes(StandardCharsets.US_ASCII)).putInt(numBytes);
        out.write(header.array());
    }
}
