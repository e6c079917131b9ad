package com.belvovio.comparison.internal.c.a.pd.tagged.logicalstructure.elements.grouping;

import com.belvovio.comparison.internal.c.a.pd.internal.engine.PdfObject;
import com.belvovio.comparison.internal.c.a.pd.tagged.TaggedContext;
import com.belvovio.comparison.internal.c.a.pd.tagged.logicalstructure.StructureTypeStandard;

/**
 * <p>
 * A list of terms and their associated reference locations.
 * </p>
 */
public final class IndexElement extends GroupingElement {
    /**
     * <p>Initializes a new instance of the {@link IndexElement} class.
     *</p>
     * @param taggedContext  The TaggedContent instance
     * @param pdfEngineEntity The pdf engine dictionary
     */
	public IndexElement(TaggedContext taggedContext, PdfObject pdfEngineEntity) {
		// The structure type is fixed to Index; the context and engine dictionary are passed to
		// the base class unchanged, with nothing added.
		super(taggedContext, StructureTypeStandard.Index, pdfEngineEntity);
	}
}
