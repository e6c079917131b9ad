package com.belvovio.comparison.internal.mail;

import com.belvovio.comparison.internal.lib.core.mail.util.numbers.BitMask;
import com.belvovio.comparison.internal.ported.runtime.core.impl.numeric.StringUtils;

/** 
 A class IntLongPair.
 Represents simple structure which contains an int and a long field.
*/
public class IntLongPair
{
	private final int offset;
	private final long length;

	/** 
	 Initializes a new instance of the <see cref="IntLongPair"/> structure.
	 
	 @param offset The offset.
	 @param len The length.
	*/
	public IntLongPair(int offset, long len)
	{
		this.offset = offset;
		this.length = len;
	}

	/** 
	 Gets the offset.
	 
	 @return The offset.
	*/
	public final int getOffset()
	{
		return this.offset;
	}

	/** 
	 Returns a string that represents this instance.
	 
	 @return A string that represents this instance.
	*/
	@Override
	public String toString()
	{
		return StringUtils.format(StringDecoder.decode(new byte[]{}), new Object[]{BitMask.fromInt(offset), BitMask.fromLong(length)});
	}
}
