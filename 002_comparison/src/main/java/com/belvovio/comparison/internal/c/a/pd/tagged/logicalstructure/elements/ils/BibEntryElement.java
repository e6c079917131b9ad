package com.belvovio.comparison.internal.c.a.pd.tagged.logicalstructure.elements.ils;

import com.belvovio.comparison.internal.c.a.pd.internal.engine.PdfObject;
import com.belvovio.comparison.internal.c.a.pd.tagged.TaggedContext;
import com.belvovio.comparison.internal.c.a.pd.tagged.logicalstructure.StructureTypeStandard;

/**
 * <p>
 * A bibliography entry.
 * </p>
 */
public final class BibEntryElement extends ILSElement {
    /**
     * <p>
     * Initializes a new instance of the {@link BibEntryElement} class.
     * </p>
     * @param taggedContext  The TaggedContent instance
     * @param pdfEngineEntity The pdf engine dictionary
     */
	public BibEntryElement(TaggedContext taggedContext, PdfObject pdfEngineEntity) {
		super(taggedContext, StructureTypeStandard.BibEntry, pdfEngineEntity);
	}
}
