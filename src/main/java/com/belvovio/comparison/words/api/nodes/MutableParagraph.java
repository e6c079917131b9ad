package com.belvovio.comparison.words.api.nodes;

/**
 * Adds write access to the style name and a state reset.
 */
public interface MutableParagraph extends Paragraph {
    /**
     * Sets style name assigned to paragraph if present.
     *
     * @param value Style name assigned to paragraph if present.
     */
    void setStyleName(String value);

    /**
     * Resets the state of this paragraph.
     */
    void reset();
}
