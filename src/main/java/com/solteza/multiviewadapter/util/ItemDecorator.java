package com.solteza.multiviewadapter.util;

/**
 * Decoration a binder can be given for its items.
 */
public interface ItemDecorator {
}
