package com.belvovio.comparison.changes2.nodes;

import java.util.List;

/**
 * A paragraph of rich text, made of runs.
 */
public interface TextRunNode extends InlineNode, Iterable<BlockNode> {

    List<RunNode> getRuns();

    void clearText();

    void setText(String text);

    void updateRun(RunNode found);

    TextRunNode copy();

    /**
     * Gets the paragraph as it takes part in a comparison of its runs.
     */
    TextRunNode prepareForCompare();
}
