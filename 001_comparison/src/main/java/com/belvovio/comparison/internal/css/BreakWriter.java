/*
 * Turns text events into HTML output. Plain text, tabs and special characters go to the shared
 * TextOutput. Line, soft, page and column breaks emit a br element through the HtmlContext writer
 * and then start a new output line. Page and column breaks also carry a style declaration on the
 * br. They are gated by two pieces of state: a suppression flag that drops them outright, and a
 * skip counter, raised by incrementSkip, that swallows one break per unit before any are written.
 */
package com.belvovio.comparison.internal.css;

final class BreakWriter implements TextEventHandler {

    /**
     * When true, page and column breaks produce no output and leave skipCount untouched.
     */
    private boolean suppressed;
    /**
     * Number of upcoming page or column breaks to swallow, and each swallowed break decrements it.
     * For example, after two incrementSkip calls the first two unsuppressed page breaks vanish and
     * the third is written.
     */
    private int skipCount;

    private TextOutput output;
    private HtmlContext writer;

    BreakWriter(TextOutput output, HtmlContext writer) {
        this.output = output;
        this.writer = writer;
    }

    @Override
    public final void writeText(TextStyle style, String text, int count)
            throws Exception {
        output.writeText(style, text, count);
    }

    /**
     * Writes an empty br element and then tells the text output that a new line began, so later
     * text is tracked from a fresh line; soft breaks reuse this path.
     */
    @Override
    public final void writeLineBreak(TextStyle style) {
        writer.getWriter()
                .writeStartElement("br", 1);

        writer.getWriter()
                .writeEndElement("br");

        output.startNewLine();
    }

    @Override
    public final void writeSoftBreak(TextStyle style) {
        this.writeLineBreak(style);
    }

    @Override
    public final void writePageBreak(TextStyle style) {
        BreakWriter writer = this;

        // Suppression is checked before the skip counter, so suppressed breaks do not consume
        // pending skips.
        if (!(writer).suppressed) {
            if (writer.skipCount > 0) {
                writer.skipCount--;
                return;
            }

            writer.writer.getWriter()
                    .writeStartElement("br", 1);

            // The br gets a style that forces a page break before it and clears floats on both
            // sides, so following content starts below any floated element.
            StyleDeclaration breakStyle;
            (breakStyle = new StyleDeclaration()).setProperty(
                    "page-break-before",
                    "always"
            );

            breakStyle.setProperty("clear", "both");

            // The style is written while the br element is still open, between its start and end
            // calls.
            writer.writer.getStyleWriter()
                    .writeStyle(breakStyle);

            writer.writer.getWriter()
                    .writeEndElement("br");

            writer.output.startNewLine();
        }
    }

    @Override
    public final void writeColumnBreak(TextStyle style) {
        BreakWriter writer = this;

        if (!(writer).suppressed) {
            if (writer.skipCount > 0) {
                writer.skipCount--;
                return;
            }

            writer.writer.getWriter()
                    .writeStartElement("br", 1);

            // Same sequence as a page break, but with the mso-column-break-before property in
            // place of page-break-before.
            StyleDeclaration breakStyle;
            (breakStyle = new StyleDeclaration()).setProperty(
                    "mso-column-break-before",
                    "always"
            );

            breakStyle.setProperty("clear", "both");

            writer.writer.getStyleWriter()
                    .writeStyle(breakStyle);

            writer.writer.getWriter()
                    .writeEndElement("br");

            writer.output.startNewLine();
        }
    }

    @Override
    public final void writeTab(TextStyle style) throws Exception {
        output.writeTab(style);
    }

    @Override
    public final void writeNbsp(TextStyle style) throws Exception {
        output.writeRaw(style, "&#xa0;");
    }

    @Override
    public final void writeNonBreakingHyphen(TextStyle style) throws Exception {
        output.writeRaw(style, "&#x2011;");
    }

    /**
     * Special characters and special spaces are both emitted as the soft-hyphen reference.
     */
    @Override
    public final void writeSpecialChar(TextStyle style) throws Exception {
        this.writeSoftHyphen(style);
    }

    @Override
    public final void writeSpecialSpace(TextStyle style) throws Exception {
        this.writeSoftHyphen(style);
    }

    /**
     * Returns false in every case, and reset is empty, so suppression and the skip count survive a
     * reset.
     */
    @Override
    public final boolean isDisabled() {
        return false;
    }

    @Override
    public final void reset() {
    }

    /**
     * Picks one of two raw direction-mark references depending on rightToLeft.
     */
    @Override
    public final void writeDirectionMark(TextStyle style, boolean rightToLeft)
            throws Exception {
        output.writeRaw(style,
                rightToLeft ?
                        "&#x200f;" :
                        "&#x200e;"
                );
    }

    /**
     * Each call makes the next unsuppressed page or column break be dropped instead of written.
     */
    final void incrementSkip() {
        skipCount++;
    }

    final int getSkipCount() { return skipCount; }

    final void setSuppressed(boolean suppressed) {
        this.suppressed = suppressed;
    }

    private void writeSoftHyphen(TextStyle style) throws Exception {
        output.writeRaw(style, "&#xad;");
    }
}
