package com.cocos.game;

import android.app.job.JobParameters;
import android.app.job.JobService;

/**
 * Runs the crash-report upload jobs that CrashReportManager schedules, off the main thread.
 */
public class CrashUploadJobService extends JobService {
    @Override
    public boolean onStartJob(JobParameters params) {
        new Thread(() -> jobFinished(params, CrashReportManager.runUploadJob(this)),
                "crash-upload").start();
        return true;
    }

    @Override
    public boolean onStopJob(JobParameters params) {
        return true;
    }
}
