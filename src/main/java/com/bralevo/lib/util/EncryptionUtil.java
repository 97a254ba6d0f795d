/*
 * Signs request parameters and decrypts response text. getSign sorts the parameters, skips the
 * sign entry, joins the rest and hashes the result with md5. des3Decode decodes Base64 and runs
 * 3DES, either with a given key and IV or with the ones AppInfoUtil holds. Hash and cipher
 * failures are rethrown as IllegalStateException.
 */
package com.bralevo.lib.util;

import java.security.MessageDigest;
import java.util.Map;
import java.util.TreeMap;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESedeKeySpec;
import javax.crypto.spec.IvParameterSpec;

/**
 * 请求签名与返回数据解密
 */
public class EncryptionUtil {

    /**
     * 签名：除 sign 外的参数按名称排序，拼成 key=value&…，取 MD5（小写十六进制）
     */
    public static String getSign(Map<String, String> params) {
        StringBuilder sb = new StringBuilder();
        // The TreeMap copy orders keys by natural String order, so {b=2, a=1} is signed as a=1&b=2
        // whatever order the caller's map has.
        for (Map.Entry<String, String> entry : new TreeMap<>(params).entrySet()) {
            if ("sign".equals(entry.getKey())) {
                continue;
            }
            if (sb.length() > 0) {
                sb.append('&');
            }
            // A null value still adds its key with an empty value, as in key=, so the key stays
            // part of the signed text.
            sb.append(entry.getKey()).append('=').append(entry.getValue() == null ? "" : entry.getValue());
        }
        return md5(sb.toString());
    }

    private static String md5(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                // Masking with 0xff and formatting with %02x gives two lowercase hex digits per
                // byte, so the 16-byte digest becomes 32 characters.
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * 用应用配置的 des_key 和 des_id 解密
     */
    public static String des3Decode(String data) {
        return des3Decode(data, AppInfoUtil.getInstance().getDesKey(), AppInfoUtil.getInstance().getDesId());
    }

    /**
     * 3DES(CBC/PKCS5Padding) 解密 Base64 文本
     */
    public static String des3Decode(String data, String key, String iv) {
        try {
            Cipher cipher = Cipher.getInstance("DESede/CBC/PKCS5Padding");
            // DESedeKeySpec needs at least 24 key bytes and CBC needs an 8-byte IV; shorter values
            // throw, and the catch below wraps that exception.
            cipher.init(Cipher.DECRYPT_MODE,
                    SecretKeyFactory.getInstance("DESede").generateSecret(new DESedeKeySpec(key.getBytes("UTF-8"))),
                    new IvParameterSpec(iv.getBytes("UTF-8")));
            return new String(cipher.doFinal(Base64.decode(data)), "UTF-8");
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
