/*
 * Records mono 16-bit microphone audio into a raw temporary file and turns it into a .wav file at
 * the given output path. start() hands a new AudioRecord to a RecorderThread. That thread writes
 * samples until stop() or abort() raises its stop flag, then calls back into onSuccess or onError
 * on the worker thread. onSuccess deletes the raw file when aborted; otherwise it optionally
 * compresses it, prepends a WAV header, deletes it and reports to the registered listener through
 * a main-looper Handler. The volatile state field is shared between the caller's thread and the
 * worker thread.
 */
package se.pelrero.smesol.audio;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.os.Handler;
import android.os.Looper;

import io.sentry.Sentry;
import io.sentry.SentryLevel;
import io.sentry.instrumentation.file.SentryFileInputStream;
import io.sentry.instrumentation.file.SentryFileOutputStream;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import se.pelrero.smesol.util.RecordingListener;

public class AudioRecorder implements RecordingListener {

    private static final int RECORDER_AUDIO_ENCODING = AudioFormat.ENCODING_PCM_16BIT;
    private static final int RECORDER_CHANNELS = 1;

    private static final String AUDIO_RECORDER_TEMP_FILE = "record_temp";

    private static final String TAG = "AudioRecorder";

    // Size of buffer for reading audio samples, 16KiB.
    private static final int DEFAULT_BUF_SIZE = 16384;

    /**
     * 8000 Hz is tried first and, when supported, is paired with A-law compression; 44100 Hz is
     * the uncompressed fallback chosen in the constructor.
     */
    private static final int DEFAULT_SAMPLE_RATE = 8000;
    private static final int FALLBACK_SAMPLE_RATE = 44100;

    /**
     * Both fields are fixed once in the constructor and read again by getWaveHeader, so the header
     * matches how the file was recorded and compressed.
     */
    private int sampleRate;
    private boolean useCompression;

    public enum State {
        RECORDING, STOPPED, ABORTED
    }

    private final String tempFilePath;
    private final String outFilePath;

    private final int bufferSize;
    /**
     * Volatile because the worker thread reads it in onSuccess after stop() or abort() changed it
     * on another thread.
     */
    private volatile State state;

    private RecorderThread recorderThread;
    private RecordingListener listener;

    private Handler handler;

    /**
     * The directory is created with mkdirs when absent, and an IOException is thrown if it is
     * still not a directory afterwards.
     */
    public AudioRecorder(String path, String outFileName) throws IOException {
        this.tempFilePath = path + "/" + AUDIO_RECORDER_TEMP_FILE;
        this.outFilePath = path + "/" + outFileName;

        // The sample rate is chosen before the directory check, so the fallback warning can be
        // sent even when construction then fails.
        if (canRecordSampleRate(DEFAULT_SAMPLE_RATE)) {
            sampleRate = DEFAULT_SAMPLE_RATE;
            useCompression = true;
        } else {
            sampleRate = FALLBACK_SAMPLE_RATE;
            useCompression = false;
            logFallbackSampleRateException();
        }

        if (!createPath(path)) {
            throw new IOException("Could not create SDCard path: " + path);
        }

        // The minimum buffer for the chosen rate is also used as the AudioRecord buffer size and
        // as the per-read chunk size in RecorderThread.
        bufferSize = AudioRecord.getMinBufferSize(sampleRate, RECORDER_CHANNELS, 
                RECORDER_AUDIO_ENCODING);
        state = State.STOPPED;
        this.handler = new Handler(Looper.getMainLooper());
    }

    private boolean canRecordSampleRate(int sampleRate) {
        int buffer = AudioRecord.getMinBufferSize(
                sampleRate, RECORDER_CHANNELS, RECORDER_AUDIO_ENCODING);
        // getMinBufferSize returns a negative error code for unsupported parameters, so any
        // positive size is taken to mean the rate is supported.
        return buffer > 0;
    }

    private void logFallbackSampleRateException() {
        Sentry.captureMessage("AudioRecorder:Could not initialize audio recording with sample "
                + "rate " + DEFAULT_SAMPLE_RATE + "Hz, falling back to " + FALLBACK_SAMPLE_RATE
                + "Hz and disabling A-LAW compression", SentryLevel.WARNING);
    }

    public State getState() {
        return state;
    }

    public void setListener(RecordingListener listener) {
        this.listener = listener;
    }

    public void start() {
        // The isAlive check covers the gap after stop(), where state is already STOPPED but the
        // previous thread is still finishing; starting then would open a second writer on the same
        // temp file.
        if (state == State.RECORDING
                || (recorderThread != null && recorderThread.isAlive())) {
            Sentry.captureMessage("AudioRecorderRecording already in progress. Returning",
                    SentryLevel.WARNING);
            return;
        }

        Sentry.captureMessage("AudioRecorderSTART RECORDING. buffer size: " + bufferSize,
                SentryLevel.DEBUG);

        // Set before the thread starts so that a stop() issued right after start() is not ignored
        // as already stopped.
        state = State.RECORDING;
        
        AudioRecord audioRecord = new AudioRecord(MediaRecorder.AudioSource.MIC,
                sampleRate, RECORDER_CHANNELS, RECORDER_AUDIO_ENCODING, bufferSize);

        recorderThread = new RecorderThread(audioRecord, tempFilePath, bufferSize, this);
        recorderThread.start();
    }

