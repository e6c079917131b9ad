/*
 * Builds an RSA public key from modulus and exponent strings, and formats date-time values through
 * a rewritten pattern. createPublicKey turns each string into bytes, drops leading zero bytes,
 * reads the bytes as unsigned integers and has the JCA RSA KeyFactory build the key. formatPattern
 * runs convertPattern, formats the value, then has replaceZoneOffset fill in any ZZZZ left in the
 * text.
 */
package com.belvovio.comparison.internal.crypto.rsa;

import com.belvovio.comparison.internal.ported.runtime.core.impl.numeric.BytesToString;
import com.belvovio.comparison.internal.enumsupport.AddressList;
import com.belvovio.comparison.internal.shaded.libs.runtime.time.DateTimeValue;

import java.math.BigInteger;
import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.spec.RSAPublicKeySpec;
import java.text.SimpleDateFormat;
import java.util.Date;

public class RsaKeys
{
	/**
	 * Evaluated once at class initialization, so it keeps that instant instead of following the
	 * clock.
	 */
	public static Date currentDate = AddressList.toDate(AddressList.clock.nowMillis());

	public static PublicKey createPublicKey(String modulus, String exponent) throws Exception
	{
		byte[] m = BytesToString.toBytes(modulus);
		byte[] e = BytesToString.toBytes(exponent);
		m = stripLeadingZeros(m);
		e = stripLeadingZeros(e);
		// Signum 1 reads the bytes as an unsigned magnitude, so a first byte of 0x80 or above
		// still gives a positive modulus.
		BigInteger bi = new BigInteger(1, m);
		BigInteger be = new BigInteger(1, e);
		RSAPublicKeySpec spek = new RSAPublicKeySpec(bi, be);
		KeyFactory factory = KeyFactory.getInstance("RSA");
		return factory.generatePublic(spek);
	}
	/**
	 * Counts the run of leading zero bytes and copies what follows: {0,0,5,7} gives {5,7}, all
	 * zeros give an empty array, and input without a leading zero comes back as the same instance.
	 */
	private static byte[] stripLeadingZeros(final byte[] ba)
	{
		int p = -1;
		for (int i = 0; i < ba.length; i++) {
			if (ba[i] == 0) {
				p = i;
			} else {
				break;
			}
		}
		p = (p + 1);
		byte[] nb;
		if (p > 0) {
			nb = new byte[ba.length - p];
			System.arraycopy(ba, p, nb, 0, nb.length);
		} else {
			nb = ba;
		}
		return nb;
	}


	public static String formatPattern(DateTimeValue date, String pattern, boolean javaFormat)
	{
		pattern = convertPattern(pattern, javaFormat);
		String rs = date.toString(pattern);
		rs = replaceZoneOffset(rs, date.getZone(), javaFormat);
		return rs;
	}


	private static String replaceZoneOffset(final String s, final AddressList zone, final boolean javaFormat)
	{
		if (!s.contains("ZZZZ") || !javaFormat)
		{
			return s;
		}
		SimpleDateFormat zdf = new SimpleDateFormat("zZ");
		return s.replace("ZZZZ", zdf.format(AddressList.toDate(zone)));
	}


	/**
	 * Longer runs go first: if "E" were replaced before "EEEE", that token would become twelve
	 * d's. In Java mode ZZZZ is left in place so replaceZoneOffset can find it.
	 */
	private static String convertPattern(String pattern, boolean javaFormat)
	{
		pattern = pattern.replace("EEEE", "dddd");
		pattern = pattern.replace("EEE", "ddd");
		pattern = pattern.replace("EE", "ddd");
		pattern = pattern.replace("E", "ddd");
		pattern = pattern.replace("SSS", "fff");
		pattern = pattern.replace("SS", "fff");
		pattern = pattern.replace("S", "fff");
		pattern = pattern.replace("YYYY", "yyyy");
		if (!javaFormat)
		{
			pattern = pattern.replace("ZZZZ", "zzz");
		}
		return pattern;
	}


}
