/*
 * Marker interface adding nothing to IComparisonCompositeNode, annotated with Public.
 */
package com.belvovio.comparison.words.contracts.nodes;

import com.belvovio.comparison.internal.utils.common.Public;

@Public
public interface IComparisonBody extends IComparisonCompositeNode {
}
