/*
 * Marker interface extending IComparisonNode with no members of its own.
 */
package com.belvovio.comparison.words.contracts.nodes;

public interface IComparisonMarkupNode extends IComparisonNode {
}
