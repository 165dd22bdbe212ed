/*
 * Replacement backend (stands in for the app's web service, media host and Firebase Realtime Database):
 * a small HTTP server on the JDK's com.sun.net.httpserver that answers the server calls the app makes
 * from state kept in memory (Data), seeded from /backend/seed.json. Requests: query
 * strings, form-urlencoded or multipart bodies; replies: JSON, HTTP 200. Also serves /media/... (uploaded
 * files and generated placeholders) and GET/DELETE /firebase/{path}.json on the notifications tree.
 */
package backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.function.Function;
import java.util.function.Predicate;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

import backend.Data.Comment;
import backend.Data.Playlist;
import backend.Data.User;
import backend.Data.Video;

import static backend.Data.arr;
import static backend.Data.o;

public class Backend {
    static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
    static final Pattern EMAIL = Pattern.compile("[^@\\s]+@[^@\\s]+\\.[^@\\s]+");
    static final String INVALID_EMAIL = "This is not a valid email address.";
    static final Comparator<Video> NEWEST = Comparator.comparingLong((Video v) -> v.created).reversed();
    static final Comparator<Video> MOST_VIEWED = Comparator.comparingInt((Video v) -> v.views).reversed();
    static final Comparator<Video> MOST_LIKED = Comparator.comparingInt((Video v) -> v.likes).reversed();

    private final HttpServer server;
    private final ExecutorService executor = Executors.newFixedThreadPool(4, r -> {
        Thread t = new Thread(r, "backend");
        t.setDaemon(true);
        return t;
    });
    private final String base;
    private Data d;

    private Backend(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        base = "http://127.0.0.1:" + server.getAddress().getPort();
        reset();
        server.createContext("/", this::handle);
        server.setExecutor(executor);
    }

    public static Backend start(int port) {
        try {
            Backend b = new Backend(port);
            b.server.start();
            return b;
        } catch (IOException e) {
            throw new IllegalStateException("cannot start the backend on port " + port, e);
        }
    }

    private static Backend shared;

    /** The one backend of this JVM (tests, the start class), started on the port on first use. */
    public static synchronized Backend shared(int port) {
        if (shared == null) {
            shared = start(port);
        }
        return shared;
    }

    public static void main(String[] args) {
        Backend b = start(args.length > 0 ? Integer.parseInt(args[0]) : 8360);
        System.out.println("Backend running at " + b.base);
    }

    public void stop() {
        server.stop(0);
        executor.shutdownNow();
    }

    public synchronized void reset() {
        d = Data.load(base);
    }

    // HTTP

    static class Req {
        String method, path, lang, ip, fileName;
        byte[] file;
        Map<String, String> p = new HashMap<>();

        String s(String key) {
            String v = p.get(key);
            return v == null ? "" : v;
        }

