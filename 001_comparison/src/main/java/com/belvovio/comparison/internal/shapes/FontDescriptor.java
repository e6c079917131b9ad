/*
 * Describes one font by family name, style byte, flags byte, an index and an optional data array,
 * and can turn a theme placeholder name into a real font. resolve and resolveFont read the same
 * six-character "+mn-xx" or "+mj-xx" pattern: the first returns a family name, the second the
 * matching descriptor from the resolver's scheme. equals uses the loose form of matches, and
 * hashCode uses only the family name, so two equal descriptors always share a hash.
 */
package com.belvovio.comparison.internal.shapes;

import com.belvovio.comparison.internal.holder.TypeChecks;
import com.belvovio.comparison.internal.c.a.s.c.media.Compare;
import com.belvovio.comparison.internal.core.api.shapes.common.records.FontRecord;
import com.belvovio.comparison.internal.system.array.StringUtil;

public final class FontDescriptor implements FontReference
{
	private String familyName = null;
	private byte flags;
	private int index;
	/**
	 * A descriptor built without an explicit style starts with style 1, not 0.
	 */
	private byte style = 1;
	private byte[] data = null;

	public FontDescriptor(String familyName)
	{
		this.familyName = familyName;
	}

	FontDescriptor(String familyName, byte style)
	{
		this.familyName = familyName;
		this.style = style;
	}

	FontDescriptor(String familyName, byte style, byte flags)
	{
		this.familyName = familyName;
		this.style = style;
		this.flags = flags;
	}

	FontDescriptor(String familyName, byte style, byte flags, int index, byte[] data)
	{
		this.familyName = familyName;
		this.style = style;
		this.flags = flags;
		this.index = index;
		this.data = data;
	}

	/**
	 * The copy takes flags, index and style from the source but keeps the new family name, and the
	 * two descriptors then share one data array.
	 */
	FontDescriptor(FontDescriptor source, String familyName)
	{
		this.familyName = familyName;
		flags = source.getFlags();
		index = source.index;
		style = source.getStyle();

		// WARNING: shallow copy is used here.
		data = source.data;
	}

	FontDescriptor(FontDescriptor source, String familyName, byte style)
	{
		this.familyName = familyName;
		this.style = style;
		flags = source.getFlags();
		index = source.index;

		// WARNING: shallow copy is used here.
		data = source.data;
	}

	FontDescriptor(String familyName, FontRecord fontRecord)
	{
		// The record's high and low flag bytes are ORed into a single flags byte, so the separate
		// halves cannot be recovered afterwards.
		this(familyName, fontRecord.getStyle(), (byte)((fontRecord.getFlagsHigh() & 0xff) | (fontRecord.getFlagsLow() & 0xff)));
	}

	@Override
	public final String getFamilyName()
	{
		return familyName;
	}

	final byte getStyle()
	{
		return style;
	}

	final byte getFlags()
	{
		return flags;
	}

	final byte[] getData()
	{
		return data;
	}

	final int getIndex()
	{
		return index;
	}

	/**
	 * Only a six-character name that starts with '+' and has a non-null resolver is treated as a
	 * placeholder. Characters 1-3 choose the minor ("mn-") or major ("mj-") set, and characters
	 * 4-5 choose the latin, east-asian or complex slot. For example, "+mj-ea" returns the family
	 * name of the major set's east-asian font. Any other name, or an unknown slot code, comes back
	 * unchanged.
	 */
	@Override
	public final String resolve(FontResolver resolver)
	{
		if (familyName != null && familyName.length() == 6 && familyName.charAt(0) == '+' && resolver != null)
		{
			FontSchemeSetBase font = null;

			if (StringUtil.compareRegion(familyName, 1, "mn-", 0, 3) == 0)
			{
				font = resolver.getSchemeSource().getMinorFonts();
			}
			else if (StringUtil.compareRegion(familyName, 1, "mj-", 0, 3) == 0)
			{
				font = resolver.getSchemeSource().getMajorFonts();
			}
			else
			{
				return familyName;
			}

			if (familyName != null && familyName.length() > 5 && StringUtil.compareRegion(familyName, 4, "lt", 0, 2) == 0)
			{
				return font.getLatin().getFamilyName();
			}

			if (familyName != null && familyName.length() > 5 && StringUtil.compareRegion(familyName, 4, "ea", 0, 2) == 0)
			{
				return font.getEastAsian().getFamilyName();
			}

			if (familyName != null && familyName.length() > 5 && StringUtil.compareRegion(familyName, 4, "cs", 0, 2) == 0)
			{
				return font.getComplex().getFamilyName();
			}
		}

		return familyName;
	}
	
	/**
	 * Applies the same placeholder rules as resolve but returns the scheme's font object cast to
	 * FontDescriptor, and returns this when nothing matches.
	 */
	final FontDescriptor resolveFont(FontResolver resolver)
	{
		if (familyName != null && familyName.length() == 6 && familyName.charAt(0) == '+' && resolver != null)
		{
			FontSchemeSetBase font = null;

			if (StringUtil.compareRegion(familyName, 1, "mn-", 0, 3) == 0)
			{
				font = resolver.getSchemeSource().getMinorFonts();
			}
			else if (StringUtil.compareRegion(familyName, 1, "mj-", 0, 3) == 0)
			{
				font = resolver.getSchemeSource().getMajorFonts();
			}
			else
			{
				return this;
			}

			if (familyName != null && familyName.length() > 5 && StringUtil.compareRegion(familyName, 4, "lt", 0, 2) == 0)
			{
				return (FontDescriptor)font.getLatin();
			}

			if (familyName != null && familyName.length() > 5 && StringUtil.compareRegion(familyName, 4, "ea", 0, 2) == 0)
			{
				return (FontDescriptor)font.getEastAsian();
			}

			if (familyName != null && familyName.length() > 5 && StringUtil.compareRegion(familyName, 4, "cs", 0, 2) == 0)
			{
				return (FontDescriptor)font.getComplex();
			}
		}

		return this;
	}

	/**
	 * Family names are always compared. Flags and style are compared only when strict is set or
	 * both names are null, so with strict false "Arial" bold and "Arial" regular match.
	 */
	final boolean matches(FontDescriptor descriptor, boolean strict)
	{
		if (descriptor == null)
		{
			return false;
		}

		boolean match = Compare.equalStrings(getFamilyName(), descriptor.getFamilyName());

		if (strict || getFamilyName() == null && descriptor.getFamilyName() == null)
		{
			match &= Compare.equalUnsigned(getFlags() & 0xff, descriptor.getFlags() & 0xff)
					&& Compare.equalUnsigned(getStyle() & 0xff, descriptor.getStyle() & 0xff);
		}

		return match;
	}
	
	@Override
	public boolean equals(Object obj)
	{
		return matches(TypeChecks.cast(obj, FontDescriptor.class), false);
	}

	@Override
	public int hashCode()
	{
		return familyName == null ? 0 : familyName.hashCode();
	}

	@Override
	public String toString()
	{
		return getFamilyName();
	}

    /**
     * Takes an instance from the shared pool, set up with capacity 0xffff, and casts it to this
     * type.
     */
    static FontDescriptor acquire()
    {
    	return (FontDescriptor)Pools.shared().withCapacity(0xffff).take();
    }
}
