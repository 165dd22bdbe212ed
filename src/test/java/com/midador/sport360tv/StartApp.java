package com.midador.sport360tv;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.midador.sport360tv.LaguageSelectionPage.DomainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The app's start: its launcher activity run in its host, Robolectric. Not a test (surefire's
 * default includes skip it); run it with  mvn -q test -Dtest=StartApp [-Dapp.seconds=N] [-Dapp.lang=ar]
 * It launches SplashActivity as the launcher would, picks the language on a first run, prints
 * what each screen shows, writes target/screens/*.png and keeps the app running app.seconds.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        AppHost.start();
        Activity activity = AppHost.launcher();
        show(activity);
        activity = AppHost.next(activity, 15000);
        if (activity instanceof DomainActivity) {
            show(activity);
            activity.findViewById("ar".equals(System.getProperty("app.lang")) ? R.id.btn_arabic : R.id.btn_english).performClick();
            activity = AppHost.next(activity, 5000);
        }
        AppHost.run(3000);
        show(activity);
        AppHost.run(Long.getLong("app.seconds", 5) * 1000);
        show(activity);
    }

    private static void show(Activity activity) throws Exception {
        View root = activity.getWindow().getDecorView();
        // The texts of the whole content, as it shows when scrolled through; the PNG is one screen.
        AppHost.layout(root, 12000);
        System.out.println("== " + activity.getClass().getSimpleName() + ": " + AppHost.texts(activity));
        AppHost.layout(root, 1920);
        Bitmap bitmap = Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File dir = new File("target/screens");
        dir.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(dir, activity.getClass().getSimpleName() + ".png"))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
