package com.belvovio.comparison.internal.c.a.n;

import com.belvovio.comparison.internal.engine.onenote.model.internal.core.ObjectHelper;
import com.belvovio.comparison.internal.engine.onenote.model.internal.drawing.ArgbColor;
import com.belvovio.comparison.internal.engine.onenote.model.internal.interop.Operators;

/**
 * Represents a note tag associated with note entity.
 */
public class NoteTag extends NoteTagCore {
    private String label;
    private ArgbColor fontColorInternal;
    private ArgbColor highlightInternal;

    /**
     * Initializes a new instance of the NoteTag class.
     */
    public NoteTag() {
        // Both colours start as new ArgbColor values, not null, so hashCode can call hashCode on
        // them.
        fontColorInternal = new ArgbColor();
        highlightInternal = new ArgbColor();
    }

    /**
     * Gets a label of this note tag.
     */
    public String getLabel() {
        return label;
    }

    /**
     * Sets a label of this note tag.
     */
    public void setLabel(String value) {
        label = value;
    }

    /**
     * Gets a color of font.
     */
    ArgbColor getFontColorInternal() {
        return fontColorInternal.copy();
    }

    /**
     * Sets a color of font.
     */
    void setFontColorInternal(ArgbColor value) {
        fontColorInternal = value.copy();
    }

    /**
     * Gets a color of highlight.
     */
    ArgbColor getHighlightInternal() {
        return highlightInternal.copy();
    }

    /**
     * Sets a color of highlight.
     */
    void setHighlightInternal(ArgbColor value) {
        highlightInternal = value.copy();
    }

    /**
     * Indicates whether the current Object is equal to another Object.
     */
    @Override
    public boolean equals(Object obj) {
        // Anything that is not a NoteTag, including null, is unequal.
        NoteTag note = Operators.as(obj, NoteTag.class);
        if (note == null) {
            return false;
        } else {
            return equals(note);
        }
    }

    /**
     * Adds label and both colours to the base comparison; a null label equals only another null
     * label.
     */
    public boolean equals(NoteTag other) {
        return super.equals(other)
                && ObjectHelper.areEqual(getLabel(), other.getLabel())
                && ObjectHelper.areEqual(Operators.box(getFontColorInternal()),
                Operators.box(other.getFontColorInternal()))
                && ObjectHelper.areEqual(Operators.box(getHighlightInternal()),
                Operators.box(other.getHighlightInternal()));
    }

    /**
     * Serves as a hash function for a particular type.
     */
    @Override
    public int hashCode() {
        // Each field is folded in with multiply-by-397 and XOR; a null label adds 0. Keep it in
        // line with equals.
        int hashCode = super.hashCode();
        hashCode = (hashCode * 397) ^ (getLabel() != null ? getLabel().hashCode() : 0);
        hashCode = (hashCode * 397) ^ getFontColorInternal().hashCode();
        hashCode = (hashCode * 397) ^ getHighlightInternal().hashCode();
        return hashCode;
    }
}
