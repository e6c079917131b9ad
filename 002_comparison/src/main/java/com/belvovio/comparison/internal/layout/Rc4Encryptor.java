/*
 * An RC4 stream cipher with MD5-derived per-object keys. computeObjectKey hashes documentId with
 * the object number into keyDigest. resetKey, or setKey with explicit bytes, runs the key schedule
 * into sbox and zeroes streamI and streamJ. processBytes then XORs data with the key stream, and
 * consecutive calls continue that stream until the next reset. The hash, permission and key fields
 * are only stored and returned here.
 */
package com.belvovio.comparison.internal.layout;

import java.security.MessageDigest;
import java.text.NumberFormat;
import java.util.Locale;

public final class Rc4Encryptor
{
	private byte[] sbox;
	private int streamI;
	private int streamJ;
	private byte[] keyDigest;
	private int keyLength;
	public byte[] documentId;
	public byte[] counterBytes;

	public final byte[] getDocumentId()
	{
		return this.documentId;
	}

	public MessageDigest md5;
	public byte[] ownerHash;
	public byte[] userHash;
	public int permissions;
	public byte[] encryptionKey;

	public static byte[] padding = new byte[] { 40, (byte) 191, 78, 94, 78, 117, (byte) 138, 65, 100, (byte) 0, 78, 86, (byte) 255, (byte) 250, 1, 8, 46, 46, (byte) 0, (byte) 182, (byte) 208, 104, 62, (byte) 128, 47, 12, (byte) 169, (byte) 254, 100, 83, 105, 122 };

	public Rc4Encryptor()
	{
		NumberFormat.getNumberInstance(Locale.ENGLISH);
		this.sbox = new byte[256];
		this.counterBytes = new byte[5];
		this.ownerHash = new byte[32];
		this.userHash = new byte[32];
		try
		{
			this.md5 = MessageDigest.getInstance("MD5");
		}
		catch (Exception e)
		{
		}
	}

	public final byte[] getOwnerHash()
	{
		return this.ownerHash;
	}

	public final byte[] getUserHash()
	{
		return this.userHash;
	}

	public final int getPermissions()
	{
		return this.permissions;
	}

	public final byte[] getEncryptionKey()
	{
		return this.encryptionKey;
	}

	public final void resetKey()
	{
		// Needs computeObjectKey to have run first, because keyDigest and keyLength are set only
		// there.
		this.scheduleKey(this.keyDigest, 0, this.keyLength);
	}

	/**
	 * Derives the per-object key from the MD5 of the base key and the low
	 * three bytes of the object number.
	 */
	public final void computeObjectKey(int num, int gen)
	{
		this.counterBytes[0] = (byte) num;
		this.counterBytes[1] = (byte) (num >> 8);
		this.counterBytes[2] = (byte) (num >> 16);
		this.counterBytes[3] = (byte) 0;
		this.counterBytes[4] = (byte) 0;
		com.belvovio.comparison.internal.platform.runtime.port.system.io.ByteBuffer2 byteArrayOutputStream = new com.belvovio.comparison.internal.platform.runtime.port.system.io.ByteBuffer2();
		byteArrayOutputStream.write(this.documentId, 0, this.documentId.length);
		byteArrayOutputStream.write(this.counterBytes, 0, this.counterBytes.length);
		// digest() also resets md5, so the shared instance starts clean for the next object.
		this.md5.update(byteArrayOutputStream.toByteArray());
		this.keyDigest = this.md5.digest();
		// Key length is the documentId length plus five, capped at the 16-byte MD5 digest: a
		// 5-byte id gives 10, while a 16-byte id gives 21, which is cut to 16.
		this.keyLength = this.documentId.length + 5;
		if (this.keyLength > 16)
		{
			this.keyLength = 16;
		}
	}

	public void setKey(byte[] keyData)
	{
		this.scheduleKey(keyData, 0, keyData.length);
	}

	/**
	 * RC4 key scheduling.
	 */
	public void scheduleKey(byte[] keyData, int offset, int length)
	{
		int i = 0;
		int b = 0;
		byte t;
		for (i = 0; i < 256; i++)
		{
			this.sbox[i] = (byte) i;
		}
		this.streamI = 0;
		this.streamJ = 0;
		for (i = 0; i < 256; i++)
		{
			// Java bytes are signed, but masking the sum with 0xff gives the same index as
			// unsigned arithmetic modulo 256.
			b = (keyData[i % length] + this.sbox[i] + b) & 0xff;
			t = sbox[i];
			sbox[i] = sbox[b];
			sbox[b] = t;
		}
	}

	/**
	 * XORs the input with the RC4 key stream.
	 */
	public void processBytes(byte[] buf, int offset, int length, byte[] output)
	{
		int maxOffset = length + offset;
		byte t;
		for (int i = offset; i < maxOffset; i++)
		{
			this.streamI = (this.streamI + 1) & 0xff;
			this.streamJ = (this.sbox[streamI] + this.streamJ) & 0xff;
			t = sbox[streamI];
			sbox[streamI] = sbox[streamJ];
			sbox[streamJ] = t;
			// output is written at the same index as buf, so it must hold at least offset plus
			// length bytes; passing buf itself encrypts in place.
			output[i] = (byte) (buf[i] ^ sbox[(sbox[streamI] + sbox[streamJ]) & 0xff]);
		}
	}

	public final void encryptBytes(byte[] bytes, byte[] encodedBytes)
	{
		this.processBytes(bytes, 0, bytes.length, encodedBytes);
	}

	public final void encryptInPlace(byte[] bytes)
	{
		this.processBytes(bytes, 0, bytes.length, bytes);
	}
}
