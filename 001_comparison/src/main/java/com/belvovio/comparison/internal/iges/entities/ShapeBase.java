/*
 * Shared reading for shapes given by a centre, size and angle. readData takes the origin X/Y from
 * fields 1–2 with Z fixed at 0, width and height from fields 3–4, and angle from field 5, and
 * subclasses build their drawables from these. readSize reports six fields.
 */
package com.belvovio.comparison.internal.iges.entities;

import com.belvovio.comparison.internal.c.a.cd.f.entities2.AbstractEntity;
import com.belvovio.comparison.internal.imaging.iges.entities.TransformEntity;
import com.belvovio.comparison.internal.bundled.engine.cad.core.igesloader.FieldDecoder;
import com.belvovio.comparison.internal.bundled.engine.cad.core.igesloader.IntermediateForm;
import com.belvovio.comparison.internal.common.core.imaging.geometry.HomogeneousPoint;

abstract class ShapeBase extends AbstractEntity implements TransformEntity {
    protected HomogeneousPoint origin;
    /**
     * Read from field 5. RectangleShape passes it to PointMath.rotateAboutZ, so its units are
     * those that method expects.
     */
    protected double angle;
    protected double width;
    protected double height;

    @Override
    protected int readSize(IntermediateForm form, FieldDecoder decoder) {
        return 6;
    }

    @Override
    protected void readData(IntermediateForm form) {
        final double x = reader.getRealField(form, 1);
        final double y = reader.getRealField(form, 2);
        // Z is always 0 here, so the shapes lie in the Z=0 plane.
        origin = new HomogeneousPoint(x, y, 0.0);
        angle = reader.getRealField(form, 5);
        width = reader.getRealField(form, 3);
        height = reader.getRealField(form, 4);
    }
}
