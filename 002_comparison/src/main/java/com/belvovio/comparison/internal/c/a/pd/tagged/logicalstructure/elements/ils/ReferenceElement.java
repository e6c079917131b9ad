package com.belvovio.comparison.internal.c.a.pd.tagged.logicalstructure.elements.ils;

import com.belvovio.comparison.internal.c.a.pd.internal.engine.PdfObject;
import com.belvovio.comparison.internal.c.a.pd.tagged.TaggedContext;
import com.belvovio.comparison.internal.c.a.pd.tagged.logicalstructure.StructureTypeStandard;

/**
 * <p>
 * A reference to a bibliography entry.
 * </p>
 */
public final class ReferenceElement extends ILSElement {
    /**
     * <p>
     * Initializes a new instance of the {@link ReferenceElement} class.
     * </p>
     * @param taggedContext  The TaggedContent instance
     * @param pdfEngineEntity The pdf engine dictionary
     */
	public ReferenceElement(TaggedContext taggedContext, PdfObject pdfEngineEntity) {
		// The structure type is fixed to Reference; the context and engine dictionary are passed
		// to the base class unchanged, with nothing added.
		super(taggedContext, StructureTypeStandard.Reference, pdfEngineEntity);
	}
}
