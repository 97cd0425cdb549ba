// State and routes of the backend stand-in (see Backend.java): every route of the app's
// api/endpoint/*.kt, answered from the in-memory state that the seed file starts.
package stub.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import stub.backend.Backend.ApiError;
import stub.backend.Backend.Req;

import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.PBEKeySpec;
import java.io.IOException;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.time.Instant;
import java.time.LocalDateTime;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

/**
 * Holds all state in memory, loaded by the constructor from the seed object, and answers each
 * request through a map of handlers keyed by "METHOD path". Backend calls file and then route
 * while it holds the store's lock, so handlers change the maps without further locking. route
 * answers HEAD with the GET handler, gives 405 when only another method has the path and 404
 * otherwise, and wraps each result as {"data": ...} unless rawRoutes names it. Handlers find the
 * caller with user (401 when not signed in) or viewer (null then) and check fields through need,
 * num and text, which throw ApiError. New users, reviews, comments, notifications and uploaded
 * pictures all take their ids from the one counter nextId.
 */
final class Store {

    static final String API = "drama-app-api/";
    /** The user lists, by the list_type that names them; the series flag that shows each. */
    static final String[][] LISTS = {{"favorites", "is_drama_favorite"}, {"watching", "is_drama_watching"},
            {"watched", "is_drama_watched"}, {"plan_to_watch", "is_drama_plan_to_watch"},
            {"on_hold", "is_drama_on_hold"}, {"dropped", "is_drama_dropped"}};
    static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    static final long WEEK = 7L * 24 * 3600 * 1000;

    interface Route { JsonElement handle(Req r); }

    static final class User {
        long id, created;
        String email, name, image, status, scope, showList, hash, activation, reset;
        final Map<String, Map<Long, Long>> lists = new HashMap<>();   // list_type -> drama_id -> added at
        final Map<Long, Long> history = new LinkedHashMap<>();         // episode_id -> watched at
        final Map<Long, Integer> ratings = new HashMap<>();            // episode_id -> rating
        final Map<Long, Long> blocked = new LinkedHashMap<>();         // user_id -> blocked at
        final Map<String, String> social = new HashMap<>();            // google|facebook|twitter -> token
        final Map<String, String> devices = new LinkedHashMap<>();     // device_id -> FCM token
        final Map<Long, Long> imageFlags = new HashMap<>();            // flagged by user_id -> at

        Map<Long, Long> list(String type) { return lists.computeIfAbsent(type, k -> new LinkedHashMap<>()); }
    }

    /** A review (rating used) or a comment/reply (parent > 0 for a reply, episode > 0 on an episode). */
    static final class Post {
        long id, parent, drama, episode, user, at;
        int rating;
        String text, spoiler;
        final Set<Long> likes = new LinkedHashSet<>(), dislikes = new LinkedHashSet<>();
        final Map<Long, Long> flags = new HashMap<>();                 // user_id -> reason id
    }

    static final class Note {
        long id, user, at;
        String title, type, image, url;
        boolean read;
    }

    record Token(long user, long expires, String refresh) {}

    /** A picture or file answered as it is. */
    record Blob(String type, byte[] bytes) {}

    private final String base;
    private final Path img;
    private final Map<String, Blob> files = new HashMap<>();
    private final JsonObject config;
    private final JsonArray flagReasons, genres, countries, statuses, types;
    private final Map<Long, JsonObject> series = new LinkedHashMap<>(), episodes = new LinkedHashMap<>(),
            actors = new LinkedHashMap<>();
    private final Map<String, JsonArray> mirrors = new HashMap<>();
    private final Map<Long, User> users = new LinkedHashMap<>();
    private final Map<Long, Post> reviews = new LinkedHashMap<>(), comments = new LinkedHashMap<>();
    private final Map<Long, Note> notes = new LinkedHashMap<>();
    private final Map<String, Token> tokens = new HashMap<>();
    private final Map<String, Long> refreshTokens = new HashMap<>();
    private final Map<String, String> anonymousDevices = new LinkedHashMap<>();
    private final List<JsonObject> mails = new ArrayList<>();
    private final Map<String, Route> routes = new HashMap<>();
    private final Set<String> rawRoutes = new HashSet<>();
    private final SecureRandom random = new SecureRandom();
    private long nextId = 1000;

    Store(JsonObject seed, String base, Path img) {
        this.base = base;
        this.img = img;
        config = seed.getAsJsonObject("config");
        // the update page and the APK that the config names, where they are paths of this server
        String update = config.get("update_url").getAsString(), apk = config.get("download_url").getAsString();
        if (update.startsWith("/")) files.put(update.substring(1), new Blob("text/html; charset=utf-8",
                ("<html><body><h1>DSlayer " + config.get("latest_version_code").getAsString() + "</h1><p><a href=\""
                        + abs(apk) + "\">Download</a></p></body></html>").getBytes(StandardCharsets.UTF_8)));
        if (apk.startsWith("/")) files.put(apk.substring(1), new Blob("application/vnd.android.package-archive", new byte[256 * 1024]));
        flagReasons = seed.getAsJsonArray("comment_flag_reasons");
        genres = seed.getAsJsonArray("genres");
        countries = seed.getAsJsonArray("countries");
        statuses = seed.getAsJsonArray("statuses");
        types = seed.getAsJsonArray("types");
        for (JsonElement e : seed.getAsJsonArray("series")) series.put(id(e, "drama_id"), e.getAsJsonObject());
        for (JsonElement e : seed.getAsJsonArray("episodes")) episodes.put(id(e, "episode_id"), e.getAsJsonObject());
        for (JsonElement e : seed.getAsJsonArray("actors")) actors.put(id(e, "actor_id"), e.getAsJsonObject());
        for (Map.Entry<String, JsonElement> m : seed.getAsJsonObject("mirrors").entrySet())
            mirrors.put(m.getKey(), m.getValue().getAsJsonArray());
        for (JsonElement e : seed.getAsJsonArray("users")) {
            JsonObject o = e.getAsJsonObject();
            User u = new User();
            u.id = id(o, "user_id");
            u.email = o.get("email").getAsString();
            u.hash = o.get("password_hash").getAsString();
            u.name = o.get("user_full_name").getAsString();
            u.image = o.get("user_image_url").getAsString();
            u.status = o.get("user_status").getAsString();
            u.scope = o.get("scope").getAsString();
            u.showList = o.get("show_mylist_details").getAsString();
            u.created = time(o.get("created_at").getAsString());
            for (Map.Entry<String, JsonElement> s : o.getAsJsonObject("social").entrySet())
                u.social.put(s.getKey(), s.getValue().getAsString());
            for (Map.Entry<String, JsonElement> l : o.getAsJsonObject("lists").entrySet())
                for (JsonElement d : l.getValue().getAsJsonArray()) u.list(l.getKey()).put(d.getAsLong(), u.created);
            for (JsonElement h : o.getAsJsonArray("history"))
                u.history.put(id(h, "episode_id"), time(h.getAsJsonObject().get("at").getAsString()));
            for (Map.Entry<String, JsonElement> r : o.getAsJsonObject("episode_ratings").entrySet())
                u.ratings.put(Long.parseLong(r.getKey()), r.getValue().getAsInt());
            users.put(u.id, u);
        }
        for (JsonElement e : seed.getAsJsonArray("reviews")) {
            JsonObject o = e.getAsJsonObject();
            Post p = post(o, "drama_review_id", "review_text", "review_at");
            p.rating = o.get("rating_score").getAsInt();
            reviews.put(p.id, p);
        }
        for (JsonElement e : seed.getAsJsonArray("comments")) {
            JsonObject o = e.getAsJsonObject();
            Post p = post(o, "comment_id", "comment_text", "comment_at");
            p.parent = o.get("parent_id").getAsLong();
            p.episode = o.has("episode_id") ? o.get("episode_id").getAsLong() : 0;
            comments.put(p.id, p);
        }
        for (JsonElement e : seed.getAsJsonArray("notifications")) {
            JsonObject o = e.getAsJsonObject();
            Note n = new Note();
            n.id = id(o, "notification_id");
            n.user = o.get("user_id").getAsLong();
            n.title = o.get("notification_title").getAsString();
            n.type = o.get("notification_type").getAsString();
            n.image = o.get("image_url").getAsString();
            n.url = o.get("url").getAsString();
            n.read = o.get("read").getAsBoolean();
            n.at = time(o.get("time_stamp").getAsString());
            notes.put(n.id, n);
        }
        routes();
    }

