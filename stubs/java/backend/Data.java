/*
 * Part of the replacement backend (stands in for the app's web service): the state it keeps in memory,
 * loaded from /backend/seed.json with every time relative to the load, and the JSON shapes of api.md §2
 * (video, user, channel, playlist, comment, user info) plus the notifications tree of api.md §5.
 */
package backend;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.time.Instant;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.function.Function;
import java.util.stream.Collectors;

class Data {
    static final DateTimeFormatter DATE = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss").withZone(ZoneOffset.UTC);
    static final String[] SETTINGS = {"email_notifications", "push_notifications", "channels_notifications", "comments_notifications"};

    static class User {
        String id, email = "", password = "", username = "", first_name = "", last_name = "", birthdate = "";
        String channel_name = "", channel_name_ar = "", bio = "", bio_ar = "", thumb = "", thumb_ar = "", back_cover = "", back_cover_ar = "";
        String facebook = "", google = "", twitter = "", facebook_ar = "", google_ar = "", twitter_ar = "";
        String premium = "0", ip = "127.0.0.1", signup_ip = "127.0.0.1", uuid = "";
        boolean featured;
        Map<String, String> settings = new LinkedHashMap<>();
        Set<String> socials = new LinkedHashSet<>();
    }

    static class Video {
        String id, owner, cat, title = "", description = "", tags = "", geo = "", geo_restriction = "";
        String privacy = "public", status = "published", file = "", thumb = "";
        int views, likes, duration;
        long ago, created;
        boolean pick;
    }

    static class Playlist {
        String id, owner, title, privacy = "public";
        long ago, updated;
        List<String> videos = new ArrayList<>();
    }

    static class Comment {
        String id, video, user, parent = "", body;
        long ago, created;
        Set<String> likers = new LinkedHashSet<>();
        Set<String> reporters = new LinkedHashSet<>();
    }

    static class Note {
        String type, to, actor, video = "", comment = "", reply = "";
        long ago;
    }

    List<User> users;
    List<String[]> categories, countries, reasons;
    List<Video> videos;
    List<Playlist> playlists;
    List<Comment> comments;
    Map<String, LinkedHashSet<String>> follows = new HashMap<>();
    Map<String, Map<String, List<String>>> lists = new HashMap<>();
    Map<String, LinkedHashSet<String>> saved = new HashMap<>();
    Map<String, String[]> pages;
    List<Note> notifications;

    transient String base;
    transient long start;
    transient int seq = 100;
    transient JsonObject tree = new JsonObject();
    transient Map<String, byte[]> files = new HashMap<>();
    transient Map<String, TreeMap<Integer, byte[]>> chunks = new HashMap<>();
    transient List<Map<String, String>> reports = new ArrayList<>();
    transient Map<String, String> resets = new HashMap<>();

    static Data load(String base) {
        try (Reader in = new InputStreamReader(Data.class.getResourceAsStream("/backend/seed.json"), StandardCharsets.UTF_8)) {
            Data d = new Gson().fromJson(in, Data.class);
            d.base = base;
            d.start = System.currentTimeMillis();
            for (User u : d.users) {
                d.defaults(u);
            }
            for (Video v : d.videos) {
                v.created = d.start - v.ago * 60000;
                if (v.file.isEmpty()) v.file = "/media/videos/" + v.id + ".mp4";
                if (v.thumb.isEmpty()) v.thumb = "/media/thumbs/" + v.id + ".png";
            }
            for (Playlist p : d.playlists) {
                p.updated = d.start - p.ago * 60000;
            }
            for (Comment c : d.comments) {
                c.created = d.start - c.ago * 60000;
            }
            for (Note n : d.notifications) {
                d.notify(n.type, n.to, n.actor, n.video, n.comment, n.reply, d.start - n.ago * 60000);
            }
            return d;
        } catch (Exception e) {
            throw new IllegalStateException("cannot load /backend/seed.json", e);
        }
    }

    void defaults(User u) {
        if (u.username.isEmpty()) u.username = u.email.replaceAll("@.*", "");
        if (u.thumb.isEmpty()) u.thumb = "/media/avatars/" + u.id + ".png";
        if (u.thumb_ar.isEmpty()) u.thumb_ar = "/media/avatars/" + u.id + "_ar.png";
        if (u.back_cover.isEmpty()) u.back_cover = "/media/covers/" + u.id + ".png";
        if (u.back_cover_ar.isEmpty()) u.back_cover_ar = "/media/covers/" + u.id + "_ar.png";
        for (String s : SETTINGS) {
            u.settings.putIfAbsent(s, "1");
        }
    }

    String next() {
        return String.valueOf(++seq);
    }

    // lookups

    User user(String id) {
        return users.stream().filter(u -> u.id.equals(id)).findFirst().orElse(null);
    }

    Video video(String id) {
        return videos.stream().filter(v -> v.id.equals(id)).findFirst().orElse(null);
    }

    Playlist playlist(String id) {
        return playlists.stream().filter(p -> p.id.equals(id)).findFirst().orElse(null);
    }

