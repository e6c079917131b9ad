package com.belvovio.comparison.internal.shapes;

import com.belvovio.comparison.internal.vendor.office.shapes.model.DirectionElement;

/**
 * The {@code DirectionMapper} class presents the logic of mapping entity
 * properties to the target serialized object and back.
 */
class DirectionMapper {

    /**
     * Reads the direction from the serialized object to the target entity.
     * Does nothing when the object is {@code null}.
     *
     * @param target the entity to map to.
     * @param obj    the object to map from.
     */
    public static void readDirection(DirectionEffect target, DirectionElement obj) {
        if (obj == null) return;
        target.setDirection(obj.getValue());
    }

    /**
     * Writes the direction of the entity to the serialized object.
     *
     * @param target the entity to map from.
     * @param obj    the object to map to.
     */
    public static void writeDirection(DirectionEffect target, DirectionElement obj) {
        // Unlike readDirection there is no null guard, so obj must be non-null. A null obj throws
        // NullPointerException instead of being skipped.
        obj.setValue(target.getDirection());
    }
}
