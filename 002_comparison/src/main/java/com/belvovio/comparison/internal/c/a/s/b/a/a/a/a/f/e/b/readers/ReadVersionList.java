/*
 * Builds an AffineMatrix from six floats; Java evaluates arguments left to right, so they are
 * passed in stream order.
 */
package com.belvovio.comparison.internal.c.a.s.b.a.a.a.a.f.e.b.readers;

import com.belvovio.comparison.internal.c.a.s.b.a.a.a.a.streams.AffineMatrix;
import com.belvovio.comparison.internal.c.a.s.b.c.d.StreamReader;

public class ReadVersionList {
	public static AffineMatrix readVersion(StreamReader reader) {
		return new AffineMatrix(reader.readFloat(), reader.readFloat(), reader.readFloat(), reader.readFloat(), reader.readFloat(), reader.readFloat());
	}
}
