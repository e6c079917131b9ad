/*
 * Lets elements that carry a viewBox, such as the SVG root element, share one getViewBox accessor
 * that returns an animated rectangle.
 */
package com.belvovio.comparison.internal.svg.elements;

import com.belvovio.comparison.internal.vendor.engine.html.dom.annotations.Exposed;
import com.belvovio.comparison.internal.vendor.engine.html.dom.annotations.Hidden;
import com.belvovio.comparison.internal.vendor.engine.html.dom.annotations.Internal;
import com.belvovio.comparison.internal.c.a.h.c.f.transform.SvgAnimatedRect;

@Internal
@Hidden
public interface ViewBoxAware {

    @Exposed
    SvgAnimatedRect getViewBox();
}
