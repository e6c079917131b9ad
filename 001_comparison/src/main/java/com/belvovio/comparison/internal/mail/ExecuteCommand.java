/*
 * Task whose execution runs a SimpleCommand built from itself and blocks until that command
 * completes.
 */
package com.belvovio.comparison.internal.mail;

class ExecuteCommand extends BaseCopyTask
{
	public ExecuteCommand(SourceNode node)
	{
		super(StringDecoder.decode(new byte[]{}), node);
		// Only the node constructor also records the node as the session handle.
		this.setSessionHandle(node);
	}

	public ExecuteCommand(HostConnection connection)
	{
		super(StringDecoder.decode(new byte[]{}), connection);
	}

	public ExecuteCommand(Connection2 connection)
	{
		super(StringDecoder.decode(new byte[]{}), connection);
	}

	@Override
	void execute()
	{
		new SimpleCommand(this).runAndWait();
	}
}
