package com.belvovio.comparison.words.api.nodes;

/**
 * List node representing bullets.
 *
 */
public interface Bullet extends ChangeNode {
    /**
     * Numbering id of the list this bullet belongs to.
     */
    int getNumberingId();
    void setNumberingId(int value);
}