    // ---------------------------------------------------------------- routing

    private void on(String method, String path, Route route) {
        routes.put(method + " " + path, route);
    }

    /** A picture or file of this server itself (see Backend), or null when a route answers. */
    Blob file(Req r) {
        if (!"GET".equals(r.method) && !"HEAD".equals(r.method)) return null;
        Blob b = files.get(r.path);
        if (b != null || !r.path.matches("img/(series|users|actors)/[^/]+")) return b;
        try {
            return new Blob("image/png", Files.readAllBytes(img.resolve(r.path.split("/")[1] + ".png")));
        } catch (IOException e) {
            throw new ApiError(404, "No placeholder picture " + e.getMessage());
        }
    }

    JsonElement route(Req r) {
        // HEAD is answered as GET is, without the body
        Route route = routes.get(("HEAD".equals(r.method) ? "GET" : r.method) + " " + r.path);
        if (route == null) {
            boolean known = routes.keySet().stream().anyMatch(k -> k.endsWith(" " + r.path));
            throw new ApiError(known ? 405 : 404, known ? "Method " + r.method + " is not allowed on " + r.path
                    : "No route " + r.path);
        }
        JsonElement payload = route.handle(r);
        if (rawRoutes.contains(("HEAD".equals(r.method) ? "GET" : r.method) + " " + r.path)) return payload;
        JsonObject container = new JsonObject();
        container.add("data", payload == null ? JsonNull.INSTANCE : payload);
        return container;
    }

