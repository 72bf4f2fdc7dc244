// Stand-in for Google Drive's server (it can't be reached here): a small Drive v3 server on loopback
// that keeps each account's files in memory (the account is the bearer token that auth.AccountCredential
// sends) and answers what the real Drive client (google-api-services-drive) sends for the app's backup:
// files.list (q of name/mimeType = 'text', 'id' in parents and trashed = false clauses, orderBy createdTime,
// pageSize/pageToken), files.create (metadata only, or with media by resumable upload, the client's
// default) and files.get with alt=media (the content, Range honoured).
// The app takes Drive's root URL from the system property "drive.rootUrl": point it at getRootUrl().
package com.google.api.services.drive;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.GZIPInputStream;

public final class LoopbackDriveServer implements Closeable {

    private static final Pattern IN_PARENTS = Pattern.compile("'((?:[^'\\\\]|\\\\.)*)'\\s+in\\s+parents");
    private static final Pattern FIELD_TEST = Pattern.compile("(name|mimeType)\\s*=\\s*'((?:[^'\\\\]|\\\\.)*)'");
    private static final Pattern TRASHED = Pattern.compile("trashed\\s*=\\s*(true|false)");
    private static final Pattern CONTENT_RANGE = Pattern.compile("bytes\\s+(?:\\*|(\\d+)-(\\d+))/(\\*|\\d+)");
    private static final Pattern RANGE = Pattern.compile("bytes=(\\d+)-(\\d*)");

    private static final class StoredFile {
        final JsonObject metadata;
        final byte[] content;

        StoredFile(JsonObject metadata, byte[] content) {
            this.metadata = metadata;
            this.content = content;
        }
    }

    private static final class PendingUpload {
        final String account;
        final JsonObject metadata;
        final String mediaType;
        final ByteArrayOutputStream received = new ByteArrayOutputStream();

        PendingUpload(String account, JsonObject metadata, String mediaType) {
            this.account = account;
            this.metadata = metadata;
            this.mediaType = mediaType;
        }
    }

    private static final class DriveError extends Exception {
        final int code;
        final String reason;

        DriveError(int code, String reason, String message) {
            super(message);
            this.code = code;
            this.reason = reason;
        }
    }

    private final HttpServer server;
    private final Gson gson = new Gson();
    /** account name -> (file id -> file), in creation order */
    private final Map<String, Map<String, StoredFile>> accounts = new HashMap<>();
    private final Map<String, PendingUpload> uploads = new HashMap<>();
    private long nextId = 1;

