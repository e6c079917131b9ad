/*
 * Loads one named attachment of a message by id in two section steps. State 2 fetches the message
 * structure and finds the named part. State 1 fetches that part's content and wraps it as a
 * MimeAttachment. prepare waits on innerCompletionEvent between steps and completes once the state
 * is Integer.MAX_VALUE.
 */
package com.belvovio.comparison.internal.mail;

import com.belvovio.comparison.internal.mail.platform.casting.BitMask;
import com.belvovio.comparison.internal.ported.runtime.core.impl.numeric.StringUtils;

class ContactLoadOperation extends MimeSection
{
	private final String partName;
	private volatile MimePart sourceEntry;
	private volatile MimeAttachment resultEntry;

	public ContactLoadOperation(ClientConnection client, int contactId, String name)
	{
		super(client);
		
		// A null or empty name is rejected at construction, before any command can be sent.
		if (StringUtils.isNullOrEmpty(name))
			throw new IdentifierException(StringDecoder.decode(new byte[] {}));

		this.code = contactId;
		this.partName = name;
	}

	public final MimeAttachment getResultEntry()
	{
		return resultEntry;
	}

	@Override
	public void prepare()
	{
		switch (getState())
		{
		case 0:
			innerCompletionEvent.reset();
			peekState();
			pushState(2);
			break;

		// State 1 only waits for the content fetch and calls peekState. It queues nothing further.
		case 1:
			innerCompletionEvent.waitOne();
			peekState();
			break;

		case 2:
			innerCompletionEvent.waitOne();
			peekState();
			innerCompletionEvent.reset();

			// sourceEntry was set by processResponse in state 2. Its value and state are copied
			// into this section before state 1 is queued to fetch the content.
			value = sourceEntry.getValue();
			state = sourceEntry.getState();
			pushState(1);
			break;

		case Integer.MAX_VALUE:
			complete();
			break;
		}
	}

	@Override
	public void processResponse()
	{
		try
		{
			super.processResponse();

			switch (getState())
			{
			case 2:
				MimeMultipart collection = BitMask.tryCast(part, MimeMultipart.class);
				if (collection == null)
					throw new MimeException(StringDecoder.decode(new byte[] {}), StringDecoder.decode(new byte[] {}));

				// The exact name lookup is tried first, and searchByName is only a fallback. If
				// both miss, a MimeException naming the part is thrown. A reply that is not a
				// multipart also throws.
				sourceEntry = collection.getByName(partName);
				if (sourceEntry == null)
				{
					sourceEntry = collection.searchByName(partName);
					if (sourceEntry == null)
						throw new MimeException(StringUtils.format(StringDecoder.decode(new byte[] {}), new Object[] { partName }));
				}
				break;

			case 1:
				// A part without a content type is wrapped together with its value instead of its
				// content type.
				resultEntry = sourceEntry.getContentType() == null ? new MimeAttachment(content, sourceEntry.getValue()) : new MimeAttachment(content, sourceEntry.getContentType());
				peekState();
				break;
			}
		}
		catch (RuntimeException ex)
		{
			throw new MimeException("An error has arisen while command is sent.", ex);
		}
	}
}
