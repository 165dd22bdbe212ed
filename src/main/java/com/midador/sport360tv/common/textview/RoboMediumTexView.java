/*
 * TextView that applies CommonFont's medium Roboto style when it is created. Only the
 * context-and-attributes constructor exists, the one used when inflating a layout.
 */
package com.midador.sport360tv.common.textview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.midador.sport360tv.common.CommonFont;

public class RoboMediumTexView extends TextView {

    public RoboMediumTexView(Context context, AttributeSet attrs) {
        super(context, attrs);
        CommonFont.setRobotofont(context, CommonFont.roboto_Medium, this);
    }
}
