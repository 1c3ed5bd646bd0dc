package se.pelrero.smesol.communication;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

import de.greenrobot.event.EventBus;

import java.util.HashMap;
import java.util.Map;

import se.pelrero.smesol.entities.JobJSON;
import se.pelrero.smesol.events.PollEvent;

/**
 * Started service that owns one PollerThread shared by every queued job and relays results to
 * EventBus on the main thread.
 */
public final class PollingService extends Service implements
        PollerThread.JobStatusListener {


    public static final int POLL_INTERVAL_MS = 1000;
    private static final String LOG_TAG = PollingService.class.getSimpleName();
    // Amount of exceptions tolerated for job before it unregisters the listener
    private static final int EXCEPTION_LIMIT = 2;
    // Amount of polls before a job should time out
    private static final int TIMEOUT_THRESHOLD = 15;
    // Handler instance for running code on the main thread
    private Handler mainThreadHandler;
    // Thread in which all the network operations will happen
    private PollerThread pollerThread;
    // Variable holding the background thread status
    private boolean pollerThreadStarted;
    // Variable containing the service id of this instance
    private int startId;
    // Map for remembering how many exceptions have occurred per id
    private final Map<String, Integer> exceptionCounter = new HashMap<>();

    /**
     * Enqueues a job for status checking by this polling service.
     *
     * <p>Any job status polled by the service will be emitted to the host application via
     * EventBus {@link PollEvent}s, which the host application needs to register for itself.</p>
     *
     * @param context Current context, needed to add and possibly start the service
     * @param jobId Job id to poll content from
     * @param pollInterval Interval in ms between each status check
     */
    public static void queueJob(Context context, String jobId, int pollInterval) {
        Intent intent = new Intent(context, PollingService.class);
        intent.putExtra("SM_JOB_ID", jobId);
        intent.putExtra("SM_JOB_POLL_INTERVAL", pollInterval);
        context.startService(intent);
    }

    /**
     * Enqueues a job for status checking by this polling service.
     *
     * <p>Any job status polled by the service will be emitted to the host application via
     * EventBus {@link PollEvent}s, which the host application needs to register for itself.</p>
     *
     * <p>The polling interval is by default set to {@value #POLL_INTERVAL_MS} ms.</p>
     *
     * @param context Current context, needed to add and possibly start the service
     * @param jobId Job id to poll content from
     */
    public static void queueJob(Context context, String jobId) {
        queueJob(context, jobId, POLL_INTERVAL_MS);
    }

    @Override
    public void onCreate() {
        super.onCreate();

        // Create a handler bound to the main looper
        mainThreadHandler = new Handler(Looper.getMainLooper());
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Make sure that we have a job to listen to
        String jobId = intent.getStringExtra("SM_JOB_ID");
        // A missing id throws inside onStartCommand, which crashes the service process.
        if (jobId == null || jobId.isEmpty()) {
            throw new IllegalArgumentException("No job id given");
        }

        // Save the ID of this particular instance, to be used when asking for a stop
        this.startId = startId;
        // Save the time in between job status checks
        int pollInterval = intent.getIntExtra("SM_JOB_POLL_INTERVAL",
                POLL_INTERVAL_MS);
        // The poll interval is taken only from the first intent. Later jobs reuse the running
        // thread's interval.
        if (!pollerThreadStarted) {
            pollerThread = new PollerThread(this, pollInterval, TIMEOUT_THRESHOLD, jobId);
            pollerThread.setJobStatusListener(this);
            pollerThread.start();
            pollerThreadStarted = true;
        } else {
            pollerThread.addJobId(jobId);
        }
        // Redelivery means that if the process is killed, the last intent is delivered again and
        // its job is polled again.
        return START_REDELIVER_INTENT | START_FLAG_REDELIVERY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Throws NullPointerException if the thread is destroyed before its handler exists.
        pollerThread.quitSafely();
        pollerThreadStarted = false;

    }

    @Override
    public void onNoMoreJobs() {
        // Clear the exception counter and stop the service
        mainThreadHandler.post(new Runnable() {
            @Override
            public void run() {
                exceptionCounter.clear();
                stopSelfResult(startId);
            }
        });
    }

    /**
     * Listener for service manager job response status, relaying the result to the rest of the app
     * with an EventBus {@link PollEvent event}.
     *
     * @param url Job id that was queried for
     * @param data Status returned from the service manager
     */
    @Override
    public void onJobFinished(final String url, final JobJSON data) {
        // Relay the answer on the main thread
        mainThreadHandler.post(new Runnable() {
            // Reset the exception counter
            @Override
            public void run() {
                // Putting null makes the next exception for this id count from 1 again.
                exceptionCounter.put(url, null);
                EventBus.getDefault().post(new PollEvent(url, JobResult.SUCCESS, data, null));
            }
        });
    }

    @Override
    public void onJobError(final String url, final JobJSON data) {
        // Relay the answer on the main thread
        mainThreadHandler.post(new Runnable() {
            @Override
            public void run() {
                // Reset the exception counter
                exceptionCounter.put(url, null);
                EventBus.getDefault().post(new PollEvent(url, JobResult.ERROR, data, null));
            }
        });
    }

    @Override
    public void onException(final String url, final Exception e) {
        // Relay the answer on the main thread
        mainThreadHandler.post(new Runnable() {
            @Override
            public void run() {
                // Increment the exception counter
                Integer exceptionCount = exceptionCounter.get(url);
                exceptionCount = (exceptionCount != null) ? exceptionCount + 1 : 1;
                exceptionCounter.put(url, exceptionCount);
                // With EXCEPTION_LIMIT 2, a job is dropped and an EXCEPTION event is sent on its
                // second exception. A finish or error in between resets the count.
                if (exceptionCounter.get(url) >= EXCEPTION_LIMIT) {
                    // Stop polling this job
                    pollerThread.removeJobId(url);
                    // Send out a generic event, containing the exception
                    EventBus.getDefault().post(new PollEvent(url, JobResult.EXCEPTION, null, e));
                }
            }
        });
    }

    @Override
    public void onTimeout(final String url) {
        // Relay the answer on the main thread
        mainThreadHandler.post(new Runnable() {
            @Override
            public void run() {
                // Send out a generic event
                EventBus.getDefault().post(new PollEvent(url, JobResult.TIMEOUT, null, null));
            }
        });
    }

    /**
     * Possible outcomes of a polled job.
     */
    public enum JobResult {
        SUCCESS, ERROR, EXCEPTION, TIMEOUT
    }

}
