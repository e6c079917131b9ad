/*
 * Holds a private static array made of two container nodes, one SegmentListElement and one
 * DrawingListElement, created once when the class is loaded.
 */
package com.belvovio.comparison.internal.vendor.engine.cad.core.packaging;

import com.belvovio.comparison.internal.c.a.cd.f.elementtree.ContainerNode;
import com.belvovio.comparison.internal.c.a.cd.f.elementtree.DrawingListElement;
import com.belvovio.comparison.internal.c.a.cd.f.elementtree.SegmentListElement;

public final class ElementHandlers {
    private static ContainerNode[] handlers = new ContainerNode[] { new SegmentListElement(), new DrawingListElement() };

}
