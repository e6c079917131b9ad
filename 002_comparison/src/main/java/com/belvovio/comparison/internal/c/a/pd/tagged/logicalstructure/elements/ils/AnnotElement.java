package com.belvovio.comparison.internal.c.a.pd.tagged.logicalstructure.elements.ils;

import com.belvovio.comparison.internal.c.a.pd.internal.engine.PdfObject;
import com.belvovio.comparison.internal.c.a.pd.tagged.TaggedContext;
import com.belvovio.comparison.internal.c.a.pd.tagged.logicalstructure.StructureTypeStandard;

/**
 * <p>
 * An annotation. AnnotElement is used for elements with page annotations.
 * Annotations are added to {@link AnnotElement#getAnnotations()}; the alternate descriptions ("Contents" dictionary
 * entry) are returned by {@link AnnotElement#getAlternateDescriptions()}.
 * </p>
 */
public final class AnnotElement extends AnnotationElement {
    /**
     * <p>Initializes a new instance of the {@link AnnotElement} class.
     *</p>
     * @param taggedContext  The TaggedContent instance
     * @param pdfEngineEntity The pdf engine dictionary
     */
	public AnnotElement(TaggedContext taggedContext, PdfObject pdfEngineEntity) {
		// Annot is the only difference from AnnotationElement. Registering annotations and adding
		// OBJR children come entirely from AnnotationElement.completeContent.
		super(taggedContext, StructureTypeStandard.Annot, pdfEngineEntity);
	}
}
