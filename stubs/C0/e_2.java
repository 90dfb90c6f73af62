/*
 * Stand-in for WorkManager's SystemJobScheduler helpers as the app calls them: l is the
 * log tag, c lists this app's WorkManager jobs, b cancels one job.
 */
package C0;

import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.ComponentName;
import android.content.Context;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public final class e_2 {
    public static final String l = "WM-SystemJobScheduler";

    private e_2() {
    }

    /** Pending jobs that run WorkManager's job service in this app; null when they cannot be read. */
    public static ArrayList<JobInfo> c(Context context, JobScheduler jobScheduler) {
        List<JobInfo> jobs;
        try {
            jobs = jobScheduler.getAllPendingJobs();
        } catch (Throwable error) {
            Log.e(l, "getAllPendingJobs() is not reliable on this device.", error);
            jobs = null;
        }
        if (jobs == null) {
            return null;
        }
        ComponentName service = new ComponentName(context, "androidx.work.impl.background.systemjob.SystemJobService");
        ArrayList<JobInfo> result = new ArrayList<>(jobs.size());
        for (JobInfo job : jobs) {
            if (service.equals(job.getService())) {
                result.add(job);
            }
        }
        return result;
    }

    public static void b(JobScheduler jobScheduler, int id) {
        try {
            jobScheduler.cancel(id);
        } catch (Throwable error) {
            Log.e(l, "Exception while trying to cancel job (" + id + ")", error);
        }
    }
}
