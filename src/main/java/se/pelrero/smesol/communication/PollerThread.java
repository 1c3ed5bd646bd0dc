package se.pelrero.smesol.communication;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.io.IOException;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import retrofit2.Call;

import se.pelrero.smesol.entities.JobJSON;
import se.pelrero.smesol.rest.ServiceManagerClient;
import se.pelrero.smesol.util.PrefUtils;

/**
 * Thread with its own looper that periodically does service manager job status checks.
 *
 * <p>Job status checks listen to all jobs added by calling {@link #addJobId(String)} until the
 * {@link #removeJobId(String)} or the {@link #quitSafely()} method is called, or a job times out,
 * at which point the {@link JobStatusListener#onTimeout(String)} method is called.</p>
 */
public final class PollerThread extends Thread {
    private static final String LOG_TAG = PollerThread.class.getSimpleName();

    /**
     * Interface for listening on job status checks, including timeouts. After a
     * {@link JobJSON} has
     * been returned from the server, it is still up to the implementing class to interpret the
     * result correctly.
     */
    public interface JobStatusListener {
        void onJobFinished(String jobId, JobJSON data);

        void onJobError(String jobId, JobJSON data);

        void onNoMoreJobs();

        void onException(String jobId, Exception e);

        void onTimeout(String jobId);
    }

    /**
     * Possible outcomes of a job status check.
     */
    private enum JobStatus {
        FINISHED, UNFINISHED, ERROR
    }

    // Context needed for reading the domain from the preferences
    private Context context;
    // Interval in ms between each check
    private int checkIntervalMs;
    // Delay in ms before the first check
    private int initialDelay;
    // Number of times a job needs to be polled before it times out and is removed
    private int timeoutThreshold;
    // Map to keep track of how many times each job has been polled
    private final Map<String, Integer> pollCounter;
    // Handler for this thread's message queue
    private Handler handler;
    // Set of service manager job ids that this thread will listen to
    private Set<String> jobIds = Collections.newSetFromMap(new ConcurrentHashMap<>());
    // Listener for status checks
    private JobStatusListener jobStatusListener;

    /**
     * Constructor.
     *
     * @param context Context, needed to read the domain from the preferences
     * @param checkIntervalMs Interval between each status check, in ms
     * @param timeoutThreshold Number of times a job needs to be polled before it times out and is
     *                         removed from the set
     * @param jobId The first job to listen to
     */
    PollerThread(Context context, int checkIntervalMs, int timeoutThreshold, String jobId) {
        // initialDelay is never assigned, so the first poll runs with a delay of 0.
        this.context = context;
        this.checkIntervalMs = checkIntervalMs;
        this.timeoutThreshold = timeoutThreshold;
        // Read and written only from the poller thread, which is why a plain HashMap is used.
        pollCounter = new HashMap<>();
        addJobId(jobId);
    }

    // Synchronize access to the handler
    private synchronized void setHandler(Handler handler) {
        this.handler = handler;
    }

    // Synchronize access to the handler
    private synchronized void postDelayed(Runnable r, int timeoutDelay) {
        // Called from the poller thread, and only after run() has set the handler.
        handler.postDelayed(r, timeoutDelay);
    }

    /**
     * Ask the handler to end its looping once all queued messages have been exhausted.
     */
    public synchronized void quitSafely() {
        // The handler is null until run() creates it, so calling this before the thread starts
        // running throws NullPointerException.
        handler.getLooper().quitSafely();
    }

    /**
     * Add a job ID to listen to.
     *
     * @param jobId Service manager-compatible job id
     */
    public void addJobId(String jobId) {
        // The set is concurrent, so jobs may be added from other threads while a poll round
        // iterates over it. Adding an id already present has no effect.
        jobIds.add(jobId);
    }

    /**
     * Remove a job ID to stop listening to.
     *
     * @param jobId Service manager-compatible job id
     */
    public void removeJobId(String jobId) {
        jobIds.remove(jobId);
    }

