/*
 * Class with no fields or methods; it holds no state at all.
 */
package com.solteza.multiviewadapter.util;

public class InfiniteLoadingHelper {
}
