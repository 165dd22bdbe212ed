package com.midador.sport360tv;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.midador.sport360tv.SplashPage.SplashActivity;
import com.midador.sport360tv.common.SessionManager;
import com.midador.sport360tv.common.Sharedpref;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.Proxy;
import java.net.URI;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.function.BooleanSupplier;
import java.util.function.Predicate;

/**
 * The host's part, shared by the start class and the tests: runs the main looper in real time
 * (AsyncTask results arrive on it) and starts the activity the app asked for, as Android would.
 * Below, what the tests share: reading windows and lists, and requests straight to the backend.
 */
public final class AppHost {

    private AppHost() {
    }

    /**
     * Does what Android does before the app's first screen and the tests need: creates the content
     * providers the manifest declares (Robolectric leaves them out), and starts the backend.
     */
    public static void start() {
        try {
            Context app = RuntimeEnvironment.getApplication();
            PackageInfo info = app.getPackageManager().getPackageInfo(app.getPackageName(), PackageManager.GET_PROVIDERS);
            for (ProviderInfo provider : info.providers) {
                Robolectric.setupContentProvider(Class.forName(provider.name).asSubclass(ContentProvider.class), provider.authority);
            }
        } catch (ReflectiveOperationException | PackageManager.NameNotFoundException e) {
            throw new AssertionError(e);
        }
        backend();
    }

    /** Signs in the backend's demo account (user 1) the way the login screen stores a session. */
    public static void signInDemo() {
        new SessionManager(RuntimeEnvironment.getApplication()).createLoginSession("demo", "demo@sport360.example", "Demo", "User",
                "", "1", "1990-05-14", "Demo Sports", "\u0631\u064a\u0627\u0636\u0629 \u062a\u062c\u0631\u064a\u0628\u064a\u0629");
        Sharedpref.setPrefBoolean(RuntimeEnvironment.getApplication(), "isFirst", true);
    }

    /**
     * Starts the replacement backend on the setting's port, or puts the running one back to its
     * seed. It is loaded by the JVM's own class loader, outside Robolectric's sandboxes, so there is
     * one per JVM.
     */
    static void backend() {
        try {
            Class<?> type = ClassLoader.getSystemClassLoader().loadClass("backend.Backend");
            Object backend = type.getMethod("shared", int.class).invoke(null, URI.create(BuildConfig.API_BASE).getPort());
            type.getMethod("reset").invoke(backend);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** Stops the backend, so the app's requests fail as with no connection; backend() starts it again. */
    static void backendDown() {
        try {
            Field shared = ClassLoader.getSystemClassLoader().loadClass("backend.Backend").getDeclaredField("shared");
            shared.setAccessible(true);
            shared.getType().getMethod("stop").invoke(shared.get(null));
            shared.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** Runs the main looper for the given time, in short steps of real and looper time. */
    public static void run(long millis) {
        long end = System.currentTimeMillis() + millis;
        do {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return;
            }
        } while (System.currentTimeMillis() < end);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until the condition holds, at most the given time; returns the condition. */
    public static boolean runUntil(BooleanSupplier condition, long millis) {
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            if (condition.getAsBoolean()) {
                return true;
            }
            run(20);
        }
        return false;
    }

    /** Waits for the activity to start another one, then creates, starts and resumes that one. */
    public static Activity next(Activity from, long millis) {
        Intent[] started = new Intent[1];
        runUntil(() -> (started[0] = shadowOf(from).getNextStartedActivity()) != null, millis);
        if (started[0] == null) {
            throw new AssertionError(from.getClass().getSimpleName() + " started no activity");
        }
        return launch(started[0]);
    }

    /**
     * Creates, starts and resumes the activity the intent names, and makes it visible. The screen's
     * first server calls run once it is on screen: a reply that closes a progress dialog before its
     * first frame breaks Robolectric's looper.
     */
    @SuppressWarnings("unchecked")
    public static Activity launch(Intent intent) {
        CountDownLatch gate = new CountDownLatch(1);
        ShadowPausedAsyncTask.overrideExecutor(task -> AsyncTask.SERIAL_EXECUTOR.execute(() -> {
            try {
                gate.await();
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
            task.run();
        }));
        try {
            Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            return Robolectric.buildActivity(type, intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        } finally {
            ShadowPausedAsyncTask.overrideExecutor(null);
            gate.countDown();
            run(50);
        }
    }

    /** Starts the app as the launcher does: SplashActivity with the MAIN/LAUNCHER intent. */
    public static Activity launcher() {
        return launch(new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClassName(RuntimeEnvironment.getApplication(), SplashActivity.class.getName()));
    }

    /** The texts of the visible TextViews (buttons included) of the activity's window, in order. */
    public static List<String> texts(Activity activity) {
        return texts(activity.getWindow().getDecorView());
    }

    /** The texts of the visible TextViews (buttons included) in the view, in order; none for no view. */
    public static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        collect(view, texts);
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        if (view == null || view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), texts);
            }
        }
    }

    /** Runs the main looper until the activity's window shows the text, at most the given time; whether it does. */
    public static boolean shows(Activity activity, String text, long millis) {
        return runUntil(() -> texts(activity).contains(text), millis);
    }

    public static boolean shows(Activity activity, int string, long millis) {
        return shows(activity, activity.getString(string), millis);
    }

    public static String str(int id) {
        return RuntimeEnvironment.getApplication().getString(id);
    }

    /** The text of the TextView with the id in the view. */
    public static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    public static String text(Activity activity, int id) {
        return text(activity.getWindow().getDecorView(), id);
    }

    /** Measures and lays out the view 1080 px wide and the given height tall. */
    public static void layout(View view, int height) {
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 1080, height);
    }

