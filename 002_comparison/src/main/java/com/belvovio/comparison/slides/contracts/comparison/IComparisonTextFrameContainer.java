/*
 * Contract for comparison objects that expose their text frame through getTextFrame.
 */
package com.belvovio.comparison.slides.contracts.comparison;

import com.belvovio.comparison.internal.c.g.f.utils.common.Public;

@Deprecated
public interface IComparisonTextFrameContainer {
    @Public
    ComparisonTextFrameBase getTextFrame();
}
