package com.belvovio.comparison.internal.c.a.pd.tagged.logicalstructure.elements.ils;

import com.belvovio.comparison.internal.c.a.pd.internal.engine.PdfObject;
import com.belvovio.comparison.internal.c.a.pd.tagged.TaggedContext;
import com.belvovio.comparison.internal.c.a.pd.tagged.logicalstructure.StructureTypeStandard;

/**
 * <p>
 * An inline quotation.
 * </p>
 */
public final class QuoteElement extends ILSTextElement {
    /**
     * <p>
     * Initializes a new instance of the {@link QuoteElement} class.
     * </p>
     * @param taggedContext  The TaggedContent instance
     * @param pdfEngineEntity The pdf engine dictionary
     */
	public QuoteElement(TaggedContext taggedContext, PdfObject pdfEngineEntity) {
		// The structure type is fixed to Quote; the context and engine dictionary are passed to
		// the base class as given.
		super(taggedContext, StructureTypeStandard.Quote, pdfEngineEntity);
	}
}
