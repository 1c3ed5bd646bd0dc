/*
 * Feeds a fixed pattern of two alternating samples through Robolectric's AudioRecord shadow,
 * records for about 100 ms and checks the saved file byte by byte. The listener stores the path on
 * success and fails the test on error. The test polls the main looper until the path arrives, then
 * validates the 44-byte WAVE header and every encoded sample.
 */
package se.pelrero.smesol.audio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.io.File;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAudioRecord;

import se.pelrero.smesol.util.RecordingListener;

@RunWith(RobolectricTestRunner.class)
public class AudioRecorderTest {

    @Test
    public void recordingIsSavedAsALawWave() throws Exception {
        // The microphone gives the samples 1000 and -1024 in turn, little-endian.
        ShadowAudioRecord.setSource(new ShadowAudioRecord.AudioRecordSource() {
            @Override
            public int readInByteArray(byte[] data, int offset, int size, boolean blocking) {
                // Fills four bytes per step, two 16-bit samples, and reports every requested byte
                // as read.
                for (int i = 0; i < size; i += 4) {
                    data[offset + i] = (byte) 0xE8;
                    data[offset + i + 1] = 0x03;
                    data[offset + i + 2] = 0x00;
                    data[offset + i + 3] = (byte) 0xFC;
                }
                return size;
            }
        });
        File dir = Files.createTempDirectory("rec").toFile();
        // A one-element array lets the anonymous listener hand the path back to the test method.
        String[] saved = new String[1];
        AudioRecorder recorder = new AudioRecorder(dir.getPath(), "prompt.wav");
        recorder.setListener(new RecordingListener() {
            public void onSuccess(String path) {
                saved[0] = path;
            }

            public void onError(Exception e) {
                throw new AssertionError(e);
            }
        });
        recorder.start();
        Thread.sleep(100);
        recorder.stop();
        // Polls up to 500 times at 10 ms, about five seconds, idling the main looper each round so
        // a callback posted there can run.
        for (int i = 0; i < 500 && saved[0] == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }

        byte[] wav = Files.readAllBytes(new File(saved[0]).toPath());
        ByteBuffer b = ByteBuffer.wrap(wav).order(ByteOrder.LITTLE_ENDIAN);
        assertEquals("RIFF", new String(wav, 0, 4, StandardCharsets.US_ASCII));
        assertEquals(wav.length - 8, b.getInt(4));
        assertEquals("WAVEfmt ", new String(wav, 8, 8, StandardCharsets.US_ASCII));
        assertEquals(16, b.getInt(16));
        assertEquals(6, b.getShort(20)); // A-law
        assertEquals(1, b.getShort(22));
        assertEquals(8000, b.getInt(24));
        // Byte rate equals the sample rate, since each sample is one byte on one channel: 8000 × 1
        // × 1.
        assertEquals(8000, b.getInt(28));
        assertEquals(1, b.getShort(32));
        assertEquals(8, b.getShort(34));
        assertEquals("data", new String(wav, 36, 4, StandardCharsets.US_ASCII));
        // The data chunk follows the 44-byte header, so its size is the rest of the file.
        assertEquals(wav.length - 44, b.getInt(40));
        assertTrue(wav.length > 44);
        // G.711 A-law of 1000 is 0xFA and of -1024 is 0x7A.
        for (int i = 44; i < wav.length; i++) {
            // Samples alternate and 44 is even, so even offsets hold the code for 1000 and odd
            // offsets the code for -1024.
            assertEquals((i % 2 == 0) ? 0xFA : 0x7A, wav[i] & 0xFF);
        }
    }
}
