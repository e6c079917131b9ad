/*
 * Copies the direction value between a DirectionalFillStyle and a LineDirectionElement, one method
 * for each direction.
 */
package com.belvovio.comparison.internal.shapes;

import com.belvovio.comparison.internal.spreadsheet.model.LineDirectionElement;

class DirectionMapper2 {
    public static void loadDirection(DirectionalFillStyle target, LineDirectionElement directionAttrs) {
        // Null attributes leave the target's direction as it was; saveDirection has no such check,
        // so its arguments must be non-null.
        if (directionAttrs == null) {
            return;
        }
        target.setDirection(directionAttrs.getDirection());
    }

    public static void saveDirection(DirectionalFillStyle source, LineDirectionElement target) {
        target.setDirection(source.getDirection());
    }
}
