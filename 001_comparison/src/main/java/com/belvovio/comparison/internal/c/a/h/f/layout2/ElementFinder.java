/*
 * Looks up the ElementRef service on a topology rasterizer and casts the result; the private
 * constructor keeps the class from being instantiated elsewhere.
 */
package com.belvovio.comparison.internal.c.a.h.f.layout2;

public class ElementFinder {
    private ElementFinder() {
    }

    public static ElementRef find(com.belvovio.comparison.internal.core.engine.document.rendering.topology.TopologyRasterizer root) {
        return (ElementRef) root.getService(com.belvovio.comparison.internal.core.engine.document.rendering.common.runtime.TypeUtils.typeOf(ElementRef.class));
    }
}
