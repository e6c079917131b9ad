package com.belvovio.comparison.internal.c.a.pd.tagged.logicalstructure.elements.grouping;

import com.belvovio.comparison.internal.c.a.pd.internal.engine.PdfObject;
import com.belvovio.comparison.internal.c.a.pd.tagged.TaggedContext;
import com.belvovio.comparison.internal.c.a.pd.tagged.logicalstructure.StructureTypeStandard;
import com.belvovio.comparison.internal.c.a.pd.tagged.logicalstructure.elements.StructureElement;

/**
 * Represents an abstract class for grouping structure elements.
 * This class is used for {@link DocumentElement}, {@link PartElement}, {@link DivElement},
 * {@link SectElement}, {@link BlockQuoteElement}, {@link CaptionElement} and so on.
 * GroupingElement does not have particular attributes.
 */
public abstract class GroupingElement extends StructureElement {

	/**
	 * <p>
	 * Initializes a new instance of the {@link GroupingElement} class.
	 * </p>
	 * @param taggedContext The TaggedContent instance
	 * @param structureType The structure type
	 * @param pdfEngineEntity The pdf engine dictionary
	 */
	public GroupingElement(TaggedContext taggedContext, StructureTypeStandard structureType, PdfObject pdfEngineEntity) {
		// This class adds no state or behaviour. Subclasses differ only in the
		// StructureTypeStandard they pass, so that argument alone decides which grouping element
		// this is.
		super(taggedContext, structureType, pdfEngineEntity);
	}
}
