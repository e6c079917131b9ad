/*
 * A structure element built from either a PDF dictionary or an engine annotation; each is passed
 * straight to the Element base class.
 */
package com.belvovio.comparison.internal.c.a.pd;

import com.belvovio.comparison.internal.c.a.pd.internal.engine.EngineAnnotation;
import com.belvovio.comparison.internal.c.a.pd.internal.engine.PdfDictionary;

public class StructElement extends Element {
	StructElement(PdfDictionary dict) {
		super(dict);
	}

	StructElement(EngineAnnotation annotDict) {
		super(annotDict);
	}
}
