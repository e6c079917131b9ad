/*
 * Logging contract for plain messages, messages paired with an exception, and bare exceptions.
 */
package com.belvovio.comparison.internal.c.a.opentype;

interface Logger2
{
	void logMessage(String message);

	void logError(String message, RuntimeException ex);

	void logException(RuntimeException ex);
}
