package com.belvovio.comparison.changes2.nodes.styles;

/**
 * The style of a node, compared and restored through its ComparisonAttribute accessors.
 */
public interface NodeStyle {
}
