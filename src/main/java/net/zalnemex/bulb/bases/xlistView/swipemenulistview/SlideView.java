package net.zalnemex.bulb.bases.xlistView.swipemenulistview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * A list row that can slide sideways (the appointment list keeps the last one opened).
 */
public class SlideView extends LinearLayout {

    public SlideView(Context context) {
        super(context);
    }

    public SlideView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
