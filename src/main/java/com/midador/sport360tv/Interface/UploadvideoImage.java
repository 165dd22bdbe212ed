/*
 * Declares one method reporting a selected image's position and a String source.
 */
package com.midador.sport360tv.Interface;

public interface UploadvideoImage {
    public void onitemImageSelect(int position,String from);
}
