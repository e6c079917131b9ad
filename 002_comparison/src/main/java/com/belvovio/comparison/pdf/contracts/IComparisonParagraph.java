package com.belvovio.comparison.pdf.contracts;

import com.belvovio.comparison.internal.c.g.f.utils.common.Public;

import java.util.List;

/**
 * Two alignment properties exist: getHorizontalAlignment returns an int and getAlignment returns a
 * long, and they are declared independently.
 */
@Deprecated
public interface IComparisonParagraph extends IComparisonComponent {
    /**
     * Gets the paragraph horizontal alignment.
     *
     * @return int.
     */
    @Public
   int getHorizontalAlignment();

    /**
     * Independent of setAlignment; setting one does not imply the other.
     */
    @Public
    void setHorizontalAlignment(int value);

    /**
     * Gets the paragraph text segments.
     *
     * @return System.Collections.Generic.List&lt;ComparisonTextSegmentBase&gt;.
     */
    @Public
    List<ComparisonTextSegmentBase> getRuns();

    /**
     * Runs are ComparisonTextSegmentBase instances. getText has no matching setter in this
     * contract.
     */
    @Public
    void setRuns(List<ComparisonTextSegmentBase> value);

    /**
     * Gets a paragraph text.
     *
     * @return System.String.
     */
    @Public
    public abstract String getText();

    /**
     * Gets left indent.
     *
     * @return System.Double.
     */
    @Public

    public abstract double getLeftIndent();

    /** Sets left indent.
     *
     * @param value System.Double.
     */
    @Public

    public abstract void setLeftIndent(double value);

    /**
     * Gets right indent.
     *
     * @return System.Double.
     */
    @Public

    public abstract double getRightIndent();

    /**
     * Sets right indent.
     *
     * @param value System.Double.
     */
    @Public

    public abstract void setRightIndent(double value);

    /**
     * Gets the paragraph indent x (indent from the left edge).
     *
     * @return The paragraph indent x.
     */
    @Public

    public abstract double getParagraphIndentX();

    /**
     * Sets the paragraph indent x (indent from the left edge).
     *
     * @param value The paragraph indent x value.
     */
    @Public

    public abstract void setParagraphIndentX(double value);

    /**
     * Gets type of alignment.
     *
     * @return System.Int64.
     */
    @Public

    public abstract long getAlignment();

    /**
     * Sets type of alignment.
     *
     * @param value System.Int64.
     */
    @Public

    public abstract void setAlignment(long value);

    /**
     * Gets indent must be applied to the first line of the paragraph.
     *
     * @return System.Double.
     */
    @Public

    public abstract double getFirstLineIndent();

    /**
     * Sets indent must be applied to the first line of the paragraph.
     *
     * @param value System.Double.
     */
    @Public

    public abstract void setFirstLineIndent(double value);

    /**
     * Gets line spacing.
     *
     * @return System.Double.
     */
    @Public

    public abstract double getLineSpacing();

    /**
     * Sets line spacing
     *
     * @param value System.Double.
     */
    @Public

    public abstract void setLineSpacing(double value);

    /**
     * Gets the distance from the left side of the page to the left side of the paragraph text frame.
     *
     * @return System.Double.
     */
    @Public

    public abstract double getLUX();

    /**
     * LUX is measured from the left edge of the page.
     */
    @Public
    public abstract void setLUX(double value);

    /**
     * Gets the distance from the bottom side of the page to the bottom side of the paragraph.
     *
     * @return System.Double.
     */
    @Public

    public abstract double getLUY();

    /**
     * LUY is measured from the bottom edge, so a larger value places the paragraph higher on the
     * page.
     */
    @Public
    public abstract void setLUY(double value);
}
