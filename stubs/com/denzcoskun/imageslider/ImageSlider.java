// Stand-in for the image-slider library (com.denzcoskun.imageslider), which no registry here serves.
// It fetches no images: it shows its slides in turn as numbered panels, one every three seconds,
// and reports a tap with the index of the slide on show.
package com.denzcoskun.imageslider;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import interfaces.ItemClickListener;
import x2.b_2;
import z2.a_2;

public class ImageSlider extends TextView {
    private List<a_2> slides = new ArrayList<>();
    private int current;
    private ItemClickListener listener;
    private final Runnable nextSlide = new Runnable() {
        @Override
        public void run() {
            show((current + 1) % slides.size());
            postDelayed(this, 3000);
        }
    };

    public ImageSlider(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
        setOnClickListener(v -> {
            if (listener != null && !slides.isEmpty()) {
                listener.onItemClick(current);
            }
        });
    }

    /** Sets the slides and starts from the first. */
    public void a(List<a_2> slides, b_2 scaleType) {
        // The scale type is ignored in this stub, unlike the image-slider library, which scales
        // each slide's image by it.
        this.slides = slides;
        removeCallbacks(nextSlide);
        if (!slides.isEmpty()) {
            show(0);
            postDelayed(nextSlide, 3000);
        }
    }

    public void setItemClickListener(ItemClickListener listener) {
        this.listener = listener;
    }

    private void show(int index) {
        current = index;
        setText((index + 1) + " / " + slides.size());
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(nextSlide);
        super.onDetachedFromWindow();
    }
}
