package com.belvovio.comparison.elements2.model.nodes;

/**
 * A node whose content is a text body, compared paragraph by paragraph.
 */
public interface TextFrameNode {
    TextBodyBase getTextBody();
}
