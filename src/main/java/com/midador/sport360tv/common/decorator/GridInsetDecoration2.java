/*
 * Another ItemDecorator with no fields or methods of its own.
 */
package com.midador.sport360tv.common.decorator;

import com.solteza.multiviewadapter.util.ItemDecorator;

public class GridInsetDecoration2 implements ItemDecorator {
}
