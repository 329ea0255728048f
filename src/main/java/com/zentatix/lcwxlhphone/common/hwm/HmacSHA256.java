/*
 * Computes an HMAC-SHA256 of a UTF-8 string under a UTF-8 key and renders the 32-byte result as 64
 * lowercase hex characters.
 */
package com.zentatix.lcwxlhphone.common.hwm;

import java.nio.charset.StandardCharsets;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

class HmacSHA256 {
    private static final char[] DIGEST_ARRAYS =
            {'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f'};

    private static String bytesToHex(byte[] bytes) {
        StringBuffer digest = new StringBuffer();
        for (int i = 0; i < bytes.length; i++) {
            // Each byte is sign-extended to int before the shift, so the mask keeps only the high
            // nibble. For example, byte 0xA7 (-89) yields 'a' here and '7' on the next line.
            digest.append(DIGEST_ARRAYS[(bytes[i] >>> 4) & 0x0F]);
            digest.append(DIGEST_ARRAYS[bytes[i] & 0x0F]);
        }
        return digest.toString();
    }

    static String encode(String data, String key) {
        byte[] bytes;
        try {
            Mac sha256HMAC = Mac.getInstance("HmacSHA256");
            SecretKeySpec secretKey = new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "HmacSHA256");
            sha256HMAC.init(secretKey);
            bytes = sha256HMAC.doFinal(data.getBytes(StandardCharsets.UTF_8));
        } catch (NoSuchAlgorithmException | InvalidKeyException e) {
            return null;
        }
        return bytesToHex(bytes);
    }
}
