/*
 * Stand-in for the Firebase Realtime Database SDK (not served). It reaches the replacement backend over
 * plain HTTP with this REST contract:
 *   GET    {dbUrl}/{path}.json  answers 200 with the node's JSON (objects, arrays, strings, numbers,
 *                               booleans), or the body null when the node does not exist;
 *   DELETE {dbUrl}/{path}.json  removes the node (and everything under it) and answers 200.
 * {path} is the slash-separated child path without leading or trailing slash; the root is "{dbUrl}/.json".
 * dbUrl is the app's string resource firebase_database_url (looked up by name in the application's
 * package), so the app and the stand-in follow the same setting. Requests run on OkHttp's threads;
 * listeners are called on the main thread. addValueEventListener reads the node once; removeValue
 * deletes, then reads again every listened node above or below the removed one and hands the new
 * snapshot to its listeners; removeEventListener stops a listener's snapshots. A failed request calls onCancelled. Persistence is accepted and ignored.
 */
package com.google.firebase.database;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class FirebaseDatabase {
    private static final String TAG = "FirebaseDatabase";
    private static FirebaseDatabase instance;

    private final Context context;
    private final String url;
    private final OkHttpClient client = new OkHttpClient();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Map<String, List<ValueEventListener>> listeners = new HashMap<>();

    private FirebaseDatabase(Context context) {
        this.context = context;
        int id = context.getResources().getIdentifier("firebase_database_url", "string", context.getPackageName());
        url = context.getString(id);
    }

    public static synchronized FirebaseDatabase getInstance() {
        Context context = currentApplication();
        if (instance == null || instance.context != context) {
            instance = new FirebaseDatabase(context);
        }
        return instance;
    }

    private static Context currentApplication() {
        try {
            return (Context) Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    public void setPersistenceEnabled(boolean enabled) {
        Log.d(TAG, "setPersistenceEnabled " + enabled);
    }

    public DatabaseReference getReference() {
        return new DatabaseReference(this, "");
    }

    synchronized void listen(String path, ValueEventListener listener) {
        if (!listeners.containsKey(path)) {
            listeners.put(path, new ArrayList<ValueEventListener>());
        }
        listeners.get(path).add(listener);
        List<ValueEventListener> one = new ArrayList<>();
        one.add(listener);
        read(path, one);
    }

    synchronized void unlisten(String path, ValueEventListener listener) {
        if (listeners.containsKey(path)) {
            listeners.get(path).remove(listener);
        }
    }

    private synchronized boolean listening(String path, ValueEventListener listener) {
        return listeners.containsKey(path) && listeners.get(path).contains(listener);
    }

    void remove(final String path) {
        client.newCall(new Request.Builder().url(url + "/" + path + ".json").delete().build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                e.printStackTrace();
            }

            @Override
            public void onResponse(Call call, Response response) {
                response.close();
                synchronized (FirebaseDatabase.this) {
                    for (Map.Entry<String, List<ValueEventListener>> entry : listeners.entrySet()) {
                        String listened = entry.getKey();
                        if (listened.isEmpty() || path.equals(listened) || path.startsWith(listened + "/") || listened.startsWith(path + "/")) {
                            read(listened, new ArrayList<>(entry.getValue()));
                        }
                    }
                }
            }
        });
    }

    private void read(final String path, final List<ValueEventListener> targets) {
        client.newCall(new Request.Builder().url(url + "/" + path + ".json").build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                e.printStackTrace();
                cancel(targets);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                try {
                    if (!response.isSuccessful()) {
                        Log.w(TAG, "GET " + path + ": HTTP " + response.code());
                        cancel(targets);
                        return;
                    }
                    final DataSnapshot snapshot = DataSnapshot.parse(path, response.body().string());
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            for (ValueEventListener listener : targets) {
                                if (listening(path, listener)) {
                                    listener.onDataChange(snapshot);
                                }
                            }
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                    cancel(targets);
                } finally {
                    response.close();
                }
            }
        });
    }

    private void cancel(final List<ValueEventListener> targets) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                for (ValueEventListener listener : targets) {
                    listener.onCancelled(new DatabaseError());
                }
            }
        });
    }
}
