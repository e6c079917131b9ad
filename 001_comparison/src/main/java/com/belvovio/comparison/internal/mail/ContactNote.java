package com.belvovio.comparison.internal.mail;

/**
 * Holds an optional note record; a default record is returned when none is set.
 */
public final class ContactNote
{
	private Cookie content;

	final Cookie getContent()
	{
		if (this.content == null)
		{
			return new Cookie(StringDecoder.decode(new byte[]{}));
		}

		return this.content.copy();
	}
}
