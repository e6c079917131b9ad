/*
 * A SystemException subtype whose two constructors each set the same fixed error code after the
 * message, so every instance carries that code whichever constructor built it.
 */
package com.belvovio.comparison.internal.c.a.t.private_.ms.System.Runtime.InteropServices;

import com.belvovio.comparison.internal.c.a.t.private_.ms.System.SystemException;

public class ExternalException extends SystemException {
	public ExternalException() {
		super("External component has thrown an exception.");
		super.setErrorCode(-2147467259);
	}

	public ExternalException(String message) {
		super(message);
		super.setErrorCode(-2147467259);
	}
}
