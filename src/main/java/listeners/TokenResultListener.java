/*
 * Logs the outcome of a push token request: the token on success, the exception on failure.
 * Neither branch changes any other state.
 */
package listeners;

import com.dorteren.smartinsta.MyApplication;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

/**
 * Receives the push token request's result. Without a token the app goes on as before.
 */
public final class TokenResultListener implements OnCompleteListener<String> {
    public final int action;

    public TokenResultListener(int action) {
        this.action = action;
    }

    @Override
    public void onComplete(Task<String> task) {
        if (task.isSuccessful()) {
            // getResult is read only in the success branch, where the task holds a value.
            MyApplication.AppLogger.log("push token: " + task.getResult());
        } else {
            MyApplication.AppLogger.log("push token failed: " + task.getException());
        }
    }
}
