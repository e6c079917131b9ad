/*
 * Image exception carrying a numeric error code. The constructor's int code widens into the long
 * field, replacing the default of 1.
 */
package com.belvovio.comparison.internal.codec.errors;

import com.belvovio.comparison.internal.c.a.ms.core.System.Drawing.imagecodecs.core.exceptions.ImageException;

public class CodedException extends ImageException
{
	private long _errorCode = 1L;

	public CodedException(String message, Throwable inner, int errorCode) {
		super(message, inner);
		this._errorCode = errorCode;
	}

	public long getErrorCode() {
		return this._errorCode;
	}
}
