/*
 * A base for contact requests that passes a fixed decoded string and the client on to MemberBase.
 */
package com.belvovio.comparison.internal.mail;

class ContactRequestBase extends MemberBase
{
	public ContactRequestBase(ClientConnection client)
	{
		super(StringDecoder.decode(new byte[] {}), client);
	}
}
