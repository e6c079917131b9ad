package com.belvovio.comparison.internal.c.a.pd.tagged.logicalstructure.elements.grouping;

import com.belvovio.comparison.internal.c.a.pd.internal.engine.PdfObject;
import com.belvovio.comparison.internal.c.a.pd.tagged.TaggedContext;
import com.belvovio.comparison.internal.c.a.pd.tagged.logicalstructure.StructureTypeStandard;

/**
 * <p>
 * An Art structure element.
 * </p>
 */
public final class ArtElement extends GroupingElement {
	/**
	 * <p>Initializes a new instance of the {@link ArtElement} class.
	 *</p>
	 * @param taggedContext  The TaggedContent instance
	 * @param pdfEngineEntity The pdf engine dictionary
	 */
	public ArtElement(TaggedContext taggedContext, PdfObject pdfEngineEntity) {
		// The structure type is fixed to Art; callers pick only the context and engine dictionary,
		// which reach the base class unchanged.
		super(taggedContext, StructureTypeStandard.Art, pdfEngineEntity);
	}
}
