package com.belvovio.comparison.internal.mail;

/**
 * Used to check if connection is valid.
 */
class VerifyCommand extends BaseCopyTask
{
	@Override
	void execute()
	{
		try
		{
			new ExecuteCommand(this).runAndWait();
		}
		catch (RuntimeException ignored)
		{
		}

		setResult(Boolean.valueOf(this.getConnection().isValid()));
	}
}