    private void routes() {
        on("GET", "", r -> obj("name", "DSlayer backend stand-in", "routes", routes.size()));
        // configuration, filters, actors
        on("GET", API + "get-android-app-version", r -> appConfig());
        on("GET", API + "get-filter-options", r -> filterOptions());
        on("GET", API + "get-actors", this::getActors);
        // series, episodes, lists
        on("GET", API + "get-all-published-drama", this::published);
        on("GET", API + "get-published-drama-info", r -> {
            JsonObject s = series.get(num(r.p("drama_id"), -1));
            return s == null ? null : seriesJson(s, viewer(r));
        });
        on("GET", API + "get-drama-stats", this::dramaStats);
        on("POST", API + "get-episodes-auth", this::episodesAuth);
        on("POST", API + "save-episode-rating", this::saveEpisodeRating);
        on("POST", API + "save-episode-to-watched-history", r -> {
            User u = user(r);
            long ep = needEpisode(r.p("episode_id"));
            u.history.remove(ep);
            u.history.put(ep, now());
            return episodeJson(episodes.get(ep), u);
        });
        on("DELETE", API + "delete-episode-from-watched-history", r -> {
            User u = user(r);
            int n = 0;
            for (long ep : ids(need(r, "episode_ids"))) if (u.history.remove(ep) != null) n++;
            return obj("removed", n);
        });
        on("DELETE", API + "delete-drama-from-watched-history", r -> {
            User u = user(r);
            Set<Long> dramas = new HashSet<>(ids(need(r, "drama_ids")));
            int before = u.history.size();
            u.history.keySet().removeIf(ep -> dramas.contains(dramaOf(ep)));
            return obj("removed", before - u.history.size());
        });
        String[][] listRoutes = {{"favorites", "favorites"}, {"watching", "watching"}, {"watched", "watched"},
                {"plan-to-watch", "plan_to_watch"}, {"on-hold", "on_hold"}, {"dropped", "dropped"}};
        for (String[] l : listRoutes) {
            on("POST", API + "save-drama-to-" + l[0], r -> {
                User u = user(r);
                long d = needSeries(r.p("drama_id"));
                u.list(l[1]).putIfAbsent(d, now());
                return seriesJson(series.get(d), u);
            });
            on("DELETE", API + "delete-drama-from-" + l[0], r -> {
                User u = user(r);
                int n = 0;
                for (long d : ids(need(r, "drama_ids"))) if (u.list(l[1]).remove(d) != null) n++;
                return obj("removed", n);
            });
        }
        // reviews
        on("POST", API + "save-drama-reviews", this::saveReview);
        on("GET", API + "get-drama-reviews", r -> reviewList(r, false));
        on("GET", API + "get-drama-reviews-by-user", r -> reviewList(r, true));
        on("DELETE", API + "delete-drama-review", r -> {
            User u = user(r);
            Post p = own(u, find(reviews, r.p("drama_review_id"), "review"), "review");
            reviews.remove(p.id);
            return obj("drama_review_id", p.id, "deleted", true);
        });
        on("POST", API + "drama-review-like", r -> vote(r, true));
        on("POST", API + "drama-review-dislike", r -> vote(r, false));
        on("POST", API + "drama-review-flag", r -> {
            User u = user(r);
            Post p = find(reviews, r.p("drama_review_id"), "review");
            p.flags.put(u.id, reason(r.p("review_flag_reason_id")));
            return item(reviewJson(p, u));
        });
        // comments and replies on series and on episodes
        commentRoutes("drama", false);
        commentRoutes("episode", true);
        // accounts and tokens
        on("POST", API + "login", this::login);
        on("POST", API + "google-login", r -> social(r, "google", r.p("google_access_token")));
        on("POST", API + "facebook-login", r -> social(r, "facebook", r.p("facebook_access_token")));
        on("POST", API + "twitter-login", r -> {
            need(r, "twitter_access_token_secret");
            return social(r, "twitter", r.p("twitter_access_token"));
        });
        on("POST", "oauth", this::oauth);
        on("POST", API + "create-account-by-email", this::createAccount);
        on("POST", API + "send-activation-code", r -> {
            User u = byEmail(need(r, "email"));
            if (!"Pending".equals(u.status)) throw new ApiError(400, "This account is already activated");
            sendActivation(u);
            return obj("email", u.email, "message", "The activation code was sent to your email");
        });
        on("POST", API + "check-email", r -> {
            User u = byEmail(need(r, "email"));
            return obj("email", u.email, "user_status", u.status);
        });
        on("POST", API + "forgot-password", r -> {
            User u = byEmail(need(r, "email"));
            u.reset = code();
            mail(u.email, "Reset your password", "Open " + base + "account/reset-password?email="
                    + URLEncoder.encode(u.email, StandardCharsets.UTF_8) + "&code=" + u.reset + " to get a new password.");
            return obj("email", u.email, "message", "A password reset link was sent to your email");
        });
        on("POST", API + "change-password", r -> {
            User u = user(r);
            if (!checkPassword(need(r, "current_password"), u.hash))
                throw new ApiError(400, "The current password is not correct");
            u.hash = hash(newPassword(need(r, "new_password"), need(r, "confirm_password")));
            return obj("user_id", u.id, "message", "Password changed");
        });
        // pages the mails link to, and the mailbox they land in (no mail leaves this machine)
        on("GET", "account/activate", r -> {
            User u = byEmail(need(r, "email"));
            if (u.activation == null || !u.activation.equals(need(r, "code")))
                throw new ApiError(400, "The activation code is not valid");
            u.status = "Active";
            u.activation = null;
            return userJson(u, u);
        });
        on("GET", "account/reset-password", r -> {
            User u = byEmail(need(r, "email"));
            if (u.reset == null || !u.reset.equals(need(r, "code")))
                throw new ApiError(400, "The reset code is not valid");
            String password = Long.toString(Math.abs(random.nextLong()), 36);
            u.hash = hash(password);
            u.reset = null;
            tokens.values().removeIf(t -> t.user() == u.id);
            refreshTokens.values().removeIf(id -> id == u.id);
            mail(u.email, "Your new password", "Your new password is " + password);
            return obj("email", u.email, "message", "A new password was sent to your email");
        });
        on("GET", "dev/mailbox", r -> {
            String to = need(r, "email");
            JsonArray a = new JsonArray();
            mails.stream().filter(m -> m.get("to").getAsString().equalsIgnoreCase(to)).forEach(a::add);
            return items(a, a.size());
        });
        // the streamer page the episode's non-CDN streamer URLs point at: a JSON array of links
        on("POST", "player/fw", r -> {
            JsonArray list = mirrors.get(need(r, "n"));
            if (list == null) throw new ApiError(404, "No such stream");
            if (need(r, "inf").isBlank()) throw new ApiError(401, "inf is required");
            JsonArray a = new JsonArray();
            for (JsonElement e : list) a.add(abs(e.getAsString()));
            return a;
        });
        rawRoutes.add("POST player/fw");
        // the hosters' pages the mirror links open, listing the episode's stream in two qualities,
        // and the streams (a 2 KiB stand-in body, so that a HEAD tells a size)
        for (JsonArray links : mirrors.values())
            for (JsonElement link : links) {
                String page = link.getAsString().substring(1), id = page.substring(page.lastIndexOf('/') + 1);
                JsonArray streams = new JsonArray();
                for (String q : new String[] {"1080", "720"}) streams.add(abs("/media/" + id + ".mp4?q=" + q));
                on("GET", page, r -> streams);
                rawRoutes.add("GET " + page);
            }
        for (long id : episodes.keySet()) {
            on("GET", "media/" + id + ".mp4", r -> new JsonPrimitive("0".repeat(2046)));
            rawRoutes.add("GET media/" + id + ".mp4");
        }
        // users
        on("GET", API + "get-profile", r -> userJson(user(r), user(r)));
        on("GET", API + "get-public-profile", r -> userJson(needUser(r.p("user_id")), viewer(r)));
        on("PUT", API + "update-user-profile", this::updateProfile);
        on("POST", API + "update-user-profile-image", r -> {
            User u = user(r);
            byte[] image = r.parts.get("user_image");
            if (image == null || image.length == 0) throw new ApiError(400, "user_image is required");
            // a new path for each picture, so that no cache shows the old one under it
            u.image = "/img/users/" + u.id + "-" + nextId++ + ".png";
            files.put(u.image.substring(1), new Blob("image/png", image));
            return userJson(u, u);
        });
        on("POST", API + "sync-fcm-token", r -> {
            User u = viewer(r);
            String device = r.p("device_id") == null ? "" : r.p("device_id");
            String token = need(r, "fcm_token");
            (u == null ? anonymousDevices : u.devices).put(device, token);
            if (u != null) anonymousDevices.remove(device);
            return obj("device_id", device, "fcm_token", token, "user_id", u == null ? null : u.id);
        });
        on("GET", API + "get-blocked-users", r -> {
            User u = user(r);
            JsonObject j = json(r);
            List<Map.Entry<Long, Long>> all = new ArrayList<>(u.blocked.entrySet());
            all.sort(Map.Entry.<Long, Long>comparingByValue().reversed());
            JsonArray a = new JsonArray();
            for (Map.Entry<Long, Long> b : page(all, r, j)) {
                User o = users.get(b.getKey());
                a.add(obj("user_id", o.id, "user_full_name", o.name, "user_image_url", abs(o.image),
                        "blocked_at", fmt(b.getValue())));
            }
            return a;
        });
        on("POST", API + "block-user", r -> {
            User u = user(r);
            User o = needUser(r.p("user_id"));
            if (o.id == u.id) throw new ApiError(400, "You cannot block yourself");
            u.blocked.putIfAbsent(o.id, now());
            return obj("user_id", o.id, "blocked", "Yes");
        });
        on("DELETE", API + "unblock-user", r -> {
            User u = user(r);
            User o = needUser(r.p("user_id"));
            u.blocked.remove(o.id);
            return obj("user_id", o.id, "blocked", "No");
        });
        on("POST", API + "profile-image-flag", r -> {
            User u = user(r);
            User o = needUser(r.p("user_id"));
            if (o.id == u.id) throw new ApiError(400, "You cannot report your own image");
            o.imageFlags.put(u.id, now());
            return obj("user_id", o.id, "flagged", "Yes");
        });
        // notifications
        on("GET", API + "get-user-notifications", r -> {
            User u = user(r);
            JsonObject j = json(r);
            String status = str(j, "read_status");
            List<Note> all = notes.values().stream().filter(n -> n.user == u.id)
                    .filter(n -> status == null || status.equals(n.read ? "1" : "0"))
                    .sorted(Comparator.comparingLong((Note n) -> n.at).reversed()).collect(Collectors.toList());
            JsonArray a = new JsonArray();
            for (Note n : page(all, r, j)) a.add(noteJson(n));
            JsonObject d = items(a, all.size());
            d.addProperty("unread_count", unread(u));
            return d;
        });
        on("PUT", API + "update-user-notification", r -> {
            User u = user(r);
            List<Note> which = notesOf(u, r);
            boolean unread = yes(r.p("unread"));
            which.forEach(n -> n.read = !unread);
            return obj("updated", which.size(), "unread_count", unread(u));
        });
        on("DELETE", API + "delete-user-notification", r -> {
            User u = user(r);
            List<Note> which = notesOf(u, r);
            which.forEach(n -> notes.remove(n.id));
            return obj("deleted", which.size(), "unread_count", unread(u));
        });
    }

    private void commentRoutes(String kind, boolean episode) {
        String id = kind + "_comment_id", replyId = kind + "_comment_reply_id";
        on("GET", API + "get-" + kind + "-comments", r -> commentList(r, episode, false));
        on("GET", API + "get-" + kind + "-comment-replies", r -> commentList(r, episode, true));
        on("POST", API + "add-" + kind + "-comment", r -> addComment(r, episode, null));
        on("POST", API + "add-" + kind + "-comment-reply",
                r -> addComment(r, episode, comment(r.p(id), episode, false)));
        for (boolean reply : new boolean[]{false, true}) {
            String key = reply ? replyId : id, path = kind + "-comment" + (reply ? "-reply" : "");
            on("PUT", API + "update-" + path, r -> {
                User u = user(r);
                Post c = own(u, comment(r.p(key), episode, reply), "comment");
                c.text = text(r, reply ? "reply_text" : "comment_text", 1, 2000);
                c.spoiler = spoiler(r);
                return item(commentJson(c, u));
            });
            on("DELETE", API + "delete-" + path, r -> {
                User u = user(r);
                Post c = own(u, comment(r.p(key), episode, reply), "comment");
                comments.remove(c.id);
                comments.values().removeIf(x -> x.parent == c.id);
                return obj("comment_id", c.id, "deleted", true);
            });
            on("POST", API + path + "-like", r -> vote(user(r), comment(r.p(key), episode, reply), true));
            on("POST", API + path + "-dislike", r -> vote(user(r), comment(r.p(key), episode, reply), false));
            on("POST", API + path + "-flag", r -> {
                User u = user(r);
                Post c = comment(r.p(key), episode, reply);
                c.flags.put(u.id, reason(r.p("comment_flag_reason_id")));
                return item(commentJson(c, u));
            });
        }
    }

