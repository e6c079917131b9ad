package com.belvovio.comparison.internal.c.a.pd.tagged.logicalstructure.elements.ils;

import com.belvovio.comparison.internal.c.a.pd.internal.engine.PdfObject;
import com.belvovio.comparison.internal.c.a.pd.tagged.TaggedContext;
import com.belvovio.comparison.internal.c.a.pd.tagged.logicalstructure.StructureTypeStandard;
import com.belvovio.comparison.internal.c.a.pd.tagged.logicalstructure.elements.ITextElement;
import com.belvovio.comparison.internal.c.a.pd.tagged.logicalstructure.elements.StructureTextState;

/**
 * <p>
 * Common base for ILS element types that hold text.
 * </p>
 */
public abstract class ILSTextElement extends ILSElement implements ITextElement {
    /**
     * The {@link StructureTextState} instance.
     */
    private StructureTextState structureTextState;

    /**
     * Get the {@link StructureTextState}, creating it on first access.
     *
     * @return {@link StructureTextState}.
     */
    @Override
    public final StructureTextState getStructureTextState() {
        // The state is created lazily, so elements never asked for it carry none. Later calls
        // return the same instance, so edits made through it persist.
        if (this.structureTextState == null) this.structureTextState = new StructureTextState();
        return this.structureTextState;
    }

    /**
     * <p>
     * Initializes a new instance of the {@link ILSTextElement} class.
     * </p>
     * @param taggedContext  The TaggedContent instance
     * @param structureType The structure type
     * @param pdfEngineEntity The pdf engine dictionary
     */
    ILSTextElement(TaggedContext taggedContext, StructureTypeStandard structureType, PdfObject pdfEngineEntity) {
        // The package-private constructor limits subclasses to this package. Text state is not
        // created here; getStructureTextState creates it on first use.
        super(taggedContext, structureType, pdfEngineEntity);
    }

}
