package com.belvovio.comparison.internal.mail;

import com.belvovio.comparison.internal.core.api.mail.system.encoding.ByteEncodings;
import com.belvovio.comparison.internal.core.api.mail.system.runtime.BitMask;
import com.belvovio.comparison.internal.ported.runtime.core.impl.numeric.StringUtils;

/**
 * Holds a content kind and its encoded bytes
 */
/*default*/class EncodedValue
{
	/**
	 * Encoding support
	 */
	private ByteEncodings codec;
	
	/**
	 * Content
	 */
	private byte[] data;
	
	/**
	 * Cached representation
	 */
	private String text;
	
	/**
	 * Content kind
	 */
	private int kind;
	
	/**
	 * Default constructor
	 */
	EncodedValue()
	{
	}

	/**
	 * Content constructor
	 */
	EncodedValue(final int kind, final ByteEncodings codec, final byte[] content)
	{
		this.kind = kind;
		this.data = content;
		
		final ByteEncodings tmp = codec;
		{
			this.codec = tmp;
			if (this.codec == null)
			{
				this.codec = ByteEncodings.getDefault();
			}
		}
	}
	
	/**
	 * Gets the decoded text
	 */
	final String getText()
	{
		if (this.text == null)
		{
			if (this.data == null)
			{
				return null;
			}
			this.text = this.codec.decode(this.data);
		}
		return this.text;
	}
	
	/**
	 * Gets the encapsulated content
	 */
	final byte[] getData()
	{
		return this.data;
	}
	
	/**
	 * Gets the content kind
	 */
	final int getKind()
	{
		return this.kind;
	}
	
	/**
	 * Checks whether the content kind is 1
	 */
	final boolean isPlain()
	{
		return this.kind == 0x1;
	}
	
	/**
	 * Gets the string representation
	 */
	@Override
	public String toString()
	{
		return StringUtils.format(StringDecoder.decode(new byte[] {}), new Object[] { BitMask.describe(this.kind), this.text });
	}
}