    // ---------------------------------------------------------------- configuration, actors

    private JsonObject appConfig() {
        JsonObject o = new JsonObject();
        for (String k : new String[]{"min_version_code", "latest_version_code", "update_url", "download_url",
                "application_note", "cdn_status"})
            o.addProperty(k, k.endsWith("_url") ? abs(config.get(k).getAsString()) : config.get(k).getAsString());
        return o;
    }

    private JsonObject filterOptions() {
        JsonObject o = new JsonObject();
        o.add("genres", items(genres.deepCopy(), genres.size()));
        o.add("countries", countries.deepCopy());
        o.add("statuses", statuses.deepCopy());
        o.add("types", types.deepCopy());
        return o;
    }

    private JsonElement getActors(Req r) {
        JsonObject j = json(r);
        String name = str(j, "actor_name");
        List<JsonObject> all = actors.values().stream()
                .filter(a -> name == null || a.get("actor_name").getAsString().toLowerCase(Locale.ROOT)
                        .contains(name.toLowerCase(Locale.ROOT)))
                .sorted(Comparator.comparing(a -> a.get("actor_name").getAsString())).collect(Collectors.toList());
        JsonArray a = new JsonArray();
        for (JsonObject actor : page(all, r, j)) a.add(actorJson(actor, null));
        return items(a, all.size());
    }

    private JsonObject actorJson(JsonObject a, JsonObject work) {
        JsonObject o = new JsonObject();
        for (String k : new String[]{"actor_id", "actor_name", "actor_gender", "actor_birth_year", "actor_nationality"})
            o.add(k, a.get(k));
        o.addProperty("actor_age", String.valueOf(LocalDateTime.now(ZoneOffset.UTC).getYear()
                - a.get("actor_birth_year").getAsInt()));
        o.addProperty("actor_image_url", abs(a.get("actor_image_url").getAsString()));
        for (String k : new String[]{"cast_id", "cast_name", "cast_role", "cast_order"})
            o.add(k, work == null ? JsonNull.INSTANCE : work.get(k));
        o.add("cast_status", work == null ? JsonNull.INSTANCE : new JsonPrimitive("Active"));
        return o;
    }

    // ---------------------------------------------------------------- series and episodes

    private JsonElement published(Req r) {
        JsonObject j = json(r);
        User v = viewer(r);
        String type = r.query.get("list_type");
        if (type == null || type.isBlank()) type = str(j, "list_type");
        if (type == null) type = "all";
        List<Long> ids = new ArrayList<>(series.keySet());
        Map<Long, Long> date = new HashMap<>();
        series.forEach((id, s) -> date.put(id, time(s.get("created_at").getAsString())));
        Map<Long, Long> score = null;
        switch (type) {
            case "all": break;
            case "featured": ids.removeIf(id -> !series.get(id).get("featured").getAsBoolean()); break;
            case "latest_series": ids.removeIf(id -> !"Series".equals(field(id, "drama_type"))); break;
            case "latest_movie": ids.removeIf(id -> !"Movie".equals(field(id, "drama_type"))); break;
            case "actor_drama": {
                JsonObject actor = actors.get(num(j, "actor_id", -1));
                if (actor == null) throw new ApiError(404, "No such actor");
                Set<Long> works = new HashSet<>();
                for (JsonElement w : actor.getAsJsonArray("works")) works.add(id(w, "drama_id"));
                ids.retainAll(works);
                break;
            }
            case "latest_updated_episode_new":
                date.clear();
                episodes.values().forEach(e -> date.merge(e.get("drama_id").getAsLong(),
                        time(e.get("created_at").getAsString()), Math::max));
                ids.retainAll(date.keySet());
                break;
            case "popular_this_week": score = popularity(); break;
            case "watched_history": {
                User u = listOwner(r, j, v);
                date.clear();
                u.history.forEach((ep, at) -> date.merge(dramaOf(ep), at, Math::max));
                ids.retainAll(date.keySet());
                break;
            }
            default: {
                String listType = type;
                if (Arrays.stream(LISTS).noneMatch(l -> l[0].equals(listType)))
                    throw new ApiError(400, "Unknown list_type " + type);
                User u = listOwner(r, j, v);
                date.clear();
                date.putAll(u.list(type));
                ids.retainAll(date.keySet());
            }
        }
        String dramaType = str(j, "drama_type"), country = str(j, "country_include"), status = str(j, "drama_status"),
                keyword = str(j, "keyword"), genreIds = str(j, "genre_include_ids");
        if (dramaType != null) ids.removeIf(id -> !dramaType.equals(field(id, "drama_type")));
        if (country != null) ids.removeIf(id -> !country.equals(field(id, "drama_country")));
        if (status != null) ids.removeIf(id -> !status.equals(field(id, "drama_status")));
        if (keyword != null) {
            String k = keyword.toLowerCase(Locale.ROOT);
            ids.removeIf(id -> !(field(id, "drama_name") + " " + field(id, "drama_description"))
                    .toLowerCase(Locale.ROOT).contains(k));
        }
        if (genreIds != null) {
            List<Long> wanted = ids(genreIds);
            ids.removeIf(id -> !ids(field(id, "drama_genre_ids")).containsAll(wanted));
        }
        String sortBy = str(j, "sort_by"), order = str(j, "_order_by");
        Comparator<Long> cmp;
        if (sortBy != null) {
            if (!List.of("drama_name", "drama_release_date", "drama_id").contains(sortBy))
                throw new ApiError(400, "sort_by must be drama_name, drama_release_date or drama_id");
            cmp = sortBy.equals("drama_id") ? Comparator.naturalOrder()
                    : Comparator.comparing((Long id) -> field(id, sortBy).toLowerCase(Locale.ROOT));
            if ("DESC".equalsIgnoreCase(str(j, "sort_by_direction"))) cmp = cmp.reversed();
        } else if (score != null) {
            Map<Long, Long> s = score;
            cmp = Comparator.comparing((Long id) -> s.getOrDefault(id, 0L)).reversed()
                    .thenComparing(id -> -date.get(id));
        } else {
            cmp = Comparator.comparing(date::get);
            if (order == null || order.equals("latest_first")) cmp = cmp.reversed();
            else if (!order.equals("earliest_first"))
                throw new ApiError(400, "_order_by must be latest_first or earliest_first");
        }
        ids.sort(cmp.thenComparing(Comparator.naturalOrder()));
        JsonArray a = new JsonArray();
        for (long id : page(ids, r, j)) a.add(seriesJson(series.get(id), v));
        return a;
    }

    /** The user whose list is asked for: json user_id (when that user shows their lists), else the caller. */
    private User listOwner(Req r, JsonObject j, User v) {
        long id = num(j, "user_id", 0);
        if (id <= 0) return user(r);
        User u = needUser(String.valueOf(id));
        if ((v == null || v.id != u.id) && !"Yes".equals(u.showList))
            throw new ApiError(403, "This user keeps their lists private");
        return u;
    }

