package com.dorteren.smartinsta;

import android.content.Context;

import androidx.work.ListenableWorker;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import checks.NullChecks;

public final class MyWorker extends Worker {
    public MyWorker(Context context, WorkerParameters workerParams) {
        super(context, workerParams);
        NullChecks.checkNotNullParameter(context, "appContext");
        NullChecks.checkNotNullParameter(workerParams, "workerParams");
    }

    @Override
    public final ListenableWorker.Result.Success doWork() {
        return new ListenableWorker.Result.Success();
    }
}
