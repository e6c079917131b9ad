/*
 * Holds the raw bytes and the Subtype name of a 3D content stream, read in full when the object is
 * built from that stream. The no-argument constructor leaves data and subtype null.
 */
package com.belvovio.comparison.internal.c.a.pd;

import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.IO.ByteBufferStream;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.IO.Stream;
import com.belvovio.comparison.internal.c.a.pd.internal.pdfobjects.EngineContentStream;
import com.belvovio.comparison.internal.c.a.pd.internal.util.NameList;

public class PDF3DContent {
	private static final NameList formatExtensions = new NameList(".PRC",
			".U3D");

	byte[] data;

	private String subtype;

	private EngineContentStream sourceStream;

	public PDF3DContent() {
	}

	PDF3DContent(EngineContentStream stream) {
		sourceStream = stream;
		data = readAllBytes(stream.getContent().openStream());
		subtype = stream.getObject("Subtype").toName().getName();
	}

	/**
	 * Reads in 16 KB chunks until read returns 0 or less, and returns the bytes collected. The
	 * buffer stream is disposed in finally even when a read throws.
	 */
	private static byte[] readAllBytes(Stream stream) {
		byte[] buffer = new byte[16384];

		ByteBufferStream ms = new ByteBufferStream();
		try {
			int read;
			while ((read = stream.read(buffer, 0, buffer.length)) > 0) {
				ms.write(buffer, 0, read);
			}

			return ms.toArray();
		} finally {
			if (ms != null) {
				ms.dispose();
			}
		}
	}
}
