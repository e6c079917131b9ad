/*
 * Holds the Params dictionary that FileSpecification finds inside an EF stream; the
 * package-visible field keeps it exactly as it was given.
 */
package com.belvovio.comparison.internal.pdf.annotation2;

import com.belvovio.comparison.internal.core.shared.pdf.engine.objects.PdfDictionary;

public final class FileSpecParams {
	private static final java.util.logging.Logger logger = java.util.logging.Logger.getLogger(FileSpecParams.class.getName());
	static {
		logger.setUseParentHandlers(false);
	}

	PdfDictionary params;

	FileSpecParams(PdfDictionary parmasDict) {
		this.params = parmasDict;
	}
}
