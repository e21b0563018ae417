package com.dorrerix.sksh.util;

import android.text.Layout;
import android.text.StaticLayout;
import android.widget.TextView;

public class TextViewLinesUtil {
    /** How many lines the text view's text takes at the given width (px). */
    public static int getTextViewLines(TextView textView, int width) {
        StaticLayout layout = StaticLayout.Builder.obtain(textView.getText(), 0, textView.getText().length(), textView.getPaint(), Math.max(width, 1))
                .setAlignment(Layout.Alignment.ALIGN_NORMAL).build();
        return layout.getLineCount();
    }
}
