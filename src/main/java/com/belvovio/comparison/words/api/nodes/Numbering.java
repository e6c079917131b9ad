package com.belvovio.comparison.words.api.nodes;

/**
 * List node carrying a numbering id.
 *
 */
public interface Numbering extends ChangeNode {
    /**
     * Ties this list node to a numbering definition by its id.
     */
    void setNumberingId(int value);
    int getNumberingId();
}
