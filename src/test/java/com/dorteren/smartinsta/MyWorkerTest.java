/*
 * Runs MyWorker through a real WorkManager and checks that the work ends in SUCCEEDED.
 */
package com.dorteren.smartinsta;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import androidx.work.Configuration;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkInfo;
import androidx.work.WorkManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MyWorkerTest {

    @Test
    public void workManagerRunsItToSuccess() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // WorkManager is initialized by hand with a default configuration before getInstance is
        // used.
        WorkManager.initialize(context, new Configuration.Builder().build());
        OneTimeWorkRequest request = OneTimeWorkRequest.from(MyWorker.class);
        // get() blocks until the enqueue has been applied.
        WorkManager.getInstance(context).enqueue(request).getResult().get();
        // A one-element array, so the lambda can hand the last WorkInfo back to the assertion.
        WorkInfo[] info = new WorkInfo[1];
        TestSupport.waitFor(() -> {
            try {
                return (info[0] = WorkManager.getInstance(context).getWorkInfoById(request.getId()).get()).getState().isFinished();
            } catch (Exception e) {
                // The futures' checked exceptions are rethrown as an AssertionError, because
                // BooleanSupplier cannot throw them.
                throw new AssertionError(e);
            }
        });
        assertEquals(WorkInfo.State.SUCCEEDED, info[0].getState());
    }
}
