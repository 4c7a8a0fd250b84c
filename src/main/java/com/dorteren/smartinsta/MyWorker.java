/*
 * A WorkManager worker that does nothing: doWork reports success at once, so any work request that
 * runs it ends right away and is never retried.
 */
package com.dorteren.smartinsta;

import kotlin.jvm.internal.Intrinsics;

import android.content.Context;

import androidx.work.ListenableWorker;
import androidx.work.Worker;
import androidx.work.WorkerParameters;


public final class MyWorker extends Worker {
    public MyWorker(Context context, WorkerParameters workerParams) {
        super(context, workerParams);
        Intrinsics.checkNotNullParameter(context, "appContext");
        Intrinsics.checkNotNullParameter(workerParams, "workerParams");
    }

    @Override
    public final ListenableWorker.Result.Success doWork() {
        // Success built this way carries empty output data, so chained workers get no inputs from
        // it.
        return new ListenableWorker.Result.Success();
    }
}
