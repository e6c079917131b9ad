/*
 * A ResultTask on the given session that caches its first result.
 */
package com.belvovio.comparison.internal.mail;

/*default*/class RowLoadTask extends ResultTask
{
	public RowLoadTask(final Connection2 session)
	{
		super(StringDecoder.decode(new byte[] {}), session);
	}
}
