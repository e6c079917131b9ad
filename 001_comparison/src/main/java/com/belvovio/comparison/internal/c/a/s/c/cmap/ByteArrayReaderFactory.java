/*
 * Hands out parsers over a byte array kept from construction: each createReader call wraps the
 * array in a new ByteStream and PdfContentStream and returns that stream's content parser as the
 * enumerator.
 */
package com.belvovio.comparison.internal.c.a.s.c.cmap;

import com.belvovio.comparison.internal.engine.document.system.collections.generic.Enumerator;
import com.belvovio.comparison.internal.core.runtime.shared.pdf.parser.PdfContentStream;
import com.belvovio.comparison.internal.engine.document.system.core.io.ByteStream;

public class ByteArrayReaderFactory implements ReaderFactory
{
	private byte[] data;

	public ByteArrayReaderFactory(byte[] data)
	{
		this.data = data;
	}

	@Override
	public Enumerator<Object> createReader()
	{
		ByteStream stream = new ByteStream(data);
		PdfContentStream contentStream = new PdfContentStream(stream);
		return contentStream.createContentParser();
	}
}
