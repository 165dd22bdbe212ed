/*
 * Declares three comment actions: like, reply and the favourite-more action. Each receives the
 * CommentsPojo with a position and a subPosition.
 */
package com.midador.sport360tv.Interface;

import android.view.View;

import com.midador.sport360tv.VideoPlayerPage.Pojo.CommentsPojo;

public interface Comment_Reply_Interface {
    public void callLike(View view, CommentsPojo commentsPojo, int position, int subPosition);
    /**
     * Unlike callLike, this method and callFavMore also take a String id alongside the
     * CommentsPojo.
     */
    public void replycomment(View view,CommentsPojo commentsPojo,String id,int position,int subPosition);
    public void callFavMore(View view,CommentsPojo pojo,String id,int position,int subposition);
}
