/*
 * Stand-in for the app's admin-panel server, compiled with the tests only. It serves on 127.0.0.1 at a free port,
 * from stubs/server/radio-data.json or the file named by the property "kurtceradyo.data": every ApiInterface call
 * (api/get_*) computed from the data, and each station's audio at stream/<radio_id> as 16-bit PCM mono WAV (a sine
 * tone). A live station never ends and, when asked, carries ICY StreamTitle metadata from its titles; a station
 * with a duration is a WAV of that length. HTTP is written by hand: ExoPlayer finds "icy-metaint" only in lower
 * case, and the JDK's HttpServer capitalises header names.
 */
package com.teltaria.kurtceradyo.server;

import static java.nio.charset.StandardCharsets.ISO_8859_1;
import static java.nio.charset.StandardCharsets.UTF_8;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.*;
import java.net.*;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.file.Files;
import java.util.*;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Predicate;

public class RadioServer {

    static final int RATE = 44100;                  // samples per second, 16-bit mono
    static final int METAINT = 16000;               // audio bytes between ICY blocks
    static final int TITLE_BLOCKS = 20;             // a live title lasts 20 blocks
    static final int LIVE_DATA_LENGTH = 0x7FFFFFD0; // a live WAV's declared data length (hours)

    private final JsonObject data;
    private final ServerSocket socket = new ServerSocket(0, 50, InetAddress.getByName("127.0.0.1"));
    /** The server socket and the open connections, closed by stop(). */
    private final Set<Closeable> open = ConcurrentHashMap.newKeySet();

    private RadioServer(JsonObject data) throws IOException {
        this.data = data;
        open.add(socket);
        daemon(() -> {
            while (!socket.isClosed()) {
                try {
                    Socket s = socket.accept();
                    daemon(() -> handle(s));
                } catch (IOException e) {
                    // closed by stop()
                }
            }
        });
    }

    /** Serves the file named by "kurtceradyo.data", else stubs/server/radio-data.json. */
    public static RadioServer start() throws IOException {
        String path = System.getProperty("kurtceradyo.data");
        return start(path != null ? new File(path)
                : new File(System.getProperty("basedir", "."), "stubs/server/radio-data.json"));
    }

    public static RadioServer start(File dataFile) throws IOException {
        return new RadioServer(new Gson().fromJson(Files.readString(dataFile.toPath()), JsonObject.class));
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + socket.getLocalPort() + "/";
    }

    /** Stops accepting and closes the open connections, which ends live streams. */
    public void stop() {
        for (Closeable c : open) {
            try {
                c.close();
            } catch (IOException ignored) {
            }
        }
    }

    private static void daemon(Runnable task) {
        Thread thread = new Thread(task);
        thread.setDaemon(true);
        thread.start();
    }

    private void handle(Socket s) {
        open.add(s);
        try (s) {
            BufferedReader in = new BufferedReader(new InputStreamReader(s.getInputStream(), ISO_8859_1));
            String[] target = in.readLine().split(" ")[1].split("\\?", 2);
            boolean icy = false;
            for (String line; (line = in.readLine()) != null && !line.isEmpty(); ) {
                icy |= line.toLowerCase(Locale.ROOT).replace(" ", "").equals("icy-metadata:1");
            }
            if (target[0].startsWith("/stream/")) {
                stream(target[0].substring("/stream/".length()), icy, s.getOutputStream());
            } else {
                api(target[0], parseQuery(target.length > 1 ? target[1] : ""), s.getOutputStream());
            }
        } catch (IOException | RuntimeException e) {
            // the client went away, or sent something that is not a request
        } finally {
            open.remove(s);
        }
    }

    private void api(String path, Map<String, String> query, OutputStream out) throws IOException {
        JsonObject answer = new JsonObject();
        answer.addProperty("status", "ok");
        switch (path) {
            case "/api/get_settings" -> answer.add("settings", data.get("settings"));
            case "/api/get_home" -> {
                answer.add("featured", radioArray(stations(r -> Boolean.parseBoolean(str(r, "featured")))));
                answer.add("categories", categoryArray());
                List<JsonObject> recent = stations(r -> true), random = stations(r -> true);
                recent.sort(Comparator.comparing((JsonObject r) -> str(r, "date")).reversed());
                Collections.shuffle(random);
                answer.add("recent", radioArray(recent.subList(0, Math.min(5, recent.size()))));
                answer.add("random", radioArray(random.subList(0, Math.min(4, random.size()))));
            }
            case "/api/get_radios" -> answer.add("radios", radioArray(stations(r -> true)));
            case "/api/get_categories" -> answer.add("categories", categoryArray());
            case "/api/get_category_detail" -> {
                String id = query.getOrDefault("id", "");
                answer.add("radios", radioArray(stations(r -> id.equals(str(r, "cid")))));
            }
            case "/api/get_search" -> {
                String search = query.getOrDefault("search", "").toLowerCase(Locale.ROOT);
                answer.add("radios", radioArray(stations(r -> str(r, "radio_name").toLowerCase(Locale.ROOT).contains(search))));
            }
            default -> {
                send(out, "404 Not Found", "text/plain", "not found".getBytes(UTF_8));
                return;
            }
        }
        send(out, "200 OK", "application/json; charset=utf-8", answer.toString().getBytes(UTF_8));
    }

