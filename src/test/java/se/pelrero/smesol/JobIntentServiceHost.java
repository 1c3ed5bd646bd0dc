/*
 * Replaces JobIntentService.enqueueWork so each queued Intent runs as a task posted to the main
 * looper, on a newly built service instance. Work therefore runs only when a test idles that
 * looper, in posting order, with one fresh service per Intent.
 */
package se.pelrero.smesol;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import androidx.core.app.JobIntentService;

import org.robolectric.Robolectric;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.lang.reflect.Method;

/**
 * The host's job scheduler for the app's JobIntentServices (RESTService, SyncService): Robolectric's JobScheduler
 * keeps jobs without running them, so queued work is run on the main looper, where the scheduler would run it
 * later, through the service's own onHandleWork. Set for every test and the start in robolectric.properties.
 */
@Implements(JobIntentService.class)
public class JobIntentServiceHost extends org.robolectric.shadows.ShadowService {

    @Implementation
    @SuppressWarnings("unchecked")
    protected static void enqueueWork(Context context, Class<?> cls, int jobId, Intent work) {
        new Handler(Looper.getMainLooper()).post(() -> {
            try {
                // onHandleWork is protected in JobIntentService, so it is looked up there and made
                // accessible. invoke then dispatches to the subclass built from cls.
                Method handle = JobIntentService.class.getDeclaredMethod("onHandleWork", Intent.class);
                handle.setAccessible(true);
                JobIntentService service = Robolectric.buildService((Class<JobIntentService>) cls).get();
                service.onCreate(); // not create(): it idles the looper, running later work before this one
                handle.invoke(service, work);
            } catch (ReflectiveOperationException e) {
                // A reflective failure becomes an AssertionError thrown from the looper task, so
                // it fails the test that idled the looper.
                throw new AssertionError(e);
            }
        });
    }
}
