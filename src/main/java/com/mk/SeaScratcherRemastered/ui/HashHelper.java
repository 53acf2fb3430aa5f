package com.mk.SeaScratcherRemastered.ui;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class HashHelper {
    // lower-case hex MD5 of the text
    public static String md5(String text) throws NoSuchAlgorithmException {
        StringBuilder hex = new StringBuilder();
        for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8))) {
            hex.append(String.format("%02x", b));
        }
        return hex.toString();
    }

    // MD5 of the MD5 hex of the number
    public static String md6(int number) throws NoSuchAlgorithmException {
        return md5(md5(Integer.toString(number)));
    }
}
