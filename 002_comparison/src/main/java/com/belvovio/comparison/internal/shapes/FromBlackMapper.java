package com.belvovio.comparison.internal.shapes;

import com.belvovio.comparison.internal.vendor.office.shapes.model.FromBlackElement;

/**
 * The {@code FromBlackMapper} class presents the logic of mapping entity
 * properties to the target serialized object and back.
 */
class FromBlackMapper {

    /**
     * Reads the from-black value from the serialized object to the target
     * entity. Does nothing when the object is {@code null}.
     *
     * @param target the entity to map to.
     * @param obj    the object to map from.
     */
    public static void readFromBlack(FromBlackEffect target, FromBlackElement obj) {
        if (obj == null) return;
        target.setFromBlack(obj.getValue());
    }

    /**
     * Writes the from-black value of the entity to the serialized object.
     *
     * @param target the entity to map from.
     * @param obj    the object to map to.
     */
    public static void writeFromBlack(FromBlackEffect target, FromBlackElement obj) {
        // Unlike readFromBlack there is no null guard, so obj must be non-null. A null obj throws
        // NullPointerException instead of being skipped.
        obj.setValue(target.getFromBlack());
    }
}
