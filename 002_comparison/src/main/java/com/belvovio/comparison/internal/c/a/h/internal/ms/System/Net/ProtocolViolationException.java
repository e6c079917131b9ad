/*
 * InvalidOperationException for a protocol rule being broken. It only forwards an optional message
 * to the superclass.
 */
package com.belvovio.comparison.internal.c.a.h.internal.ms.System.Net;

import com.belvovio.comparison.internal.c.a.h.internal.ms.System.InvalidOperationException;
import com.belvovio.comparison.internal.c.a.h.internal.ms.System.aX;

@aX
public class ProtocolViolationException extends InvalidOperationException {
	
	public ProtocolViolationException() {
		super();
	}
	
	public ProtocolViolationException(String message) {
		super(message);
	}
}
