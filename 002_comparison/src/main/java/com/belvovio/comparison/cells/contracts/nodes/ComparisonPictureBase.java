/*
 * Abstract picture shape exposing raw bytes. Unlike the interface method, its override declares no
 * checked exception.
 */
package com.belvovio.comparison.cells.contracts.nodes;

import com.belvovio.comparison.internal.vendor.tools.framework.utils.common.Public;

@Deprecated
public abstract class ComparisonPictureBase extends ComparisonShapeBase implements IComparisonByteArrayContainer {

    @Override
    @Public
    public abstract byte[] getGetBytes();

}
