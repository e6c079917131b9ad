/*
 * Declares one visit overload for each IGES drawable kind (Bezier curve, polyline, text, polygon).
 * Java picks the overload from the argument's compile-time type, so callers must hold the specific
 * interface type.
 */
package com.belvovio.comparison.internal.c.a.cd.f.render;

import com.belvovio.comparison.internal.c.a.cd.fileformats.iges.drawables.IBezierCurve;
import com.belvovio.comparison.internal.c.a.cd.fileformats.iges.drawables.IPolyLine;
import com.belvovio.comparison.internal.c.a.cd.fileformats.iges.drawables.IPolygon;
import com.belvovio.comparison.internal.c.a.cd.fileformats.iges.drawables.IText;

public interface DrawableVisitor {
    void visit(IBezierCurve curve);

    void visit(IPolyLine polyline);

    void visit(IText text);

    void visit(IPolygon polygon);
}