    /** Activity per series: this week's count times 1000 plus the count of all time. */
    private Map<Long, Long> popularity() {
        Map<Long, Long> score = new HashMap<>();
        long since = now() - WEEK;
        for (User u : users.values()) {
            u.history.forEach((ep, at) -> score.merge(dramaOf(ep), at >= since ? 1001L : 1L, Long::sum));
            u.lists.values().forEach(l -> l.forEach((d, at) -> score.merge(d, at >= since ? 1001L : 1L, Long::sum)));
        }
        return score;
    }

    private JsonObject seriesJson(JsonObject s, User v) {
        long id = s.get("drama_id").getAsLong();
        JsonObject o = new JsonObject();
        JsonObject latest = episodes.values().stream().filter(e -> e.get("drama_id").getAsLong() == id)
                .max(Comparator.comparing((JsonObject e) -> e.get("created_at").getAsString())
                        .thenComparing(e -> e.get("episode_id").getAsLong())).orElse(null);
        o.add("latest_episode_id", latest == null ? JsonNull.INSTANCE : latest.get("episode_id"));
        o.add("latest_episode_name", latest == null ? JsonNull.INSTANCE : latest.get("episode_name"));
        for (String k : new String[]{"drama_id", "drama_name", "drama_type", "drama_country", "drama_status",
                "drama_release_date", "drama_description", "drama_genre_ids"})
            o.add(k, s.get(k));
        List<Long> genreIds = ids(s.get("drama_genre_ids").getAsString());
        List<String> names = new ArrayList<>();
        for (JsonElement g : genres)
            if (genreIds.contains(g.getAsJsonObject().get("genre_id").getAsLong()))
                names.add(g.getAsJsonObject().get("genre_name").getAsString());
        o.addProperty("drama_genres", String.join(", ", names));
        int[] stars = stars(id);
        for (int i = 1; i <= 5; i++) o.addProperty("user_count_for_" + i + "_star", stars[i]);
        for (String[] l : LISTS) o.addProperty(l[1], v != null && v.list(l[0]).containsKey(id));
        o.addProperty("drama_cover_image_url", abs(s.get("drama_cover_image_url").getAsString()));
        o.add("casts", castJson(id));
        o.add("comment_flag_reasons", flagReasons.deepCopy());
        o.add("allow_comment", s.get("allow_comment"));
        o.add("drama_created_at", s.get("created_at"));
        return o;
    }

    private JsonObject castJson(long dramaId) {
        JsonObject groups = new JsonObject();
        JsonArray roles = new JsonArray();
        int count = 0;
        for (String role : new String[]{"Main Role", "Support Role"}) {
            List<JsonObject[]> cast = new ArrayList<>();
            for (JsonObject a : actors.values())
                for (JsonElement w : a.getAsJsonArray("works"))
                    if (id(w, "drama_id") == dramaId && role.equals(w.getAsJsonObject().get("cast_role").getAsString()))
                        cast.add(new JsonObject[]{a, w.getAsJsonObject()});
            if (cast.isEmpty()) continue;
            cast.sort(Comparator.comparing(c -> c[1].get("cast_order").getAsInt()));
            JsonArray list = new JsonArray();
            for (JsonObject[] c : cast) list.add(actorJson(c[0], c[1]));
            groups.add(role, list);
            roles.add(role);
            count += cast.size();
        }
        return obj("roles", roles, "groups", groups, "count", count);
    }

    private int[] stars(long dramaId) {
        int[] stars = new int[6];
        for (Post p : reviews.values()) if (p.drama == dramaId && p.rating >= 1 && p.rating <= 5) stars[p.rating]++;
        return stars;
    }

    private JsonElement dramaStats(Req r) {
        long id = num(r.p("drama_id"), -1);
        if (!series.containsKey(id)) return null;
        int[] stars = stars(id);
        JsonArray ratings = new JsonArray();
        for (int i = 1; i <= 5; i++) ratings.add(obj("rating", i, "rating_count", stars[i]));
        JsonObject counts = new JsonObject();
        for (String[] l : LISTS)
            counts.addProperty("drama_" + l[0], users.values().stream().filter(u -> u.list(l[0]).containsKey(id)).count());
        return obj("drama_ratings", ratings, "drama_list_count", counts);
    }

    private JsonElement episodesAuth(Req r) {
        if (r.p("inf") == null || r.p("inf").isBlank()) throw new ApiError(404, "The inf token is missing or expired");
        JsonObject j = json(r);
        long drama = num(j, "drama_id", -1);
        if (!series.containsKey(drama)) throw new ApiError(404, "No such series");
        long ep = num(j, "episode_id", 0);
        User v = viewer(r);
        JsonArray a = new JsonArray();
        episodes.values().stream().filter(e -> e.get("drama_id").getAsLong() == drama)
                .filter(e -> ep <= 0 || e.get("episode_id").getAsLong() == ep)
                .sorted(Comparator.comparing(e -> e.get("episode_number").getAsInt()))
                .forEach(e -> a.add(episodeJson(e, v)));
        if (a.size() == 0 && ep > 0) throw new ApiError(404, "No such episode in this series");
        return obj("episodes", a);
    }

    private JsonObject episodeJson(JsonObject e, User v) {
        long id = e.get("episode_id").getAsLong();
        JsonObject o = new JsonObject();
        for (String k : new String[]{"episode_id", "drama_id", "episode_name", "episode_number", "episode_slug"})
            o.add(k, e.get(k));
        Integer rating = v == null ? null : v.ratings.get(id);
        o.addProperty("episode_rating", rating == null ? null : String.valueOf(rating));
        o.addProperty("is_episode_watched", v != null && v.history.containsKey(id));
        JsonArray streamers = new JsonArray();
        for (JsonElement s : e.getAsJsonArray("streamers")) {
            JsonObject so = s.getAsJsonObject();
            streamers.add(obj("name", so.get("name").getAsString(), "url", abs(so.get("url").getAsString())));
        }
        o.add("streamers", streamers);
        return o;
    }

    private JsonElement saveEpisodeRating(Req r) {
        User u = user(r);
        long ep = needEpisode(r.p("episode_id"));
        String value = r.p("episode_rating");
        if (value == null || value.isBlank()) u.ratings.remove(ep);
        else {
            long rating = num(value, -1);
            if (rating < 0 || rating > 10) throw new ApiError(400, "episode_rating must be 0 to 10");
            u.ratings.put(ep, (int) rating);
        }
        return episodeJson(episodes.get(ep), u);
    }

    // ---------------------------------------------------------------- reviews

    private JsonElement saveReview(Req r) {
        User u = user(r);
        long drama = needSeries(r.p("drama_id"));
        String text = text(r, "review_text", 40, 300);
        long rating = num(r.p("rating_score") == null ? "0" : r.p("rating_score"), -1);
        if (rating < 0 || rating > 5) throw new ApiError(400, "rating_score must be 0 to 5");
        Post p = reviews.values().stream().filter(x -> x.drama == drama && x.user == u.id).findFirst().orElse(null);
        if (p == null) {
            p = new Post();
            p.id = ++nextId;
            p.drama = drama;
            p.user = u.id;
            p.at = now();
            reviews.put(p.id, p);
        }
        p.text = text;
        p.rating = (int) rating;
        p.spoiler = spoiler(r);
        return item(reviewJson(p, u));
    }

