/*
 * Represents a typed name made of an int section and the type code held by ValueType. It can be
 * built either from the two numbers or from a single packed long. Both constructor paths derive
 * the section, a cached hash, a display string and the packed form once, so none of them change
 * afterwards. Equality runs through matches, which applies the same compatibility grouping of type
 * codes as the other ValueType subclasses and then compares the section alone.
 */
package com.belvovio.comparison.internal.mail;

import com.belvovio.comparison.internal.shaded.engine.mail.common.runtime.BitMask;
import com.belvovio.comparison.internal.ported.runtime.core.impl.numeric.IntFormatter;
import com.belvovio.comparison.internal.ported.runtime.core.impl.numeric.StringUtils;

public class IntName extends ValueType
{
	private final int section;
	private final String displayText;
	private final int hashValue;
	// section in the upper 16 bits, type code in the lower 16 bits
	private final long packed;
	
	public IntName(int section, int typeCode)
	{
		this(StringUtils.EMPTY, section, typeCode);
	}
	
	public IntName(String prefix, int section, int typeCode)
	{
		this(prefix, null, section, typeCode);
	}
	
	public IntName(String prefix, String uri, int section, int typeCode)
	{
		super(prefix, uri, typeCode);
		this.section = section;
		this.hashValue = StringUtils.format(EncodedStrings.decode(new byte[] {}), new Object[] { IntFormatter.format(this.getSection(), ""), BitMask.boxInt(this.getEffectiveTypeCode()) }).hashCode();
		this.displayText = StringUtils.format(EncodedStrings.decode(new byte[] {}), new Object[] { this.getPrefix(), IntFormatter.format(this.getSection(), ""), BitMask.boxInt(this.getEffectiveTypeCode()) });
		// Example: section 3 with effective type code 5 packs to 3 << 16 | 5 = 196613. The long
		// cast keeps sections of 32768 and above from overflowing int in the shift.
		this.packed = (long)section << 16 | this.getEffectiveTypeCode();
	}
	
	public IntName(long packed)
	{
		this(null, null, packed);
	}
	
	/**
	 * Bits 0–15 become the type code and bits 16–31 become the section. Bits above 31 are dropped
	 * from the section but kept in the stored packed value. Example: 196613 unpacks to type code 5
	 * and section 3.
	 */
	public IntName(String prefix, String uri, long packed)
	{
		super(prefix, uri, (int)(packed & 65535L));
		this.section = (int)((packed & 0xffff0000L) >> 16);
		this.hashValue = StringUtils.format(EncodedStrings.decode(new byte[] {}), new Object[] { IntFormatter.format(this.getSection(), ""), BitMask.boxInt(this.getEffectiveTypeCode()) }).hashCode();
		this.displayText = StringUtils.format(EncodedStrings.decode(new byte[] {}), new Object[] { this.getPrefix(), IntFormatter.format(this.getSection(), ""), BitMask.boxInt(this.getEffectiveTypeCode()) });
		this.packed = packed;
	}
	
	public final int getSection()
	{
		return this.section;
	}
	
	public final long getPacked()
	{
		return this.packed;
	}
	
	@Override
	public boolean equals(Object obj)
	{
		boolean result;
		if (obj != null && BitMask.isType(obj, IntName.class))
		{
			result = this.matches((ValueType)obj);
		}
		else
		{
			result = false;
		}
		return result;
	}
	
	/**
	 * In compatibility mode, read from this object only, codes 30/31 and 4126/4127 are
	 * interchangeable. After that only the section decides, so prefix and uri never affect
	 * equality, just as they are left out of the hash.
	 */
	public boolean matches(ValueType other)
	{
		if (other != null && BitMask.isType(other, IntName.class))
		{
			if (this.isCompatibilityMode())
			{
				switch (other.getEffectiveTypeCode())
				{
					case 30:
						if (this.getEffectiveTypeCode() == 30 || this.getEffectiveTypeCode() == 31)
						{
							break;
						}
						return false;
					case 31:
						if (this.getEffectiveTypeCode() == 30 || this.getEffectiveTypeCode() == 31)
						{
							break;
						}
						return false;
					case 4126:
						if (this.getEffectiveTypeCode() == 4126 || this.getEffectiveTypeCode() == 4127)
						{
							break;
						}
						return false;
					case 4127:
						if (this.getEffectiveTypeCode() == 4126 || this.getEffectiveTypeCode() == 4127)
						{
							break;
						}
						return false;
					default:
						if (other.getEffectiveTypeCode() != this.getEffectiveTypeCode())
						{
							return false;
						}
						break;
				}
			}
			else if (other.getEffectiveTypeCode() != this.getEffectiveTypeCode())
			{
				return false;
			}
			IntName intName = (IntName)other;
			return this.getSection() == intName.getSection();
		}
		return false;
	}
	
	@Override
	public int hashCode()
	{
		return this.hashValue;
	}
	
	@Override
	public String toString()
	{
		return this.displayText;
	}
}
