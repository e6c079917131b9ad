/*
 * Copies a direction value between a directional effect and a direction markup element, with one
 * method for each direction of the copy.
 */
package com.belvovio.comparison.internal.shapes;

import com.belvovio.comparison.internal.shapes.markup.DirectionElement;

class DirectionConverter {
    /**
     * A null element leaves the effect's direction unchanged.
     */
    public static void applyDirection(DirectionalEffect directionApplyer, DirectionElement dev) {
        if (dev != null) {
            directionApplyer.setDirection(dev.getDirection());
        }
    }

    /**
     * Unlike applyDirection, dev is not checked here, so a null element throws
     * NullPointerException.
     */
    public static void captureDirection(DirectionalEffect direction, DirectionElement dev) {
        dev.setDirection(direction.getDirection());
    }
}
