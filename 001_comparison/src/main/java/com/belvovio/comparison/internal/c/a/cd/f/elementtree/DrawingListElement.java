/*
 * Container node acting as a LayoutRenderer that holds a one-entry EncodingHelper array containing
 * a Palette, and an index that starts at -1.
 */
package com.belvovio.comparison.internal.c.a.cd.f.elementtree;

import com.belvovio.comparison.internal.c.a.cd.f.iu.EncodingHelper;
import com.belvovio.comparison.internal.c.a.cd.f.iu.Palette;
import com.belvovio.comparison.internal.c.a.cd.f.iz.LayoutRenderer;

public class DrawingListElement extends ContainerNode implements LayoutRenderer {
    private EncodingHelper[] segments = new EncodingHelper[]{new Palette()};
    private int index = -1;
}
