/*
 * Supplies a PropertyTable through getReader to callers that need that reader.
 */
package com.belvovio.comparison.internal.mail;

public interface ReaderProvider {
	PropertyTable getReader();
}
