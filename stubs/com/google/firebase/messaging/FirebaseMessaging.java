// Stand-in for Firebase Cloud Messaging, which needs Google's servers: getToken() fails as it does
// on a device without Google Play services.
package com.google.firebase.messaging;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.io.IOException;

public class FirebaseMessaging {

    /**
     * Each call gives a new object in this stub, unlike Firebase, whose getInstance returns the
     * default app's single instance.
     */
    public static FirebaseMessaging getInstance() {
        return new FirebaseMessaging();
    }

    public Task<String> getToken() {
        return Tasks.forException(new IOException("SERVICE_NOT_AVAILABLE"));
    }
}