    private LoopbackDriveServer(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::handle);
        server.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "loopback-drive");
            t.setDaemon(true);
            return t;
        }));
        server.start();
    }

    /** Starts a server on a free loopback port. */
    public static LoopbackDriveServer start() throws IOException {
        return new LoopbackDriveServer(0);
    }

    /** The root URL to give the Drive client (Drive.Builder.setRootUrl), e.g. http://127.0.0.1:PORT/ */
    public String getRootUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    @Override
    public void close() {
        server.stop(0);
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            String auth = ex.getRequestHeaders().getFirst("Authorization");
            // Any non-empty bearer token is accepted in this stub and used as the account name,
            // unlike Drive, which rejects a token that is not a valid OAuth access token.
            if (auth == null || !auth.startsWith("Bearer ") || auth.length() == 7) {
                throw new DriveError(401, "authError", "Request is missing a valid authentication credential.");
            }
            String account = auth.substring(7);
            String path = ex.getRequestURI().getRawPath();
            Map<String, String> params = query(ex.getRequestURI().getRawQuery());
            String method = ex.getRequestMethod();
            if (path.equals("/drive/v3/files") && method.equals("GET")) {
                sendJson(ex, 200, list(account, params));
            } else if (path.equals("/drive/v3/files") && method.equals("POST")) {
                sendJson(ex, 200, create(account, parseJson(body(ex)), null, null));
            } else if (path.equals("/upload/drive/v3/files") && method.equals("POST")) {
                startUpload(ex, account, params);
            } else if (path.equals("/upload/drive/v3/files") && method.equals("PUT")) {
                resume(ex, account, params);
            } else if (path.startsWith("/drive/v3/files/") && method.equals("GET") && "media".equals(params.get("alt"))) {
                download(ex, account, URLDecoder.decode(path.substring("/drive/v3/files/".length()), "UTF-8"));
            } else {
                throw new DriveError(404, "notFound", "Not found: " + method + " " + path);
            }
        } catch (DriveError e) {
            JsonObject error = new JsonObject();
            error.addProperty("code", e.code);
            error.addProperty("message", e.getMessage());
            JsonObject item = new JsonObject();
            item.addProperty("domain", "global");
            item.addProperty("reason", e.reason);
            item.addProperty("message", e.getMessage());
            JsonArray errors = new JsonArray();
            errors.add(item);
            error.add("errors", errors);
            JsonObject root = new JsonObject();
            root.add("error", error);
            sendJson(ex, e.code, root);
        } catch (RuntimeException e) {
            e.printStackTrace();
            ex.sendResponseHeaders(500, -1);
        } finally {
            ex.close();
        }
    }

    // files.list
    private synchronized JsonObject list(String account, Map<String, String> params) throws DriveError {
        List<StoredFile> found = new ArrayList<>();
        for (StoredFile f : files(account).values()) {
            if (matches(f.metadata, params.get("q"))) {
                found.add(f);
            }
        }
        // Files are kept in creation order, which is the only order asked for.
        String orderBy = params.get("orderBy");
        // Any orderBy other than createdTime gets a 400 in this stub, though Drive also accepts
        // keys such as modifiedTime, name and folder.
        if (orderBy != null && !orderBy.trim().equals("createdTime")) {
            throw new DriveError(400, "invalid", "Invalid Value: orderBy " + orderBy);
        }
        int pageSize = params.containsKey("pageSize") ? Integer.parseInt(params.get("pageSize")) : 100;
        pageSize = Math.max(1, Math.min(pageSize, 1000));
        int from = params.containsKey("pageToken") ? Integer.parseInt(params.get("pageToken")) : 0;
        int to = Math.min(found.size(), from + pageSize);
        JsonArray out = new JsonArray();
        for (int i = from; i < to; i++) {
            out.add(found.get(i).metadata.deepCopy());
        }
        JsonObject result = new JsonObject();
        result.addProperty("kind", "drive#fileList");
        if (to < found.size()) {
            result.addProperty("nextPageToken", String.valueOf(to));
        }
        result.addProperty("incompleteSearch", false);
        result.add("files", out);
        return result;
    }

    /** q: clauses joined by "and": 'id' in parents, name/mimeType = 'text', trashed = bool */
    private static boolean matches(JsonObject file, String q) throws DriveError {
        if (q == null || q.trim().isEmpty()) {
            return true;
        }
        for (String clause : splitAnd(q)) {
            Matcher m;
            boolean ok;
            if ((m = IN_PARENTS.matcher(clause)).matches()) {
                ok = false;
                if (file.has("parents")) {
                    for (JsonElement parent : file.getAsJsonArray("parents")) {
                        ok |= parent.getAsString().equals(unescape(m.group(1)));
                    }
                }
            } else if ((m = FIELD_TEST.matcher(clause)).matches()) {
                ok = file.has(m.group(1)) && file.get(m.group(1)).getAsString().equals(unescape(m.group(2)));
            } else if ((m = TRASHED.matcher(clause)).matches()) {
                ok = file.get("trashed").getAsBoolean() == Boolean.parseBoolean(m.group(1));
            } else {
                // Other query terms, such as contains or comparisons on modifiedTime, get a 400 in
                // this stub, unlike Drive's query language, which accepts them.
                throw new DriveError(400, "invalid", "Invalid Value: q " + clause);
            }
            if (!ok) {
                return false;
            }
        }
        return true;
    }

    private static List<String> splitAnd(String q) {
        List<String> clauses = new ArrayList<>();
        StringBuilder current = new StringBuilder();
        boolean quoted = false;
        for (int i = 0; i < q.length(); i++) {
            char c = q.charAt(i);
            if (quoted && c == '\\' && i + 1 < q.length()) {
                current.append(c).append(q.charAt(++i));
                continue;
            }
            if (c == '\'') {
                quoted = !quoted;
            }
            if (!quoted && q.regionMatches(true, i, " and ", 0, 5)) {
                clauses.add(current.toString().trim());
                current.setLength(0);
                i += 4;
                continue;
            }
            current.append(c);
        }
        clauses.add(current.toString().trim());
        return clauses;
    }

    private static String unescape(String s) {
        return s.replaceAll("\\\\(.)", "$1");
    }

    // files.create
    private synchronized JsonObject create(String account, JsonObject requested, byte[] content, String mediaType) {
        JsonObject metadata = requested.deepCopy();
        String id = "f" + (nextId++);
        metadata.addProperty("kind", "drive#file");
        metadata.addProperty("id", id);
        if (!metadata.has("mimeType")) {
            metadata.addProperty("mimeType", mediaType);
        }
        if (!metadata.has("parents")) {
            JsonArray root = new JsonArray();
            // The literal alias root is stored as the parent here, whereas Drive records the root
            // folder's own id.
            root.add("root");
            metadata.add("parents", root);
        }
        metadata.addProperty("trashed", false);
        files(account).put(id, new StoredFile(metadata, content));
        // The whole stored metadata is returned and any fields parameter is ignored, whereas Drive
        // returns only kind, id, name and mimeType unless fields asks for more.
        return metadata.deepCopy();
    }

    // files.create with media: the first request of a resumable upload, with the metadata
    private void startUpload(HttpExchange ex, String account, Map<String, String> params) throws IOException, DriveError {
        // Only resumable uploads are served in this stub; Drive also takes uploadType=media and
        // multipart.
        if (!"resumable".equals(params.get("uploadType"))) {
            throw new DriveError(400, "invalid", "Invalid Value: uploadType " + params.get("uploadType"));
        }
        byte[] body = body(ex);
        String mediaType = ex.getRequestHeaders().getFirst("X-Upload-Content-Type");
        String uploadId;
        synchronized (this) {
            uploadId = "u" + (nextId++);
            uploads.put(uploadId, new PendingUpload(account, parseJson(body), mediaType));
        }
        ex.getResponseHeaders().set("Location",
                getRootUrl() + "upload/drive/v3/files?uploadType=resumable&upload_id=" + uploadId);
        ex.sendResponseHeaders(200, -1);
    }

    // resumable upload: the content, in one or more chunks
    private void resume(HttpExchange ex, String account, Map<String, String> params) throws IOException, DriveError {
        byte[] body = body(ex);
        PendingUpload pending;
        synchronized (this) {
            pending = uploads.get(params.get("upload_id"));
        }
        if (pending == null || !pending.account.equals(account)) {
            throw new DriveError(404, "notFound", "Upload not found: " + params.get("upload_id"));
        }
        long total = -1;
        String range = ex.getRequestHeaders().getFirst("Content-Range");
        if (range != null) {
            Matcher m = CONTENT_RANGE.matcher(range.trim());
            if (!m.matches()) {
                throw new DriveError(400, "badContent", "Invalid Content-Range: " + range);
            }
            if (m.group(1) != null && Long.parseLong(m.group(1)) != pending.received.size()) {
                throw new DriveError(400, "badContent", "Chunk does not start at byte " + pending.received.size());
            }
            if (!m.group(3).equals("*")) {
                total = Long.parseLong(m.group(3));
            }
        }
        pending.received.write(body);
        if (range == null || total == pending.received.size()) {
            synchronized (this) {
                uploads.remove(params.get("upload_id"));
            }
            sendJson(ex, 200, create(account, pending.metadata, pending.received.toByteArray(), pending.mediaType));
        } else {
            if (pending.received.size() > 0) {
                ex.getResponseHeaders().set("Range", "bytes=0-" + (pending.received.size() - 1));
            }
            ex.sendResponseHeaders(308, -1);
        }
    }

    // files.get with alt=media
    private void download(HttpExchange ex, String account, String id) throws IOException, DriveError {
        StoredFile file;
        synchronized (this) {
            file = files(account).get(id);
        }
        if (file == null) {
            throw new DriveError(404, "notFound", "File not found: " + id + ".");
        }
        byte[] content = file.content;
        String range = ex.getRequestHeaders().getFirst("Range");
        Matcher m = range == null ? null : RANGE.matcher(range.trim());
        ex.getResponseHeaders().set("Content-Type", file.metadata.get("mimeType").getAsString());
        if (m != null && m.matches() && content.length > 0 && Long.parseLong(m.group(1)) < content.length) {
            int from = Integer.parseInt(m.group(1));
            int to = m.group(2).isEmpty() ? content.length - 1
                    : (int) Math.min(Long.parseLong(m.group(2)), content.length - 1);
            ex.getResponseHeaders().set("Content-Range", "bytes " + from + "-" + to + "/" + content.length);
            send(ex, 206, Arrays.copyOfRange(content, from, to + 1));
        } else {
            send(ex, 200, content);
        }
    }

    private Map<String, StoredFile> files(String account) {
        return accounts.computeIfAbsent(account, a -> new LinkedHashMap<>());
    }

    private static Map<String, String> query(String raw) throws IOException {
        Map<String, String> params = new HashMap<>();
        if (raw == null) {
            return params;
        }
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            params.put(URLDecoder.decode(key, "UTF-8"), URLDecoder.decode(value, "UTF-8"));
        }
        return params;
    }

    private static byte[] body(HttpExchange ex) throws IOException {
        InputStream in = ex.getRequestBody();
        if ("gzip".equalsIgnoreCase(ex.getRequestHeaders().getFirst("Content-Encoding"))) {
            in = new GZIPInputStream(in);
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) > 0) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    private static JsonObject parseJson(byte[] body) throws DriveError {
        if (body.length == 0) {
            return new JsonObject();
        }
        try {
            JsonElement element = JsonParser.parseString(new String(body, StandardCharsets.UTF_8));
            if (element.isJsonObject()) {
                return element.getAsJsonObject();
            }
        } catch (RuntimeException ignored) {
            // answered below
        }
        throw new DriveError(400, "parseError", "Parse Error");
    }

    private void sendJson(HttpExchange ex, int code, JsonObject json) throws IOException {
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=UTF-8");
        send(ex, code, gson.toJson(json).getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange ex, int code, byte[] body) throws IOException {
        ex.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
        if (body.length > 0) {
            try (OutputStream out = ex.getResponseBody()) {
                out.write(body);
            }
        }
    }
}
