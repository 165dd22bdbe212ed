/*
 * Stand-in for co.lujun:androidtagview (not served): one tag, shown as its text followed by a
 * cross. A tap on the text reports onTagClick, a long press onTagLongClick, a tap on the cross
 * onTagCrossClick, each with the tag's current position in its container.
 */
package co.lujun.androidtagview;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Built here from two TextViews, whereas the library's TagView is a single view that draws its
 * text itself.
 */
public class TagView extends LinearLayout {

    private final String text;

    TagView(Context context, String text) {
        super(context);
        this.text = text;
        int padding = (int) (6 * context.getResources().getDisplayMetrics().density);
        setPadding(padding, padding / 2, padding, padding / 2);
        TextView label = new TextView(context);
        label.setText(text);
        // This stub always shows the cross, while the library shows it only when the cross is
        // enabled on the container.
        TextView cross = new TextView(context);
        cross.setText(" \u2715");
        addView(label);
        addView(cross);
        label.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener() != null) {
                    listener().onTagClick(position(), TagView.this.text);
                }
            }
        });
        label.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (listener() != null) {
                    listener().onTagLongClick(position(), TagView.this.text);
                }
                return true;
            }
        });
        cross.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener() != null) {
                    listener().onTagCrossClick(position());
                }
            }
        });
    }

    String getText() {
        return text;
    }

    private int position() {
        return ((ViewGroup) getParent()).indexOfChild(this);
    }

    private OnTagClickListener listener() {
        return ((TagContainerLayout) getParent()).onTagClickListener;
    }

    public interface OnTagClickListener {
        void onTagClick(int position, String text);

        void onTagLongClick(int position, String text);

        void onTagCrossClick(int position);
    }
}