    private void stream(String radioId, boolean icy, OutputStream out) throws IOException {
        List<JsonObject> found = stations(r -> radioId.equals(str(r, "radio_id")));
        if (found.isEmpty()) {
            send(out, "404 Not Found", "text/plain", "no such station".getBytes(UTF_8));
            return;
        }
        JsonObject radio = found.get(0);
        String duration = str(radio, "duration");
        if (!duration.isEmpty()) {
            int seconds = 0;
            for (String part : duration.split(":")) seconds = seconds * 60 + Integer.parseInt(part.trim());
            send(out, "200 OK", "audio/wav", wav(seconds * RATE * 2, 0, 44 + seconds * RATE * 2));
            return;
        }
        // Live: with ICY a metadata block follows every METAINT bytes of the body (the WAV header included).
        out.write(("HTTP/1.0 200 OK\r\nContent-Type: audio/wav\r\nicy-name: " + str(radio, "radio_name") + "\r\n"
                + (icy ? "icy-metaint: " + METAINT + "\r\n" : "") + "Connection: close\r\n\r\n").getBytes(ISO_8859_1));
        JsonArray titles = radio.getAsJsonArray("titles");
        for (int block = 0; ; block++) {
            out.write(wav(LIVE_DATA_LENGTH, (long) block * METAINT, METAINT));
            if (icy) out.write(icyBlock(block, titles));
            out.flush();
        }
    }

    /** The metadata after audio block number block: the title when it changes, else empty. */
    private static byte[] icyBlock(int block, JsonArray titles) {
        if (titles == null || titles.size() == 0 || block % TITLE_BLOCKS != 0) return new byte[]{0};
        String title = titles.get(block / TITLE_BLOCKS % titles.size()).getAsString();
        byte[] text = ("StreamTitle='" + title + "';").getBytes(UTF_8);
        byte[] meta = new byte[1 + (text.length + 15) / 16 * 16];
        meta[0] = (byte) ((text.length + 15) / 16);
        System.arraycopy(text, 0, meta, 1, text.length);
        return meta;
    }

    /** length bytes from offset from of a WAV: the header declaring dataLength, then a 440 Hz tone. */
    private static byte[] wav(int dataLength, long from, int length) {
        ByteBuffer head = ByteBuffer.allocate(44).order(ByteOrder.LITTLE_ENDIAN);
        head.put("RIFF".getBytes(ISO_8859_1)).putInt(36 + dataLength).put("WAVEfmt ".getBytes(ISO_8859_1)).putInt(16)
                .putShort((short) 1).putShort((short) 1).putInt(RATE).putInt(RATE * 2).putShort((short) 2)
                .putShort((short) 16).put("data".getBytes(ISO_8859_1)).putInt(dataLength);
        byte[] bytes = new byte[length];
        for (int i = 0; i < length; i++) {
            long at = from + i;
            short tone = (short) (Math.sin(2 * Math.PI * 440 * ((at - 44) / 2) / RATE) * 8000);
            bytes[i] = at < 44 ? head.get((int) at) : (byte) (tone >> (at % 2 * 8));
        }
        return bytes;
    }

    private static void send(OutputStream out, String status, String type, byte[] body) throws IOException {
        out.write(("HTTP/1.0 " + status + "\r\nContent-Type: " + type + "\r\nContent-Length: " + body.length
                + "\r\nConnection: close\r\n\r\n").getBytes(ISO_8859_1));
        out.write(body);
        out.flush();
    }

    private List<JsonObject> stations(Predicate<JsonObject> filter) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : data.getAsJsonArray("radios")) {
            if (filter.test(e.getAsJsonObject())) list.add(e.getAsJsonObject());
        }
        return list;
    }

    /** Radios as the app reads them; radio_url points at this server. */
    private JsonArray radioArray(List<JsonObject> stations) {
        JsonArray array = new JsonArray();
        for (JsonObject r : stations) {
            JsonObject o = copy(r, "radio_id", "radio_name", "radio_image");
            o.addProperty("radio_url", baseUrl() + "stream/" + str(r, "radio_id"));
            o.addProperty("category_name", categoryName(str(r, "cid")));
            o.addProperty("duration", str(r, "duration"));
            array.add(o);
        }
        return array;
    }

    /** Categories with radio_count counted from the stations. */
    private JsonArray categoryArray() {
        JsonArray array = new JsonArray();
        for (JsonElement e : data.getAsJsonArray("categories")) {
            JsonObject o = copy(e.getAsJsonObject(), "cid", "category_name", "category_image");
            o.addProperty("radio_count", String.valueOf(stations(r -> str(o, "cid").equals(str(r, "cid"))).size()));
            array.add(o);
        }
        return array;
    }

    private String categoryName(String cid) {
        for (JsonElement e : data.getAsJsonArray("categories")) {
            if (cid.equals(str(e.getAsJsonObject(), "cid"))) return str(e.getAsJsonObject(), "category_name");
        }
        return "";
    }

    /** The given keys of o, as strings. */
    private static JsonObject copy(JsonObject o, String... keys) {
        JsonObject copy = new JsonObject();
        for (String key : keys) copy.addProperty(key, str(o, key));
        return copy;
    }

    private static String str(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    private static Map<String, String> parseQuery(String query) {
        Map<String, String> map = new HashMap<>();
        for (String pair : query.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) map.put(URLDecoder.decode(pair.substring(0, eq), UTF_8), URLDecoder.decode(pair.substring(eq + 1), UTF_8));
        }
        return map;
    }
}
