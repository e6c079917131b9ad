package com.belvovio.comparison.words.api.nodes;

/**
 * A group of shapes.
 */
public interface TextHolder extends CompositeNode {
}
