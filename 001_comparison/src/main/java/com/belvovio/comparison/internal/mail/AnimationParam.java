/*
 * Represents a typed value identified by a long code and a ByteKey of attributes, on top of the
 * prefix, uri and type code held by ValueType. The full constructor stores the code and the
 * attributes first, then derives a cached hash and a display string from them, so both stay fixed
 * for the object's life. Equality runs through matches, which groups certain type codes together
 * in compatibility mode before comparing code and attributes.
 */
package com.belvovio.comparison.internal.mail;

import com.belvovio.comparison.internal.shaded.engine.mail.common.runtime.BitMask;
import com.belvovio.comparison.internal.ported.runtime.core.impl.numeric.ByteKey;
import com.belvovio.comparison.internal.ported.runtime.core.impl.numeric.LongParser;
import com.belvovio.comparison.internal.ported.runtime.core.impl.numeric.StringUtils;

public class AnimationParam extends ValueType
{
	private final ByteKey attributes = new ByteKey();
	private final long code;
	private final String displayText;
	private final int hashValue;
	
	/**
	 * Delegates with an empty prefix and ends in the full constructor with a null uri.
	 */
	AnimationParam(long code, int typeCode, ByteKey attributes)
	{
		this(StringUtils.EMPTY, code, typeCode, attributes.copy());
	}
	
	AnimationParam(String prefix, long code, int typeCode, ByteKey attributes)
	{
		this(prefix, null, code, typeCode, attributes.copy());
	}
	
	AnimationParam(String prefix, String uri, long code, int typeCode, ByteKey attributes)
	{
		super(prefix, uri, typeCode);
		this.code = code;
		attributes.copyTo(this.attributes);
		// Computed after code and attributes are stored, because it reads them through the
		// getters. The prefix is left out, in line with matches(), which never compares prefixes.
		this.hashValue = StringUtils.format(EncodedStrings.decode(new byte[] {}), new Object[] { LongParser.format(this.getCode(), ""), BitMask.boxInt(this.getEffectiveTypeCode()), BitMask.boxByteKey(this.getAttributes()) }).hashCode();
		this.displayText = StringUtils.format(EncodedStrings.decode(new byte[] {}), new Object[] { this.getPrefix(), LongParser.format(this.getCode(), ""), BitMask.boxInt(this.getEffectiveTypeCode()), BitMask.boxByteKey(this.getAttributes()) });
	}
	
	public final long getCode()
	{
		return this.code;
	}
	
	ByteKey getAttributes()
	{
		return this.attributes;
	}
	
	@Override
	public boolean equals(Object obj)
	{
		boolean result;
		if (obj != null && BitMask.isType(obj, AnimationParam.class))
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
	 * Compatibility mode is read from this object only, not from other. In that mode codes 30 and
	 * 31 count as one type, and so do 4126 and 4127; any other pair must be equal. Example: with
	 * this at 31 and other at 30, the check passes with the mode on and returns false with it off.
	 * Once the types agree, equal codes and ByteKey.areEqual attributes give true.
	 */
	public boolean matches(ValueType other)
	{
		if (other != null && BitMask.isType(other, AnimationParam.class))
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
			AnimationParam animationColorParameter = (AnimationParam)other;
			return this.getCode() == animationColorParameter.getCode() && ByteKey.areEqual(this.getAttributes(), animationColorParameter.getAttributes());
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
