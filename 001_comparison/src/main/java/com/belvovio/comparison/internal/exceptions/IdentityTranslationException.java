package com.belvovio.comparison.internal.exceptions;

/**
 * Final, with only the fixed default message.
 */
public final class IdentityTranslationException extends LoadOptions2
{
	public IdentityTranslationException()
	{
		super("Couldn't translate some identities.");
	}
}
