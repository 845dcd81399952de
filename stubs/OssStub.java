// Stand-in for the Aliyun OSS object store, which can't be reached from here. It keeps each uploaded
// object as a file <folder>/<bucket>/<key> and answers the two requests that the project's
// aliyun-sdk-oss calls make: PutObject (PUT /<bucket>/<key>) and ListObjects (GET /<bucket>/ with
// prefix and, optionally, the "/" delimiter, a marker and max-keys). Like the store, a listing holds
// at most max-keys (by default 100) keys and common prefixes, the ones after the marker; a cut one
// is marked truncated and names its last entry as the next marker. It checks no signature.
// Run: java stubs/OssStub.java <port> <folder>
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.util.HashMap;
import java.util.Map;
import java.util.TreeSet;
import java.util.stream.Stream;

public class OssStub {
    static Path root;

    public static void main(String[] args) throws IOException {
        root = Paths.get(args[1]);
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", Integer.parseInt(args[0])), 0);
        server.createContext("/", ex -> {
            System.out.println(ex.getRequestMethod() + " " + ex.getRequestURI() + " Host: " + ex.getRequestHeaders().getFirst("Host"));
            String path = ex.getRequestURI().getRawPath().substring(1);
            int slash = path.indexOf('/');
            String bucket = slash < 0 ? path : path.substring(0, slash);
            String key = slash < 0 ? "" : URLDecoder.decode(path.substring(slash + 1).replace("+", "%2B"), "UTF-8");
            if (ex.getRequestMethod().equals("PUT") && !key.isEmpty()) {
                Path file = root.resolve(bucket).resolve(key);
                Files.createDirectories(file.getParent());
                try (InputStream in = ex.getRequestBody()) {
                    Files.copy(in, file, StandardCopyOption.REPLACE_EXISTING);
                }
                // OSS derives a PutObject ETag from the MD5 of the body; this stub quotes the
                // file's byte size instead.
                ex.getResponseHeaders().set("ETag", "\"" + Files.size(file) + "\"");
                answer(ex, 200, "");
            } else if (ex.getRequestMethod().equals("GET") && key.isEmpty()) {
                answer(ex, 200, list(bucket, query(ex)));
            } else {
                // Any other request, such as GetObject or DeleteObject, gets an empty 400 here,
                // where OSS would carry it out or answer with an XML error body.
                answer(ex, 400, "");
            }
        });
        server.start();
        System.out.println("OssStub on port " + args[0] + " keeping objects under " + root);
    }

    static Map<String, String> query(HttpExchange ex) throws IOException {
        Map<String, String> q = new HashMap<>();
        String raw = ex.getRequestURI().getRawQuery();
        for (String pair : raw == null ? new String[0] : raw.split("&")) {
            String[] kv = pair.split("=", 2);
            q.put(kv[0], kv.length > 1 ? URLDecoder.decode(kv[1], "UTF-8") : "");
        }
        return q;
    }

    static String list(String bucket, Map<String, String> q) throws IOException {
        String prefix = q.getOrDefault("prefix", "");
        String delimiter = q.getOrDefault("delimiter", "");
        String marker = q.getOrDefault("marker", "");
        int maxKeys = Integer.parseInt(q.getOrDefault("max-keys", "100"));
        int count = 0;
        String last = null, next = null;
        Path dir = root.resolve(bucket);
        StringBuilder contents = new StringBuilder();
        TreeSet<String> common = new TreeSet<>();
        TreeSet<String> keys = new TreeSet<>();
        // A bucket with no folder lists as empty here, where OSS would answer NoSuchBucket.
        if (Files.isDirectory(dir)) {
            try (Stream<Path> files = Files.walk(dir)) {
                files.filter(Files::isRegularFile).forEach(f -> keys.add(dir.relativize(f).toString().replace('\\', '/')));
            }
        }
        for (String key : keys) {
            if (!key.startsWith(prefix)) {
                continue;
            }
            int cut = delimiter.isEmpty() ? -1 : key.indexOf(delimiter, prefix.length());
            String entry = cut >= 0 ? key.substring(0, cut + delimiter.length()) : key;
            if (entry.compareTo(marker) <= 0 || common.contains(entry)) {
                continue;
            }
            if (count++ == maxKeys) {
                next = last;
                break;
            }
            last = entry;
            if (cut >= 0) {
                common.add(entry);
                continue;
            }
            // Listing entries carry a fixed modification time, ETag and owner, unlike OSS, which
            // reports each object's own.
            contents.append("<Contents><Key>").append(xml(key)).append("</Key>")
                    .append("<LastModified>2020-01-01T00:00:00.000Z</LastModified><ETag>\"0\"</ETag><Type>Normal</Type>")
                    .append("<Size>").append(Files.size(dir.resolve(key))).append("</Size>")
                    .append("<StorageClass>Standard</StorageClass><Owner><ID>stub</ID><DisplayName>stub</DisplayName></Owner>")
                    .append("</Contents>");
        }
        StringBuilder out = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?><ListBucketResult>")
                .append("<Name>").append(xml(bucket)).append("</Name><Prefix>").append(xml(prefix)).append("</Prefix>")
                .append("<Marker>").append(xml(marker)).append("</Marker><MaxKeys>").append(maxKeys)
                .append("</MaxKeys><Delimiter>").append(xml(delimiter)).append("</Delimiter>")
                .append("<IsTruncated>").append(next != null).append("</IsTruncated>")
                .append(next != null ? "<NextMarker>" + xml(next) + "</NextMarker>" : "").append(contents);
        for (String p : common) {
            out.append("<CommonPrefixes><Prefix>").append(xml(p)).append("</Prefix></CommonPrefixes>");
        }
        return out.append("</ListBucketResult>").toString();
    }

    static String xml(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }

    static void answer(HttpExchange ex, int status, String xml) throws IOException {
        byte[] body = xml.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/xml");
        ex.getResponseHeaders().set("x-oss-request-id", "stub");
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }
}
