/*
 * Lets elements with an href attribute, such as the anchor, image and text-path elements, share
 * one getHref accessor that returns an animated string.
 */
package com.belvovio.comparison.internal.svg.elements;

import com.belvovio.comparison.internal.vendor.engine.html.dom.annotations.Exposed;
import com.belvovio.comparison.internal.vendor.engine.html.dom.annotations.Hidden;
import com.belvovio.comparison.internal.vendor.engine.html.dom.annotations.Internal;
import com.belvovio.comparison.internal.c.a.h.c.f.transform.SvgAnimatedString;

@Internal
@Hidden
public interface HrefAware {
    @Exposed
    SvgAnimatedString getHref();
}
