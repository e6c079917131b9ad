package com.belvovio.comparison.changes2.nodes;

/**
 * Content of an outline: text, a table or an image.
 */
public interface InlineNode extends BlockNode {
}
