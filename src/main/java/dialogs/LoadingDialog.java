/*
 * Wraps a spinning LoadingView in an AlertDialog that cannot be cancelled, so a screen can block
 * input while a request runs. build fills both fields, and show and hide then start or stop the
 * animation together with opening or dismissing the dialog.
 */
package dialogs;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.baapp.instashop.R;
import com.github.loadingview.LoadingView;

/**
 * A dialog that holds a LoadingView while a request runs. Its screen builds the dialog and sets
 * both fields.
 */
public class LoadingDialog {
    public AlertDialog dialog;
    public LoadingView loadingView;

    /**
     * The context is not kept and both fields stay null, so show and hide need build or the caller
     * to set them first.
     */
    public LoadingDialog(Context context) {
    }

    /** Builds it as the screens do: loading_view in an AlertDialog that back does not close. */
    public static LoadingDialog build(Activity activity) {
        LoadingDialog loadingDialog = new LoadingDialog(activity);
        View loadingLayout = LayoutInflater.from(activity).inflate(R.layout.loading_view, null);
        loadingDialog.loadingView = loadingLayout.findViewById(R.id.loading_view);
        loadingDialog.dialog = new AlertDialog.Builder(activity).setView(loadingLayout).setCancelable(false).create();
        return loadingDialog;
    }

    public void show() {
        loadingView.start();
        dialog.show();
    }

    public void hide() {
        loadingView.stop();
        dialog.dismiss();
    }
}