    private JsonElement reviewList(Req r, boolean byUser) {
        JsonObject j = json(r);
        User v = viewer(r);
        long drama = num(j, "drama_id", 0);
        List<Post> all = new ArrayList<>(reviews.values());
        Post mine = null;
        if (byUser) {
            long uid = num(j, "user_id", 0);
            User owner = uid > 0 ? needUser(String.valueOf(uid)) : user(r);
            all.removeIf(p -> p.user != owner.id || drama > 0 && p.drama != drama);
        } else {
            if (!series.containsKey(drama)) throw new ApiError(404, "No such series");
            all.removeIf(p -> p.drama != drama);
            if (v != null) {
                mine = all.stream().filter(p -> p.user == v.id).findFirst().orElse(null);
                all.removeIf(p -> p.user == v.id || v.blocked.containsKey(p.user));
            }
        }
        String order = str(j, "_order_by");
        Comparator<Post> cmp = Comparator.comparingLong(p -> p.at);
        if (order == null || order.equals("latest_first")) cmp = cmp.reversed();
        else if (order.equals("top_reviews"))
            cmp = Comparator.comparingInt((Post p) -> p.likes.size() - p.dislikes.size()).reversed()
                    .thenComparing(Comparator.comparingLong((Post p) -> p.at).reversed());
        else if (!order.equals("earliest_first"))
            throw new ApiError(400, "_order_by must be latest_first, earliest_first or top_reviews");
        all.sort(cmp.thenComparingLong(p -> p.id));
        JsonArray a = new JsonArray();
        for (Post p : page(all, r, j)) a.add(reviewJson(p, v));
        JsonObject pageObj = obj("data", a, "total", all.size());
        boolean first = num(j, "_offset", 0) == 0;
        return obj("user_review", mine != null && first ? reviewJson(mine, v) : null, "review_page", pageObj);
    }

    private JsonObject reviewJson(Post p, User v) {
        User a = users.get(p.user);
        return obj("drama_review_id", p.id, "drama_id", p.drama, "user_id", p.user,
                "rating_score", String.valueOf(p.rating), "review_text", p.text, "spoiler", p.spoiler,
                "review_at", fmt(p.at), "likes_count", p.likes.size(), "dislikes_count", p.dislikes.size(),
                "user_full_name", a.name, "user_has_liked", yesNo(v != null && p.likes.contains(v.id)),
                "user_has_disliked", yesNo(v != null && p.dislikes.contains(v.id)),
                "user_has_flaged", yesNo(v != null && p.flags.containsKey(v.id)),
                "user_image_url", abs(a.image));
    }

    private JsonElement vote(Req r, boolean like) {
        User u = user(r);
        Post p = find(reviews, r.p("drama_review_id"), "review");
        toggle(p, u, like);
        return item(reviewJson(p, u));
    }

    private JsonElement vote(User u, Post c, boolean like) {
        toggle(c, u, like);
        return item(commentJson(c, u));
    }

    /** A second like (or dislike) takes the vote back; a like takes back a dislike and the other way round. */
    private static void toggle(Post p, User u, boolean like) {
        Set<Long> mine = like ? p.likes : p.dislikes, other = like ? p.dislikes : p.likes;
        if (!mine.remove(u.id)) {
            mine.add(u.id);
            other.remove(u.id);
        }
    }

    // ---------------------------------------------------------------- comments

    private JsonElement commentList(Req r, boolean episode, boolean replies) {
        JsonObject j = json(r);
        User v = viewer(r);
        String kind = episode ? "episode" : "drama";
        List<Post> all;
        if (replies) {
            String key = j.has(kind + "_comment_id") ? kind + "_comment_id" : "comment_id";
            Post parent = comment(str(j, key), episode, false);
            all = comments.values().stream().filter(c -> c.parent == parent.id).collect(Collectors.toList());
        } else {
            long target = num(j, kind + "_id", -1);
            if (!(episode ? episodes : series).containsKey(target))
                throw new ApiError(404, episode ? "No such episode" : "No such series");
            all = comments.values().stream().filter(c -> c.parent == 0
                    && (episode ? c.episode == target : c.episode == 0 && c.drama == target)).collect(Collectors.toList());
        }
        if (v != null) all.removeIf(c -> v.blocked.containsKey(c.user));
        String order = str(j, "_order_by");
        Comparator<Post> cmp = Comparator.comparingLong(c -> c.at);
        if (order == null ? !replies : order.equals("latest_first")) cmp = cmp.reversed();
        else if (order != null && order.equals("top_comments"))
            cmp = Comparator.comparingInt((Post c) -> c.likes.size() - c.dislikes.size()).reversed();
        else if (order != null && !order.equals("earliest_first"))
            throw new ApiError(400, "_order_by must be latest_first, earliest_first or top_comments");
        all.sort(cmp.thenComparingLong(c -> c.id));
        JsonArray a = new JsonArray();
        for (Post c : page(all, r, j)) a.add(commentJson(c, v));
        return items(a, all.size());
    }

    private JsonElement addComment(Req r, boolean episode, Post parent) {
        User u = user(r);
        Post c = new Post();
        if (parent != null) {
            c.parent = parent.id;
            c.drama = parent.drama;
            c.episode = parent.episode;
        } else if (episode) {
            c.episode = needEpisode(r.p("episode_id"));
            c.drama = dramaOf(c.episode);
        } else {
            c.drama = needSeries(r.p("drama_id"));
        }
        if (!"Yes".equals(field(c.drama, "allow_comment")))
            throw new ApiError(403, "Comments are closed on this series");
        c.text = text(r, parent != null ? "reply_text" : "comment_text", 1, 2000);
        c.spoiler = spoiler(r);
        c.user = u.id;
        c.at = now();
        c.id = ++nextId;
        comments.put(c.id, c);
        if (parent != null) {
            String to = r.p("recipient_id");
            User recipient = to == null || to.isBlank() ? users.get(parent.user) : users.get(num(to, -1));
            String type = r.p("notification_type");
            if (recipient != null && recipient.id != u.id && !recipient.blocked.containsKey(u.id))
                notify(recipient, u.name + " replied to your comment",
                        type == null || type.isBlank() ? (episode ? "EPISODE" : "DRAMA") + "_COMMENT_REPLY" : type,
                        u.image, "/series/" + c.drama);
        }
        return item(commentJson(c, u));
    }

    private JsonObject commentJson(Post c, User v) {
        User a = users.get(c.user);
        JsonObject o = obj("comment_id", c.id, "parent_id", c.parent, "drama_id", c.drama,
                "drama_name", field(c.drama, "drama_name"), "user_id", c.user, "user_full_name", a.name,
                "user_image_url", abs(a.image), "comment_text", c.text, "spoiler", c.spoiler, "comment_at", fmt(c.at),
                "likes_count", c.likes.size(), "dislikes_count", c.dislikes.size(),
                "replies_count", comments.values().stream().filter(x -> x.parent == c.id).count(),
                "user_has_liked", yesNo(v != null && c.likes.contains(v.id)),
                "user_has_disliked", yesNo(v != null && c.dislikes.contains(v.id)),
                "user_has_flaged", yesNo(v != null && c.flags.containsKey(v.id)));
        if (c.episode > 0) o.addProperty("episode_id", c.episode);
        return o;
    }

    private Post comment(String id, boolean episode, boolean reply) {
        Post c = comments.get(num(id, -1));
        if (c == null || (c.episode > 0) != episode || (c.parent > 0) != reply)
            throw new ApiError(404, reply ? "No such reply" : "No such comment");
        return c;
    }

    // ---------------------------------------------------------------- accounts and tokens

