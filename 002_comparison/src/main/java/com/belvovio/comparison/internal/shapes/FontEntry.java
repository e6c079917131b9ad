/*
 * One named embedded font: it stores a FontFace per style index and the flags from which a family
 * class is derived.
 */
package com.belvovio.comparison.internal.shapes;

import com.belvovio.comparison.internal.core.engine.shapes.rendering.fonts.FontFace;
import com.belvovio.comparison.internal.core.engine.shapes.runtime.collections.Dictionary;
import com.belvovio.comparison.internal.core.engine.shapes.runtime.collections.KeyNotFoundException;

class FontEntry
{
	private final int pointSize;
	private final int flags;
	private final String name;
	private final Dictionary<Integer, FontFace> faces;
	private byte[] data;

	/**
	 * Takes flags shifted right by 4. For example, 0x23 gives 2, while 0x60 gives 6 and so returns
	 * 0.
	 */
	public final int getFamilyClass()
	{
		int familyClassIndex = (flags >> 4);
		if (familyClassIndex > 5)
		{
			// values above 5 fall back to 0
			familyClassIndex = 0;
		}
		return familyClassIndex;
	}

	public final String getName()
	{
		return name;
	}

	public FontEntry(String name, int pointSize, int flags)
	{
		this.name = name;
		this.pointSize = pointSize;
		this.flags = flags;
		faces = new Dictionary<Integer, FontFace>();
	}

	public final void addFace(int faceIndex, FontFace face)
	{
		faces.addItem(faceIndex, face);
	}

	/**
	 * Asking for 3 with only index 0 loaded returns the face at 0. KeyNotFoundException is thrown
	 * when neither the requested index nor 0 exists.
	 */
	public final FontFace getFace(int faceIndex)
	{
		if (faces.containsKey(faceIndex))
		{
			return faces.get_Item(faceIndex);
		}
		else if (faces.containsKey(0))
		{
			return faces.get_Item(0);
		}
		else
		{
			throw new KeyNotFoundException();
		}
	}

	byte[] getData()
	{
		return data;
	}

	void setData(byte[] value)
	{
		data = value;
	}
}
