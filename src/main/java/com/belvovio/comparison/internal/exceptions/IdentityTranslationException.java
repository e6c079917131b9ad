/*
 * Final system exception for identities that could not be translated; its message is fixed.
 */
package com.belvovio.comparison.internal.exceptions;

import com.belvovio.comparison.internal.runtime.SystemException;

public final class IdentityTranslationException extends SystemException
{
	public IdentityTranslationException()
	{
		super("Couldn't translate some identities.");
	}
}