    public void stop() {
        if (state == State.STOPPED) {
            Sentry.captureMessage("AudioRecorder:Recording already stopped. Returning",
                    SentryLevel.DEBUG);
            return;
        }

        state = State.STOPPED;
        if (recorderThread != null) {
            // Only signals the worker; its loop exits after the current read, and the conversion
            // then happens in onSuccess on that thread.
            recorderThread.stopRequested.set(true);
        }
    }

    public void abort() {
        if (state == State.ABORTED) {
            return;
        }

        // onSuccess checks for ABORTED and deletes the raw file instead of producing output, so an
        // abort after stop() but before the worker finishes still discards the recording.
        state = State.ABORTED;
        if (recorderThread != null) {
            recorderThread.stopRequested.set(true);
        }
    }

    /**
     * Called on the RecorderThread, so compression and file copying run off the main thread and
     * only the listener call is posted to the main looper.
     */
    @Override
    public void onSuccess(String filePath) {
        try {
            if (state == State.ABORTED) {
                deleteFile(filePath);
                return;
            }

            // Compress the raw file to A-law if applicable, then wrap it in a .wav file
            if (useCompression) {
                compressAlaw(filePath);
            }
            // After compression the file at filePath holds the converted bytes, so the header's
            // data length is taken from the compressed file.
            saveWaveFile(filePath, outFilePath);
            deleteFile(filePath);

            // just send back the new outfile.wav path here
            handler.post(new Runnable() {
                public void run() {
                    if (listener != null) {
                        listener.onSuccess(outFilePath);
                    }
                }
            });
        } catch (IOException e) {
            handler.post(new Runnable() {
                public void run() {
                    if (listener != null) {
                        listener.onError(e);
                    }
                }
            });
        }
    }

    @Override
    public void onError(final Exception e) {
        handler.post(new Runnable() {
            public void run() {
                // Runs on the main looper, clearing the thread reference and returning to STOPPED
                // so that a later start() is allowed.
                recorderThread = null;
                state = State.STOPPED;
                if (listener != null) {
                    listener.onError(e);
                }
            }
        });
    }

    /**
     * Compresses the contents of the file specified by filePath as A-law and replaces
     * the file with the compressed contents
     *
     * @param filePath
     * @throws IOException
     */
    private void compressAlaw(String filePath) throws IOException {

        File inputFile = new File(filePath);
        File outputFile = new File(filePath + ".tmp");

        FileOutputStream fos = SentryFileOutputStream.Factory.create(
                new FileOutputStream(outputFile), outputFile);
        FileInputStream fis = SentryFileInputStream.Factory.create(
                new FileInputStream(inputFile), inputFile);
        // Reading through CompressInputStream means the .tmp file receives the converted bytes;
        // the .tmp file then replaces the original raw file under its name.
        CompressInputStream is = new CompressInputStream(fis, true);
        try {
            // write closes fos in its own finally block, so only the input side is closed here.
            write(fos, is);
        } finally {
            is.close();
        }

        inputFile.delete();
        
        outputFile.renameTo(inputFile);
    }

    private void write(FileOutputStream fis, InputStream is) throws IOException {

        byte[] readBuffer = new byte[ DEFAULT_BUF_SIZE ];

        BufferedOutputStream fos = new BufferedOutputStream(fis);

        try {
            int n;
            while ( (n = is.read(readBuffer)) != -1) {
                fos.write(readBuffer, 0, n);

            }
            fos.flush();

        } finally {
            // Make sure we try to flush all data to disk
            fis.getFD().sync();
            fos.close();
        }
    }

    /**
     * Helper method for ensuring that a local path exists before streams are written to it
     *
     * @param path the new directory to create
     * @return whether the directory exists afterwards
     */
    private boolean createPath(String path) {
        File dir = new File(path);
        dir.mkdirs();
        return dir.isDirectory();
    }

    // deletes the temporary file used for storing raw audio data
    private void deleteFile(String tempFilePath) {
        File tempFile = new File(tempFilePath);
        tempFile.delete();
    }

    private void saveWaveFile(String sourceFilePath, String destFilePath) throws IOException {
        FileInputStream fis = SentryFileInputStream.Factory.create(
                new FileInputStream(sourceFilePath), sourceFilePath);
        FileOutputStream fos = SentryFileOutputStream.Factory.create(
                new FileOutputStream(destFilePath), destFilePath);
        try {
            // The header is written first, then the raw or compressed samples are copied directly
            // after it.
            WaveHeader header = getWaveHeader(sourceFilePath);
            header.write(fos);
            write(fos, fis);
        } finally {
            fis.close();
            fos.close();
        }
    }

    private WaveHeader getWaveHeader(String filePath) {
        long len = new File(filePath).length();
        // WAV format tag 6 is A-law with 8 bits per sample, while tag 1 is plain PCM with 16 bits.
        // For example, one second at the 44100 Hz fallback is 44100 samples of 2 bytes, an
        // 88200-byte file, so the header data length is 88200.
        short format = useCompression ? (short) 6 : (short) 1;
        short channels = 1;
        short bitsPerSample = useCompression ? (short) 8 : (short) 16;
        return new WaveHeader(format, channels, sampleRate, bitsPerSample, (int) len);
    }
}
