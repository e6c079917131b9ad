/*
 * Builds a command from a task request's socket or from another command; execute runs one
 * RowLoadTask on it and waits.
 */
package com.belvovio.comparison.internal.mail;

/*default*/class ExpandTask extends ImapCommandBase
{
	public ExpandTask(final TaskRequest task)
	{
		super(StringDecoder.decode(new byte[] {}),
			task.getConnection().getSocket());
		this.setTask(task);
	}
	
	public ExpandTask(final ImapCommandBase source)
	{
		super(StringDecoder.decode(new byte[] {}), source);
	}
	
	@Override
	void execute()
	{
		new RowLoadTask(this).runAndWait();
	}
}
