package com.belvovio.comparison.changes2.nodes;

import com.belvovio.comparison.utils.BoundingBox;

/**
 * An image inside an outline.
 */
public interface OdfParseException extends InlineNode {

    BoundingBox getSize();
}
