/*
 * Holds one point on a sweep segment together with a closing flag; both are set only by the
 * constructor and are later read by SweepNode when it orders entries and cuts spans.
 */
package com.belvovio.comparison.internal.c.a.cd.f.collada;

import com.belvovio.comparison.internal.common.core.imaging.geometry.HomogeneousPoint;

class EdgePoint {
    EdgePoint(HomogeneousPoint point, boolean closing) {
        this.setPoint(point);
        this.setClosing(closing);
    }

    private HomogeneousPoint point;

    final HomogeneousPoint getPoint() {
        return this.point;
    }

    private void setPoint(HomogeneousPoint value) {
        this.point = value;
    }

    private boolean closing;

    final boolean isClosing() {
        return this.closing;
    }

    private void setClosing(boolean value) {
        this.closing = value;
    }
}
