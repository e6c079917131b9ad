/*
 * A SystemException subtype whose no-argument constructor uses a fixed default message and whose
 * other constructor takes the caller's.
 */
package com.belvovio.comparison.internal.c.a.t.private_.ms.System.Threading;

import com.belvovio.comparison.internal.c.a.t.private_.ms.System.SystemException;

public class ThreadStateException extends SystemException {
	public ThreadStateException() {
		super("Thread State Error");
	}

	public ThreadStateException(String message) {
		super(message);
	}
}
