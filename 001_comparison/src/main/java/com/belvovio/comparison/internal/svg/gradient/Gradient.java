/*
 * Contract for gradient paint servers, which turn their stop children and named animated
 * attributes into a Brush for a paint context, with alpha applied to the stop colors.
 */
package com.belvovio.comparison.internal.svg.gradient;

import com.belvovio.comparison.internal.imaging.rendering.svg.ElementName;
import com.belvovio.comparison.internal.imaging.rendering.svg.core.colors.Brush;
import com.belvovio.comparison.internal.imaging.rendering.svg.core.runtime.system.collections.generic.GenericList;
import com.belvovio.comparison.internal.imaging.rendering.svg.core.style.PaintContext;
import com.belvovio.comparison.internal.imaging.rendering.svg.dom.Element;
import com.belvovio.comparison.internal.imaging.rendering.svg.dom.animated.SvgAnimatedValue;

public interface Gradient {

    int getKind();

    /**
     * May return null, as LinearGradient does when it has no stops.
     */
    Brush createBrush(PaintContext paintContext, float alpha);

    GenericList<Element> collectStops(GenericList<ElementName> stopTags);

    <TValue extends SvgAnimatedValue> TValue getAttribute(String name);
}
