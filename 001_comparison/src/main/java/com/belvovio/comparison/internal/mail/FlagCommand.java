package com.belvovio.comparison.internal.mail;

class FlagCommand extends MemberBase
{
	public FlagCommand(Connection2 connection)
	{
		super(StringDecoder.decode(new byte[]{}), connection);
		disposeOnTimeout = true;
	}

	@Override
	public void sendRequest()
	{
		this.setCancelRequested(true);
	}
}
