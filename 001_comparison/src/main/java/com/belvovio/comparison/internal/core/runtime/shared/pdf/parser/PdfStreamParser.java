/*
 * Adds nothing to PdfParserBase and only passes the stream to its constructor.
 */
package com.belvovio.comparison.internal.core.runtime.shared.pdf.parser;

import com.belvovio.comparison.internal.core.runtime.shared.pdf.io.ImageResource;

public class PdfStreamParser extends PdfParserBase {
	public PdfStreamParser(ImageResource stream) {
		super(stream);
	}
}
