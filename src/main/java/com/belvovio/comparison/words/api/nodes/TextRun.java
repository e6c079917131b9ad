package com.belvovio.comparison.words.api.nodes;

/**
 * Text run node interface.
 *
 */
public interface TextRun extends ChangeNode {
    /**
     * Gets text representation of this run.
     *
     * @return Text representation of this run.
     */
    @Override
    String getText();

    /**
     * Sets text representation of this run.
     * @param value
     *             Text representation of this run.
     */
    void setText(final String value);

    /**
     * Child text run if it exists otherwise null value.
     *
     * @return Child run or null if such doesn't exist.
     */
    TextRun getChildRun();
}
