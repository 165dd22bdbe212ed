/*
 * Stacks a one-line text field above a TagContainerLayout that shows the tags. Text is added as a
 * tag when the keyboard action fires. Tapping a tag or its cross only reports the tag's text to
 * the TagChangeListener, and the view never removes a tag itself, so a listener that wants a tag
 * gone must call removeTagAt. updateTags replaces the whole list, and getTags reads it.
 */
package com.midador.sport360tv.VideoUploadPage.Others;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.midador.sport360tv.R;

import java.util.ArrayList;

import co.lujun.androidtagview.TagContainerLayout;
import co.lujun.androidtagview.TagView;

/**
 * A field for typing tags above the tags added so far. Done on the keyboard adds the typed text as
 * a tag; a tap on a tag or its cross is passed to the TagChangeListener, which decides whether to
 * remove it.
 */
public class MultiTagView extends LinearLayout {

    private final EditText tagInput;
    private final TagContainerLayout tagContainer;
    private TagChangeListener tagChangeListener;

    public MultiTagView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        tagInput = new EditText(context);
        tagInput.setSingleLine(true);
        tagInput.setImeOptions(EditorInfo.IME_ACTION_DONE);
        tagInput.setHint(R.string.multitag_hint);
        tagContainer = new TagContainerLayout(context);
        addView(tagInput, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        addView(tagContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        // Runs for any editor action, not only Done. The text is trimmed first, so spaces alone
        // add no tag and stay in the field.
        tagInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                String tag = tagInput.getText().toString().trim();
                if (!tag.equals("")) {
                    tagContainer.addTag(tag);
                    tagInput.setText("");
                }
                // true marks the action as handled even when nothing was added.
                return true;
            }
        });
        tagContainer.setOnTagClickListener(new TagView.OnTagClickListener() {
            @Override
            public void onTagClick(int position, String text) {
                if (tagChangeListener != null) {
                    tagChangeListener.onTagClick(text);
                }
            }

            @Override
            public void onTagLongClick(int position, String text) {
            }

            // This callback gives only a position, so the text is looked up in the container and
            // reported the same way as a plain tap.
            @Override
            public void onTagCrossClick(int position) {
                if (tagChangeListener != null) {
                    tagChangeListener.onTagClick(tagContainer.getTags().get(position));
                }
            }
        });
    }

    public void setTagChangeListener(TagChangeListener tagChangeListener) {
        this.tagChangeListener = tagChangeListener;
    }

    public void updateTags(ArrayList<String> tags) {
        tagContainer.setTags(tags);
    }

    public ArrayList<String> getTags() {
        // A copy, so changing the returned list does not change the tags shown.
        return new ArrayList<>(tagContainer.getTags());
    }

    public void removeTagAt(int position) {
        tagContainer.removeTag(position);
    }

    public interface TagChangeListener {
        void onTagClick(String tag);
    }
}
