/*
 * Consumes every touch on the view it is attached to by returning true, so that view's own touch
 * handling never runs.
 */
package app.listeners;

import android.view.MotionEvent;
import android.view.View;

import com.dorteren.smartinsta.Activity.OrderActivity;

public final class TouchConsumer implements View.OnTouchListener {

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        int initFlag = OrderActivity.INIT_FLAG;
        return true;
    }
}
