/*
 * Exports a message by id as a MessageItem through a multi-step state machine driven by prepare.
 * State 100 sends an id-formatted command and loads the full item. State 2 reissues the base
 * section command and splits the returned part into a primary and a secondary text source. States
 * 101 and 102, each followed by state 1, fetch one source's content and decode it into the body or
 * the alternate body. Each prepare step waits on innerCompletionEvent for the previous command,
 * resets it, then picks the next state. State Integer.MAX_VALUE completes the operation.
 */
package com.belvovio.comparison.internal.mail;

import com.belvovio.comparison.internal.mail.runtime.io.ByteStream;
import com.belvovio.comparison.internal.mail.platform.text.ByteEncodings;
import com.belvovio.comparison.internal.mail.platform.casting.BitMask;
import com.belvovio.comparison.internal.ported.runtime.core.impl.numeric.StringUtils;

class ContactExportOperation extends MimeSection
{
	/**
	 * These fields are written in processResponse and read in later prepare and applySource calls.
	 * Declaring them volatile makes each write visible to the reads across threads.
	 */
	private volatile MessageItem exportResult;
	private volatile MimePart secondarySource;
	private volatile MimePart primarySource;
	private volatile ByteEncodings charset;

	public ContactExportOperation(ClientConnection client, int contactId)
	{
		super(client);
		// The contact id is kept in the inherited code field, which getCommandText formats while
		// in state 100.
		this.code = contactId;
	}

	public final MessageItem getExportResult()
	{
		return exportResult;
	}

	@Override
	public void prepare()
	{
		switch (getState())
		{	
		// First step: there is no earlier command to wait for, so the event is only reset before
		// state 100 is queued.
		case 0:
			innerCompletionEvent.reset();
			peekState();
			pushState(100);
			break;

		case 100:
			innerCompletionEvent.waitOne();
			innerCompletionEvent.reset();
			peekState();
			pushState(2);
			break;

		// The part structure is known at this point. A state is queued only for each source that
		// was found, and applySource then prepares whichever source state is current. With neither
		// source found, no content fetch is queued.
		case 2:
			innerCompletionEvent.waitOne();
			innerCompletionEvent.reset();
			peekState();
			if (primarySource != null)
				pushState(101);

			if (secondarySource != null)
				pushState(102);

			applySource();
			break;

		case 1:
		case 101:
		case 102:
			innerCompletionEvent.waitOne();
			innerCompletionEvent.reset();
			peekState();
			applySource();
			// When peekState leaves Integer.MAX_VALUE as the current state, completion happens in
			// this same step instead of waiting for another prepare call.
			if (getState() == Integer.MAX_VALUE)
			{
				complete();
			}
			break;

		case Integer.MAX_VALUE:
			complete();
			break;
		}
	}

	/**
	 * Acts only when the current state is 101 or 102. It picks the matching source and uses the
	 * default text encoding unless the part's content type names a non-empty charset. It then
	 * copies the part's value and state into this section and queues state 1 to fetch the content.
	 * In any other state it does nothing.
	 */
	private void applySource()
	{
		MimePart source = null;
		if (getState() == 101)
			source = primarySource;

		if (getState() == 102)
			source = secondarySource;

		if (source != null)
		{
			this.charset = ByteEncodings.getTextEncoding();
			if (source.getContentType() != null && !StringUtils.isNullOrEmpty(source.getContentType().getCharSet()))
			{
				ByteEncodings[] encodingWrapper = new ByteEncodings[1];
				EncodingResolver.tryGetEncoding(source.getContentType().getCharSet(), encodingWrapper);
				this.charset = encodingWrapper[0];
			}

			this.value = source.getValue();
			this.state = source.getState();
			pushState(1);
		}
	}

	@Override
	public String getCommandText()
	{
		switch (getState())
		{
		// Only state 100 uses the id-formatted command. Every other state, including 2 and 1,
		// falls back to the inherited section command.
		case 100:

			return StringUtils.format(StringDecoder.decode(new byte[] {}), new Object[] { Integer.valueOf(this.code) });

		default:
			return super.getCommandText();
		}
	}

	@Override
	public void processResponse()
	{
		try
		{
			switch (getState())
			{

			// exportResult was built in state 100, which runs before state 2. A multipart reply is
			// split into the two sources by extractParts. A single part is instead assigned by a
			// five-character media-type prefix check.
			case 2:
				super.processResponse();
				MimeMultipart multipart = BitMask.tryCast(part, MimeMultipart.class);

				if (multipart != null)
				{
					MimePart[] primarySourceWrapper = new MimePart[1];
					MimePart[] secondarySourceWrapper = new MimePart[1];

					exportResult.extractParts(multipart, primarySourceWrapper, secondarySourceWrapper);

					primarySource = primarySourceWrapper[0];
					secondarySource = secondarySourceWrapper[0];
				}
				else if (StringUtils.startsWith(this.part.getContentType().getMediaType(), StringDecoder.decode(new byte[] {}), (short)0x0005))
				{
					primarySource = part;
				}
				else if (StringUtils.startsWith(this.part.getContentType().getMediaType(), StringDecoder.decode(new byte[] {}), (short)0x0005))
				{
					secondarySource = this.part;
				}
				break;

			// After peekState, the current state (101 or 102) decides whether the decoded content
			// becomes the body or the alternate body.
			case 1:
				super.processResponse();
				peekState();
				switch (getState())
				{
				case 101:
					exportResult.setBody(this.charset.getString(this.content.toArray()));
					break;
				case 102:
					exportResult.setAlternateBody(this.charset.getString(this.content.toArray()));
					break;
				}
				break;

			case 100:
				buildResult();
				break;
			}
		}
		catch (RuntimeException ex)
		{
			throw new MimeException("An error has arisen while command is sent.", ex);
		}
	}

	/**
	 * Loads the first status-1 payload into a fresh MessageItem and returns at once. A status-2
	 * response with code 4 throws. If no status-1 response arrives, the empty MessageItem is still
	 * set as the result. Example: for the responses [status 2 code 1, status 1], the first is
	 * skipped and the second is loaded.
	 */
	private void buildResult()
	{
		exportResult = new MessageItem(false);
		for (int i = 0; i < getResponses().length; i++)
		{
			// A response with no payload yields an empty array instead of failing on get_Item(0).
			byte[] data = (getResponses()[i].getPayload().size() > 0 ? (byte[])getResponses()[i].getPayload().get_Item(0) : new byte[0]);
			switch (this.getResponses()[i].getStatus())
			{
			case 1:
				try
				{
					ByteStream stream = new ByteStream(data);
					try
					{
						exportResult.load(stream);
						setResult(exportResult);
					}
					finally
					{
						// The stream is disposed even when load throws, and the catch below then
						// reports the failure as a MimeException.
						stream.dispose();
					}
					return;
				}
				catch (RuntimeException ex)
				{
					String str = ByteEncodings.getTextEncoding().getString(data);
					throw new MimeException(StringUtils.concat(new String[] {}));
				}

			case 2:
				if (getResponses()[i].getCode() == 0x0004)
				{
					throw new MimeException(getResponses()[i].getCode(), getResponses()[i].getText());
				}
				break;
			}
		}
		setResult(exportResult);
	}
}
