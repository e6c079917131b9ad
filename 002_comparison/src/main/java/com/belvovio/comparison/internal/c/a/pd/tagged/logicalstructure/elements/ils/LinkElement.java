package com.belvovio.comparison.internal.c.a.pd.tagged.logicalstructure.elements.ils;

import com.belvovio.comparison.internal.c.a.pd.Hyperlink;
import com.belvovio.comparison.internal.c.a.pd.internal.engine.PdfObject;
import com.belvovio.comparison.internal.c.a.pd.internal.lang.Operators;
import com.belvovio.comparison.internal.c.a.pd.internal.tagging.LinkTextStates;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.Collections.Generic.ErrorList;
import com.belvovio.comparison.internal.c.a.pd.tagged.TaggedContext;
import com.belvovio.comparison.internal.c.a.pd.tagged.logicalstructure.StructureTypeStandard;
import com.belvovio.comparison.internal.c.a.pd.tagged.logicalstructure.elements.Element;
import com.belvovio.comparison.internal.c.a.pd.tagged.logicalstructure.elements.ITextElement;
import com.belvovio.comparison.internal.c.a.pd.tagged.logicalstructure.elements.MCRElement;
import com.belvovio.comparison.internal.c.a.pd.tagged.logicalstructure.elements.StructureTextState;

import java.util.Iterator;

/**
 * <p>
 * A link.
 * </p>
 */
public final class LinkElement extends AnnotationElement implements ITextElement {

    /**
     * The {@link StructureTextState} instance, created on first access.
     */
    private StructureTextState structureTextState;
    @Override
    public final StructureTextState getStructureTextState() {
        if (this.structureTextState == null) this.structureTextState = new StructureTextState();
        return this.structureTextState;
    }

    /**
     * The {@link Hyperlink} instance associated with this LinkElement and all its associated
     * marked content reference elements.
     */
    private Hyperlink hyperlink;

    /**
     * Initializes a new instance of the {@link LinkElement} class.
     * A newly created element (without engine dictionary) gets the default link text state.
     *
	 * @param taggedContext The TaggedContent instance
	 * @param pdfEngineEntity The pdf engine dictionary
	 */
	public LinkElement(TaggedContext taggedContext, PdfObject pdfEngineEntity) {
		super(taggedContext, StructureTypeStandard.Link, pdfEngineEntity);
		// A null engine entity marks a newly created link. Only such links get the default link
		// text state; links read from an existing dictionary keep their own.
		if (pdfEngineEntity == null) {
			this.getStructureTextState().update(LinkTextStates.getDefault());
		}
		// The list lives as long as the element. collectMcrElements appends without clearing, so
		// each prepareContent pass with a hyperlink adds the same MCR elements again.
		mcrElements = new ErrorList<MCRElement>();
	}

    private ErrorList<MCRElement> mcrElements;

    /**
     * Links the hyperlink to this element and sets it into all created MCR elements.
     */
    @Override
    protected void prepareContent() {
        // The base preparation runs first, so MCR collection below sees the child tree as that
        // step left it.
        super.prepareContent();
        // Without a hyperlink, no MCR element is collected or changed.
        if (this.hyperlink != null) {
            this.hyperlink.setLinkElement(this);
            this.collectMcrElements();
            for (MCRElement mcr : this.mcrElements) {
                mcr.setHyperlink(this.hyperlink);
            }
        }
    }

    private void collectMcrElements() {
        this.collectMcrElementsFrom(null);
    }

    /**
     * Recursively collects the created MCR elements below the given element (or this element when null).
     */
    private void collectMcrElementsFrom(Element parent) {
        // Null means start from this element. Recursion depth equals the depth of the child tree.
        Iterator iterator = (parent == null ? this.getChildElements() : parent.getChildElements()).iterator();
        while (iterator.hasNext()) {
			Element child = (Element) iterator.next();
            // Only MCR elements that report isCreatedElement are collected. Recursion still
            // descends into every child, MCR or not.
            if (Operators.<MCRElement>isInstance(child, MCRElement.class)) {
				MCRElement mcr = Operators.<MCRElement>as(child, MCRElement.class);
				if (mcr.isCreatedElement()) {
					this.mcrElements.addItem(mcr);
				}
			}
			this.collectMcrElementsFrom(child);
        }
    }
}
