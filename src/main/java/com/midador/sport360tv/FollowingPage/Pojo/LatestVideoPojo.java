package com.midador.sport360tv.FollowingPage.Pojo;

import com.midador.sport360tv.HomePage.Pojo.EditorPicksPojo;

/** A latest video of a followed channel: the same fields as an editor's pick. */
public class LatestVideoPojo extends EditorPicksPojo {
}
