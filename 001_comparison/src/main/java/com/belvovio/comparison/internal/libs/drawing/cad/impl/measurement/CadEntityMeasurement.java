/*
 * Extends AreaMeasurable over CadEntityBase with area and length methods for each entity kind.
 * Lightweight polylines, circles, ellipses and arcs get both an area and a length method, and
 * CadPolylineBase gets length only. CadEntityMeasurer implements it and passes itself to each
 * entity's calculateArea and calculateLength.
 */
package com.belvovio.comparison.internal.libs.drawing.cad.impl.measurement;

import com.belvovio.comparison.internal.c.a.cd.f.geometry6.AreaMeasurable;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.CadArc;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.CadCircle;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.CadEllipse;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.CadEntityBase;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.CadLwPolyline;
import com.belvovio.comparison.internal.libs.drawing.cad.fileformats.cad.cadobjects.polylines.CadPolylineBase;

public interface CadEntityMeasurement extends AreaMeasurable<CadEntityBase> {
    double getPolylineArea(CadLwPolyline polyline);

    double getPolylineLength(CadLwPolyline polyline);

    double getCircleArea(CadCircle circle);

    double getCircleLength(CadCircle circle);

    double getEllipseArea(CadEllipse ellipse);

    double getEllipseLength(CadEllipse ellipse);

    double getArcArea(CadArc arc);

    double getArcLength(CadArc arc);

    double getPolylineBaseLength(CadPolylineBase polyline);
}
