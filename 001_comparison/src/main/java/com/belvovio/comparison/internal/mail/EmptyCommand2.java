/*
 * Command that passes a decoded string and its connection straight to MemberBase.
 */
package com.belvovio.comparison.internal.mail;

class EmptyCommand2 extends MemberBase
{
	public EmptyCommand2(Connection2 connection)
	{
		super(StringDecoder.decode(new byte[]{}), connection);
	}
}
