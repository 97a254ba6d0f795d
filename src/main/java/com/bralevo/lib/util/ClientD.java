/*
 * Wraps text in a hybrid scheme: saen encrypts the message with a fresh triple-DES key, encrypts
 * that key with the RSA public key and joins the two parts as cipher#key, and sade reverses this
 * with the RSA private key. Both return an empty string on any failure.
 */
package com.bralevo.lib.util;

import android.content.Context;

import com.bralevo.lib.R;

import java.security.SecureRandom;
import java.util.Random;

public class ClientD {

	public static String sade(String msg, Context context) {
		String r = "";
		String pr = context.getString(R.string.private_key);
		try {
			// Input that does not split into exactly two parts on '#' gives an empty result.
			if (msg.indexOf("#") != -1) {
				String[] tmp = msg.split("#");
				if (tmp.length == 2) {
					byte[] d3k = RSAEncrypt.decrypt(RSAEncrypt.loadPrivateKeyByStr(pr), Base64.decode(tmp[1]));
					String d3ks = new String(d3k, "UTF-8");
					String d3m = EncryptionUtil.des3Decode(tmp[0], d3ks, "88888888");
					r = d3m;
				}
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
		return r;
	}

	public static String saen(String msg, Context context) {
		String r = "";
		String pb = context.getResources().getString(R.string.public_key);
		try {
			// The key is the first 24 characters of the MD5 string of 32 random characters, the
			// key length triple-DES needs.
			String d3k = MD5Util.string2MD5(getRandomString(32)).substring(0, 24);
			String tmp0 = Des3.encode(msg, d3k);
			String tmp1 = Base64.encode(RSAEncrypt.encrypt(RSAEncrypt.loadPublicKeyByStr(pb), d3k.getBytes()));
			r = tmp0 + "#" + tmp1;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return r;
	}

	public static String getRandomString(int length) {
		// length表示生成字符串的长度
		String base = "abcdefghijklmnopqrstuvwxyz0123456789";
		Random random = new SecureRandom();
		StringBuffer sb = new StringBuffer();
		for (int i = 0; i < length; i++) {
			int number = random.nextInt(base.length());
			sb.append(base.charAt(number));
		}
		return sb.toString();
	}
}
