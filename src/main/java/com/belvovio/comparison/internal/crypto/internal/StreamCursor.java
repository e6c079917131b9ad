/*
 * Declares opening, closing and querying the length, position and completion of a stream.
 */
package com.belvovio.comparison.internal.crypto.internal;

interface StreamCursor {
	void open() throws Exception;

	void close() throws Exception;

	long getLength();

	boolean isDone();

	int getPosition();
}
