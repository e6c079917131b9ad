/*
 * Abstract chart shape whose content is read as raw bytes through the byte-array container
 * contract.
 */
package com.belvovio.comparison.cells.contracts.nodes;

import com.belvovio.comparison.internal.vendor.tools.framework.utils.common.Public;

@Deprecated
public abstract class ComparisonChartBase extends ComparisonShapeBase implements IComparisonByteArrayContainer {
    @Override
    @Public
    public abstract byte[] getGetBytes() throws Exception;

}
