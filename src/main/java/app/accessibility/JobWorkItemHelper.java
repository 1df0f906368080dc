/*
 * Gathers three one-line static calls: wrap an Intent in a JobWorkItem, read the binder from a
 * BinderHolder, and enqueue a work item for a JobInfo on a JobScheduler.
 */
package app.accessibility;

import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.app.job.JobWorkItem;
import android.content.Intent;
import android.os.IBinder;

import ipc.BinderHolder;

public abstract class JobWorkItemHelper {
    public static JobWorkItem createWorkItem(Intent intent) {
        return new JobWorkItem(intent);
    }

    public static IBinder binderOf(BinderHolder holder) {
        return holder.getBinder();
    }

    public static void enqueueWork(JobScheduler scheduler, JobInfo info, JobWorkItem item) {
        scheduler.enqueue(info, item);
    }
}
