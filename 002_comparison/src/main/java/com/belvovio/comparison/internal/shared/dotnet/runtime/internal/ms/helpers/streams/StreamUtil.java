/*
 * Copies everything from a source stream into a new MemoryStream in 65536-byte chunks, then
 * rewinds the copy to position 0. One overload reads a java.io.InputStream, the other the
 * project's Stream type.
 */
package com.belvovio.comparison.internal.shared.dotnet.runtime.internal.ms.helpers.streams;

import com.belvovio.comparison.internal.shared.dotnet.runtime.internal.ms.System.IO.MemoryStream;
import com.belvovio.comparison.internal.shared.dotnet.runtime.internal.ms.System.IO.Stream;

import java.io.IOException;
import java.io.InputStream;

/**
 * Wraps IO stream related methods not available by default.
 */
public class StreamUtil {

	/**
	 * Returns memory stream with copied data from source stream.
	 */
	public static MemoryStream copyStream(InputStream srcStream) {
			if (srcStream == null) {
				throw new NullPointerException("srcStream");
			}

			MemoryStream r = new MemoryStream();
			byte[] buffer = new byte[65536];
			int bytesRead;
			while (true) {
				    try {
				        bytesRead = srcStream.read(buffer, 0, buffer.length);
					} catch (IOException e) {
					// The checked java.io exception is rethrown as the project's IOException with
					// the original as its cause.
					throw new com.belvovio.comparison.internal.shared.dotnet.runtime.internal.ms.System.IO.IOException("exception", e);
				}

				// End of input (-1) stops the copy, and so does a read that returns 0.
				if (bytesRead <= 0) {
					break;
				}

				r.write(buffer, 0, bytesRead);
			}

			// Rewinds so a caller reading the result starts at the first copied byte.
			r.setPosition(0L);

			return r;
	}

	/**
	 * Returns memory stream with copied data from source stream.
	 */
	public static MemoryStream copyStream(Stream srcStream) {
		if (srcStream == null) {
			throw new NullPointerException("srcStream");
		}

		MemoryStream r = new MemoryStream();
		byte[] buffer = new byte[65536];
		int bytesRead;
		// Same loop as above, ending on any non-positive read count; failures from this Stream
		// type are not caught or wrapped.
		while ((bytesRead = srcStream.read(buffer, 0, buffer.length)) > 0) {
			r.write(buffer, 0, bytesRead);
		}

		r.setPosition(0L);

		return r;
	}
}
