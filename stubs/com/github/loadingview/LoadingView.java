// Stand-in for the loading-spinner library (com.github.loadingview), which no registry here serves:
// an indeterminate ProgressBar that start() shows and stop() hides.
package com.github.loadingview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;

public class LoadingView extends ProgressBar {

    public LoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void start() {
        setVisibility(VISIBLE);
    }

    public void stop() {
        setVisibility(GONE);
    }
}
