// Stand-in for the AnimateHorizontalProgressBar library: a plain horizontal ProgressBar.
package com.daasuu.ahp;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;

public class AnimateHorizontalProgressBar extends ProgressBar {

    public AnimateHorizontalProgressBar(Context context) {
        this(context, null);
    }

    public AnimateHorizontalProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs, android.R.attr.progressBarStyleHorizontal);
    }

    /** Sets the progress without animating. */
    public void setProgressWithAnim(int progress) {
        setProgress(progress);
    }
}
