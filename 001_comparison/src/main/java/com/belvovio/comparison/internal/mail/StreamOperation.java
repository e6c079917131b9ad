/*
 * Abstract base for a stream operation. It holds a ByteEncodings handle, a BaseRuntimeException
 * set through setWriter, and an active flag, and leaves starting, byte access, options, opening
 * output and setting headers to subclasses. getInfo returns null unless a subclass overrides it.
 * The fields are plain and unsynchronized.
 */
package com.belvovio.comparison.internal.mail;

import com.belvovio.comparison.internal.enumsupport.io.RandomAccessSource;
import com.belvovio.comparison.internal.exceptions.BaseRuntimeException;
import com.belvovio.comparison.internal.mail.runtime.text.ByteEncodings;

abstract class StreamOperation {
	protected StreamOperation() {
	}

	/**
	 * Gets the operation handle.
	*/
	private ByteEncodings handle;

	final ByteEncodings getHandle() {
		return handle;
	}

	final void setHandle(ByteEncodings value) {
		handle = value;
	}

	private BaseRuntimeException writer;

	final void setWriter(BaseRuntimeException value) {
		writer = value;
	}

	/**
	 * Gets the value indicating whether the operation is active.
	*/
	private boolean active;

	final boolean isActive() {
		return active;
	}

	final void setActive(boolean value) {
		active = value;
	}

	abstract void start();

	abstract byte[] getBytes();

	abstract void setBytes(byte[] value);

	abstract void setOptions(ValueSource options);

	abstract RandomAccessSource openOutput();

	abstract void setHeader(String name, String value, boolean append);

	Appearance getInfo()
	{
		return null;
	}
}
