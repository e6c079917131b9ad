/*
 * Shape layout for an animated element: before each timed layout it moves the element to the
 * context's time, and it builds node lines from the wrapped SVG element.
 */
package com.belvovio.comparison.internal.layout.breaking;

import com.belvovio.comparison.internal.c.a.h.f.layout2.LayoutContext;
import com.belvovio.comparison.internal.core.engine.document.layout.runtime.system.dom.DomDocument;

public class TimedElement extends ShapeLayout {
    public TimedElement(com.belvovio.comparison.internal.core.engine.document.layout.animation.AnimatedElement element) {
        super(element);
    }

    /**
     * The time is set before super.layoutAtTime runs, so that layout sees the element at the
     * context's moment; getTimeMillis is divided by 1000 to convert milliseconds to seconds.
     */
    @Override
    public com.belvovio.comparison.internal.core.engine.document.layout.runtime.system.collections.generic.ElementList<com.belvovio.comparison.internal.c.a.h.imaging.LineStyle> layoutAtTime(LayoutContext context, int level) {
        ((com.belvovio.comparison.internal.core.engine.document.layout.animation.AnimatedElement) source).setTime(context.getTimeMillis() / 1000);
        return super.layoutAtTime(context, level);
    }

    /**
     * The line is built from the inner element's owner document and namespace URI together with
     * the element itself, not from the AnimatedElement wrapper.
     */
    @Override
    protected com.belvovio.comparison.internal.core.engine.document.layout.layout.LayoutLine createNodeLine() {
        com.belvovio.comparison.internal.core.engine.document.layout.svg.Element svgElement = ((com.belvovio.comparison.internal.core.engine.document.layout.animation.AnimatedElement) source).getElement();
        DomDocument ownerDoc = svgElement.getOwnerDocument();
        String namespace = svgElement.getNamespaceURI();

        return new com.belvovio.comparison.internal.core.engine.document.layout.lineitems.ElementLine(ownerDoc, namespace, svgElement);
    }
}
