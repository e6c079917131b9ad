/*
 * Marker interface extending IComparisonNode and declaring no methods of its own.
 */
package com.belvovio.comparison.words.contracts.nodes;

public interface IComparisonSpecialNode extends IComparisonNode {
}
