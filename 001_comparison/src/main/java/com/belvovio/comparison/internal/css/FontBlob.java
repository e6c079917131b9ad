/*
 * Holds font bytes together with a storage mode, a face number and a subsetted flag, and produces
 * converted copies instead of changing itself. toCompressed returns a mode 1 copy made with
 * TypeCast.compress, and decrypt returns a mode 0 copy made with TypeCast.decrypt. Each returns
 * the same instance when it is already in the target mode, and null when the conversion fails.
 */
package com.belvovio.comparison.internal.css;

import com.belvovio.comparison.internal.crypto.internal.TypeCast;

final class FontBlob
{
	private byte[] fontData;
	private int storageMode;
	private int fontFace;
	private boolean subsetted;

	FontBlob(byte[] fontData, int storageMode, int fontFace, boolean subsetted)
	{
		if (fontData == null)
			throw new NullPointerException("Value cannot be null.\r\n" + "Parameter name: fontData");

		this.fontData = fontData;
		this.storageMode = storageMode;
		this.fontFace = fontFace;
		this.subsetted = subsetted;
	}

	final FontBlob toCompressed()
	{
		if (fontData == null)
			return null;

		// Mode 1 is the compressed form, so compressing again is skipped.
		if (storageMode == 1)
			return this;

		byte[] compressed;
		if ((compressed = TypeCast.compress(fontData)) == null)
			return null;

		return new FontBlob(compressed, 1, fontFace, subsetted);
	}

	final FontBlob decrypt(String password) throws Exception
	{
		if (fontData == null)
			return null;

		if (storageMode == 0)
			return this;

		byte[] decrypted = null;
		try
		{
			decrypted = TypeCast.decrypt(fontData, password, subsetted);
		}
		catch (Exception e)
		{
		}

		// A null result and an exception from decryption end the same way, as a null return; the
		// exception never reaches the caller.
		if (decrypted == null)
			return null;

		return new FontBlob(decrypted, 0, fontFace, subsetted);
	}

	final byte[] getFontData()
	{
		return fontData;
	}

	final int getStorageMode()
	{
		return storageMode;
	}

	final int getFontFace()
	{
		return fontFace;
	}

	final boolean isSubsetted()
	{
		return subsetted;
	}
}
