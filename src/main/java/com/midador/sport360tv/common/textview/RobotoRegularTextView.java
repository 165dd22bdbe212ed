/*
 * TextView that gets CommonFont's regular Roboto style when it is created. Like its siblings, it
 * offers only the constructor that takes a context and attributes.
 */
package com.midador.sport360tv.common.textview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.midador.sport360tv.common.CommonFont;

public class RobotoRegularTextView extends TextView {

    public RobotoRegularTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        CommonFont.setRobotofont(context, CommonFont.roboto_Regular, this);
    }
}
