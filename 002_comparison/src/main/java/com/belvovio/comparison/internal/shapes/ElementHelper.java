/*
 * Copies lock settings between a connector and a ShapeLocks model, and does nothing when the
 * source model or the target connector is null.
 */
package com.belvovio.comparison.internal.shapes;

import com.belvovio.comparison.internal.spreadsheet.model.ShapeLocks;

class ElementHelper
{
    public static void applyShape(LockableConnector dst, ShapeLocks shape)
    {
        if (shape == null)
            return;

        LockCopier.copyShapeLocks(dst, shape);
    }

    public static void applyShapeStyle(LockableConnector dst, ShapeLocks.ShapeLocksFactory creator)
    {
        if (dst == null)
            return;

        // dst must also be a LockableShape, or this cast throws ClassCastException.
        LockCopier.saveShapeLocks((LockableShape) dst, creator);
    }
}
