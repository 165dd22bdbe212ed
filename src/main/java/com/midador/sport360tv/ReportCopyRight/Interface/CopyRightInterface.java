/*
 * Single callback that hands report text to whoever implements it.
 */
package com.midador.sport360tv.ReportCopyRight.Interface;

public interface CopyRightInterface {

    void onCopyRightInterface(String reportText);
}
