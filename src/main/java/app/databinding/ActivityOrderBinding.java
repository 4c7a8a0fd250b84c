/*
 * Holds typed references to the views of activity_order so that the order screen can reach them
 * directly. inflate builds the layout without a parent, and the private constructor looks each
 * view up by id once, so the fields are fixed for the binding's life. getRoot hands back the
 * inflated root.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.baapp.instashop.R;
import countslider.CountSlider;

/** The views of activity_order.xml that its screen uses. */
public final class ActivityOrderBinding implements ViewBinding {
    private final View root;
    public final TextView tvTitle;
    public final TextView tvDesc;
    public final EditText linkInput;
    public final View tvPaste;
    public final TextView countText;
    /**
     * countProgress must be a CountSlider in the layout, or construction fails with a class cast
     * error.
     */
    public final CountSlider countProgress;
    public final View llComments;
    public final EditText commentInput;
    public final View tvAddComment;
    public final RecyclerView rvComments;
    public final TextView tvPrice;
    public final View tvSubmit;
    public final View ivBack;
    public final View llGuide;

    private ActivityOrderBinding(View root) {
        this.root = root;
        // A missing id leaves its field null, and a view whose type differs from its field's type
        // throws here.
        tvTitle = root.findViewById(R.id.tvTitle);
        tvDesc = root.findViewById(R.id.tvDesc);
        linkInput = root.findViewById(R.id.linkInput);
        tvPaste = root.findViewById(R.id.tvPaste);
        countText = root.findViewById(R.id.countText);
        countProgress = root.findViewById(R.id.countProgress);
        llComments = root.findViewById(R.id.llComments);
        commentInput = root.findViewById(R.id.commentInput);
        tvAddComment = root.findViewById(R.id.tvAddComment);
        rvComments = root.findViewById(R.id.rvComments);
        tvPrice = root.findViewById(R.id.tvPrice);
        tvSubmit = root.findViewById(R.id.tvSubmit);
        ivBack = root.findViewById(R.id.ivBack);
        llGuide = root.findViewById(R.id.llGuide);
    }

    public static ActivityOrderBinding inflate(LayoutInflater inflater) {
        // With a null parent, the layout_ attributes on the XML root are not applied.
        return new ActivityOrderBinding(inflater.inflate(R.layout.activity_order, null, false));
    }

    @Override
    public View getRoot() {
        return root;
    }
}
