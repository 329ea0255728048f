/*
 * Signs request text with the client's RSA private key and checks reply signatures against the
 * server's public key, both with SHA-256. Both keys pass through decodeKey, which strips PEM
 * marker lines and whitespace before Base64 decoding, so raw and PEM-framed keys are both
 * accepted. Neither method throws: sign gives an empty string and verify gives false on any
 * failure.
 */
package com.zentatix.utils.encrypt;

import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.KeyFactory;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.Signature;
import java.security.spec.PKCS8EncodedKeySpec;
import java.security.spec.X509EncodedKeySpec;

/**
 * 请求签名与应答验签：SHA256withRSA，文本按 UTF-8 编码，签名与密钥均为不折行的 Base64
 * （私钥 PKCS#8、公钥 X.509，可带 PEM 头尾）。
 */
public class RSA {
    private static final String ALGORITHM = "SHA256withRSA";

    /**
     * 用客户端私钥对 content 签名；私钥无效时返回空串
     */
    public static String sign(String content, String privateKey) {
        try {
            PrivateKey key = KeyFactory.getInstance("RSA").generatePrivate(new PKCS8EncodedKeySpec(decodeKey(privateKey)));
            Signature signature = Signature.getInstance(ALGORITHM);
            signature.initSign(key);
            // String.valueOf turns a null content into the text "null", so a null content is
            // signed rather than rejected, unlike in verify.
            signature.update(String.valueOf(content).getBytes(StandardCharsets.UTF_8));
            return Base64.encodeToString(signature.sign(), Base64.NO_WRAP);
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * 用服务端公钥验证 content 的签名；任何输入无效都返回 false，不抛异常
     */
    public static boolean verify(String content, String publicKey, String sign) {
        if (content == null || publicKey == null || sign == null) {
            return false;
        }
        try {
            PublicKey key = KeyFactory.getInstance("RSA").generatePublic(new X509EncodedKeySpec(decodeKey(publicKey)));
            Signature signature = Signature.getInstance(ALGORITHM);
            signature.initVerify(key);
            signature.update(content.getBytes(StandardCharsets.UTF_8));
            return signature.verify(Base64.decode(sign, Base64.DEFAULT));
        } catch (Exception e) {
            return false;
        }
    }

    private static byte[] decodeKey(String key) {
        // The first regex removes any marker such as a BEGIN or END line made of dashes, capitals
        // and spaces, and the second removes every whitespace character including line breaks,
        // leaving only the Base64 body.
        return Base64.decode(key.replaceAll("-----[A-Z ]+-----", "").replaceAll("\\s", ""), Base64.DEFAULT);
    }
}
