/*
 * Wraps one MathParagraph and keeps the two-way link between them: setMathParagraph refuses a
 * paragraph that already has a parent, detaches the old one and attaches the new. refreshParagraph
 * climbs from this portion through its PortionCollection, paragraph and ParagraphCollection to
 * mark the text frame changed; MathParagraph calls it after each change to its blocks.
 */
package com.belvovio.comparison.internal.c.a.s;

import com.belvovio.comparison.internal.shaded.office.slides.internal.lang.TypeCast;

/**
 * Math Portion
 */
public final class MathPortion extends Portion implements IMathPortion {
    private MathParagraph paragraph;

    public final IMathParagraph getMathParagraph() {
        return paragraph;
    }

    private void setMathParagraph(IMathParagraph value) {
        final MathParagraph mathParagraph = (MathParagraph) value;

        // A paragraph already owned by a portion cannot be shared; this check runs before the
        // current paragraph is detached, so a rejected call changes nothing.
        if (((ParentElement) value).getParent_Immediate() != null) {
            throw new PptxEditException("Can't set already used math paragraph");
        }

        if (this.paragraph != null) {
            this.paragraph.setParentPortion(null);
        }

        mathParagraph.setParentPortion(this);
        this.paragraph = mathParagraph;

        refreshParagraph();
    }

    /**
     * Initializes a new instance of the MathPortion class.
     */
    public MathPortion() {
        this.setMathParagraph(new MathParagraph());
    }

    MathPortion(MathParagraph paragraph) {
        this.setMathParagraph(paragraph);
    }

    /**
     * Each step up the chain is checked; if any level is missing or of another type, no frame is
     * marked.
     */
    final void refreshParagraph() {
        final PortionCollection portions = TypeCast.asType(getParent_Immediate(), PortionCollection.class);
        if (portions != null && portions.getParagraph() != null) {
            final ParagraphCollection paragraphs = TypeCast.asType(portions.getParagraph().getParent_Immediate(), ParagraphCollection.class);
            if (paragraphs != null && paragraphs.getTextFrame() != null) {
                paragraphs.getTextFrame().setChanged(true);
            }
        }
    }
}
