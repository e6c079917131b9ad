/*
 * Represents a typed name identified by its uri and a ByteKey of attributes, plus the prefix and
 * type code held by ValueType. The constructor stores the attributes first, then derives a cached
 * hash and a display string from them. matches applies the shared type-code grouping and then
 * compares uri and attributes.
 */
package com.belvovio.comparison.internal.mail;

import com.belvovio.comparison.internal.shaded.engine.mail.common.runtime.BitMask;
import com.belvovio.comparison.internal.ported.runtime.core.impl.numeric.ByteKey;
import com.belvovio.comparison.internal.ported.runtime.core.impl.numeric.StringUtils;

public class StringName extends ValueType
{
	private final ByteKey attributes = new ByteKey();
	private final String displayText;
	private final int hashValue;
	
	/**
	 * Delegates with an empty prefix.
	 */
	StringName(String uri, int typeCode, ByteKey attributes)
	{
		this(StringUtils.EMPTY, uri, typeCode, attributes.copy());
	}
	
	StringName(String prefix, String uri, int typeCode, ByteKey attributes)
	{
		super(prefix, uri, typeCode);
		attributes.copyTo(this.attributes);
		// Uses the uri argument directly and leaves out the prefix, in line with matches(), which
		// compares uri and attributes but never the prefix. It is computed after copyTo so the
		// stored attributes are in place.
		this.hashValue = StringUtils.format(EncodedStrings.decode(new byte[] {}), new Object[] { uri, BitMask.boxInt(this.getEffectiveTypeCode()), BitMask.boxByteKey(this.getAttributes()) }).hashCode();
		this.displayText = StringUtils.format(EncodedStrings.decode(new byte[] {}), new Object[] { this.getPrefix(), uri, BitMask.boxInt(this.getEffectiveTypeCode()), BitMask.boxByteKey(this.getAttributes()) });
	}
	
	ByteKey getAttributes()
	{
		return this.attributes;
	}
	
	@Override
	public boolean equals(Object obj)
	{
		boolean result;
		if (obj != null && BitMask.isType(obj, StringName.class))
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
	 * Example: in compatibility mode, read from this object only, this code 4127 and other code
	 * 4126 go on to the uri and attribute check; with the mode off they differ and the result is
	 * false. StringUtils.areEqual decides the uri part.
	 */
	public boolean matches(ValueType other)
	{
		if (other != null && BitMask.isType(other, StringName.class))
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
			StringName stringType = (StringName)other;
			return StringUtils.areEqual(this.getUri(), stringType.getUri()) && ByteKey.areEqual(this.getAttributes(), stringType.getAttributes());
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
