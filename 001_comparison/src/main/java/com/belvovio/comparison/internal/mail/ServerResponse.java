/*
 * Holds one server reply: its command key, status, code, raw text, message and payload chunks.
 * Instances are created by the constructors, and no setters are shown. createTokenizer splits the
 * message, not the raw text, into tokens.
 */
package com.belvovio.comparison.internal.mail;

import com.belvovio.comparison.internal.mail.runtime.encoding.ByteEncodings;
import com.belvovio.comparison.internal.collections.dictionary.EmptyList;

class ServerResponse
{
	/**
	 * Leaves the strings null and the status and code at 0, with an empty payload list.
	 */
	ServerResponse()
	{
	}

	ServerResponse(ServerResponse value)
	{
		// The copy takes the original's payload list by reference, so both objects see the same
		// chunks.
		this(Preconditions.checkNotNull(value, StringDecoder.decode(new byte[]{})).getKey(), value.getStatus(),
			value.getCode(), value.getText(), value.getMessage(), value.getPayload());
	}

	ServerResponse(String cmdKey, int status, int code, String text,
		String message, EmptyList<byte[]> payload)
	{
		this.key = cmdKey;
		this.status = status;
		this.code = code;
		this.text = text;
		this.message = message;
		this.payload = payload;
	}

	final String getText()
	{
		return text;
	}

	final String getMessage()
	{
		return message;
	}

	final int getCode()
	{
		return code;
	}

	final String getKey()
	{
		return key;
	}

	final int getStatus()
	{
		return status;
	}

	public final EmptyList<byte[]> getPayload()
	{
		return payload;
	}

	final ResponseTokenizer createTokenizer()
	{
		return new ResponseTokenizer(getMessage());
	}

	@Override
	public String toString()
	{
		// Returns the raw text, which is null for an instance made with the no-argument
		// constructor.
		return getText();
	}

	private volatile String text;

	private volatile int code;

	private volatile ByteEncodings codec = ByteEncodings.getDefault();

	private volatile String key;

	private volatile int status;

	private volatile String message;

	private volatile EmptyList<byte[]> payload = new EmptyList<>();
}
