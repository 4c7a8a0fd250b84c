// Stand-in for the count-slider library, which no registry here serves: a SeekBar whose
// setCurrentValue moves it to a count.
package countslider;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.SeekBar;

public class CountSlider extends SeekBar {

    public CountSlider(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setCurrentValue(int value) {
        setProgress(value);
    }
}
