/*
 * Abstract contract for auto shapes that adds an int shape type, access to the text frame, a way
 * to add a text frame from a string, and comparison with another auto shape that yields an
 * ISlidesCompareResult.
 */
package com.belvovio.comparison.slides.contracts.comparison;

import com.belvovio.comparison.common.comparisonsettings.SlidesComparisonSettings;
import com.belvovio.comparison.internal.c.g.f.utils.common.Public;
import com.belvovio.comparison.slides.contracts.ISlidesCompareResult;

@Deprecated
public abstract class ComparisonAutoShapeBase extends ComparisonShapeBase
{
    @Public
    public abstract int getShapeType();

    @Public
    public abstract ComparisonTextFrameBase getTextFrame();

    @Public
    public abstract ComparisonTextFrameBase addTextFrame(String text);

    @Public
    public abstract ISlidesCompareResult compareWith(ComparisonAutoShapeBase item, SlidesComparisonSettings comparisonSettings)
        throws Exception;
}