    private void client(Req r) {
        String id = need(r, "client_id"), secret = need(r, "client_secret");
        for (JsonElement c : config.getAsJsonArray("clients")) {
            JsonObject o = c.getAsJsonObject();
            if (o.get("client_id").getAsString().equals(id) && o.get("client_secret").getAsString().equals(secret)) return;
        }
        throw new ApiError(401, "The client credentials are not valid");
    }

    private JsonElement login(Req r) {
        client(r);
        User u = users.values().stream().filter(x -> x.email.equalsIgnoreCase(need(r, "username"))).findFirst().orElse(null);
        if (u == null || !checkPassword(need(r, "password"), u.hash))
            throw new ApiError(401, "The email or the password is not correct");
        return signIn(u, r);
    }

    private JsonElement social(Req r, String network, String token) {
        client(r);
        if (token == null || token.isBlank()) throw new ApiError(400, network + " access token is required");
        User u = users.values().stream().filter(x -> token.equals(x.social.get(network))).findFirst()
                .orElseThrow(() -> new ApiError(401, "This " + network + " account is not linked to any user"));
        return signIn(u, r);
    }

    private JsonElement signIn(User u, Req r) {
        if ("Pending".equals(u.status))
            throw new ApiError(403, "This account is not activated yet; use the activation code sent to your email");
        String device = r.p("device_id");
        if (device != null && !device.isBlank()) u.devices.putIfAbsent(device, "");
        String refresh = newToken();
        refreshTokens.put(refresh, u.id);
        JsonObject o = accessToken(u, refresh);
        o.addProperty("expires", tokens.get(o.get("access_token").getAsString()).expires() / 1000);
        o.add("data", userJson(u, u));
        return o;
    }

    private JsonObject accessToken(User u, String refresh) {
        long ttl = config.get("token_ttl_seconds").getAsLong();
        String access = newToken();
        tokens.put(access, new Token(u.id, now() + ttl * 1000, refresh));
        return obj("access_token", access, "expires_in", ttl, "token_type", "Bearer", "scope", u.scope,
                "refresh_token", refresh);
    }

    private JsonElement oauth(Req r) {
        String grant = need(r, "grant_type");
        if (!grant.equals("refresh_token")) throw new ApiError(400, "Unsupported grant_type " + grant);
        client(r);
        Long id = refreshTokens.get(need(r, "refresh_token"));
        if (id == null || !users.containsKey(id)) throw new ApiError(401, "The refresh token is not valid");
        return accessToken(users.get(id), r.p("refresh_token"));
    }

    private JsonElement createAccount(Req r) {
        String email = need(r, "email").trim();
        if (!email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) throw new ApiError(400, "The email is not valid");
        if (users.values().stream().anyMatch(u -> u.email.equalsIgnoreCase(email)))
            throw new ApiError(409, "This email is already registered");
        String password = newPassword(need(r, "password"), need(r, "confirm_password"));
        User u = new User();
        u.id = ++nextId;
        u.email = email;
        u.name = text(r, "full_name", 1, 80);
        u.image = "/img/users/default.png";
        u.status = "Pending";
        u.scope = "user";
        u.showList = "Yes";
        u.hash = hash(password);
        u.created = now();
        String device = r.p("device_id");
        if (device != null && !device.isBlank()) u.devices.put(device, "");
        users.put(u.id, u);
        sendActivation(u);
        return item(userJson(u, u));
    }

    private void sendActivation(User u) {
        u.activation = code();
        mail(u.email, "Activate your account", "Your activation code is " + u.activation + ". Open " + base
                + "account/activate?email=" + URLEncoder.encode(u.email, StandardCharsets.UTF_8) + "&code="
                + u.activation + " to activate your account.");
    }

    private JsonElement updateProfile(Req r) {
        User u = user(r);
        String email = need(r, "email").trim();
        if (!email.equalsIgnoreCase(u.email)) {
            if (!email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) throw new ApiError(400, "The email is not valid");
            if (users.values().stream().anyMatch(x -> x.email.equalsIgnoreCase(email)))
                throw new ApiError(409, "This email is already registered");
            u.email = email;
        }
        u.name = text(r, "user_full_name", 1, 80);
        String image = r.p("user_image_url");
        if (image != null && !image.isBlank()) u.image = image;
        return userJson(u, u);
    }

    private JsonObject userJson(User u, User v) {
        Map<Long, Long> none = Map.of();
        JsonObject o = obj("user_id", u.id, "username", u.email, "scope", u.scope, "user_status", u.status,
                "user_full_name", u.name, "user_image_url", abs(u.image));
        for (String l : new String[]{"favorites", "dropped", "on_hold", "plan_to_watch", "watched", "watching"})
            o.addProperty("total_drama_user_" + l, u.lists.getOrDefault(l, none).size());
        o.addProperty("total_drama_user_episodes_watched", u.history.size());
        o.addProperty("blocked", yesNo(v != null && v.blocked.containsKey(u.id)));
        o.addProperty("show_mylist_details", u.showList);
        return o;
    }

    private String newPassword(String password, String confirm) {
        if (password.length() < 6) throw new ApiError(400, "The password must have at least 6 characters");
        if (!password.equals(confirm)) throw new ApiError(400, "The passwords do not match");
        return password;
    }

    /** PBKDF2 (HMAC-SHA256), stored as pbkdf2$iterations$salt$hash in Base64. */
    static String hash(String password) {
        byte[] salt = new byte[16];
        new SecureRandom().nextBytes(salt);
        return "pbkdf2$20000$" + Base64.getEncoder().encodeToString(salt) + "$"
                + Base64.getEncoder().encodeToString(pbkdf2(password, salt, 20000));
    }

    static boolean checkPassword(String password, String stored) {
        String[] p = stored.split("\\$");
        if (p.length != 4 || !p[0].equals("pbkdf2")) return false;
        byte[] expected = Base64.getDecoder().decode(p[3]);
        return MessageDigest.isEqual(expected, pbkdf2(password, Base64.getDecoder().decode(p[2]), Integer.parseInt(p[1])));
    }

