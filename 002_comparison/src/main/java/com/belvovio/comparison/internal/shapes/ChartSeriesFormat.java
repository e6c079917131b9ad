/*
 * Holds a series' line, fill and effect formats, kept as a TextFrame, a ParagraphFormat and a
 * Context that each take this object as parent, and copies them to and from an ICellFormat style.
 * applyStyle writes the three into the style's text frame and its first paragraph, creating that
 * paragraph when the style has none. loadStyle reads them back, but leaves fill and effect
 * unchanged when the style has no paragraphs. getVersion combines the three parts' versions.
 */
package com.belvovio.comparison.internal.shapes;

import com.belvovio.comparison.internal.shapes.system.util.BitOps;

public class ChartSeriesFormat implements FormatHost, Nestable {
    private TextFormatParentResolver owner;
    private TextFrame lineFormat;
    private ParagraphFormat fillFormat;
    private Context effectFormat;
    
    /**
     * Represents a line format of series.
     */
    @Override
    public DocumentVisitable getTextFrame() {
        return lineFormat;
    }

    /**
     * Represents a fill format of series.
     */
    @Override
    public ParagraphFormatSource getParagraphFormat() {
        return fillFormat;
    }

    /**
     * Represents an effect format of series.
     */
    @Override
    public ContextSource getContext() {
        return effectFormat;
    }

    public void applyStyle(ICellFormat style) {
        // A null style is ignored, with no exception.
        if (style == null) {
            return;
        }

        ((TextFrame) style.getTextFrame()).copyFrom(lineFormat);
        // This guarantees that index 0 exists before the fill and effect formats are written into
        // it.
        if (style.getStyles().getCount() == 0) {
            style.getStyles().add(new Paragraph2());
        }

        ((ParagraphFormat) style.getStyles().get(0).getParagraph()).copyFrom((IParagraphFormat) fillFormat);
        ((RunProperties) style.getStyles().get(0).getParagraph().getRunProperties()).copyFrom(effectFormat);
    }

    public void loadStyle(ICellFormat style) {
        if (style == null) {
            return;
        }

        lineFormat.copyFrom((TextFrame) style.getTextFrame());
        // If the style has no paragraphs, only the line format is loaded.
        if (style.getStyles().getCount() > 0) {
            fillFormat.copyFrom((IParagraphFormat) (ParagraphFormat) style.getStyles().get(0).getParagraph());
            effectFormat.copyFrom((RunProperties) style.getStyles().get(0).getParagraph().getRunProperties());
        }
    }

    ChartSeriesFormat(TextFormatParentResolver s) {
        owner = s;
        lineFormat = new TextFrame(this);
        fillFormat = new ParagraphFormat(this);
        effectFormat = new Context(this);
    }

    @Override
    public Nestable getParent() {
        return owner;
    }

    TextFormatParentResolver getOwnerSeries() {
        return owner;
    }

    long getVersion() {
        // The version is the sum of the line, fill and effect versions, with each operand and
        // partial sum passed through BitOps.wrapLong.
        return BitOps.wrapLong(BitOps.wrapLong(BitOps.wrapLong(lineFormat.getVersion(), 10) + BitOps.wrapLong(fillFormat.getVersion(), 10), 10) + BitOps.wrapLong(effectFormat.getVersion(), 10), 10);
    }
}
