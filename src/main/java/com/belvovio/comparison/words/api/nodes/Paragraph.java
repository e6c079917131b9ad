package com.belvovio.comparison.words.api.nodes;

/**
 * Document model node interface representing a paragraph.
 *
 */
public interface Paragraph extends CompositeNode {
    /**
     * Array of text run nodes contained inside of this Paragraph.
     *
     * @return Array of text run nodes contained inside of this Paragraph.
     */
    TextRun[] getRuns();

    /**
     * Gets next paragraph in the context of this paragraph.
     *
     * @return Next paragraph in the context of this paragraph.
     */
    Paragraph getNextParagraph();

    /**
     * Gets style name assigned to paragraph if present.
     *
     * @return Style name assigned to paragraph if present.
     */
    String getStyleName();
}
