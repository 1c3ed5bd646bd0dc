package se.pelrero.smesol.util;

/**
 * Callback for a recording request that reports either success with a job string or failure with
 * an exception.
 */
public interface RecordingListener {
    public void onSuccess(String job);
    public void onError(Exception e);
}
