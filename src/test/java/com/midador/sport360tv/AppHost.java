package com.midador.sport360tv;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.midador.sport360tv.common.SessionManager;
import com.midador.sport360tv.common.Sharedpref;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.net.URI;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * The host's part, shared by the start class and the tests: runs the main looper in real time
 * (AsyncTask results arrive on it) and starts the activity the app asked for, as Android would.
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
    private static void backend() {
        try {
            Class<?> type = ClassLoader.getSystemClassLoader().loadClass("backend.Backend");
            Object backend = type.getMethod("shared", int.class).invoke(null, URI.create(BuildConfig.API_BASE).getPort());
            type.getMethod("reset").invoke(backend);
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

    /** Creates, starts and resumes the activity the intent names, and makes it visible. */
    @SuppressWarnings("unchecked")
    public static Activity launch(Intent intent) {
        try {
            Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            Activity activity = Robolectric.buildActivity(type, intent).setup().get();
            run(50);
            return activity;
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** The texts of the visible TextViews (buttons included) of the activity's window, in order. */
    public static List<String> texts(Activity activity) {
        List<String> texts = new ArrayList<>();
        collect(activity.getWindow().getDecorView(), texts);
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        if (view.getVisibility() != View.VISIBLE) {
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
}