    private static byte[] pbkdf2(String password, byte[] salt, int iterations) {
        try {
            return SecretKeyFactory.getInstance("PBKDF2WithHmacSHA256")
                    .generateSecret(new PBEKeySpec(password.toCharArray(), salt, iterations, 256)).getEncoded();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private String newToken() {
        byte[] b = new byte[24];
        random.nextBytes(b);
        return Base64.getUrlEncoder().withoutPadding().encodeToString(b);
    }

    private String code() {
        return String.format("%06d", random.nextInt(1_000_000));
    }

    private void mail(String to, String subject, String body) {
        mails.add(obj("to", to, "subject", subject, "body", body, "sent_at", fmt(now())));
        System.out.println("[backend stand-in mail to " + to + "] " + subject + ": " + body);
    }

    /** The signed-in user of a protected route: a missing, unknown or expired token is refused with 401. */
    private User user(Req r) {
        if (r.token == null || r.token.isEmpty()) throw new ApiError(401, "An access token is required");
        Token t = tokens.get(r.token);
        if (t == null || !users.containsKey(t.user())) throw new ApiError(401, "The access token is not valid");
        if (t.expires() < now()) {
            tokens.remove(r.token);
            throw new ApiError(401, "The access token has expired");
        }
        return users.get(t.user());
    }

    /** The signed-in user where signing in is optional: null when the token is missing or not valid. */
    private User viewer(Req r) {
        Token t = r.token == null ? null : tokens.get(r.token);
        return t == null || t.expires() < now() ? null : users.get(t.user());
    }

    private User byEmail(String email) {
        return users.values().stream().filter(u -> u.email.equalsIgnoreCase(email.trim())).findFirst()
                .orElseThrow(() -> new ApiError(404, "No account uses this email"));
    }

    private User needUser(String id) {
        User u = users.get(num(id, -1));
        if (u == null) throw new ApiError(404, "No such user");
        return u;
    }

    // ---------------------------------------------------------------- notifications

    private void notify(User to, String title, String type, String image, String url) {
        Note n = new Note();
        n.id = ++nextId;
        n.user = to.id;
        n.title = title;
        n.type = type;
        n.image = image;
        n.url = url;
        n.at = now();
        notes.put(n.id, n);
    }

    private List<Note> notesOf(User u, Req r) {
        if (yes(r.p("all")))
            return notes.values().stream().filter(n -> n.user == u.id).collect(Collectors.toList());
        Note n = notes.get(num(r.p("notification_id"), -1));
        if (n == null || n.user != u.id) throw new ApiError(404, "No such notification");
        return List.of(n);
    }

    private long unread(User u) {
        return notes.values().stream().filter(n -> n.user == u.id && !n.read).count();
    }

    private JsonObject noteJson(Note n) {
        return obj("notification_id", n.id, "notification_title", n.title, "notification_type", n.type,
                "read_status", n.read ? "1" : "0", "image_url", abs(n.image), "url", abs(n.url), "time_stamp", fmt(n.at));
    }

    // ---------------------------------------------------------------- helpers

    private Post post(JsonObject o, String idKey, String textKey, String atKey) {
        Post p = new Post();
        p.id = id(o, idKey);
        p.drama = o.get("drama_id").getAsLong();
        p.user = o.get("user_id").getAsLong();
        p.text = o.get(textKey).getAsString();
        p.spoiler = o.get("spoiler").getAsString();
        p.at = time(o.get(atKey).getAsString());
        for (JsonElement l : o.getAsJsonArray("likes")) p.likes.add(l.getAsLong());
        return p;
    }

    private Post find(Map<Long, Post> map, String id, String what) {
        Post p = map.get(num(id, -1));
        if (p == null) throw new ApiError(404, "No such " + what);
        return p;
    }

    private static Post own(User u, Post p, String what) {
        if (p.user != u.id) throw new ApiError(403, "Only its author can change this " + what);
        return p;
    }

    private long reason(String id) {
        long reason = num(id, -1);
        for (JsonElement f : flagReasons) if (id(f, "flag_reason_id") == reason) return reason;
        throw new ApiError(400, "No such flag reason");
    }

    private long needSeries(String id) {
        long d = num(id, -1);
        if (!series.containsKey(d)) throw new ApiError(404, "No such series");
        return d;
    }

    private long needEpisode(String id) {
        long e = num(id, -1);
        if (!episodes.containsKey(e)) throw new ApiError(404, "No such episode");
        return e;
    }

    private long dramaOf(long episode) {
        JsonObject e = episodes.get(episode);
        return e == null ? -1 : e.get("drama_id").getAsLong();
    }

    private String field(long dramaId, String key) {
        JsonObject s = series.get(dramaId);
        return s == null || !s.has(key) || s.get(key).isJsonNull() ? "" : s.get(key).getAsString();
    }

    private static String need(Req r, String name) {
        String v = r.p(name);
        if (v == null || v.isBlank()) throw new ApiError(400, name + " is required");
        return v;
    }

    private static String text(Req r, String name, int min, int max) {
        String v = need(r, name).trim();
        if (v.length() < min || v.length() > max)
            throw new ApiError(400, name + " must have " + min + " to " + max + " characters");
        return v;
    }

    private static String spoiler(Req r) {
        String v = r.p("spoiler");
        if (v == null || v.isBlank()) return "No";
        if (!v.equals("Yes") && !v.equals("No")) throw new ApiError(400, "spoiler must be Yes or No");
        return v;
    }

    private static JsonObject json(Req r) {
        String s = r.p("json");
        if (s == null || s.isBlank()) return new JsonObject();
        try {
            return JsonParser.parseString(s).getAsJsonObject();
        } catch (RuntimeException e) {
            throw new ApiError(400, "json is not a JSON object");
        }
    }

    /** offset/limit from the query when sent there, else _offset/_limit in json; 21 items by default. */
    private static <T> List<T> page(List<T> all, Req r, JsonObject j) {
        long offset = r.query.containsKey("offset") ? num(r.query.get("offset"), 0) : num(j, "_offset", 0);
        long limit = r.query.containsKey("limit") ? num(r.query.get("limit"), 21) : num(j, "_limit", 21);
        if (offset < 0 || limit < 1) throw new ApiError(400, "offset must be 0 or more and limit 1 or more");
        int from = (int) Math.min(offset, all.size());
        return all.subList(from, (int) Math.min(all.size(), from + Math.min(limit, 100)));
    }

    private static String str(JsonObject j, String k) {
        JsonElement e = j.get(k);
        if (e == null || e.isJsonNull() || !e.isJsonPrimitive()) return null;
        String s = e.getAsString().trim();
        return s.isEmpty() ? null : s;
    }

    private static long num(JsonObject j, String k, long fallback) {
        return num(str(j, k), fallback);
    }

    private static long num(String s, long fallback) {
        if (s == null || s.isBlank()) return fallback;
        try {
            return (long) Double.parseDouble(s.trim());
        } catch (NumberFormatException e) {
            throw new ApiError(400, "'" + s + "' is not a number");
        }
    }

    /** Ids from "1,2,3", "[1, 2]" or "1 2". */
    private static List<Long> ids(String s) {
        List<Long> list = new ArrayList<>();
        for (String p : s.split("[^0-9]+")) if (!p.isEmpty()) list.add(Long.parseLong(p));
        return list;
    }

    private static long id(JsonElement o, String key) {
        return o.getAsJsonObject().get(key).getAsLong();
    }

    private static boolean yes(String s) {
        return s != null && List.of("yes", "true", "1", "y").contains(s.trim().toLowerCase(Locale.ROOT));
    }

    private static String yesNo(boolean b) {
        return b ? "Yes" : "No";
    }

    /** A path of this server ("/img/1.jpg") made absolute on its bound address; other values as they are. */
    private String abs(String s) {
        return s != null && s.startsWith("/") ? base + s.substring(1) : s;
    }

    private static long now() {
        return System.currentTimeMillis();
    }

    private static long time(String s) {
        return LocalDateTime.parse(s, TIME).toInstant(ZoneOffset.UTC).toEpochMilli();
    }

    private static String fmt(long ms) {
        return TIME.format(LocalDateTime.ofInstant(Instant.ofEpochMilli(ms), ZoneOffset.UTC));
    }

    private static JsonObject items(JsonArray a, int total) {
        return obj("items", a, "total", total);
    }

    private static JsonObject item(JsonElement e) {
        return obj("items", e);
    }

    /** A JSON object from key, value pairs (values: JsonElement, String, Number, Boolean or null). */
    static JsonObject obj(Object... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < kv.length; i += 2) {
            Object v = kv[i + 1];
            String k = (String) kv[i];
            if (v == null) o.add(k, JsonNull.INSTANCE);
            else if (v instanceof JsonElement) o.add(k, (JsonElement) v);
            else if (v instanceof Number) o.addProperty(k, (Number) v);
            else if (v instanceof Boolean) o.addProperty(k, (Boolean) v);
            else o.addProperty(k, v.toString());
        }
        return o;
    }
}
