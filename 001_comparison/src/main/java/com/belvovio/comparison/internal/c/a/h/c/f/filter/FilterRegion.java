/*
 * Declares the region and result getters shared by the filter primitives: x, y, width and height
 * as animated lengths, and the result name as an animated string, each implemented over an
 * attribute option.
 */
package com.belvovio.comparison.internal.c.a.h.c.f.filter;

import com.belvovio.comparison.internal.thirdparty.rendering.html.dom.annotations.Exposed;
import com.belvovio.comparison.internal.thirdparty.rendering.html.dom.annotations.Internal;
import com.belvovio.comparison.internal.thirdparty.rendering.html.dom.svg.transform.SvgAnimatedLength;
import com.belvovio.comparison.internal.c.a.h.c.f.transform.SvgAnimatedString;

@Internal
@Exposed
public interface FilterRegion {

    @Exposed
    SvgAnimatedLength getX();

    @Exposed
    SvgAnimatedLength getY();

    @Exposed
    SvgAnimatedLength getWidth();

    @Exposed
    SvgAnimatedLength getHeight();

    @Exposed
    SvgAnimatedString getResult();
}