    /**
     * Set the status listener, which is called every time a check with the status of a job has ben
     * made.
     *
     * @param jobStatusListener Class listening to and handling returned results
     */
    public void setJobStatusListener(JobStatusListener jobStatusListener) {
        this.jobStatusListener = jobStatusListener;
    }

    /**
     * Run the handler thread. Starts a new looper with this thread as the thread associated with
     * it(!), creates a handler to prepare and process this thread's message queue, and then starts
     * the looping using {@link Looper#loop()}.
     */
    @Override
    public void run() {
        Looper.prepare(); // Prepare a looper for this thread.
        setHandler(new Handler()); // Create the handler for this thread and bind to the looper.
        // Schedules the first poll round on this thread's own looper.
        postDelayed(makeHandlerRunnable(), initialDelay);
        Looper.loop(); // Run the message looping on this thread.
    }

    // Returns the runnable that polls all jobs and reschedules itself
    private Runnable makeHandlerRunnable() {
        return new Runnable() {
            @Override
            public void run() {
                // Ask the server for the job status of all job identifiers
                for (Iterator<String> it = jobIds.iterator(); it.hasNext(); ) {
                    String jobId = it.next();
                    // Timeout is checked before polling, so a job is polled timeoutThreshold + 1
                    // times. With 15 it times out at the start of the 17th round.
                    if (checkTimeout(jobId)) {
                        // Remove the job identifier if it has timed out
                        it.remove();
                        jobStatusListener.onTimeout(jobId);
                    } else {
                        try {
                            JobJSON result = pollJob(jobId);
                            JobStatus status = parseStatus(result);
                            switch (status) {
                                case FINISHED:
                                    it.remove();
                                    jobStatusListener.onJobFinished(jobId, result);
                                    break;
                                case ERROR:
                                    it.remove();
                                    jobStatusListener.onJobError(jobId, result);
                                    break;
                                case UNFINISHED:
                                default:
                                    // No special case
                                    break;
                            }
                            // The counter also counts FINISHED and ERROR jobs that were just
                            // removed; their entries stay in the map.
                            incrementPollCounter(jobId);
                        } catch (RuntimeException e) {
                            // Runtime exceptions are rethrown and end the looper thread. Only
                            // checked exceptions such as IOException reach onException, and those
                            // skip the counter increment.
                            throw e;
                        } catch (Exception e) {
                            jobStatusListener.onException(jobId, e);
                        }
                    }
                }
                // Reschedule once per round, not once per job
                if (jobIds.isEmpty()) {
                    jobStatusListener.onNoMoreJobs();
                } else {
                    postDelayed(this, checkIntervalMs);
                }
            }
        };
    }

    private JobJSON pollJob(String jobId) throws IOException {
        Call<JobJSON> call = ServiceManagerClient.getInstance().api().pollJobFromSM(PrefUtils.getDomain(context), jobId);

        return call.execute().body();
    }

    // Maps the status and result of a job to a JobStatus
    private JobStatus parseStatus(JobJSON result) {
        // A null body (error HTTP status) counts as unfinished, so the job can still time out.
        // A null status or result throws NullPointerException, which escapes through the
        // RuntimeException branch.
        if (result == null) {
            return JobStatus.UNFINISHED;
        }
        String jobStatus = result.getStatus();
        String jobResult = result.getResult();

        if (jobStatus.equals("FINISHED")) {
            if (jobResult.equals("SUCCESS")) {
                return JobStatus.FINISHED;
            } else {
                return JobStatus.ERROR;
            }
        }

        return JobStatus.UNFINISHED;
    }

    // Increments the poll counter for a certain job
    private void incrementPollCounter(String jobId) {
        Integer pollCount = pollCounter.get(jobId);
        pollCounter.put(jobId, (pollCount != null) ? pollCount + 1 : 1);
    }

    // Checks the poll counter for a certain job and returns true if it times out
    private boolean checkTimeout(String jobId) {
        Integer polledTimes = pollCounter.get(jobId);
        // Counts of 0 through timeoutThreshold pass, and only a strictly greater count times out.
        return (polledTimes != null && polledTimes > timeoutThreshold);
    }

}