    public static void layout(Activity activity, int height) {
        layout(activity.getWindow().getDecorView(), height);
    }

    /** Taps the view, or the nearest parent that takes taps (one with a click listener). */
    public static void tap(View view) {
        while (!view.hasOnClickListeners()) {
            view = (View) view.getParent();
        }
        view.performClick();
        run(50);
    }

    /** The first visible view in the view's tree (itself included) that matches, or null. */
    public static View find(View view, Predicate<View> match) {
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (match.test(view)) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), match);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The first visible view of the type, showing the text unless it is null, or null. */
    public static <T extends View> T find(View view, Class<T> type, String text) {
        return type.cast(find(view, v -> type.isInstance(v)
                && (text == null || v instanceof TextView && text.equals(((TextView) v).getText().toString()))));
    }

    /** The root views of all windows (activities, dialogs, popups), newest last. */
    @SuppressWarnings("unchecked")
    public static List<View> windows() {
        try {
            Object global = Class.forName("android.view.WindowManagerGlobal").getMethod("getInstance").invoke(null);
            Field views = global.getClass().getDeclaredField("mViews");
            views.setAccessible(true);
            return new ArrayList<>((List<View>) views.get(global));
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** The view of the page at the index of the pager R.id.viewpager in the view (or the pager itself). */
    public static View page(View tabs, int index) {
        ViewPager pager = tabs.findViewById(R.id.viewpager);
        return ((Fragment) pager.getAdapter().instantiateItem(pager, index)).getView();
    }

    /** The list (R.id.recycle_view) of a page. */
    public static RecyclerView rows(View page) {
        return page.findViewById(R.id.recycle_view);
    }

    /** How many items the page's list holds; none for a page not made yet. */
    public static int count(View page) {
        return page == null ? 0 : rows(page).getAdapter().getItemCount();
    }

    /** The row of the page's list that shows the text. */
    public static View row(View page, String text) {
        RecyclerView list = rows(page);
        for (int i = 0; i < list.getChildCount(); i++) {
            if (texts(list.getChildAt(i)).contains(text)) {
                return list.getChildAt(i);
            }
        }
        throw new AssertionError("no row " + text + " in " + texts(page));
    }

    /**
     * Sends a request straight to the backend, as another of its clients would, and returns the
     * reply: path below API_BASE, the Accept-Language unless lang is null, a url-encoded form unless
     * form is null.
     */
    public static String request(String method, String path, String lang, String form) {
        try {
            HttpURLConnection http = (HttpURLConnection) new URL(BuildConfig.API_BASE + path).openConnection(Proxy.NO_PROXY);
            http.setRequestMethod(method);
            if (lang != null) {
                http.setRequestProperty("Accept-Language", lang);
            }
            if (form != null) {
                http.setDoOutput(true);
                http.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                try (OutputStream out = http.getOutputStream()) {
                    out.write(form.getBytes(StandardCharsets.UTF_8));
                }
            }
            try (InputStream in = http.getInputStream()) {
                return new String(in.readAllBytes(), StandardCharsets.UTF_8);
            }
        } catch (IOException e) {
            throw new AssertionError(e);
        }
    }

    public static String post(String path, String form) {
        return request("POST", path, null, form);
    }

    /** The gallery's media store: one file of one type, by the content URI a picker hands back. */
    public static class Gallery extends ContentProvider {
        static String path, type;

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
            MatrixCursor cursor = new MatrixCursor(new String[]{MediaStore.MediaColumns.DATA});
            cursor.addRow(new Object[]{path});
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            return type;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }
}
