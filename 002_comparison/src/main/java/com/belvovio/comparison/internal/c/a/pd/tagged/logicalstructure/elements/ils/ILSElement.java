package com.belvovio.comparison.internal.c.a.pd.tagged.logicalstructure.elements.ils;

import com.belvovio.comparison.internal.c.a.pd.internal.engine.PdfObject;
import com.belvovio.comparison.internal.c.a.pd.tagged.TaggedContext;
import com.belvovio.comparison.internal.c.a.pd.tagged.logicalstructure.StructureTypeStandard;
import com.belvovio.comparison.internal.c.a.pd.tagged.logicalstructure.elements.StructureElement;

/**
 * Represents an abstract class for ILS (Inline Level Structure) elements.
 */
public abstract class ILSElement extends StructureElement {

	/**
	 * <p>
	 * Initializes a new instance of the {@link ILSElement} class.
	 * </p>
	 * @param taggedContext The TaggedContent instance
	 * @param structureType The structure type
	 * @param pdfEngineEntity The pdf engine dictionary
	 */
	ILSElement(TaggedContext taggedContext, StructureTypeStandard structureType, PdfObject pdfEngineEntity) {
		// The package-private constructor limits direct subclasses to this package.
		super(taggedContext, structureType, pdfEngineEntity);
	}
}
