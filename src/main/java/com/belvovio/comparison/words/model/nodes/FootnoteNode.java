package com.belvovio.comparison.words.model.nodes;

import com.belvovio.comparison.words.api.nodes.CompositeNode;

/**
 * A footnote or endnote.
 */
public interface FootnoteNode extends CompositeNode {
}
