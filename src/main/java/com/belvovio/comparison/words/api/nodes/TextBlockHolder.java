package com.belvovio.comparison.words.api.nodes;

/**
 * An office math object.
 */
public interface TextBlockHolder extends CompositeNode {
}
