package com.belvovio.comparison.internal.shapes;

import com.belvovio.comparison.internal.spreadsheet.model.ShapeExtent;
import com.belvovio.comparison.internal.c.a.s.b.c.layout.SizeF;

class ShapeSizeMapper {
    public static void applySize(ShapeSizeTarget target, ShapeExtent extent) {
        // A null extent leaves the target unchanged. Width and height are narrowed to float.
        if (extent == null) {
            return;
        }
        target.setSize(SizeF.toDimension(new SizeF((float) extent.getWidth(), (float) extent.getHeight())));
        target.setType(extent.getSizeType());
    }

    public static void copySize(ShapeSizeTarget target, ShapeExtent.ShapeExtentFactory factory) {
        // A null target returns before the factory is called, so no extent is created.
        if (target == null) {
            return;
        }
        ShapeExtent extent = factory.create();
        extent.setWidth(SizeF.fromDimension(target.getSize()).getWidth());
        extent.setHeight(SizeF.fromDimension(target.getSize()).getHeight());
        extent.setSizeType(target.getType());
    }
}
