/*
 * Uploads one video file in pieces from a background IntentService, which handles one intent at a
 * time on its own worker thread. Utils.splitFile cuts the file into part files. Each part is
 * copied into a hidden upload folder under external storage and posted with resumable-style JSON
 * metadata through CustomHttpClient. Both copies are then deleted and an Update broadcast reports
 * percent progress. The shared static Utils.flagStopService can end the loop between parts. A
 * Complete broadcast carrying the last server reply is sent on every exit path.
 */
package com.midador.sport360tv.VideoUploadPage.Service;

import android.app.IntentService;
import android.content.Intent;
import android.os.Environment;
import android.os.SystemClock;
import android.support.annotation.Nullable;

import com.midador.sport360tv.API.CustomHttpClient;
import com.midador.sport360tv.R;
import com.midador.sport360tv.common.Utils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.nio.channels.FileChannel;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class UploadFilestoServer extends IntentService {
    String filepath = "";
    /**
     * Holds the latest server reply. As a field it outlives the loop and the try block, so the
     * Complete broadcast can still send it after a failure.
     */
    String response = "";
    String VideoType = "";

    /**
     * The name passed to IntentService labels its worker thread.
     */
    public UploadFilestoServer() {
        super("com.midador.s360.activity.UploadVideo.UploadFilestoServer");
    }

    @Override
    protected void onHandleIntent(@Nullable Intent intent) {
        List<Integer> resumbalchunck;
        try {
            filepath = intent.getStringExtra("filepath");
            VideoType = intent.getStringExtra("VideoType");
            CustomHttpClient Chttpclient = new CustomHttpClient();
            resumbalchunck = new ArrayList<Integer>();
            // The size of this list sets resumableTotalChunks and the progress denominator. If it
            // is empty, the loop does not run and only the Complete broadcast goes out.
            List<File> result = Utils.splitFile(new File(filepath));
            File f = new File(filepath);
            // The count starts at 1 and only advances after a successful post, so a retried part
            // is sent again under the same number.
            int resumableChunkNumber = 1;
            int failedposts = 0;
            String name = f.getName();
            for (int i = 0; i < result.size(); i++) {
                // Checked before every part, retries included. The flag is cleared here so that
                // the next upload is not stopped by it, and the break still leads to the Complete
                // broadcast.
                if (Utils.flagStopService) {
                    Utils.flagStopService = false;
                    stopSelf();
                    break;

                } else {
                    File myDirectory = new File(Environment.getExternalStorageDirectory(), ".sports360/upload");
                    if (!myDirectory.exists()) {
                        myDirectory.mkdirs();
                    }
                    // Copy errors fall outside the inner try. They end the whole upload in the
                    // outer catch, and the Complete broadcast after it is still sent.
                    FileInputStream inStream = new FileInputStream(result.get(i));
                    // Every part is copied to the same path, named after the original file, so
                    // each copy overwrites the last and the server always sees the original file
                    // name.
                    File newFile = new File(myDirectory.getAbsolutePath(), name);
                    FileOutputStream outStream = null;
                    try {
                        newFile.createNewFile();
                        outStream = new FileOutputStream(newFile);
                        FileChannel inChannel = inStream.getChannel();
                        FileChannel outChannel = outStream.getChannel();
                        // The copy reads from the part file, which is only deleted after a
                        // successful post, so a retry can copy it again.
                        inChannel.transferTo(0, inChannel.size(), outChannel);
                    } finally {
                        inStream.close();
                        if (outStream != null) {
                            outStream.close();
                        }
                    }
                    try {
                        JSONObject js = new JSONObject();

                        js.put("resumableChunkNumber", resumableChunkNumber);
                        // The current size is measured from the copy, while resumableChunkSize
                        // below is the fixed value 1024 * 1024 = 1048576.
                        js.put("resumableCurrentChunkSize", newFile.length());
                        js.put("resumableChunkSize", 1024 * 1024);
                        js.put("resumableTotalSize", f.length());
                        js.put("resumableType", "video/mp4");
                        // The name is kept but with '.', '-', '_' and '/' removed, so
                        // "my_clip-1.mp4" becomes "myclip1mp4". It is the same for every part of
                        // one file.
                        js.put("resumableIdentifier", newFile.getName().replace(".", "").replace("-", "").replace("_", "").replace("/", ""));
                        js.put("resumableFilename", newFile.getName());
                        js.put("resumableRelativePath", newFile.getName());
                        js.put("resumableTotalChunks", result.size());
                        System.out.println("Upload input--" + i + ":" + js.toString());

                        // The endpoint is the base URL from the common_list_api string resource
                        // with "video/upload_file" appended.
                        response = Chttpclient.postvideostoserver(getResources().getString(R.string.common_list_api).concat("video/upload_file"), js.toString(), newFile.getAbsolutePath(), VideoType, UploadFilestoServer.this);
                        System.out.println("Upload result--" + i + ":" + response);
                        if (newFile.exists()) {
                            newFile.delete();
                        }
                        if (result.get(i).exists()) {
                            result.get(i).delete();
                        }
                        Intent intentUpdate = new Intent();
                        intentUpdate.setAction("com.midador.s360.activity.UploadVideo.Update");
                        intentUpdate.addCategory(Intent.CATEGORY_DEFAULT);
                        // The float cast avoids integer division. For example, with 4 parts, after
                        // the second (i = 1) it sends (2 / 4) * 100 = 50, and after the last it
                        // sends 100.
                        intentUpdate.putExtra("prograss", (int) (((float) (i + 1) / result.size()) * 100));
                        intentUpdate.putExtra("Response", response);
                        sendBroadcast(intentUpdate);
                        resumableChunkNumber++;
                        // Resetting here makes the three-try limit apply to each part on its own,
                        // not to the whole upload.
                        failedposts = 0;
                    } catch (Exception e) {
                        e.printStackTrace();
                        // A chunk that fails is tried again after a pause, three times in all.
                        // Then the upload ends with the Complete broadcast below.
                        if (++failedposts == 3) {
                            break;
                        }
                        SystemClock.sleep(2000);
                        // Undoes the loop's i++ so that the same part index runs again.
                        i--;
                    }

                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        // Reached after normal end, a stop request, three failed posts or any exception in the
        // outer try, so listeners always get a final signal.
        Intent intentResponse = new Intent();
        intentResponse.setAction("com.midador.s360.activity.UploadVideo.Complete");
        intentResponse.addCategory(Intent.CATEGORY_DEFAULT);
        intentResponse.putExtra("Response", response);
        sendBroadcast(intentResponse);
    }
}
