/*
 * Worker that FirebaseMessagingService queues from scheduleJob; doWork does nothing and reports
 * success, so WorkManager does not retry it.
 */
package com.ellavex.plus;

import android.content.Context;

import androidx.work.Worker;
import androidx.work.WorkerParameters;

public class MyWorker extends Worker {

    private static final String TAG = "MyWorker";

    public MyWorker(Context context, WorkerParameters params) {
        super(context, params);
    }

    @Override
    public Result doWork() {
        return Result.success();
    }
}
