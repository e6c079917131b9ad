package com.belvovio.comparison.internal.c.a.pd.tagged.logicalstructure.elements.grouping;

import com.belvovio.comparison.internal.c.a.pd.internal.engine.PdfObject;
import com.belvovio.comparison.internal.c.a.pd.tagged.TaggedContext;
import com.belvovio.comparison.internal.c.a.pd.tagged.logicalstructure.StructureTypeStandard;

/**
 * <p>
 * A container for a section of a document.
 * </p>
 */
public final class SectElement extends GroupingElement {
    /**
     * <p>
     * Initializes a new instance of the {@link SectElement} class.
     * </p>
     * @param taggedContext  The TaggedContent instance
     * @param pdfEngineEntity The pdf engine dictionary
     */
	public SectElement(TaggedContext taggedContext, PdfObject pdfEngineEntity) {
		// The structure type is fixed to Sect; the context and engine dictionary are passed to the
		// base class as given.
		super(taggedContext, StructureTypeStandard.Sect, pdfEngineEntity);
	}
}
