/*
 * Retrieves one message into a caller-supplied stream with FtpRetrCommand and returns that stream
 * as the result. The message is chosen by a numeric id or, in the name constructors, by a name
 * that execute resolves through IndexLookupTask first. The disposeStream flag makes execute
 * dispose the stream in its finally block, on success as well as failure.
 */
package com.belvovio.comparison.internal.mail;

import com.belvovio.comparison.internal.core.api.mail.system.runtime.BitMask;
import com.belvovio.comparison.internal.ported.runtime.core.impl.numeric.StringUtils;
import com.belvovio.comparison.internal.core.api.mail.util.io.RandomAccessSource;

/*default*/class StreamTask extends ImapCommandBase
{
	private int              index;
	private final RandomAccessSource    stream;
	private final boolean       disposeStream;
	private String name;
	
	public StreamTask(
		final SocketConnection task, final int messageId, final RandomAccessSource source, final boolean disposeStream)
	{
		super(StringDecoder.decode(new byte[] {}), task);
		this.index = messageId;
		this.stream = source;
		this.disposeStream = disposeStream;
	}
	
	public StreamTask(
		final HostConnection task, final int messageId, final RandomAccessSource source, final boolean disposeStream)
	{
		super(StringDecoder.decode(new byte[] {}), task);
		this.index = messageId;
		this.stream = source;
		this.disposeStream = disposeStream;
	}
	
	public StreamTask(
		final SocketConnection task, final String name, final RandomAccessSource source, final boolean disposeStream)
	{
		super(StringDecoder.decode(new byte[] {}), task);
		this.name = name;
		this.stream = source;
		this.disposeStream = disposeStream;
	}
	
	public StreamTask(
		final HostConnection task, final String name, final RandomAccessSource source, final boolean disposeStream)
	{
		super(StringDecoder.decode(new byte[] {}), task);
		this.name = name;
		this.stream = source;
		this.disposeStream = disposeStream;
	}
	
	@Override
	void execute()
	{
		try
		{
			// A null name counts as empty, so the lookup is skipped.
			String tmp0 = this.name;
			if (tmp0 == null)
			{
				tmp0 = "";
			}
			// Resolve the index from the name when one is given
			if (!("".equals(StringUtils.trim(tmp0))))
			{
				final IndexLookupTask task = new IndexLookupTask(this, this.name);
				task.runAndWait();
				this.index = BitMask.convert(task.getResult(), int.class).intValue();
			}
			
			new FtpRetrCommand(this, this.index, this.stream).runAndWait();
			
			this.setResult(this.stream);
		}
		finally
		{
			// This runs after the result is set, so with disposeStream true the caller receives an
			// already disposed stream.
			if (this.disposeStream && this.stream != null)
			{
				this.stream.dispose();
			}
		}
	}
}
