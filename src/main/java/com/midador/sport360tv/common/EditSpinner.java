/*
 * Turns an EditText into a drop-down. The field is made non-focusable with no cursor, so it cannot
 * be typed into, and each click builds a new ListPopupWindow over the adapter given to setAdapter.
 * Picking an entry writes it as the field's text and closes the popup. Only then is the click
 * passed to the listener from setOnItemClickListener, so that listener already sees the new text.
 */
package com.midador.sport360tv.common;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListPopupWindow;

/**
 * A text field that is picked from a list: a tap opens the adapter's entries below it, and a pick
 * becomes the text before the item click listener is told.
 */
public class EditSpinner extends EditText {

    /**
     * Null until setAdapter is called; while it is null, a tap opens nothing.
     */
    private ArrayAdapter<String> adapter;
    private AdapterView.OnItemClickListener onItemClickListener;

    public EditSpinner(Context context) {
        super(context);
        init();
    }

    public EditSpinner(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public EditSpinner(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        setFocusable(false);
        setCursorVisible(false);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                showDropDown();
            }
        });
    }

    public void setAdapter(ArrayAdapter<String> adapter) {
        this.adapter = adapter;
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    private void showDropDown() {
        if (adapter == null) {
            return;
        }
        final ListPopupWindow popupWindow = new ListPopupWindow(getContext());
        popupWindow.setAdapter(adapter);
        popupWindow.setAnchorView(this);
        // Modal, so the popup receives all touch and key input while it is shown.
        popupWindow.setModal(true);
        popupWindow.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The text is taken from the adapter at the clicked position, so the adapter's
                // entries must be the exact strings to display.
                setText(adapter.getItem(position));
                popupWindow.dismiss();
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(parent, view, position, id);
                }
            }
        });
        popupWindow.show();
    }
}
