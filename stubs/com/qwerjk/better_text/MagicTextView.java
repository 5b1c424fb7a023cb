// Stand-in for MagicTextView (com.qwerjk.better_text), written from the app's calls: a plain TextView that
// draws no stroke.
package com.qwerjk.better_text;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

public class MagicTextView extends TextView {
    public MagicTextView(Context context) { super(context); }

    public MagicTextView(Context context, AttributeSet attrs) { super(context, attrs); }

    public void setStroke(float width, int color) {}
}
