package com.belvovio.comparison.internal.c.a.pd.tagged.logicalstructure.elements.grouping;

import com.belvovio.comparison.internal.c.a.pd.internal.engine.PdfObject;
import com.belvovio.comparison.internal.c.a.pd.tagged.TaggedContext;
import com.belvovio.comparison.internal.c.a.pd.tagged.logicalstructure.StructureTypeStandard;

/**
 * <p>
 * A generic grouping of elements which does not have any structural significance.
 *</p>
 */
public final class NonStructElement extends GroupingElement {
    /**
     * <p>Initializes a new instance of the {@link NonStructElement} class.
     *</p>
     * @param taggedContext  The TaggedContent instance
     * @param pdfEngineEntity The pdf engine dictionary
     */
	public NonStructElement(TaggedContext taggedContext, PdfObject pdfEngineEntity) {
		// The structure type is fixed to NonStruct; the context and engine dictionary are passed
		// to the base class unchanged, with no checks added.
		super(taggedContext, StructureTypeStandard.NonStruct, pdfEngineEntity);
	}
}
