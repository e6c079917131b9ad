package com.belvovio.comparison.internal.c.a.pd.tagged.logicalstructure.elements.ils;

import com.belvovio.comparison.internal.c.a.pd.internal.engine.PdfObject;
import com.belvovio.comparison.internal.c.a.pd.tagged.TaggedContext;
import com.belvovio.comparison.internal.c.a.pd.tagged.logicalstructure.StructureTypeStandard;

/**
 * <p>
 * A computer code excerpt.
 * </p>
 */
public final class CodeElement extends ILSTextElement {
    /**
     * <p>
     * Initializes a new instance of the {@link CodeElement} class.
     * </p>
     * @param taggedContext  The TaggedContent instance
     * @param pdfEngineEntity The pdf engine dictionary
     */
	public CodeElement(TaggedContext taggedContext, PdfObject pdfEngineEntity) {
		super(taggedContext, StructureTypeStandard.Code, pdfEngineEntity);
	}
}
