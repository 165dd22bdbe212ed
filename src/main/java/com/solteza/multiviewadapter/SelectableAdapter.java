/*
 * RecyclerAdapter subclass with no members of its own, so it behaves exactly like RecyclerAdapter.
 */
package com.solteza.multiviewadapter;

public class SelectableAdapter extends RecyclerAdapter {
}
