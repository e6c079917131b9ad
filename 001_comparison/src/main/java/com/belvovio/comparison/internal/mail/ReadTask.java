/*
 * A ResultTask on the given channel that caches its first result.
 */
package com.belvovio.comparison.internal.mail;

class ReadTask extends ResultTask
{
    public ReadTask( final Connection2 channel)
	{
		super(StringDecoder.decode(new byte[] {}), channel);
	}
}
