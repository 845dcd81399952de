// Stand-in for the NetEase Cloud Music web API, which can't be reached from here. It answers the two
// requests of util.GetMusic.GetSongFromNetease from a data file of songs, one a line:
// id<TAB>name<TAB>artist<TAB>comment count. An unknown id has no song and no comments.
// Run: java stubs/NeteaseApiStub.java <port> <data file>
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class NeteaseApiStub {
    static Map<String, String[]> songs = new HashMap<>();

    public static void main(String[] args) throws IOException {
        for (String line : Files.readAllLines(Paths.get(args[1]), StandardCharsets.UTF_8)) {
            String[] f = line.split("\t");
            if (f.length == 4) {
                songs.put(f[0], f);
            }
        }
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", Integer.parseInt(args[0])), 0);
        server.createContext("/api/song/detail/", ex -> {
            Matcher m = Pattern.compile("(?:^|&)id=(\\d+)").matcher(String.valueOf(ex.getRequestURI().getRawQuery()));
            String[] s = m.find() ? songs.get(m.group(1)) : null;
            answer(ex, s == null ? "{\"songs\":[]}"
                    : "{\"songs\":[{\"id\":" + s[0] + ",\"name\":" + quote(s[1]) + ",\"artists\":[{\"name\":" + quote(s[2]) + "}]}]}");
        });
        server.createContext("/api/v1/resource/comments/", ex -> {
            String[] s = songs.get(ex.getRequestURI().getPath().replaceFirst(".*/R_SO_4_", ""));
            answer(ex, "{\"total\":" + (s == null ? "0" : s[3]) + "}");
        });
        server.start();
        System.out.println("NeteaseApiStub on port " + args[0] + " with " + songs.size() + " songs");
    }

    static String quote(String text) {
        return "\"" + text.replace("\\", "\\\\").replace("\"", "\\\"") + "\"";
    }

    static void answer(HttpExchange ex, String json) throws IOException {
        byte[] body = json.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json;charset=UTF-8");
        ex.sendResponseHeaders(200, body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }
}
