package edu.dormeza.project.util.GetMusic;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/**
 * Reads a song's name, first artist and comment count from the NetEase Cloud Music web API, one
 * request each. The API's address is the system property netease.api. A song the API does not
 * know throws, since its "songs" array is empty.
 */
public class GetSongFromNetease {

    public static String getMusicName(int id) throws IOException {
        return getSong(id).getString("name");
    }

    public static String getMusician(int id) throws IOException {
        return getSong(id).getJSONArray("artists").getJSONObject(0).getString("name");
    }

    public static int getCommentCount(int id) throws IOException {
        return JSON.parseObject(get("/api/v1/resource/comments/R_SO_4_" + id)).getIntValue("total");
    }

    private static JSONObject getSong(int id) throws IOException {
        return JSON.parseObject(get("/api/song/detail/?id=" + id + "&ids=%5B" + id + "%5D"))
                .getJSONArray("songs").getJSONObject(0);
    }

    private static String get(String path) throws IOException {
        URL url = new URL(System.getProperty("netease.api", "http://music.163.com") + path);
        try (InputStream in = url.openStream()) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            for (int n; (n = in.read(buf)) > 0; ) {
                out.write(buf, 0, n);
            }
            return new String(out.toByteArray(), StandardCharsets.UTF_8);
        }
    }
}
