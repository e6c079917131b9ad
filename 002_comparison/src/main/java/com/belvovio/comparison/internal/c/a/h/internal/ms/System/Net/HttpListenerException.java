/*
 * Win32Exception subclass that can carry its own message text.
 */
package com.belvovio.comparison.internal.c.a.h.internal.ms.System.Net;

import com.belvovio.comparison.internal.c.a.h.internal.ms.System.ComponentModel.Win32Exception;
import com.belvovio.comparison.internal.c.a.h.internal.ms.System.Runtime.InteropServices.f;
import com.belvovio.comparison.internal.c.a.h.internal.ms.System.aX;

@aX
public class HttpListenerException extends Win32Exception {

	/**
	 * Set only by the constructor that takes a message; otherwise null.
	 */
	private String errorMessage;

	public HttpListenerException() {
		super(f.getLastWin32Error());
	}

	public HttpListenerException(final int errorCode) {
		super(errorCode);
	}

    public HttpListenerException(final int errorCode, String message) {
        super(errorCode, message);
		errorMessage = message;
    }

    @Override
    public int getErrorCode() {
		return super.getNativeErrorCode();
	}

	@Override
	public String getMessage() {
		// A stored message takes precedence. Without one, the text comes from Win32Exception,
		// formatted from the native error code.
		return errorMessage != null ? errorMessage : super.getMessage();
	}
}
