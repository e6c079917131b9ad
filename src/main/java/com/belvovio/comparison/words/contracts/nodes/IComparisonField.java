/*
 * Node contract exposing a single integer field type through getFieldType.
 */
package com.belvovio.comparison.words.contracts.nodes;

public interface IComparisonField extends IComparisonNode {
    int getFieldType();
}
