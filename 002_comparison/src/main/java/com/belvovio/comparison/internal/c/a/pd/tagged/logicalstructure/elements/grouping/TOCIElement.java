package com.belvovio.comparison.internal.c.a.pd.tagged.logicalstructure.elements.grouping;

import com.belvovio.comparison.internal.c.a.pd.internal.engine.PdfObject;
import com.belvovio.comparison.internal.c.a.pd.tagged.TaggedContext;
import com.belvovio.comparison.internal.c.a.pd.tagged.logicalstructure.StructureTypeStandard;

/**
 * <p>
 * An individual member of a table of contents.
 * </p>
 */
public final class TOCIElement extends GroupingElement {
    /**
     * <p>
     * Initializes a new instance of the {@link TOCIElement} class.
     * </p>
     * @param taggedContext  The TaggedContent instance
     * @param pdfEngineEntity The pdf engine dictionary
     */
	public TOCIElement(TaggedContext taggedContext, PdfObject pdfEngineEntity) {
		// The structure type is fixed to TOCI; the context and engine dictionary are passed to the
		// base class unchanged, with nothing added.
		super(taggedContext, StructureTypeStandard.TOCI, pdfEngineEntity);
	}
}
