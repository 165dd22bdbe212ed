package com.midador.sport360tv.common;

import android.text.TextPaint;
import android.text.style.UnderlineSpan;

/**
 * Placed over a link span so the link text shows without an underline.
 */
public class NoUnderlineSpan extends UnderlineSpan {

    @Override
    public void updateDrawState(TextPaint ds) {
        ds.setUnderlineText(false);
    }
}
