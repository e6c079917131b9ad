package com.belvovio.comparison.internal.c.a.pd.tagged.logicalstructure.elements.grouping;

import com.belvovio.comparison.internal.c.a.pd.internal.engine.PdfObject;
import com.belvovio.comparison.internal.c.a.pd.tagged.TaggedContext;
import com.belvovio.comparison.internal.c.a.pd.tagged.logicalstructure.StructureTypeStandard;

/**
 * <p>
 * A generic grouping of elements.
 * </p>
 */
public final class DivElement extends GroupingElement {
    /**
     * <p>Initializes a new instance of the {@link DivElement} class.
     *</p>
     * @param taggedContext  The TaggedContent instance
     * @param pdfEngineEntity The pdf engine dictionary
     */
	public DivElement(TaggedContext taggedContext, PdfObject pdfEngineEntity) {
		// The structure type is fixed to Div; the context and engine dictionary are passed to the
		// base class as given.
		super(taggedContext, StructureTypeStandard.Div, pdfEngineEntity);
	}
}
