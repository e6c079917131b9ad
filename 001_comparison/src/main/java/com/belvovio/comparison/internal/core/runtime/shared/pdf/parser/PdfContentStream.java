/*
 * Builds a lexer and an object cache over a stream and hands out ContentStreamParser instances;
 * parsers from one instance share that lexer position and cache.
 */
package com.belvovio.comparison.internal.core.runtime.shared.pdf.parser;

import com.belvovio.comparison.internal.core.runtime.shared.collections.generic.Enumerator;
import com.belvovio.comparison.internal.core.runtime.shared.pdf.io.ImageResource;

public class PdfContentStream extends PdfParserBase {
	public PdfContentStream(ImageResource stream) {

		super(stream);
	}

	public final Enumerator<Object> createContentParser() {
		return new ContentStreamParser(this);
	}
}
