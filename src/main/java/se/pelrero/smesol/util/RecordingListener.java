package se.pelrero.smesol.util;

/**
 * Callback for a recording request that reports either success with the recorded file's path or
 * failure with an exception.
 */
public interface RecordingListener {
    public void onSuccess(String filePath);
    public void onError(Exception e);
}
