/*
 * Describes an image source, either raw bytes or a path loaded through the DocumentBase loader,
 * together with a resolution and a list of effect nodes. getImageBytes resolves the bytes and
 * getImageType detects their format. copy and hashCode let ImageItem duplicate and compare
 * descriptions.
 */
package com.belvovio.comparison.internal.fields2;

import java.util.Iterator;

final class ImageData implements Cloneable
{
	private int resolution;
	private java.util.ArrayList effects;
	private byte[] cachedImageBytes;
	private java.util.ArrayList extraItems;
	private String sourcePath;
	private byte[] rawBytes;
	private com.belvovio.comparison.internal.fields2.DocumentBase loader;

	/**
	 * Clones the fields shallowly, then gives the copy its own effects and extra-item lists; the
	 * list elements, the raw bytes and the loader stay shared. Calling getEffects also creates an
	 * empty list on the original when it had none.
	 */
	public final com.belvovio.comparison.internal.fields2.ImageData copy()
	{
		com.belvovio.comparison.internal.fields2.ImageData result =
				(com.belvovio.comparison.internal.fields2.ImageData) this.memberwiseClone();
		result.effects = (java.util.ArrayList) this.getEffects().clone();
		if (extraItems != null)
			result.extraItems = (java.util.ArrayList) this.extraItems.clone();
		return result;
	}

	@Override
	public final int hashCode()
	{
		// XOR of the resolution, the path's hash, the byte array's identity hash and each effect's
		// hash. Because arrays hash by identity, equal bytes held in different arrays usually hash
		// differently.
		int result = 0 ^ this.resolution;
		if (com.belvovio.comparison.internal.datetime.StringUtil.isNotNullOrEmpty(sourcePath))
			result ^= this.sourcePath.hashCode();
		if (rawBytes != null)
			result ^= this.rawBytes.hashCode();
		Iterator iterator = this.getEffects().iterator();
		while (iterator.hasNext())
		{
			com.belvovio.comparison.internal.fields2.NodeType effect = (com.belvovio.comparison.internal.fields2.NodeType)
					iterator.next();
			result ^= effect.hashCode();
		}
		return result;
	}

	final int getImageType()
	throws Exception
	{
		return com.belvovio.comparison.internal.datetime.ImageCodec.detectType(this.getImageBytes());
	}

	final byte[] getImageBytes()
	throws Exception
	{
		// Raw bytes, when set, replace the cache on every call. The path is loaded only while the
		// cache is empty, so a loaded image is reused on later calls.
		if (rawBytes != null)
			cachedImageBytes = rawBytes;
		if (cachedImageBytes == null &&
				com.belvovio.comparison.internal.datetime.StringUtil.isNotNullOrEmpty(
						sourcePath))
			cachedImageBytes = com.belvovio.comparison.internal.engine.drawing.fields2.BorderWriter.load(sourcePath, loader);
		return cachedImageBytes;
	}

	final byte[] getRawBytes()
	{
		return rawBytes;
	}

	final void setRawBytes(byte[] value)
	{
		rawBytes = value;
	}

	final String getSourcePath()
	{
		return sourcePath;
	}

	final void setSourcePath(String value)
	{
		sourcePath = value;
	}

	final int getResolution()
	{
		return resolution;
	}

	final void setResolution(int value)
	{
		resolution = value;
	}

	final java.util.ArrayList getEffects()
	{
		if (effects == null)
			effects = new java.util.ArrayList();
		return effects;
	}

	final void setEffects(java.util.ArrayList value)
	{
		effects = value;
	}

	final java.util.ArrayList getExtraItems()
	{
		return extraItems;
	}

	final void setExtraItems(java.util.ArrayList value)
	{
		extraItems = value;
	}

	final void setLoader(
			com.belvovio.comparison.internal.fields2.DocumentBase value)
	{
		loader = value;
	}

	private Object memberwiseClone()
	{
		try
		{
			return this.clone();
		}
		catch (CloneNotSupportedException e)
		{
			throw new IllegalStateException(e);
		}
	}
}
