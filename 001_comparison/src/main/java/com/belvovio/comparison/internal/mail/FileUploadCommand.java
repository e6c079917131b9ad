/*
 * Uploads a stream under a file name as a multi-stage command that a small state machine drives.
 * prepare advances the state from 0 to 1, then to 2, then to Integer.MAX_VALUE. The current state
 * decides what sendRequest writes: the command line in state 1 and the raw stream bytes in state
 * 2. processResponse checks the replies and stores the final one, which prepare inspects before it
 * allows the data stage.
 */
package com.belvovio.comparison.internal.mail;

import com.belvovio.comparison.internal.mail.runtime.globalization.FormatProvider;
import com.belvovio.comparison.internal.ported.runtime.core.impl.numeric.StringUtils;
import com.belvovio.comparison.internal.enumsupport.AddressList;
import com.belvovio.comparison.internal.mail.system.io.RandomAccessSource;

class FileUploadCommand extends MemberBase
{
	/**
	 * 0 is not started, 1 means the command line is sent, 2 means the data is sent, and
	 * Integer.MAX_VALUE means done; reads and writes go through stateLock2.
	 */
	private volatile int state = 0;
	private final Object stateLock2 = new Object();

	private final RandomAccessSource stream;
	private final CommandArgument source;
	private final String fileName;
	private final AddressList serializer;

	public FileUploadCommand(Connection2 connection, String fileName, CommandArgument source,
		AddressList addressList, RandomAccessSource stream)
	{
		super(StringDecoder.decode(new byte[]{}), connection);

		// serializer stays equal to EMPTY unless a non-empty address list is given, and getName6
		// picks its format from that.
		this.serializer = AddressList.EMPTY.copy();
		this.stream = stream;
		this.fileName = fileName;
		this.source = source;
		if (AddressList.areNotEqual(addressList, AddressList.EMPTY))
		{
			// A kind of 0 is rewritten as kind 2 in the caller's own addressList object before the
			// universal form is copied out.
			if (addressList.getKind() == 0)
			{
				AddressList.withKind(addressList.copy(), 2).copyTo(addressList);
			}
			addressList.toUniversal().copyTo(serializer);
		}
	}

	private int getState()
	{
		synchronized (stateLock2)
		{
			return state;
		}
	}

	private void setState(int state)
	{
		synchronized (stateLock2)
		{
			this.state = state;
		}
	}

	@Override
	public String getName6()
	{
		String result;
		// Without an address list the text has three arguments: the encoded name, the source's
		// command text and the stream length. Otherwise the formatted address list is inserted as
		// a third argument, before the length.
		if (AddressList.areEqual(serializer, AddressList.EMPTY))
		{
			result = StringUtils.format(StringDecoder.decode(new byte[]{}),
				new Object[]{MailboxNameCodec.encode(this.fileName), this.source.toCommandText(), Long.valueOf(this.stream.getLength())});
		}
		else
		{
			final String value = this.serializer.format(StringDecoder.decode(new byte[]{}), FormatProvider.getInvariant());
			result = StringUtils.format(StringDecoder.decode(new byte[]{}),
				new Object[]{MailboxNameCodec.encode(this.fileName), this.source.toCommandText(), value, Long.valueOf(this.stream.getLength())});
		}
		return result;
	}

	@Override
	public boolean isFinished()
	{
		// Any of the four conditions ends the command, so a timeout or a stored exception finishes
		// it even in the middle of the stages.
		return this.isTimedOut() || this.isCanceled() || this.getException() != null
			|| getState() == Integer.MAX_VALUE;
	}

	@Override
	public void prepare()
	{
		switch (getState())
		{
			case 0:
				{
					// The event is cleared before the command line is sent, so the wait in the
					// next stage blocks until the new reply arrives.
					this.innerCompletionEvent.reset();
					setState(1);
					break;
				}

			case 1:
				{
					// A response status other than 0 stops the upload before any stream bytes are
					// written.
					this.innerCompletionEvent.waitOne();
					if (this.getResponse().getStatus() != 0)
					{
						throw new MimeException("The server returned an invalid response.");
					}
					setState(2);
					break;
				}

			case 2:
				setState(Integer.MAX_VALUE);
				break;
		}
	}

	@Override
	public void sendRequest()
	{
		try
		{
			// States 0 and Integer.MAX_VALUE send nothing.
			switch (this.getState())
			{
				case 1:
					super.sendRequest();
					break;

				case 2:
					{
						// The stream is rewound so that the whole content is sent even if it was
						// read before.
						this.stream.seek(0, 0);
						this.getTask().writeStream(this.stream);
						this.getTask().write(NEWLINE);
						this.getTask().flush();
						break;
					}
			}
		}
		catch (RuntimeException exception)
		{
			// Every RuntimeException, including a MimeException raised during sending, is rethrown
			// as a new MimeException that wraps it.
			throw new MimeException("An error has arisen while command is sent.", exception);
		}
	}

	private volatile CompletionResponse response;

	public final CompletionResponse getResponse()
	{
		return response;
	}

	@Override
	public void processResponse()
	{
		if (getResponses() != null && getResponses().length != 0)
		{
			final ServerResponse response1 = getResponses()[0];
			// Leading and trailing asterisks and whitespace are stripped before the prefix test;
			// for example "* abc\r\n" becomes "abc".
			final String str1 = StringUtils.trimChars(response1.getText(), '*', ' ', '\t', '\r', '\n');

			if (StringUtils.startsWith(str1, StringDecoder.decode(new byte[]{}), (short)3))
			{
				throw new MimeException(response1.getCode(), response1.getText());
			}
			final ServerResponse response2 = getResponses()[getResponses().length - 1];
			// A nonzero status is accepted only with code 1: status 1 with code 1 passes, while
			// status 1 with code 2 throws.
			if (response2.getStatus() != 0 && response2.getCode() != 1)
			{
				// The response status is invalid
				throw new MimeException(response2.getCode(), response2.getMessage());
			}
			// The last reply becomes the response that prepare checks in stage 1.
			response = new CompletionResponse(super.getResponses()[super.getResponses().length - 1]);
		}
		else
		{
			throw new MimeException("Empty response was received");
		}
	}
}
