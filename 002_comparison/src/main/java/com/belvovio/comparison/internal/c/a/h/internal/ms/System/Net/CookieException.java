/*
 * Format error for cookie handling, extending FormatException. It adds no state, and each
 * constructor forwards its arguments to the superclass.
 */
package com.belvovio.comparison.internal.c.a.h.internal.ms.System.Net;

import com.belvovio.comparison.internal.c.a.h.internal.ms.System.Exception;
import com.belvovio.comparison.internal.c.a.h.internal.ms.System.FormatException;
import com.belvovio.comparison.internal.c.a.h.internal.ms.System.aX;

@aX
public class CookieException extends FormatException {
	
	public CookieException() {
		super();
	}
	
	public CookieException(String msg) {
		super(msg);
	}
	
	/**
	 * The cause must be the package's own Exception type, not an arbitrary Throwable.
	 */
	public CookieException(String msg, Exception innerException) {
		super(msg, innerException);
	}
}
