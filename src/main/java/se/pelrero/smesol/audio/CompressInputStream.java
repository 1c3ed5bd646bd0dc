/*
 * Converts PCM to G.711 as it is read. Each read asks the wrapped stream for twice the requested
 * byte count, rebuilds signed samples from byte pairs and passes each one through the Compressor
 * chosen at construction. The caller therefore always gets back half as many bytes as were
 * consumed. The single-byte read goes through the array read, so both paths share the same pairing
 * logic.
 */
package se.pelrero.smesol.audio;

import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Reads little-endian 16-bit PCM from the wrapped stream and returns one G.711 byte per sample,
 * A-law or else mu-law.
 */
class CompressInputStream extends FilterInputStream {

    private final Compressor compressor;

    CompressInputStream(InputStream in, boolean useALaw) {
        super(in);
        compressor = useALaw ? new ALawCompressor() : new MuLawCompressor();
    }

    @Override
    public int read() throws IOException {
        byte[] b = new byte[1];
        // A read that yields no whole sample, such as one lone trailing byte, is reported as end
        // of stream.
        return read(b, 0, 1) == 1 ? b[0] & 0xFF : -1;
    }

    @Override
    public int read(byte[] b, int off, int len) throws IOException {
        // The buffer length is even, so an odd count always leaves room for the extra byte read
        // below; len 0 reads nothing and returns 0.
        byte[] pcm = new byte[len * 2];
        int n = in.read(pcm);
        if (n <= 0) {
            return n;
        }
        // Completes a sample split over two reads; a lone last byte is dropped.
        if (n % 2 == 1) {
            int c = in.read();
            if (c != -1) {
                pcm[n++] = (byte) c;
            }
        }
        for (int i = 0; i < n / 2; i++) {
            // The low byte is taken unsigned and the high byte sign-extended, so the bytes 0x18,
            // 0xFC give 0xFC18, which is sample -1000.
            b[off + i] = (byte) compressor.compress((short) ((pcm[2 * i] & 0xFF) | (pcm[2 * i + 1] << 8)));
        }
        return n / 2;
    }

    private static class ALawCompressor extends Compressor {
        @Override
        protected int compress(short sample) {
            // This keeps the top 13 bits. For 1000: 1000 >> 3 = 125, segment 2, mantissa (125 >>
            // 2) & 0x0F = 15, code 0x2F ^ 0xD5 = 0xFA. The two masks differ only in the top bit,
            // which carries the sign.
            int pcm = sample >> 3;
            int mask = 0xD5;
            if (pcm < 0) {
                mask = 0x55;
                // -pcm - 1 maps -4096 to 4095, so negative magnitudes fall into the same segments
                // as positive ones.
                pcm = -pcm - 1;
            }
            int seg = 0;
            while (seg < 7 && pcm >= (0x20 << seg)) {
                seg++;
            }
            return ((seg << 4) | ((pcm >> (seg < 2 ? 1 : seg)) & 0x0F)) ^ mask;
        }
    }

    private static class MuLawCompressor extends Compressor {
        @Override
        protected int compress(short sample) {
            // This keeps 14 bits, and the clip plus the 0x21 bias keeps the value at most 8191.
            // For 1000: 250 + 33 = 283, segment 3, mantissa (283 >> 4) & 0x0F = 1, code 0x31 ^
            // 0xFF = 0xCE.
            int pcm = sample >> 2;
            int mask = 0xFF;
            if (pcm < 0) {
                mask = 0x7F;
                pcm = -pcm - 1;
            }
            pcm = Math.min(pcm, 8158) + 0x21;
            int seg = 0;
            while (seg < 7 && pcm >= (0x40 << seg)) {
                seg++;
            }
            return ((seg << 4) | ((pcm >> (seg + 1)) & 0x0F)) ^ mask;
        }
    }
}