        int num(String key, int fallback) {
            try {
                return Integer.parseInt(s(key).trim());
            } catch (NumberFormatException e) {
                return fallback;
            }
        }
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            Req r = parse(ex);
            byte[] out;
            int code = 200;
            synchronized (this) {
                if (r.path.startsWith("/media/")) {
                    out = media(r.path);
                    ex.getResponseHeaders().set("Content-Type", Media.type(r.path));
                } else {
                    JsonElement j = route(r);
                    if (j == null) {
                        code = 404;
                        j = fail("Unknown endpoint " + r.method + " " + r.path);
                    }
                    out = GSON.toJson(j).getBytes(StandardCharsets.UTF_8);
                    ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
                }
            }
            if (out == null) code = 404;
            ex.sendResponseHeaders(code, out == null || out.length == 0 ? -1 : out.length);
            if (out != null) ex.getResponseBody().write(out);
        } catch (Exception e) {
            e.printStackTrace();
            ex.sendResponseHeaders(500, -1);
        }
        ex.close();
    }

    private Req parse(HttpExchange ex) throws IOException {
        Req r = new Req();
        r.method = ex.getRequestMethod().toUpperCase();
        URI uri = ex.getRequestURI();
        String authority = uri.getScheme() == null && uri.getRawAuthority() != null ? "/" + uri.getRawAuthority() : "";
        r.path = (authority + uri.getPath()).replaceAll("/{2,}", "/");
        String lang = ex.getRequestHeaders().getFirst("Accept-Language");
        r.lang = lang != null && lang.toLowerCase().startsWith("ar") ? "ar" : "en";
        r.ip = ex.getRemoteAddress().getAddress().getHostAddress();
        form(r, ex.getRequestURI().getRawQuery());
        byte[] body = ex.getRequestBody().readAllBytes();
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        if (type != null && type.toLowerCase().startsWith("multipart/form-data")) {
            multipart(r, body, type.replaceAll(".*boundary=\"?([^\";]+)\"?.*", "$1"));
        } else if (body.length > 0) {
            form(r, new String(body, StandardCharsets.UTF_8));
        }
        return r;
    }

    private static void form(Req r, String text) {
        if (text == null) return;
        for (String pair : text.split("&")) {
            int i = pair.indexOf('=');
            if (pair.isEmpty()) continue;
            r.p.put(decode(i < 0 ? pair : pair.substring(0, i)), i < 0 ? "" : decode(pair.substring(i + 1)));
        }
    }

    private static String decode(String s) {
        try {
            return URLDecoder.decode(s, StandardCharsets.UTF_8);
        } catch (IllegalArgumentException e) {
            return s;
        }
    }

    private static void multipart(Req r, byte[] body, String boundary) {
        String s = new String(body, StandardCharsets.ISO_8859_1), delimiter = "--" + boundary;
        int i = s.indexOf(delimiter);
        while (i >= 0 && !s.startsWith("--", i + delimiter.length())) {
            int start = s.indexOf("\r\n", i) + 2, end = s.indexOf("\r\n" + delimiter, start);
            int split = s.indexOf("\r\n\r\n", start);
            if (end < 0 || split < 0 || split > end) break;
            String head = s.substring(start, split);
            byte[] value = s.substring(split + 4, end).getBytes(StandardCharsets.ISO_8859_1);
            Matcher name = Pattern.compile("(?i)[; ]name=\"([^\"]*)\"").matcher(head);
            Matcher file = Pattern.compile("(?i)filename=\"([^\"]*)\"").matcher(head);
            if (file.find()) {
                r.fileName = file.group(1);
                r.file = value;
            } else if (name.find()) {
                r.p.put(name.group(1), new String(value, StandardCharsets.UTF_8));
            }
            i = end + 2;
        }
    }

    private byte[] media(String path) {
        byte[] b = d.files.get(path);
        if (b != null) return b;
        if (path.endsWith(".png")) return Media.png(path);
        Video v = d.videos.stream().filter(x -> x.file.equals(path)).findFirst().orElse(null);
        return path.startsWith("/media/videos/") && path.endsWith(".mp4") ? Media.mp4(v == null ? 60 : v.duration) : null;
    }

    private String store(String folder, Req r) {
        String name = r.s("resumableFilename").isEmpty() ? r.fileName : r.s("resumableFilename");
        String type = r.s("resumableType");
        String ext = name.contains(".") ? name.substring(name.lastIndexOf('.')).toLowerCase() : type.contains("/") ? "." + type.substring(type.indexOf('/') + 1) : "";
        String path = "/media/" + folder + "/" + UUID.randomUUID() + ext;
        d.files.put(path, r.file);
        return path;
    }

    // replies

    static JsonObject ok(Object... kv) {
        JsonObject j = o("status", "true");
        o(kv).entrySet().forEach(e -> j.add(e.getKey(), e.getValue()));
        return j;
    }

    static JsonObject fail(String message) {
        return o("status", "false", "message", message);
    }

    static <T> List<T> slice(Req r, List<T> all) {
        int page = Math.max(1, r.num("page", 1));
        return all.subList(Math.min((page - 1) * 10, all.size()), Math.min(page * 10, all.size()));
    }

    static <T> JsonObject page(Req r, List<T> all, Function<T, JsonElement> f, boolean search) {
        List<T> items = slice(r, all);
        JsonObject j = o("status", items.isEmpty() && search ? "false" : "true", "count", all.size());
        if (items.isEmpty() && search) j.addProperty("message", "No results");
        j.add("results", arr(items, f));
        return j;
    }

    JsonObject videos(Req r, List<Video> all) {
        String viewer = r.s("user_id");
        return page(r, all, v -> d.video(v, viewer), false);
    }

    List<Video> select(Predicate<Video> filter, Comparator<Video> order) {
        return d.videos.stream().filter(filter).sorted(order).collect(Collectors.toList());
    }

    Predicate<Video> fresh(Req r) {
        int days = r.num("freshness", 0);
        long since = System.currentTimeMillis() - days * 86400000L;
        return v -> Data.visible(v) && (days <= 0 || v.created >= since);
    }

    // routes

    private JsonElement route(Req r) {
        String path = r.path;
        boolean get = r.method.equals("GET"), post = r.method.equals("POST");
        if (path.startsWith("/firebase/") && path.endsWith(".json")) {
            String node = path.substring("/firebase/".length(), path.length() - ".json".length());
            // A DELETE removes the node at this path and answers with a JSON null body, as the
            // Firebase Realtime Database REST API does.
            if (r.method.equals("DELETE")) {
                d.removeNode(node);
                return JsonNull.INSTANCE;
            }
            // Any method other than DELETE, PUT, POST and PATCH included, only reads the node here
            // and writes nothing, unlike the Firebase Realtime Database REST API, where PUT
            // replaces, POST appends a child and PATCH merges data. Query parameters such as
            // orderBy, limitToFirst or shallow are also ignored, so the whole subtree comes back
            // unfiltered.
            return d.node(node);
        }
        switch (path) {
            case "/auth/service_api/tokens":
                return o("lt", "LT-" + UUID.randomUUID(), "service", "tv-mobile", "authenticity_token", UUID.randomUUID().toString());
            case "/auth/signin":
                return signin(r);
            case "/auth/signup":
                return signup(r);
            case "/auth/social":
                return social(r);
            case "/auth/recover":
                return recover(r);
            case "/auth/changepassword":
                return changePassword(r);
            case "/user/channel_name":
                return channelName(r);
            case "/user/uuid":
                return uuid(r);
            case "/user/profile":
                return profile(r);
            case "/user/privacy":
                return post ? savePrivacy(r) : privacy(r);
            case "/user/user_videos":
                return get ? userVideos(r) : changeList(r, post && !r.s("flag").equals("0"));
            case "/general/videos":
                return generalVideos(r);
            case "/general/featured_channels":
                return page(r, d.users.stream().filter(u -> u.featured)
                        .sorted(Comparator.comparingInt((User u) -> d.followers(u.id).size()).reversed())
                        .collect(Collectors.toList()), u -> d.channel(u, r.s("user_id")), false);
            case "/category/all":
                return ok("count", d.categories.size(), "results", arr(d.categories, c -> o("id", c[0],
                        "name", r.lang.equals("ar") ? c[2] : c[1], "created_at", Data.date(d.start - 30 * 86400000L))));
            case "/category/videos":
                return videos(r, select(fresh(r).and(v -> v.cat.equals(r.s("category"))), r.num("freshness", 0) > 0 ? MOST_VIEWED : NEWEST));
            case "/search":
                return search(r);
            case "/api/video":
                return post ? addVideo(r) : video(r);
            case "/api/video/update":
                return updateVideo(r);
            case "/api/video/delete":
                return deleteVideo(r);
            case "/api/video/update_views":
                return updateViews(r);
            case "/api/video/reason_codes":
                return ok("reasons", arr(d.reasons, x -> GSON.toJsonTree(r.lang.equals("ar") ? x[1] : x[0])));
            case "/api/video/report":
                return report(r);
            case "/api/video/reportCopyright":
                return reportCopyright(r);
            case "/api/video/comments":
                return comments(r);
            case "/api/video/comment":
                return comment(r);
            case "/api/video/like_comment":
                return likeComment(r);
            case "/api/video/delete_comment":
                return deleteComment(r);
            case "/api/video/report_comment":
                return reportComment(r);
            case "/api/video/upload_file":
                return uploadFile(r);
            case "/api/playlists":
                return post ? addPlaylist(r) : page(r, d.playlists.stream().filter(p -> p.owner.equals(r.s("user_id")))
                        .sorted(Comparator.comparingLong((Playlist p) -> p.updated).reversed()).collect(Collectors.toList()), d::playlist, false);
            case "/api/playlists/update":
                return updatePlaylist(r);
            case "/api/playlists/remove_playlist":
                return removePlaylist(r);
            case "/api/playlists/videos":
                return playlistVideos(r);
            case "/api/playlists/video_add":
                return playlistAdd(r);
            case "/api/playlists/video_remove":
                return playlistRemove(r);
            case "/api/playlists/saved_add":
                return savePlaylist(r, true);
            case "/api/playlists/saved_remove":
                return savePlaylist(r, false);
            case "/api/playlists/saved":
                return ok("data", arr(slice(r, d.saved.getOrDefault(r.s("user_id"), new LinkedHashSet<>()).stream()
                        .map(d::playlist).filter(p -> p != null).collect(Collectors.toList())), d::playlist));
            case "/api/followers":
                return post ? follow(r) : page(r, d.following(r.s("user_id")).stream().map(d::user).filter(u -> u != null)
                        .collect(Collectors.toList()), u -> d.channel(u, r.s("user_id")), false);
            case "/api/followers/videos":
                return followedVideos(r);
            case "/api/userChannel":
                return post ? saveChannel(r) : channel(r);
            case "/api/userChannel/videos":
            case "/api/user/videos":
                String status = r.s("status").isEmpty() ? "published" : r.s("status");
                return videos(r, select(v -> v.owner.equals(r.s("user_id")) && v.status.equals(status), NEWEST));
            case "/api/generic/pages":
                String[] page = d.pages.get(r.s("page"));
                return page == null ? fail("Page not found") : ok("data", r.lang.equals("ar") ? page[1] : page[0]);
            case "/api/generic/countries":
                JsonObject countries = new JsonObject();
                d.countries.forEach(c -> countries.addProperty(c[0], r.lang.equals("ar") ? c[2] : c[1]));
                return ok("data", countries);
            default:
                return null;
        }
    }

    // auth & account

    User byEmail(String email) {
        return d.users.stream().filter(u -> u.email.equalsIgnoreCase(email.trim())).findFirst().orElse(null);
    }

    static String passwordError(String password) {
        return password.length() >= 8 && password.matches(".*\\d.*") ? null : "Password must be at least 8 characters long and contain a digit.";
    }

    User newUser(Req r, String email) {
        User u = new User();
        u.id = d.next();
        u.email = email;
        u.first_name = r.s("firstname").trim();
        u.last_name = r.s("lastname").trim();
        String name = email.replaceAll("@.*", "").replaceAll("[^A-Za-z0-9._]", ""), username = name;
        for (int i = 1; byUsername(username) != null; i++) {
            username = name + i;
        }
        u.username = username;
        u.ip = r.ip;
        u.signup_ip = r.ip;
        setChannel(u, r.lang, r.s("channel_name").trim());
        d.defaults(u);
        d.users.add(u);
        return u;
    }

    User byUsername(String username) {
        return d.users.stream().filter(u -> u.username.equalsIgnoreCase(username)).findFirst().orElse(null);
    }

    static void setChannel(User u, String lang, String name) {
        if (lang.equals("ar")) u.channel_name_ar = name;
        else u.channel_name = name;
    }

    JsonObject signin(Req r) {
        User u = byEmail(r.s("username"));
        if (u == null) u = byUsername(r.s("username"));
        if (u == null || !u.password.equals(r.s("password"))) return fail("Invalid email or password");
        return ok("message", o("user_info", d.userInfo(u)));
    }

    JsonObject signup(Req r) {
        String email = r.s("email").trim();
        JsonObject errors = new JsonObject();
        if (!EMAIL.matcher(email).matches()) {
            errors.addProperty("email", INVALID_EMAIL);
            errors.addProperty("username", INVALID_EMAIL);
        } else if (byEmail(email) != null) {
            errors.addProperty("email", "Email \"" + email + "\" has already been taken.");
        }
        if (r.s("firstname").isBlank()) errors.addProperty("firstname", "First name cannot be blank.");
        if (r.s("lastname").isBlank()) errors.addProperty("lastname", "Last name cannot be blank.");
        if (errors.size() > 0) return o("status", "false", "data", o("message", errors));
        String error = passwordError(r.s("password"));
        if (error != null) return o("status", "false", "data", o("password", error));
        User u = newUser(r, email);
        u.password = r.s("password");
        u.birthdate = r.s("dateofbirth");
        return ok("message", o("user_info", d.userInfo(u)));
    }

    JsonObject social(Req r) {
        String key = r.s("provider") + ":" + r.s("identifier");
        User u = d.users.stream().filter(x -> x.socials.contains(key)).findFirst().orElse(null);
        String email = r.s("email").trim();
        if (u == null && email.isEmpty()) return fail("not registered");
        if (u == null && !EMAIL.matcher(email).matches()) return o("status", "false", "data", o("message", o("email", INVALID_EMAIL)));
        if (u == null) u = byEmail(email);
        if (u == null) {
            u = newUser(r, email);
            if (!r.s("photoURL").isEmpty()) u.thumb = u.thumb_ar = r.s("photoURL");
            if (r.file != null) u.thumb = u.thumb_ar = store("avatars", r);
        }
        u.socials.add(key);
        return ok("data", d.userInfo(u));
    }

    JsonObject recover(Req r) {
        User u = byEmail(r.s("email"));
        if (u == null) return o("status", "false", "message", o("email", "Email not found"));
        d.resets.put(u.id, UUID.randomUUID().toString());
        return ok("message", "Reset link sent");
    }

    JsonObject changePassword(Req r) {
        User u = byEmail(r.s("email"));
        if (u == null) u = byUsername(r.s("username"));
        if (u == null) return fail("User not found");
        if (!u.password.equals(r.s("old_password"))) return fail("The old password is incorrect");
        if (!r.s("password").equals(r.s("password_confirm"))) return fail("The passwords do not match");
        String error = passwordError(r.s("password"));
        if (error != null) return fail(error);
        u.password = r.s("password");
        return ok();
    }

    JsonObject channelName(Req r) {
        User u = d.user(r.s("user_id"));
        String name = r.s("channel_name").trim();
        boolean ar = r.lang.equals("ar");
        if (u == null) return fail("User not found");
        if (name.length() < 6) return fail("The channel name must be at least 6 characters long");
        if (d.users.stream().anyMatch(x -> x != u && name.equalsIgnoreCase(ar ? x.channel_name_ar : x.channel_name))) {
            return fail("This channel name is already taken");
        }
        setChannel(u, r.lang, name);
        return ok("message", "Channel name saved", "data", o("channel_name", u.channel_name, "channel_name_ar", u.channel_name_ar));
    }

    JsonObject uuid(Req r) {
        User u = d.user(r.s("user_id"));
        if (u != null) u.uuid = r.s("uuid");
        return ok();
    }

    JsonObject profile(Req r) {
        User u = d.user(r.s("user_id"));
        if (u == null) return fail("User not found");
        if (!r.s("firstname").isBlank()) u.first_name = r.s("firstname").trim();
        if (!r.s("lastname").isBlank()) u.last_name = r.s("lastname").trim();
        if (!r.s("username").isBlank()) u.username = r.s("username").trim();
        String email = r.s("email").trim();
        if (EMAIL.matcher(email).matches() && (byEmail(email) == null || byEmail(email) == u)) u.email = email;
        String birth = r.s("birthDate").isEmpty() ? r.s("dateofbirth") : r.s("birthDate");
        if (!birth.isEmpty()) u.birthdate = birth;
        if (r.file != null) u.thumb = u.thumb_ar = store("avatars", r);
        return ok("data", o("thumb", d.url(u.thumb), "mail", u.email, "firstname", u.first_name, "lastname", u.last_name,
                "cn", u.username, "userid", u.id, "birthdate", u.birthdate, "channel_name", u.channel_name, "channel_name_ar", u.channel_name_ar));
    }

    JsonObject privacy(Req r) {
        User u = d.user(r.s("user_id"));
        if (u == null) return fail("User not found");
        JsonObject results = new JsonObject();
        u.settings.forEach(results::addProperty);
        return ok("results", results);
    }

    JsonObject savePrivacy(Req r) {
        User u = d.user(r.s("user_id"));
        if (u == null) return fail("User not found");
        for (String key : Data.SETTINGS) {
            if (r.p.containsKey(key)) u.settings.put(key, r.s(key).equals("0") ? "0" : "1");
        }
        return ok("message", "Saved");
    }

    // lists

    JsonObject userVideos(Req r) {
        return videos(r, d.list(r.s("type"), r.s("user_id")).stream().map(d::video).filter(v -> v != null).collect(Collectors.toList()));
    }

    JsonObject changeList(Req r, boolean add) {
        String type = r.s("type");
        User u = d.user(r.s("user_id"));
        Video v = d.video(r.s("video_id"));
        if (u == null) return fail("Please login");
        if (v == null) return fail("No videos were found");
        if (!Arrays.asList("favorites", "watch_later", "likes").contains(type)) return fail("Unknown list " + type);
        List<String> list = d.list(type, u.id);
        if (add) {
            if (!list.contains(v.id)) {
                list.add(0, v.id);
                if (type.equals("likes")) {
                    v.likes++;
                    d.notify("video_liked", v.owner, u.id, v.id, "", "", System.currentTimeMillis());
                }
            }
            return ok("message", "Added");
        }
        if (list.remove(v.id) && type.equals("likes")) v.likes = Math.max(0, v.likes - 1);
        return ok("message", "Removed");
    }

    // videos

    JsonObject generalVideos(Req r) {
        String viewer = r.s("user_id");
        switch (r.s("list")) {
            case "editors_pick":
                return videos(r, select(v -> Data.visible(v) && v.pick, NEWEST));
            case "most_viewed":
                return videos(r, select(fresh(r), MOST_VIEWED));
            case "recently_uploaded":
                return videos(r, select(Data::visible, NEWEST));
            case "recommended":
                Set<String> cats = new HashSet<>();
                for (String type : new String[]{"likes", "favorites", "watch_later"}) {
                    d.list(type, viewer).stream().map(d::video).filter(v -> v != null).forEach(v -> cats.add(v.cat));
                }
                return videos(r, select(v -> Data.visible(v) && !v.owner.equals(viewer),
                        Comparator.comparing((Video v) -> !cats.contains(v.cat)).thenComparing(MOST_LIKED)));
            default:
                return o("status", "false", "message", "Unknown list", "count", 0, "results", new JsonArray());
        }
    }

    JsonObject search(Req r) {
        String q = r.s("query").trim().toLowerCase(), viewer = r.s("user_id");
        Predicate<String> match = s -> s.toLowerCase().contains(q);
        switch (r.s("filter")) {
            case "videos":
                return page(r, select(v -> Data.visible(v) && (match.test(v.title) || match.test(v.description) || match.test(v.tags)),
                        MOST_VIEWED), v -> d.video(v, viewer), true);
            case "user":
                return page(r, d.users.stream().filter(u -> match.test(u.channel_name) || match.test(u.channel_name_ar)
                        || match.test(Data.full(u)) || match.test(u.username)).collect(Collectors.toList()), u -> d.channel(u, viewer), true);
            case "playlist":
                return page(r, d.playlists.stream().filter(p -> p.privacy.equals("public") && match.test(p.title))
                        .collect(Collectors.toList()), d::playlist, true);
            default:
                return o("status", "false", "message", "No results", "results", new JsonArray());
        }
    }

    JsonObject video(Req r) {
        Video v = d.video(r.s("id"));
        String viewer = r.s("user_id");
        if (v == null || v.status.equals("blocked")) return fail("No videos were found");
        String[] cat = d.category(v.cat);
        boolean own = v.owner.equals(viewer);
        JsonObject j = d.video(v, viewer);
        j.add("category", o("id", v.cat, "name", cat == null ? "" : r.lang.equals("ar") ? cat[2] : cat[1]));
        j.add("User_video_status", o("is_watch_later", d.inList("watch_later", viewer, v.id) ? "1" : "0",
                "is_favourite", d.inList("favorites", viewer, v.id) ? "1" : "0", "is_liked", d.inList("likes", viewer, v.id) ? "1" : "0",
                "is_user_follow", !own && d.following(viewer).contains(v.owner) ? "1" : "0"));
        List<Video> related = select(x -> Data.visible(x) && !x.id.equals(v.id),
                Comparator.comparing((Video x) -> !x.cat.equals(v.cat)).thenComparing(NEWEST));
        j.add("related", arr(related.subList(0, Math.min(10, related.size())), x -> d.video(x, viewer)));
        return ok("results", j);
    }

    JsonObject updateViews(Req r) {
        Video v = d.video(r.s("video_id"));
        if (v == null) return fail("No videos were found");
        v.views++;
        return ok("views", v.views);
    }

    JsonObject followedVideos(Req r) {
        Set<String> channels = new HashSet<>(d.following(r.s("user_id")));
        if (!r.s("following").isBlank()) channels.retainAll(Arrays.asList(r.s("following").split("\\s*,\\s*")));
        return videos(r, select(v -> Data.visible(v) && channels.contains(v.owner), NEWEST));
    }

    void applyFields(Video v, Req r) {
        if (!r.s("title").isBlank()) v.title = r.s("title").trim();
        if (!r.s("cat_id").isEmpty()) v.cat = r.s("cat_id");
        if (!r.s("thumb").isEmpty()) v.thumb = r.s("thumb");
        if (!r.s("privacy").isEmpty()) v.privacy = r.s("privacy");
        if (!r.s("status").isEmpty()) v.status = r.s("status");
        v.description = r.p.getOrDefault("description", v.description);
        v.tags = r.p.getOrDefault("tags", v.tags);
        v.geo = r.p.getOrDefault("geo", v.geo);
        v.geo_restriction = r.p.getOrDefault("geo_restriction", v.geo_restriction);
    }

    void addToPlaylist(String id, User u, Video v) {
        Playlist p = d.playlist(id);
        if (p != null && p.owner.equals(u.id) && !p.videos.contains(v.id)) {
            p.videos.add(v.id);
            p.updated = System.currentTimeMillis();
        }
    }

    void announce(Video v) {
        for (String follower : d.followers(v.owner)) {
            d.notify("new_video", follower, v.owner, v.id, "", "", System.currentTimeMillis());
        }
    }

    JsonObject addVideo(Req r) {
        User u = d.user(r.s("user_id"));
        if (u == null) return fail("User not found");
        if (d.category(r.s("cat_id")) == null) return fail("Unknown category");
        if (r.s("title").isBlank() || r.s("url").isBlank()) return fail("A title and a video file are required");
        Video v = new Video();
        v.id = d.next();
        v.owner = u.id;
        v.file = r.s("url");
        v.created = System.currentTimeMillis();
        v.thumb = "/media/thumbs/" + v.id + ".png";
        applyFields(v, r);
        v.duration = Media.duration(d.files.get(v.file.startsWith(base) ? v.file.substring(base.length()) : v.file));
        d.videos.add(v);
        addToPlaylist(r.s("playlist_id"), u, v);
        if (Data.visible(v)) announce(v);
        return ok("message", "Video uploaded", "data", o("videoid", v.id));
    }

    JsonObject updateVideo(Req r) {
        Video v = d.video(r.s("video_id"));
        User u = d.user(r.s("user_id"));
        if (v == null) return fail("No videos were found");
        if (u == null || !v.owner.equals(u.id)) return fail("You can only edit your own videos");
        if (!r.s("cat_id").isEmpty() && d.category(r.s("cat_id")) == null) return fail("Unknown category");
        boolean was = Data.visible(v);
        applyFields(v, r);
        addToPlaylist(r.s("playlist_id"), u, v);
        if (!was && Data.visible(v)) announce(v);
        return ok("message", "Video updated");
    }

    JsonObject deleteVideo(Req r) {
        Video v = d.video(r.s("id"));
        if (v == null) return fail("No videos were found");
        if (!v.owner.equals(r.s("user_id"))) return fail("You can only delete your own videos");
        d.videos.remove(v);
        d.comments.removeIf(c -> c.video.equals(v.id));
        d.lists.values().forEach(m -> m.values().forEach(l -> l.remove(v.id)));
        d.playlists.forEach(p -> p.videos.remove(v.id));
        return ok();
    }

    JsonObject report(Req r) {
        Video v = d.video(r.s("video_id"));
        if (v == null) return fail("No videos were found");
        d.reports.add(Map.of("type", "video", "user_id", r.s("user_id"), "video_id", v.id, "reason_id", r.s("reason_id"), "reason_body", r.s("reason_body")));
        long reporters = d.reports.stream().filter(x -> x.get("type").equals("video") && x.get("video_id").equals(v.id) && !x.get("user_id").isEmpty())
                .map(x -> x.get("user_id")).distinct().count();
        if (reporters >= 3 && v.status.equals("published")) {
            v.status = "blocked";
            d.notify("video_blocked", v.owner, r.s("user_id"), v.id, "", "", System.currentTimeMillis());
        }
        return ok("message", "Reported");
    }

    JsonObject reportCopyright(Req r) {
        if (d.video(r.s("video_id")) == null) return fail("No videos were found");
        if (r.s("name").isBlank() || r.s("email").isBlank() || r.s("description").isBlank()) return fail("Please fill in all required fields");
        Map<String, String> claim = new HashMap<>(r.p);
        claim.put("type", "copyright");
        if (r.file != null) claim.put("document", store("claims", r));
        d.reports.add(claim);
        return ok();
    }

    JsonObject uploadFile(Req r) {
        if (r.file == null) return fail("No file was sent");
        String id = r.s("resumableIdentifier");
        int n = r.num("resumableChunkNumber", 1), total = r.num("resumableTotalChunks", 1);
        if (n == 1 || !d.chunks.containsKey(id)) d.chunks.put(id, new TreeMap<>());
        TreeMap<Integer, byte[]> set = d.chunks.get(id);
        set.put(n, r.file);
        if (set.size() < total || set.lastKey() != total) return ok("message", "chunk " + n + " of " + total);
        d.chunks.remove(id);
        ByteArrayOutputStream all = new ByteArrayOutputStream();
        set.values().forEach(all::writeBytes);
        r.file = all.toByteArray();
        return ok("data", base + store("uploads", r));
    }

    // comments

    JsonObject comments(Req r) {
        Video v = d.video(r.s("video_id"));
        if (v == null) return o("results", "false", "count", 0, "data", new JsonArray());
        String q = r.s("query").toLowerCase(), viewer = r.s("user_id");
        List<Comment> top = d.comments(v.id).stream().filter(c -> c.parent.isEmpty())
                .filter(c -> c.body.toLowerCase().contains(q) || d.comments.stream().anyMatch(x -> x.parent.equals(c.id) && x.body.toLowerCase().contains(q)))
                .sorted(Comparator.comparingLong((Comment c) -> c.created).reversed()).collect(Collectors.toList());
        return o("results", "true", "count", top.size(), "data", arr(slice(r, top), c -> d.comment(c, viewer, true)));
    }

    JsonObject comment(Req r) {
        User u = d.user(r.s("user_id"));
        Video v = d.video(r.s("video_id"));
        if (u == null) return fail("Please login to comment");
        if (r.s("body").isBlank()) return fail("The comment is empty");
        if (v == null) return fail("No videos were found");
        Comment parent = d.comment(r.s("parent_id"));
        if (!r.s("parent_id").isEmpty() && (parent == null || !parent.video.equals(v.id))) return fail("Comment not found");
        if (parent != null && !parent.parent.isEmpty()) parent = d.comment(parent.parent);
        Comment c = new Comment();
        c.id = d.next();
        c.video = v.id;
        c.user = u.id;
        c.parent = parent == null ? "" : parent.id;
        c.body = r.s("body").trim();
        c.created = System.currentTimeMillis();
        d.comments.add(c);
        if (parent == null) d.notify("video_comment", v.owner, u.id, v.id, c.id, "", c.created);
        else d.notify("comment_reply", parent.user, u.id, v.id, parent.id, c.id, c.created);
        return ok("id", c.id, "body", c.body, "created", Data.date(c.created), "likes_count", 0,
                "user_info", o("userid", u.id, "user_id", u.id, "username", u.username, "first_name", u.first_name, "last_name", u.last_name,
                        "thumb", d.url(u.thumb), "is_liked", "0", "channel_name", u.channel_name, "channel_name_ar", u.channel_name_ar));
    }

    JsonObject likeComment(Req r) {
        User u = d.user(r.s("user_id"));
        Comment c = d.comment(r.s("comment_id"));
        if (u == null) return fail("Please login");
        if (c == null) return fail("Comment not found");
        if (r.s("flag").equals("0")) c.likers.remove(u.id);
        else if (c.likers.add(u.id)) d.notify("comment_liked", c.user, u.id, c.video, c.id, "", System.currentTimeMillis());
        return ok("likes_count", c.likers.size());
    }

    JsonObject deleteComment(Req r) {
        Comment c = d.comment(r.s("comment_id"));
        String uid = r.s("user_id");
        if (c == null) return fail("Comment not found");
        Video v = d.video(c.video);
        boolean author = c.user.equals(uid);
        if (!author && (v == null || !v.owner.equals(uid))) return fail("You cannot delete this comment");
        if (!author) d.notify("comment_deleted", c.user, uid, c.video, c.id, "", System.currentTimeMillis());
        d.comments.removeIf(x -> x == c || x.parent.equals(c.id));
        return ok();
    }

    JsonObject reportComment(Req r) {
        Comment c = d.comment(r.s("comment_id"));
        if (c == null) return fail("Comment not found");
        d.reports.add(Map.of("type", "comment", "user_id", r.s("user_id"), "comment_id", c.id, "reason_id", r.s("reason_id"), "reason_body", r.s("reason_body")));
        c.reporters.add(r.s("user_id"));
        if (c.reporters.size() >= 3) {
            d.notify("comment_deleted", c.user, r.s("user_id"), c.video, c.id, "", System.currentTimeMillis());
            d.comments.removeIf(x -> x == c || x.parent.equals(c.id));
        }
        return ok();
    }

    // playlists

    Playlist owned(Req r) {
        Playlist p = d.playlist(r.s("playlist_id"));
        return p != null && p.owner.equals(r.s("user_id")) ? p : null;
    }

    Playlist newPlaylist(User u, Req r) {
        Playlist p = new Playlist();
        p.id = d.next();
        p.owner = u.id;
        p.title = r.s("playlist_title").trim();
        p.privacy = r.s("privacy").equals("private") ? "private" : "public";
        p.updated = System.currentTimeMillis();
        d.playlists.add(p);
        return p;
    }

    JsonObject addPlaylist(Req r) {
        User u = d.user(r.s("user_id"));
        if (u == null) return fail("Please login");
        if (r.s("playlist_title").isBlank()) return fail("The playlist title is empty");
        return ok("message", "success", "playlist_id", newPlaylist(u, r).id);
    }

    JsonObject updatePlaylist(Req r) {
        Playlist p = owned(r);
        if (p == null) return fail("Playlist not found");
        if (!r.s("playlist_title").isBlank()) p.title = r.s("playlist_title").trim();
        if (!r.s("privacy").isEmpty()) p.privacy = r.s("privacy").equals("private") ? "private" : "public";
        p.updated = System.currentTimeMillis();
        return ok("message", "success");
    }

    JsonObject removePlaylist(Req r) {
        Playlist p = owned(r);
        if (p == null) return fail("Playlist not found");
        d.playlists.remove(p);
        d.saved.values().forEach(s -> s.remove(p.id));
        return ok();
    }

    JsonObject playlistVideos(Req r) {
        Playlist p = d.playlist(r.s("playlist_id"));
        if (p == null) return o("status", "false", "message", "Playlist not found", "count", 0, "results", new JsonArray());
        JsonObject j = videos(r, p.videos.stream().map(d::video).filter(v -> v != null).collect(Collectors.toList()));
        j.add("playlist_info", o("title", p.title, "privacy", p.privacy, "videos_count", p.videos.size()));
        return j;
    }

    JsonObject playlistAdd(Req r) {
        User u = d.user(r.s("user_id"));
        Video v = d.video(r.s("video_id"));
        String id = r.s("playlist_id");
        if (u == null) return o("status", "false", "message", "Please login", "playlist_id", id);
        if (v == null) return o("status", "false", "message", "No videos were found", "playlist_id", id);
        Playlist p = id.isEmpty() ? null : owned(r);
        if (id.isEmpty() && !r.s("playlist_title").isBlank()) p = newPlaylist(u, r);
        if (p == null) return o("status", "false", "message", "Playlist not found", "playlist_id", id);
        if (p.videos.contains(v.id)) return o("status", "false", "message", "Video already in playlist", "playlist_id", p.id);
        p.videos.add(v.id);
        p.updated = System.currentTimeMillis();
        return ok("message", "success", "playlist_id", p.id);
    }

    JsonObject playlistRemove(Req r) {
        Playlist p = owned(r);
        if (p == null) return fail("Playlist not found");
        p.videos.remove(r.s("video_id"));
        p.updated = System.currentTimeMillis();
        return ok();
    }

    JsonObject savePlaylist(Req r, boolean add) {
        Playlist p = d.playlist(r.s("playlist_id"));
        String uid = r.s("user_id");
        if (d.user(uid) == null) return fail("Please login");
        if (p == null) return fail("Playlist not found");
        if (p.owner.equals(uid)) return fail("You own this playlist");
        LinkedHashSet<String> saved = d.saved.computeIfAbsent(uid, k -> new LinkedHashSet<>());
        if (add) saved.add(p.id);
        else saved.remove(p.id);
        return ok("message", "success");
    }

    // channels

    JsonObject channel(Req r) {
        User u = d.user(r.s("user_id"));
        if (u == null) return fail("User not found");
        return ok("data", d.channel(u, r.s("navigator")));
    }

    JsonObject saveChannel(Req r) {
        User u = d.user(r.s("user_id"));
        if (u == null) return fail("User not found");
        if (r.file != null) {
            u.back_cover = u.back_cover_ar = store("covers", r);
            return ok("data", o("back_cover", d.url(u.back_cover), "back_cover_ar", d.url(u.back_cover_ar)));
        }
        if (r.lang.equals("ar")) {
            u.bio_ar = r.s("bio");
            if (!r.s("facebook").isBlank()) u.facebook_ar = r.s("facebook").trim();
            if (!r.s("twitter").isBlank()) u.twitter_ar = r.s("twitter").trim();
            if (!r.s("google").isBlank()) u.google_ar = r.s("google").trim();
            return ok("data", o("bio", u.bio_ar, "facebook", u.facebook_ar, "twitter", u.twitter_ar, "google", u.google_ar));
        }
        u.bio = r.s("bio");
        if (!r.s("facebook").isBlank()) u.facebook = r.s("facebook").trim();
        if (!r.s("twitter").isBlank()) u.twitter = r.s("twitter").trim();
        if (!r.s("google").isBlank()) u.google = r.s("google").trim();
        return ok("data", o("bio", u.bio, "facebook", u.facebook, "twitter", u.twitter, "google", u.google));
    }

    JsonObject follow(Req r) {
        String channel = r.s("user_id"), follower = r.s("follower_id");
        if (d.user(channel) == null || d.user(follower) == null) return fail("User not found");
        if (channel.equals(follower)) return fail("You cannot follow yourself");
        LinkedHashSet<String> set = d.follows.computeIfAbsent(follower, k -> new LinkedHashSet<>());
        if (r.s("flag").equals("0")) {
            set.remove(channel);
            return ok("message", "Unfollowed");
        }
        if (set.add(channel)) d.notify("new_follower", channel, follower, "", "", "", System.currentTimeMillis());
        return ok("message", "Followed");
    }
}
