/*
 * Holds one NodeContainer paint reference, null until set, through a getter and setter.
 */
package com.belvovio.comparison.internal.c.a.cd.f.svgmarkers;

import com.belvovio.comparison.internal.core.engine.imaging.framework.objects.NodeContainer;

class PaintHolder {
    private NodeContainer paint = null;

    public NodeContainer getPaint() {
        return this.paint;
    }

    public void setPaint(NodeContainer paint) {
        this.paint = paint;
    }
}
