package com.belvovio.comparison.words.api.nodes;

/**
 * A document section.
 */
public interface FormattableNode extends CompositeNode {
}
