/*
 * Lockable resource whose dispose method does nothing when called.
 */
package com.belvovio.comparison.internal.mail;

public class MailResource implements ILockedResource
{
	public MailResource()
	{
	}

	@Override
	public void dispose()
	{
	}
}
