/*
 * Runs an ExpandTask, ignoring runtime exceptions, then sets the result to the session's validity.
 */
package com.belvovio.comparison.internal.mail;

class CheckTask extends ImapCommandBase
{
	@Override
	void execute()
	{
		try
		{
			new ExpandTask(this).runAndWait();
		}
		catch (RuntimeException e)
		{
		}
		
		this.setResult(this.getSession().isValid());
	}
}
