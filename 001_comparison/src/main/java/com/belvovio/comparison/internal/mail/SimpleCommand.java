/*
 * Command that passes a decoded string and its connection straight to MemberBase.
 */
package com.belvovio.comparison.internal.mail;

class SimpleCommand extends MemberBase
{
	public SimpleCommand(Connection2 connection)
	{
		super(StringDecoder.decode(new byte[]{}), connection);
	}
}
