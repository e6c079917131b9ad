package com.belvovio.comparison.internal.c.a.cd.f.cadentities;

import com.belvovio.comparison.internal.c.a.cd.f.cadconvert.AbstractCircleConverter;
import com.belvovio.comparison.internal.c.a.cd.f.cadrender.CadImageRenderer;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadconsts.CadEntityTypeName;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.CadCircle;

/**
 * Represents CIRCLE entity
 */
public class CircleGeometry extends AbstractCircleConverter {
    /// <summary>
    ///     Returns supporting entity type
    /// </summary>
    /// <value>The name of the entity type.</value>
    @Override
    public CadEntityTypeName getEntityTypeName() {
        return CadEntityTypeName.CIRCLE;
    }

    /// <summary>
    ///     Computing internal starting angle and sweep angle that will be used for drawing
    /// </summary>
    /// <param name="entity">Cad entity object.</param>
    /// <param name="startAngle">starting angle.</param>
    /// <param name="sweepAngle">Output parameter: sweep angle.</param>
    @Override
    protected void computeArcAngles(CadCircle entity, boolean isE2H, float[] startAngle, float[] sweepAngle) {
        // A circle is always a full 360-degree sweep from 0. Unlike arcs, no mirroring is applied
        // when isE2H is set.
        startAngle[0] = 0;
        sweepAngle[0] = 360;
    }

    /// <summary>
    ///     Compute radius of cad entity
    /// </summary>
    /// <param name="render">Cad render to export.</param>
    /// <param name="entity">Cad entity object.</param>
    /// <returns>
    ///     The radius.
    /// </returns>
    @Override
    protected float computeRadius(CadImageRenderer render, CadCircle entity) {
        // The radius is taken from the entity as stored; the renderer is not used.
        return (float) entity.getRadius();
    }
}
