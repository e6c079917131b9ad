/*
 * Fetches one contact by numeric id. getCommandText formats the id into a decoded template. After
 * the reply arrives, processResponse walks every response and builds a MimeAttachmentList from the
 * token that follows a matching group marker. Any runtime failure while parsing is rethrown
 * wrapped in a MimeException.
 */
package com.belvovio.comparison.internal.mail;

import com.belvovio.comparison.internal.ported.runtime.core.impl.numeric.StringUtils;

class ContactByIdFetcher extends ContactRequestBase
{
	private final int contactId;
	private MimeAttachmentList result;

	public ContactByIdFetcher(ClientConnection client, int id)
	{
		super(client);
		this.contactId = id;
	}

	public final MimeAttachmentList getResult()
	{
		return result;
	}

	@Override
	public String getCommandText()
	{
		return StringUtils.format(StringDecoder.decode(new byte[] {}), new Object[] { Integer.valueOf(contactId) });
	}

	@Override
	public void processResponse()
	{
		try
		{
			parseResponse();
		}
		catch (RuntimeException ex)
		{
			throw new MimeException("An error has arisen while command is sent.", ex);
		}
	}

	private void parseResponse()
	{
		for (ServerResponse response : getResponses())
		{
			// Status 1 responses carry data tokens. A status 2 response is only turned into an
			// error when its code is 4. Other codes and statuses are ignored.
			switch (response.getStatus())
			{
			case 1:

				ResponseTokenizer tokenizer = response.createTokenizer();
				while (tokenizer.hasNext())
				{
					String str = tokenizer.nextToken();

					// A null token becomes an empty string, so normalize and equals always receive
					// a non-null value.
					if (str == null)
						str = "";

					if (StringDecoder.decode(new byte[] {}).equals(StringUtils.normalize(str)) && tokenizer.readGroup())
					{
						String mimeMessage = tokenizer.nextToken();

						// If several groups match, each one overwrites result, so the last match
						// is what getResult returns.
						result = new MimeAttachmentList(mimeMessage, "");
					}
				}
				break;

			case 2:
				if (response.getCode() == 0x0004)
				{
					throw new MimeException(response.getCode(), response.getText());
				}
				break;
			default:
				break;
			}
		}
	}
}
