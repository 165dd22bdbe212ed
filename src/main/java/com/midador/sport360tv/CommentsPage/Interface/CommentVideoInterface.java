package com.midador.sport360tv.CommentsPage.Interface;

import android.view.View;

import com.midador.sport360tv.CommentsPage.Pojo.CommentsVideoPojo;

/**
 * Row taps from the comments video list. type is "listclick" for the row and "moreclick" for its
 * more icon.
 */
public interface CommentVideoInterface {
    void itemClicked(View v, CommentsVideoPojo commentsVideoPojo, String type);
}
