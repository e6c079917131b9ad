package com.belvovio.comparison.style;

import com.belvovio.comparison.common.ComparisonAttribute;
import com.belvovio.comparison.model.DimensionalCoordinates;
import com.belvovio.comparison.render.model.parts.Alignment;
import com.belvovio.comparison.render.model.style.ParagraphStyleItem;

/**
 * Paragraph settings
 */
public class ParagraphStyle implements ParagraphStyleItem {
    private Alignment horizontalAlignment;
    /**
     * Indents and spacing are stored as given; no range is enforced.
     */
    private double leftIndent;
    private double firstLineIndent;
    private double lineSpacing;
    private DimensionalCoordinates xForm;

    /**
     * Initializes a new instance of this class.
     */
    public ParagraphStyle() {
        // Only alignment gets a starting value; indents and line spacing start at 0.0 and the
        // bounding rectangle stays null until set.
        this.horizontalAlignment = Alignment.NONE;
    }

    /**
     * Gets the alignment of a paragraph
     */
    @Override
    @ComparisonAttribute("HorizontalAlignment")
    public final Alignment getHorizontalAlignment() {
        return this.horizontalAlignment;
    }
    /**
     * Sets the alignment of a paragraph
     */
    @Override
    @ComparisonAttribute(value = "HorizontalAlignment", enabled = false)
    public final void setHorizontalAlignment(Alignment value) {
        this.horizontalAlignment = value;
    }
    /**
     * Gets the left indent of the entire paragraph
     */
    @Override
    @ComparisonAttribute("LeftIndent")
    public final double getLeftIndent() {
        return this.leftIndent;
    }
    /**
     * Sets the left indent of the entire paragraph
     */
    @Override
    @ComparisonAttribute(value = "LeftIndent", enabled = false)
    public final void setLeftIndent(double value) {
        this.leftIndent = value;
    }
    /**
     * Gets the indent of the first line of text
     */
    @ComparisonAttribute("FirstLineIndent")
    public final double getFirstLineIndent() {
        return this.firstLineIndent;
    }
    /**
     * Sets the indent of the first line of text
     */
    @Override
    @ComparisonAttribute(value = "FirstLineIndent", enabled = false)
    public final void setFirstLineIndent(double value) {
        this.firstLineIndent = value;
    }
    /**
     * Gets the spacing between lines in the paragraph
     */
    @ComparisonAttribute("LineSpacing")
    public final double getLineSpacing() {
        return this.lineSpacing;
    }
    /**
     * Sets the spacing between lines in the paragraph
     */
    @Override
    @ComparisonAttribute(value = "LineSpacing", enabled = false)
    public final void setLineSpacing(double value) {
        this.lineSpacing = value;
    }

    /**
     * Gets a bounding rectangle for an item.
     */
    @ComparisonAttribute("XForm")
    public DimensionalCoordinates getXForm() {
        // Unlike the other accessors, this getter and its setter are not final, so subclasses may
        // override them.
        return this.xForm;
    }

    /**
     * Sets a bounding rectangle for an item.
     */
    @Override
    @ComparisonAttribute(value = "XForm", enabled = false)
    public void setXForm(DimensionalCoordinates value) {
        this.xForm = value;
    }
}
