package standin;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stand-in for the posts backend (Common.BASE_URL), which can't be had here. On this machine it
 * takes a post (the form's multipart fields and picture, or Retrofit's "post" part and picture
 * part), stores it and its picture and serves stored pictures under AmdaWebAdminPanel/ (the
 * posts' folder, and database/ in it, the users' folder: an upload goes to both); it logs a user in by Google id token (the same id again for a
 * token it knows), counts likes and records ratings per rate script and post.
 * The system property belteza.base_url points the app at it.
 */
public class PostsBackend extends StandIn {

    /**
     * A stored post: its fields and the path its picture is served under.
     */
    public static class StoredPost {
        public Map<String, String> fields = new HashMap<>();
        public String imgPath;
    }

    public final List<StoredPost> posts = new CopyOnWriteArrayList<>();
    public final Map<String, byte[]> pictures = new ConcurrentHashMap<>();
    public final Map<String, Integer> users = new ConcurrentHashMap<>();
    public final Map<String, Integer> likes = new ConcurrentHashMap<>();
    /** Ratings by "script:post_id", as rating_increase.php:7 */
    public final Map<String, List<Integer>> ratings = new ConcurrentHashMap<>();
    private volatile int failNext;

    public static PostsBackend launch() throws IOException {
        PostsBackend backend = new PostsBackend();
        backend.start();
        return backend;
    }

    /**
     * The next request is answered with this HTTP status and nothing done.
     */
    public void failNext(int status) {
        failNext = status;
    }

    @Override
    protected void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        if (failNext != 0) {
            int status = failNext;
            failNext = 0;
            json(exchange, status, "{\"response\":\"failed\"}");
        } else if (path.startsWith("/AmdaWebAdminPanel/")) {
            byte[] picture = pictures.get(path.substring("/AmdaWebAdminPanel/".length()));
            if (picture == null) {
                respond(exchange, 404, "text/plain", new byte[0]);
            } else {
                respond(exchange, 200, "image/jpeg", picture);
            }
        } else if (path.endsWith("/fanclub/fanclubadd")) {
            addPost(exchange);
        } else if (path.endsWith("/user/loginex")) {
            String token = form(exchange).get("idtoken");
            if (token == null || token.isEmpty()) {
                json(exchange, 401, "{\"response\":\"no token\"}");
                return;
            }
            int userId = users.computeIfAbsent(token, t -> users.size() + 1);
            json(exchange, 200, "{\"user_id\":" + userId + "}");
        } else if (path.endsWith("/post/like")) {
            int count = likes.merge(form(exchange).get("post_id"), 1, Integer::sum);
            json(exchange, 200, "{\"response\":\"" + count + " Likes\"}");
        } else if (path.matches("/(rating_increase|fan_rating_increase|where_to_eat_rating_increase)\\.php")) {
            Map<String, String> query = form(exchange.getRequestURI().getRawQuery());
            ratings.computeIfAbsent(path.substring(1) + ":" + query.get("post_id"), k -> new CopyOnWriteArrayList<>())
                    .add(Integer.parseInt(query.get("value")));
            json(exchange, 200, "{\"response\":\"Rated\"}");
        } else {
            json(exchange, 404, "{\"response\":\"not found\"}");
        }
    }

    private void addPost(HttpExchange exchange) throws IOException {
        String type = exchange.getRequestHeaders().getFirst("Content-Type");
        String boundary = type.substring(type.indexOf("boundary=") + 9).replace("\"", "");
        byte[] body = exchange.getRequestBody().readAllBytes();
        StoredPost post = new StoredPost();
        byte[] picture = null;
        // Parts are split on the boundary; ISO-8859-1 keeps one char per byte for the offsets.
        String text = new String(body, StandardCharsets.ISO_8859_1);
        String delimiter = "--" + boundary;
        int start = text.indexOf(delimiter);
        while (start >= 0) {
            int headersStart = start + delimiter.length() + 2;
            int next = text.indexOf("\r\n" + delimiter, headersStart);
            if (text.startsWith("--", start + delimiter.length()) || next < 0) {
                break;
            }
            int headersEnd = text.indexOf("\r\n\r\n", headersStart);
            String headers = text.substring(headersStart, headersEnd);
            String name = headers.replaceFirst("(?s).*\\bname=\"([^\"]*)\".*", "$1");
            String value = new String(body, headersEnd + 4, next - headersEnd - 4, StandardCharsets.UTF_8);
            if (headers.contains("filename=")) {
                picture = java.util.Arrays.copyOfRange(body, headersEnd + 4, next);
            } else if (name.equals("post")) {
                for (Map.Entry<String, JsonElement> field : new JsonParser().parse(value).getAsJsonObject().entrySet()) {
                    post.fields.put(field.getKey(), field.getValue().getAsString());
                }
            } else {
                post.fields.put(name, value);
            }
            start = next + 2;
        }
        if (picture == null || picture.length == 0) {
            json(exchange, 400, "{\"response\":\"no picture\"}");
            return;
        }
        post.imgPath = "uploads/post" + (posts.size() + 1) + ".jpg";
        pictures.put(post.imgPath, picture);
        pictures.put("database/" + post.imgPath, picture);
        posts.add(post);
        JsonObject answer = new JsonObject();
        answer.addProperty("response", "success");
        answer.addProperty("img_path", post.imgPath);
        json(exchange, 200, answer.toString());
    }
}
