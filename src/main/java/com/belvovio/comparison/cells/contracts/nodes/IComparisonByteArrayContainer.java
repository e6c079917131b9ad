/*
 * Contract for nodes whose content can be fetched as a raw byte array. Implementations may throw
 * any checked exception.
 */
package com.belvovio.comparison.cells.contracts.nodes;

import com.belvovio.comparison.internal.utils.common.Public;

@Deprecated
public interface IComparisonByteArrayContainer {
    @Public
    byte[] getGetBytes() throws Exception;
}
