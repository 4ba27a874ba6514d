/*
 * Stand-in for the app's admin-panel server, the server RestAdapter talks to. Compiled with the
 * tests only, not into the app. It serves on 127.0.0.1 at a free port from a JSON data file
 * (stubs/server/radio-data.json, or the file named by the System property "kurtceradyo.data"):
 * every ApiInterface call (api/get_*), with answers computed from the data, and each station's
 * audio at stream/<radio_id> as 16-bit PCM mono WAV (a sine tone). A live station's stream never
 * ends and carries ICY StreamTitle metadata from the data's titles when the request asks for it;
 * a station with a duration is a WAV of that length.
 * The HTTP responses are written by hand on a raw socket: ExoPlayer only finds the header
 * "icy-metaint" in lower case, and the JDK's HttpServer capitalises header names.
 */
package com.teltaria.kurtceradyo.server;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URLDecoder;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.function.Predicate;

public class RadioServer {

    static final int RATE = 44100;                 // samples per second, 16-bit mono
    static final int METAINT = 16000;              // audio bytes between ICY blocks (half a second)
    static final int TITLE_BLOCKS = 20;            // a live title lasts 20 blocks (ten seconds)
    static final int LIVE_DATA_LENGTH = 0x7FFFFFD0; // a live WAV's declared data length (about 37 hours)
    static final int RECENT_COUNT = 5;
    static final int RANDOM_COUNT = 4;

    private final JsonObject data;
    private final ServerSocket socket;
    private final Set<Socket> connections = Collections.synchronizedSet(new HashSet<>());

    private RadioServer(JsonObject data) throws IOException {
        this.data = data;
        socket = new ServerSocket(0, 50, InetAddress.getByName("127.0.0.1"));
        Thread thread = new Thread(this::acceptLoop, "radio-server");
        thread.setDaemon(true);
        thread.start();
    }

    /** Serves the file named by "kurtceradyo.data", else stubs/server/radio-data.json. */
    public static RadioServer start() throws IOException {
        String path = System.getProperty("kurtceradyo.data");
        return start(path != null ? new File(path)
                : new File(System.getProperty("basedir", "."), "stubs/server/radio-data.json"));
    }

    public static RadioServer start(File dataFile) throws IOException {
        try (Reader in = new InputStreamReader(new FileInputStream(dataFile), StandardCharsets.UTF_8)) {
            return new RadioServer(new Gson().fromJson(in, JsonObject.class));
        }
    }

    public int port() {
        return socket.getLocalPort();
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + port() + "/";
    }

    /** Stops accepting and closes the open connections, which ends live streams. */
    public void stop() {
        try {
            socket.close();
        } catch (IOException ignored) {
        }
        synchronized (connections) {
            for (Socket s : connections) {
                try {
                    s.close();
                } catch (IOException ignored) {
                }
            }
        }
    }

    private void acceptLoop() {
        while (!socket.isClosed()) {
            try {
                Socket s = socket.accept();
                Thread thread = new Thread(() -> handle(s), "radio-server-connection");
                thread.setDaemon(true);
                thread.start();
            } catch (IOException e) {
                // the socket was closed by stop()
            }
        }
    }

    private void handle(Socket s) {
        connections.add(s);
        try (Socket c = s) {
            BufferedReader in = new BufferedReader(new InputStreamReader(c.getInputStream(), StandardCharsets.ISO_8859_1));
            String requestLine = in.readLine();
            if (requestLine == null) return;
            boolean icy = false;
            for (String line; (line = in.readLine()) != null && !line.isEmpty(); ) {
                if (line.toLowerCase(Locale.ROOT).replace(" ", "").equals("icy-metadata:1")) icy = true;
            }
            String target = requestLine.split(" ")[1];
            int q = target.indexOf('?');
            String path = q < 0 ? target : target.substring(0, q);
            Map<String, String> query = parseQuery(q < 0 ? "" : target.substring(q + 1));
            OutputStream out = c.getOutputStream();
            if (path.startsWith("/stream/")) {
                stream(path.substring("/stream/".length()), icy, out);
            } else {
                api(path, query, out);
            }
        } catch (IOException | RuntimeException e) {
            // the client went away, or sent something that is not a request
        } finally {
            connections.remove(s);
        }
    }

