package com.belvovio.comparison.internal.c.a.opentype;

import com.belvovio.comparison.internal.render.core.runtime.platform.lang.BitOps;
import com.belvovio.comparison.internal.render.core.runtime.platform.system.StringUtil;

/**
 * Equality and hashing use only the name string, so instances with the same name are
 * interchangeable as map keys.
 */
public class GlyphName extends com.belvovio.comparison.internal.c.a.opentype.EqualityBase
{

	/**
	 * Empty glyph name.
	 */
	public static com.belvovio.comparison.internal.c.a.opentype.GlyphName notDef = new com.belvovio.comparison.internal.c.a.opentype.GlyphName(".notdef");
	private String name;

	/**
	 * Create GlyphName from string.
	 *
	 * @param name string value of glyph
	 */
	public GlyphName(String name)
	{
		this.name = name;
	}

	/**
	 * String presentation of glyph name.
	 */
	public final String getName()
	{
		return name;
	}

	/**
	 * String presentation of glyph name.
	 */
	@Override
	public String toString()
	{
		return name;
	}

	@Override
	public boolean equals(Object obj)
	{
		GlyphName glyph;
		if ((glyph = BitOps.safeCast(obj, GlyphName.class)) != null)
		{
			return StringUtil.areEqual(name, glyph.name);
		}
		return false;
	}

	@Override
	public int hashCode()
	{
		// Requires a non-null name.
		return name.hashCode();
	}
}
