package com.belvovio.comparison.changes2.nodes;

/**
 * A run of text with one style.
 */
public interface RunNode extends BlockNode {

    String getValue();

    void setValue(String value);

    RunNode copy();

    int getPosition();

    int getLevel();

    void setLevel(int value);

    int getLength();

    float getBaseWidth();
}
