/*
 * Base for polyline converters: buildPolyline samples a curve from a single start point through
 * CurveGeometry.sampleCurve and returns the samples as an open Subpath.
 */
package com.belvovio.comparison.internal.c.a.cd.f.dwfconvertbase;

import com.belvovio.comparison.internal.imaging.Vector3D;
import com.belvovio.comparison.internal.common.core.imaging.geometry.HomogeneousPoint;
import com.belvovio.comparison.internal.c.a.cd.f.cache.CurveGeometry;
import com.belvovio.comparison.internal.c.a.cd.f.paths.Subpath;
import com.belvovio.comparison.internal.codec.options.QualityLevel;
import com.belvovio.comparison.internal.thirdparty.graphics.cad.fileformats.dwf.whip.objects.DwfWhipLogicalPoint;

public abstract class DwfWhipPolylineConverter extends DwfWhipDrawableConverter {
    /**
     * Returns null for a null start point. The start point enters as a homogeneous point with z 0
     * and w 1, and only X and Y of each sampled point are kept, so any other coordinate is
     * dropped.
     */
    protected static Subpath buildPolyline(float smoothing, float compensation, DwfWhipLogicalPoint first,
                                           float footpointDistance, float thickness, float scale, QualityLevel quality) {
        if (first == null)
            return null;
        HomogeneousPoint[] points = CurveGeometry.sampleCurve(smoothing, compensation,
                new HomogeneousPoint(first.getX(), first.getY(), 0.0, 1.0),
                footpointDistance, thickness, scale, quality);
        Vector3D[] shape = new Vector3D[points.length];
        for (int i = 0; i < points.length; i++)
            shape[i] = new Vector3D(points[i].getX(), points[i].getY());
        return Subpath.fromPolygon(shape, false);
    }
}
