/*
 * Runs on its own background-priority thread, starting the given AudioRecord and copying its PCM
 * bytes into a file until another thread sets the shared stopRequested flag. The recorder is
 * stopped and released in a finally block once the loop ends. After that, the listener's onSuccess
 * is called from this same thread with the file path, or onError with the exception if opening or
 * writing the file failed.
 */
package se.pelrero.smesol.audio;

import android.media.AudioRecord;

import io.sentry.Sentry;
import io.sentry.SentryLevel;
import io.sentry.instrumentation.file.SentryFileOutputStream;

import java.io.FileOutputStream;
import java.io.IOException;
import java.util.concurrent.atomic.AtomicBoolean;

import se.pelrero.smesol.util.RecordingListener;

// Recorder thread. Reads PCM data from the recorder and writes it to a temp file
final class RecorderThread extends Thread {

    private static final String LOG_TAG = "RecorderThread";

    private AudioRecord recorder;
    private int bufferSize;
    private String outFilePath;
    /**
     * Set from other threads to end the read loop; being atomic, the change is seen by this thread
     * without further locking.
     */
    final AtomicBoolean stopRequested = new AtomicBoolean(false);

    private RecordingListener listener;

    public RecorderThread(AudioRecord rec,
            String filePath,
            int bufferSize,
            RecordingListener listener) {
        super(LOG_TAG);
        this.recorder = rec;
        this.outFilePath = filePath;
        this.bufferSize = bufferSize;
        this.listener = listener;
    }

    public void run() {
        android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_BACKGROUND);
        recorder.startRecording();

        try {
            writeAudioDataToFile();

            if (listener != null) {
                // The listener is invoked on this worker thread, not the main thread.
                listener.onSuccess(outFilePath);
            }
        } catch (IOException e) {
            if (listener != null) {
                listener.onError(e);
            }
        }

        Sentry.captureMessage("RecorderThread:exiting...", SentryLevel.DEBUG);
    }

    private void  writeAudioDataToFile() throws IOException {
        FileOutputStream os = null;
        try {
            byte[] readBuffer = new byte[bufferSize];
            os = SentryFileOutputStream.Factory.create(new FileOutputStream(outFilePath), 
                    outFilePath);
            while (!stopRequested.get()) {
                // The flag is checked only between reads, so a stop request takes effect once the
                // current read returns.
                int n = recorder.read(readBuffer, 0, bufferSize);

                // Only the n bytes actually read are written; error codes and empty reads are
                // skipped.
                if (n > 0) {
                    os.write(readBuffer, 0, n);
                }
            }
        } finally {
            try {
                // Runs even when the file could not be opened or written, so the microphone is
                // freed before the listener is told of the error.
                recorder.stop();
                recorder.release();
                recorder = null;

                if (os != null) {
                    os.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }
}
