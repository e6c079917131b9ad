/*
 * Holds a RecordContext and a ByteEncodings handle; settings has only a getter, while the handle
 * is read and replaced through package-private accessors.
 */
package com.belvovio.comparison.internal.mail;

import com.belvovio.comparison.internal.common.formats.mail.runtime.util.ByteEncodings;

/**
 * Holds the record settings and an encoding handle.
 */
public class ContactExtension
{
	private RecordContext settings;
	private ByteEncodings handle;
	
	final RecordContext getSettings()
	{
		return this.settings;
	}

	ByteEncodings getHandle()
	{
		return this.handle;
	}

	void setHandle(ByteEncodings value)
	{
		this.handle = value;
	}
}
