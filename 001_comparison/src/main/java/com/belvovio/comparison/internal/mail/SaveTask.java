/*
 * A ResultTask disposed on timeout whose execute only sets the cancel-requested flag.
 */
package com.belvovio.comparison.internal.mail;

class SaveTask extends ResultTask
{
	public SaveTask(final Connection2 session)
	{
		super(StringDecoder.decode(new byte[] {}), session);
		this.disposeOnTimeout = true;
	}
	
	@Override
	public void execute()
	{
		this.setCancelRequested(true);
	}
}
