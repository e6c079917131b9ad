/*
 * Extends the generic geometry contract with a polyline: an array of CadPoint vertices and the
 * name of the line style used to draw it.
 */
package com.belvovio.comparison.internal.imaging.engine.cad.fileformats.cad.geometry;

import com.belvovio.comparison.internal.imaging.cad.CadPoint;

/// <summary>
/// Interface for ICadGeometryPolyline
/// </summary>
/// <seealso cref="ICadGeometry" />
public interface ICadGeometryPolyline extends ICadGeometry{
    CadPoint[] getPoints();

    void setPoints(CadPoint[] value);

    String getLineStyleName();

    void setLineStyleName(String value);
}
