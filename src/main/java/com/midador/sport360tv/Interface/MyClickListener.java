/*
 * Declares a click callback that reports the item's position and the clicked View.
 */
package com.midador.sport360tv.Interface;

import android.view.View;

public interface MyClickListener {
    public void onItemClick(int position, View v);
}
