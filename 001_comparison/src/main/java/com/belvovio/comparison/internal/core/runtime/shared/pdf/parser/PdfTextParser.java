/*
 * Adds nothing to PdfStreamParser and only passes the stream to its constructor.
 */
package com.belvovio.comparison.internal.core.runtime.shared.pdf.parser;

import com.belvovio.comparison.internal.core.runtime.shared.pdf.io.ImageResource;

public class PdfTextParser extends PdfStreamParser {
	public PdfTextParser(ImageResource stream) {
		super(stream);
	}
}
