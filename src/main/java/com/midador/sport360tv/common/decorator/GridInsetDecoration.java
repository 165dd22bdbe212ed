/*
 * ItemDecorator that keeps the inset in pixels given to its constructor.
 */
package com.midador.sport360tv.common.decorator;

import com.solteza.multiviewadapter.util.ItemDecorator;

public class GridInsetDecoration implements ItemDecorator {

    private final int insetInPixels;

    public GridInsetDecoration(int insetInPixels) {
        this.insetInPixels = insetInPixels;
    }
}
