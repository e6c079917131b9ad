package com.belvovio.comparison.internal.codec.errors;

import com.belvovio.comparison.internal.codec.engine.imaging.system.exceptions.ImageException;

public class CodedException extends ImageException
{
	/**
	 * Starts at 1, but the only constructor always overwrites it with the given int code.
	 */
	private long _errorCode = 1L;

	public CodedException(String message, Throwable inner, int errorCode) {
		super(message, inner);
		this._errorCode = errorCode;
	}

	public long getErrorCode() {
		return this._errorCode;
	}
}
