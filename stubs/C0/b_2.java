/* Stand-in for WorkManager's JobScheduler extension as the app names it: b is the app's WorkManager JobScheduler. */
package C0;

import android.app.job.JobScheduler;
import android.content.Context;
import android.os.Build;

public final class b_2 {
    private b_2() {
    }

    /** The JobScheduler, in WorkManager's own namespace on SDK 34 and above. */
    public static JobScheduler b(Context context) {
        JobScheduler jobScheduler = (JobScheduler) context.getSystemService(Context.JOB_SCHEDULER_SERVICE);
        if (Build.VERSION.SDK_INT >= 34) {
            return jobScheduler.forNamespace("androidx.work.systemjobscheduler");
        }
        return jobScheduler;
    }
}
