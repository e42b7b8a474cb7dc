package com.ralvetro.uploader;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * A text view that shows an icon glyph; UploadDialog leaves its typeface alone.
 */
public class FontIconTextView extends AppCompatTextView {
    public FontIconTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
