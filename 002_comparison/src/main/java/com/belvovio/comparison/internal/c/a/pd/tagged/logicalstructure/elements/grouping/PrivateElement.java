package com.belvovio.comparison.internal.c.a.pd.tagged.logicalstructure.elements.grouping;

import com.belvovio.comparison.internal.c.a.pd.internal.engine.PdfObject;
import com.belvovio.comparison.internal.c.a.pd.tagged.TaggedContext;
import com.belvovio.comparison.internal.c.a.pd.tagged.logicalstructure.StructureTypeStandard;

/**
 * <p>
 * Indicates an entity that is private to the producer of the document.
 * </p>
 */
public final class PrivateElement extends GroupingElement {
    /**
     * <p>
     * Initializes a new instance of the {@link PrivateElement} class.
     * </p>
     * @param taggedContext  The TaggedContent instance
     * @param pdfEngineEntity The pdf engine dictionary
     */
	public PrivateElement(TaggedContext taggedContext, PdfObject pdfEngineEntity) {
		// The structure type is fixed to Private; the context and engine dictionary are passed to
		// the base class unchanged, with nothing added.
		super(taggedContext, StructureTypeStandard.Private, pdfEngineEntity);
	}
}
