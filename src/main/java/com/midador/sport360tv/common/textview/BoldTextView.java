/*
 * TextView that applies CommonFont's bold Rajdhani style when it is created. It has only the
 * context-and-attributes constructor, the one used when a layout is inflated.
 */
package com.midador.sport360tv.common.textview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.midador.sport360tv.common.CommonFont;

public class BoldTextView extends TextView {

    public BoldTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        CommonFont.setRajdhanifont(context, CommonFont.BOLD, this);
    }
}