    private void api(String path, Map<String, String> query, OutputStream out) throws IOException {
        JsonObject answer = new JsonObject();
        answer.addProperty("status", "ok");
        switch (path) {
            case "/api/get_settings":
                answer.add("settings", data.get("settings"));
                break;
            case "/api/get_home": {
                answer.add("featured", radioArray(stations(r -> bool(r, "featured"))));
                answer.add("categories", categoryArray());
                List<JsonObject> recent = stations(r -> true);
                recent.sort(Comparator.comparing((JsonObject r) -> str(r, "date")).reversed());
                answer.add("recent", radioArray(recent.subList(0, Math.min(RECENT_COUNT, recent.size()))));
                List<JsonObject> random = stations(r -> true);
                Collections.shuffle(random);
                answer.add("random", radioArray(random.subList(0, Math.min(RANDOM_COUNT, random.size()))));
                break;
            }
            case "/api/get_radios":
                answer.add("radios", radioArray(stations(r -> true)));
                break;
            case "/api/get_categories":
                answer.add("categories", categoryArray());
                break;
            case "/api/get_category_detail": {
                String id = query.getOrDefault("id", "");
                answer.add("radios", radioArray(stations(r -> id.equals(str(r, "cid")))));
                break;
            }
            case "/api/get_search": {
                String search = query.getOrDefault("search", "").toLowerCase(Locale.ROOT);
                answer.add("radios", radioArray(stations(r -> str(r, "radio_name").toLowerCase(Locale.ROOT).contains(search))));
                break;
            }
            default:
                send(out, "404 Not Found", "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
                return;
        }
        send(out, "200 OK", "application/json; charset=utf-8", answer.toString().getBytes(StandardCharsets.UTF_8));
    }

    private void stream(String radioId, boolean icy, OutputStream out) throws IOException {
        List<JsonObject> found = stations(r -> radioId.equals(str(r, "radio_id")));
        if (found.isEmpty()) {
            send(out, "404 Not Found", "text/plain", "no such station".getBytes(StandardCharsets.UTF_8));
            return;
        }
        JsonObject radio = found.get(0);
        String duration = str(radio, "duration");
        if (!duration.isEmpty()) {
            // An item: a WAV of the given length.
            int seconds = 0;
            for (String part : duration.split(":")) seconds = seconds * 60 + Integer.parseInt(part.trim());
            int samples = seconds * RATE;
            ByteBuffer wav = ByteBuffer.allocate(44 + samples * 2).order(ByteOrder.LITTLE_ENDIAN);
            wavHeader(wav, samples * 2);
            for (long i = 0; i < samples; i++) wav.putShort(tone(i));
            send(out, "200 OK", "audio/wav", wav.array());
            return;
        }

        // A live station: the stream never ends. With ICY the metadata block follows every METAINT
        // bytes of the body, counted from its start (the WAV header included).
        List<String> titles = new ArrayList<>();
        JsonArray titleArray = radio.getAsJsonArray("titles");
        if (titleArray != null) for (JsonElement e : titleArray) titles.add(e.getAsString());
        String head = "HTTP/1.0 200 OK\r\nContent-Type: audio/wav\r\nicy-name: " + str(radio, "radio_name") + "\r\n"
                + (icy ? "icy-metaint: " + METAINT + "\r\n" : "")
                + "Connection: close\r\n\r\n";
        out.write(head.getBytes(StandardCharsets.ISO_8859_1));
        long sample = 0;
        for (int block = 0; ; block++) {
            ByteBuffer audio = ByteBuffer.allocate(METAINT).order(ByteOrder.LITTLE_ENDIAN);
            if (block == 0) wavHeader(audio, LIVE_DATA_LENGTH);
            while (audio.hasRemaining()) audio.putShort(tone(sample++));
            out.write(audio.array());
            if (icy) out.write(icyBlock(block, titles));
            out.flush();
        }
    }

    /** The metadata after audio block number block: the title when it changes, else empty. */
    private static byte[] icyBlock(int block, List<String> titles) {
        if (titles.isEmpty() || block % TITLE_BLOCKS != 0) return new byte[]{0};
        String title = titles.get(block / TITLE_BLOCKS % titles.size());
        byte[] text = ("StreamTitle='" + title + "';").getBytes(StandardCharsets.UTF_8);
        int len16 = (text.length + 15) / 16;
        byte[] meta = new byte[1 + len16 * 16];
        meta[0] = (byte) len16;
        System.arraycopy(text, 0, meta, 1, text.length);
        return meta;
    }

    private static void wavHeader(ByteBuffer b, int dataLength) {
        b.put("RIFF".getBytes(StandardCharsets.US_ASCII)).putInt(36 + dataLength).put("WAVE".getBytes(StandardCharsets.US_ASCII));
        b.put("fmt ".getBytes(StandardCharsets.US_ASCII)).putInt(16).putShort((short) 1).putShort((short) 1)
                .putInt(RATE).putInt(RATE * 2).putShort((short) 2).putShort((short) 16);
        b.put("data".getBytes(StandardCharsets.US_ASCII)).putInt(dataLength);
    }

    private static short tone(long sample) {
        return (short) (Math.sin(2 * Math.PI * 440 * sample / RATE) * 8000);
    }

    private static void send(OutputStream out, String status, String type, byte[] body) throws IOException {
        String head = "HTTP/1.0 " + status + "\r\nContent-Type: " + type + "\r\nContent-Length: " + body.length
                + "\r\nConnection: close\r\n\r\n";
        out.write(head.getBytes(StandardCharsets.ISO_8859_1));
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
            JsonObject o = new JsonObject();
            o.addProperty("radio_id", str(r, "radio_id"));
            o.addProperty("radio_name", str(r, "radio_name"));
            o.addProperty("radio_image", str(r, "radio_image"));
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
            JsonObject c = e.getAsJsonObject();
            String cid = str(c, "cid");
            JsonObject o = new JsonObject();
            o.addProperty("cid", cid);
            o.addProperty("category_name", str(c, "category_name"));
            o.addProperty("category_image", str(c, "category_image"));
            o.addProperty("radio_count", String.valueOf(stations(r -> cid.equals(str(r, "cid"))).size()));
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

    private static String str(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    private static boolean bool(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e != null && !e.isJsonNull() && e.getAsBoolean();
    }

    private static Map<String, String> parseQuery(String query) {
        Map<String, String> map = new HashMap<>();
        for (String pair : query.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                map.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                        URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        return map;
    }
}
