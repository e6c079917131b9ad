package com.belvovio.comparison.internal.c.a.pd.tagged.logicalstructure.elements.ils;

import com.belvovio.comparison.internal.c.a.pd.internal.engine.PdfObject;
import com.belvovio.comparison.internal.c.a.pd.tagged.TaggedContext;
import com.belvovio.comparison.internal.c.a.pd.tagged.logicalstructure.StructureTypeStandard;

/**
 * <p>
 * A note.
 * </p>
 */
public final class NoteElement extends ILSTextElement {
    /**
     * <p>
     * Initializes a new instance of the {@link NoteElement} class.
     * </p>
     * @param taggedContext  The TaggedContent instance
     * @param pdfEngineEntity The pdf engine dictionary
     */
	public NoteElement(TaggedContext taggedContext, PdfObject pdfEngineEntity) {
		super(taggedContext, StructureTypeStandard.Note, pdfEngineEntity);
		// Only a newly created note, with no engine dictionary, gets a generated ID. A note read
		// from a dictionary keeps what that dictionary holds.
		if (pdfEngineEntity == null) {
			this.generateId();
		}
	}
}
