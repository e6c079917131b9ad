/*
 * Wraps element sequences for reading or writing, returning one shared static wrapper for any
 * sequence whose size is zero or less and a new wrapper otherwise.
 */
package com.belvovio.comparison.internal.crypto.internal;

final class SharedEmptyFactory {
	private static ReaderWrapper emptyReaderWrapper = new DefaultReaderWrapper();

	private static WriterWrapper emptyWriterWrapper = new DefaultWriterWrapper();

	static ReaderWrapper wrapReader(ElementSequence s) {
		if (s.size() <= 0) {
			return emptyReaderWrapper;
		}

		return new DefaultReaderWrapper(s);
	}

	static WriterWrapper wrapWriter(ElementSequence s) {
		if (s.size() <= 0) {
			return emptyWriterWrapper;
		}

		return new DefaultWriterWrapper(s);
	}
}
