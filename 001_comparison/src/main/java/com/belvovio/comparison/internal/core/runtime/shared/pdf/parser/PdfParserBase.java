/*
 * Gives each parser a lexer over the given stream and an empty cache of reference entries keyed by
 * object id, both made once in the constructor. Subclasses read through getLexer and share entries
 * through getObjectCache.
 */
package com.belvovio.comparison.internal.core.runtime.shared.pdf.parser;

import com.belvovio.comparison.internal.core.runtime.shared.collections.generic.Dictionary2;
import com.belvovio.comparison.internal.core.common.shapes.engine.diagnostics.Trace;
import com.belvovio.comparison.internal.core.runtime.shared.pdf.io.ImageResource;
import com.belvovio.comparison.internal.core.lib.shared.impl.pdf.PdfCosParser;
import com.belvovio.comparison.internal.pdf.objects.ObjectId;
import com.belvovio.comparison.internal.pdf.objects.XrefEntry;

public abstract class PdfParserBase {
	private PdfCosParser lexer;

	public final PdfCosParser getLexer() {
		return lexer;
	}

	private void setLexer(PdfCosParser value) {
		lexer = value;
	}

	/**
	 * Maps object number and generation to the XrefEntry made for it, so repeated references reuse
	 * one entry.
	 */
	private Dictionary2<ObjectId, XrefEntry> objectCache;

	public final Dictionary2<ObjectId, XrefEntry> getObjectCache() {
		return objectCache;
	}

	private void setObjectCache(Dictionary2<ObjectId, XrefEntry> value) {
		objectCache = value;
	}

	protected PdfParserBase(ImageResource stream) {
		// The stream must not be null; this is checked through Trace before the lexer is built.
		Trace.assertTrue(stream != null);

		setObjectCache(new Dictionary2<ObjectId, XrefEntry>());

		setLexer(new PdfCosParser(stream));
	}
}
