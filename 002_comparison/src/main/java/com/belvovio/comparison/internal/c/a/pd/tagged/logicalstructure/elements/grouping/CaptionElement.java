package com.belvovio.comparison.internal.c.a.pd.tagged.logicalstructure.elements.grouping;

import com.belvovio.comparison.internal.c.a.pd.internal.engine.PdfObject;
import com.belvovio.comparison.internal.c.a.pd.tagged.TaggedContext;
import com.belvovio.comparison.internal.c.a.pd.tagged.logicalstructure.StructureTypeStandard;

/**
 * <p>
 * A graphical or textual caption.
 * </p>
 */
public final class CaptionElement extends GroupingElement {
    /**
     * <p>Initializes a new instance of the {@link CaptionElement} class.
     *</p>
     * @param taggedContext  The TaggedContent instance
     * @param pdfEngineEntity The pdf engine dictionary
     */
	public CaptionElement(TaggedContext taggedContext, PdfObject pdfEngineEntity) {
		// The structure type is fixed to Caption; the context and engine dictionary are passed to
		// the base class as given.
		super(taggedContext, StructureTypeStandard.Caption, pdfEngineEntity);
	}
}
