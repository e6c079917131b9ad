/*
 * Reads a straight segment from six real fields, with the start X, Y, Z in fields 1–3 and the end
 * X, Y, Z in fields 4–6, and draws it as a two-point polyline. readData must fill both points
 * before createDrawables is called, and createDrawables passes them on with no transform.
 */
package com.belvovio.comparison.internal.iges.entities;

import com.belvovio.comparison.internal.c.a.cd.f.entities2.AbstractEntity;
import com.belvovio.comparison.internal.imaging.iges.entities.DrawableEntity;
import com.belvovio.comparison.internal.bundled.engine.cad.core.igesloader.FieldDecoder;
import com.belvovio.comparison.internal.bundled.engine.cad.core.igesloader.IntermediateForm;
import com.belvovio.comparison.internal.c.a.cd.fileformats.iges.drawables.IDrawableProperties;
import com.belvovio.comparison.internal.c.a.cd.fileformats.iges.drawables.IIgesDrawable;
import com.belvovio.comparison.internal.c.a.cd.fileformats.iges.drawables.Polyline;
import com.belvovio.comparison.internal.common.core.imaging.geometry.HomogeneousPoint;

public class LineSegment extends AbstractEntity implements DrawableEntity {
    private HomogeneousPoint startPoint;
    private HomogeneousPoint endPoint;

    @Override
    public final IIgesDrawable[] createDrawables(IDrawableProperties properties) {
        // The point objects stored by readData go straight into the polyline's array.
        return new IIgesDrawable[]{new Polyline(properties, new HomogeneousPoint[]{startPoint, endPoint})};
    }

    @Override
    protected int readSize(IntermediateForm form, FieldDecoder decoder) {
        // Six fields, matching field 6, the last one read for the end Z.
        return 6;
    }

    @Override
    protected void readData(IntermediateForm form) {
        startPoint = new HomogeneousPoint(
                reader.getRealField(form, 1),
                reader.getRealField(form, 2),
                reader.getRealField(form, 3)
        );
        endPoint = new HomogeneousPoint(
                reader.getRealField(form, 4),
                reader.getRealField(form, 5),
                reader.getRealField(form, 6)
        );
    }
}
