package com.belvovio.comparison.internal.c.a.pd.tagged.logicalstructure.elements.grouping;

import com.belvovio.comparison.internal.c.a.pd.internal.engine.PdfObject;
import com.belvovio.comparison.internal.c.a.pd.tagged.TaggedContext;
import com.belvovio.comparison.internal.c.a.pd.tagged.logicalstructure.StructureTypeStandard;

/**
 * <p>
 * A quotation from another source.
 * </p>
 */
public final class BlockQuoteElement extends GroupingElement {
	/**
	 * <p>Initializes a new instance of the {@link BlockQuoteElement} class.
	 *</p>
	 * @param taggedContext  The TaggedContent instance
	 * @param pdfEngineEntity The pdf engine dictionary
	 */
	public BlockQuoteElement(TaggedContext taggedContext, PdfObject pdfEngineEntity) {
		// The structure type is fixed to BlockQuote; the context and engine dictionary are passed
		// to the base class as given.
		super(taggedContext, StructureTypeStandard.BlockQuote, pdfEngineEntity);
	}
}