    Comment comment(String id) {
        return comments.stream().filter(c -> c.id.equals(id)).findFirst().orElse(null);
    }

    String[] category(String id) {
        return categories.stream().filter(c -> c[0].equals(id)).findFirst().orElse(null);
    }

    static boolean visible(Video v) {
        return v.privacy.equals("public") && v.status.equals("published");
    }

    List<Video> published() {
        return videos.stream().filter(Data::visible).collect(Collectors.toList());
    }

    Set<String> following(String id) {
        return follows.getOrDefault(id, new LinkedHashSet<>());
    }

    List<String> followers(String id) {
        return follows.entrySet().stream().filter(e -> e.getValue().contains(id)).map(Map.Entry::getKey).collect(Collectors.toList());
    }

    List<String> list(String type, String user) {
        return lists.computeIfAbsent(type, k -> new HashMap<>()).computeIfAbsent(user, k -> new ArrayList<>());
    }

    boolean inList(String type, String user, String video) {
        return lists.getOrDefault(type, Collections.emptyMap()).getOrDefault(user, Collections.emptyList()).contains(video);
    }

    List<Comment> comments(String video) {
        return comments.stream().filter(c -> c.video.equals(video)).collect(Collectors.toList());
    }

    // JSON

    static JsonObject o(Object... kv) {
        JsonObject j = new JsonObject();
        for (int i = 0; i < kv.length; i += 2) {
            Object v = kv[i + 1];
            if (v instanceof JsonElement) j.add((String) kv[i], (JsonElement) v);
            else if (v instanceof Long) j.addProperty((String) kv[i], (Long) v);
            else j.addProperty((String) kv[i], v == null ? "" : String.valueOf(v));
        }
        return j;
    }

    static <T> JsonArray arr(List<T> items, Function<T, JsonElement> f) {
        JsonArray a = new JsonArray();
        items.forEach(t -> a.add(f.apply(t)));
        return a;
    }

    String url(String path) {
        return path.startsWith("/") ? base + path : path;
    }

    static String date(long ms) {
        return DATE.format(Instant.ofEpochMilli(ms));
    }

    static String full(User u) {
        return (u.first_name + " " + u.last_name).trim();
    }

    JsonObject user(User u) {
        return o("userid", u.id, "username", u.username, "email", u.email, "full_name", full(u),
                "thumb", url(u.thumb), "thumb_ar", url(u.thumb_ar), "back_cover", url(u.back_cover), "back_cover_ar", url(u.back_cover_ar),
                "followers_count", followers(u.id).size(),
                "videos_count", String.valueOf(videos.stream().filter(v -> v.owner.equals(u.id) && visible(v)).count()),
                "bio", u.bio, "bio_ar", u.bio_ar, "facebook", u.facebook, "google", u.google, "twitter", u.twitter,
                "facebook_ar", u.facebook_ar, "google_ar", u.google_ar, "twitter_ar", u.twitter_ar,
                "channel_name", u.channel_name, "channel_name_ar", u.channel_name_ar);
    }

    JsonObject channel(User u, String viewer) {
        JsonObject j = user(u);
        j.addProperty("first_name", u.first_name);
        j.addProperty("last_name", u.last_name);
        j.addProperty("ip", u.ip);
        j.addProperty("signup_ip", u.signup_ip);
        j.addProperty("premium", u.premium);
        j.addProperty("url", base + "/share/channel/" + u.id);
        j.addProperty("is_following", following(viewer).contains(u.id) ? "1" : "0");
        return j;
    }

    JsonObject userInfo(User u) {
        return o("userid", u.id, "email", u.email, "mail", u.email, "username", u.username, "cn", u.username,
                "firstname", u.first_name, "lastname", u.last_name, "first_name", u.first_name, "last_name", u.last_name,
                "birthdate", u.birthdate, "thumb", url(u.thumb), "channel_name", u.channel_name, "channel_name_ar", u.channel_name_ar);
    }

    JsonObject video(Video v, String viewer) {
        User u = user(v.owner);
        JsonArray sources = new JsonArray();
        sources.add(o("file", url(v.file), "type", "video/mp4", "label", "Auto", "width", 1280, "height", 720, "duration", v.duration));
        sources.add(o("file", url(v.file) + "?height=360", "type", "video/mp4", "label", "360p", "width", 640, "height", 360, "duration", v.duration));
        List<Comment> cs = comments(v.id);
        long last = cs.stream().mapToLong(c -> c.created).max().orElse(0);
        List<Playlist> in = playlists.stream()
                .filter(p -> p.videos.contains(v.id) && (p.privacy.equals("public") || p.owner.equals(viewer))).collect(Collectors.toList());
        return o("videoid", v.id, "videokey", url(v.file), "title", v.title, "description", v.description,
                "views", v.views, "duration", v.duration, "created", date(v.created), "create_date", date(v.created),
                "thumb", url(v.thumb), "channelid", v.owner, "userid", v.owner, "cat_id", v.cat,
                "likes_count", v.likes, "comments_count", cs.size(), "reported_count", cs.stream().mapToInt(c -> c.reporters.size()).sum(),
                "last_comment_date", cs.isEmpty() ? "" : date(last), "video_url", base + "/share/video/" + v.id,
                "tags", v.tags, "geo", v.geo, "geo_restriction", v.geo_restriction, "privacy", v.privacy, "status", v.status,
                "is_favourite", inList("favorites", viewer, v.id) ? "1" : "0",
                "channel_name", u.channel_name, "channel_name_ar", u.channel_name_ar,
                "playlists", arr(in, p -> o("title", p.title)), "sources", sources, "user", user(u));
    }

