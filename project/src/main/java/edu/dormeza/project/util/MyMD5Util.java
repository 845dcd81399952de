package edu.dormeza.project.util;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Lowercase hex MD5 digests (UTF-8) of the login token and of the session mark.
 */
public class MyMD5Util {

    public String encryptUserToken(String username, String password) {
        return md5(username + password);
    }

    /**
     * String.valueOf is applied to both, so a null password counts as "null".
     */
    public String encryptUserSession(String username, String password) {
        return md5(String.valueOf(username) + ":" + String.valueOf(password));
    }

    private static String md5(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                sb.append(String.format("%02x", b));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
