package com.cn.melvono.dict;

import android.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * The dictionary database keeps its translations encrypted: AES over the UTF-8 text, stored as
 * Base64.
 */
public class CEncrypt {

	private static final byte[] KEY = "CNDictEngThaiKey".getBytes();

	/**
	 * Turns one stored translation back into its text. Throws on a value that is not Base64 or
	 * does not decrypt under the key.
	 */
	public static String decryptString(String str) throws Exception {
		Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
		cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(KEY, "AES"));
		return new String(cipher.doFinal(Base64.decode(str, Base64.DEFAULT)), "UTF-8");
	}
}