    JsonObject playlist(Playlist p) {
        List<Video> first = p.videos.stream().map(this::video).filter(v -> v != null).limit(3).collect(Collectors.toList());
        return o("id", p.id, "user_id", p.owner, "owner_id", p.owner, "title", p.title, "update_date", date(p.updated),
                "videos_count", p.videos.size(), "privacy", p.privacy, "thumbs", arr(first, v -> o("thumb", url(v.thumb))),
                "url", base + "/share/playlist/" + p.id);
    }

    JsonObject comment(Comment c, String viewer, boolean withReplies) {
        User u = user(c.user);
        JsonObject j = o("id", c.id, "body", c.body, "created", date(c.created), "likes_count", c.likers.size(),
                "user_id", c.user, "username", u.username, "first_name", u.first_name, "last_name", u.last_name,
                "thumb", url(u.thumb), "is_liked", c.likers.contains(viewer) ? "1" : "0",
                "channel_name", u.channel_name, "channel_name_ar", u.channel_name_ar);
        if (withReplies) {
            List<Comment> replies = comments.stream().filter(r -> r.parent.equals(c.id))
                    .sorted((a, b) -> Long.compare(a.created, b.created)).collect(Collectors.toList());
            j.add("replies", arr(replies, r -> comment(r, viewer, false)));
        }
        return j;
    }

    // notifications tree (api.md §5)

    void notify(String type, String to, String actor, String video, String comment, String reply, long time) {
        User r = user(to), a = user(actor);
        if (r == null || a == null || to.equals(actor)) return;
        boolean aboutComment = type.startsWith("comment_") || type.equals("video_comment");
        if (aboutComment && r.settings.get("comments_notifications").equals("0")
                || type.equals("new_video") && r.settings.get("channels_notifications").equals("0")) return;
        String key = String.format("n%07d", ++seq);
        for (String lang : new String[]{"en", "ar"}) {
            boolean ar = lang.equals("ar");
            String name = ar ? a.channel_name_ar : a.channel_name;
            JsonObject n = o("notification_type", type, "timestamp", time, "id", type.equals("new_follower") ? actor : video,
                    "video_id", video, "comment_id", comment, "reply_id", reply, "channel_id", actor,
                    "title", name.isEmpty() ? full(a) : name, "message", message(type, ar, video, comment, reply),
                    "thumb", url(ar ? a.thumb_ar : a.thumb), "seen", "0");
            JsonElement node = tree;
            for (String k : ("notifications/prod/" + lang + "/" + to).split("/")) {
                if (!node.getAsJsonObject().has(k)) node.getAsJsonObject().add(k, new JsonObject());
                node = node.getAsJsonObject().get(k);
            }
            node.getAsJsonObject().add(key, n);
        }
    }

    String message(String type, boolean ar, String video, String comment, String reply) {
        Video v = video(video);
        Comment c = comment(comment), rc = comment(reply);
        String title = v == null ? "" : v.title, body = c == null ? "" : c.body;
        switch (type) {
            case "new_follower":
                return ar ? "بدأ بمتابعتك" : "started following you";
            case "new_video":
                return (ar ? "نشر فيديو جديد: " : "posted a new video: ") + title;
            case "video_liked":
                return (ar ? "أعجب بالفيديو: " : "liked your video: ") + title;
            case "video_comment":
                return body;
            case "comment_reply":
                return rc == null ? "" : rc.body;
            case "comment_liked":
                return (ar ? "أعجب بتعليقك: " : "liked your comment: ") + body;
            case "comment_deleted":
                return (ar ? "تم حذف تعليقك: " : "removed your comment: ") + body;
            default:
                return (ar ? "تم حظر الفيديو: " : "your video was blocked: ") + title;
        }
    }

    JsonElement node(String path) {
        JsonElement e = tree;
        for (String k : path.split("/")) {
            if (k.isEmpty()) continue;
            if (!e.isJsonObject() || !e.getAsJsonObject().has(k)) return JsonNull.INSTANCE;
            e = e.getAsJsonObject().get(k);
        }
        return e;
    }

    void removeNode(String path) {
        int i = path.lastIndexOf('/');
        JsonElement parent = node(i < 0 ? "" : path.substring(0, i));
        if (parent.isJsonObject()) parent.getAsJsonObject().remove(path.substring(i + 1));
    }
}
