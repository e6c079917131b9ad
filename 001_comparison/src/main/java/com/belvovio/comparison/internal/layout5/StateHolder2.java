/*
 * Holds an anchor point and a bounding box, each created fresh in the constructor so neither field
 * starts out null.
 */
package com.belvovio.comparison.internal.layout5;

import com.belvovio.comparison.internal.layout5.support.geometry.AnchorPoint;
import com.belvovio.comparison.internal.layout5.support.geometry.BoundingBox;

class StateHolder2 {
    public StateHolder2() {
        anchorPoint = new AnchorPoint();
        bounds = new BoundingBox();
    }

    private AnchorPoint anchorPoint;

    private BoundingBox bounds;
}
