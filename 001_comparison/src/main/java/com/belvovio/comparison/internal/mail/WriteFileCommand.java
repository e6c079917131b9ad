/*
 * Copies one item, selected either by path or by numeric index, into a stream, and can dispose the
 * stream afterwards. Four constructors combine a store node, a folder or a host with either a path
 * or an index. execute runs a HeaderList request synchronously and copies only its first returned
 * item.
 */
package com.belvovio.comparison.internal.mail;

import com.belvovio.comparison.internal.ported.runtime.core.impl.numeric.StringUtils;
import com.belvovio.comparison.internal.mail.system.io.RandomAccessSource;

class WriteFileCommand extends BaseCopyTask
{
	private final RandomAccessSource stream;

	private String path;

	private final boolean closeStream;

	/**
	 * Stays 0 when a path constructor is used, and path stays null when an index constructor is
	 * used.
	 */
	private int index;

	public WriteFileCommand(PropertyKeys storeNode, RandomAccessSource toStream,
		boolean dispose, String filePath)
	{
		super(StringDecoder.decode(new byte[]{}), storeNode);

		this.path = filePath;
		this.stream = toStream;
		this.closeStream = dispose;
	}

	public WriteFileCommand(HostConnection host, RandomAccessSource toStream,
		boolean dispose, String filePath)
	{
		super(StringDecoder.decode(new byte[]{}), host);

		this.path = filePath;
		this.stream = toStream;
		this.closeStream = dispose;
	}

	public WriteFileCommand(PropertyKeys folder, RandomAccessSource toStream,
		boolean dispose, int index)
	{
		super(StringDecoder.decode(new byte[]{}), folder);

		this.index = index;
		this.stream = toStream;
		this.closeStream = dispose;
	}

	public WriteFileCommand(HostConnection host, RandomAccessSource toStream,
		boolean dispose, int index)
	{
		super(StringDecoder.decode(new byte[]{}), host);

		this.index = index;
		this.stream = toStream;
		this.closeStream = dispose;
	}

	@Override
	void execute()
	{
		try
		{
			String filePath = this.path;
			// A null path is treated as empty, so the index constructors always take the index
			// branch.
			if (filePath == null)
			{
				filePath = "";
			}
			// A blank path also selects by index; for example a path of "  " set by a path
			// constructor requests index 0.
			if ("".equals(StringUtils.trim(filePath)))
			{
				final HeaderList head = new HeaderList(this, true, new int[]{this.index});
				head.runAndWait();
				if (head.getItems().length > 0)
				{
					// When no item comes back, the stream is left unchanged and no exception is
					// raised here.
					StreamCopier.copy(head.getItems()[0], this.stream);
				}
			}
			else
			{
				// The untrimmed path is sent, so surrounding spaces reach the request.
				final HeaderList head = new HeaderList(this, 1, new String[]{this.path});
				head.runAndWait();
				if (head.getItems().length > 0)
				{
					StreamCopier.copy(head.getItems()[0], this.stream);
				}
			}
		}
		finally
		{
			// The stream is disposed even when the request or the copy throws, but only if the
			// caller asked for it.
			if (this.closeStream)
			{
				if (this.stream != null)
				{
					this.stream.dispose();
				}
			}
		}
	}
}
