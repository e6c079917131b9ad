/*
 * Converts a CGM polyline command into an open CompositePath, or merges its points into the
 * renderer's bounds. Each point is mapped through the transform from newPathBuilder first. The
 * flow matches PolygonConverter, except that the path is never closed.
 */
package com.belvovio.comparison.internal.c.a.cd.f.cgmconverters;

import com.belvovio.comparison.internal.imaging.Vector3D;
import com.belvovio.comparison.internal.common.core.imaging.geometry.HomogeneousPoint;
import com.belvovio.comparison.internal.components.imaging.cad.core.cgmrender.CgmRenderer;
import com.belvovio.comparison.internal.vendor.imaging.cad.impl.transforms.Transform2;
import com.belvovio.comparison.internal.c.a.cd.f.paths.CompositePath;
import com.belvovio.comparison.internal.vendor.imaging.cad.fileformats.cgm.classes.CgmPoint;
import com.belvovio.comparison.internal.vendor.imaging.cad.fileformats.cgm.commands.Command;
import com.belvovio.comparison.internal.vendor.imaging.cad.fileformats.cgm.commands.Polyline;
import com.belvovio.comparison.internal.vendor.imaging.cad.fileformats.cgm.elements.GraphicalPrimitiveElement;
import com.belvovio.comparison.internal.vendor.imaging.cad.fileformats.cgm.enums.ClassCode;
import com.belvovio.comparison.internal.collections3.Dictionary2;
import com.belvovio.comparison.internal.collections3.ItemList;

/**
 * Converter of Multiple Line command.
 */
public class PolylineConverter extends CommandHandler {
    @SuppressWarnings("unchecked")
    @Override
    public Dictionary2<ClassCode, Integer> getElementCodeMap() {
        Dictionary2<ClassCode, Integer> map = new Dictionary2<ClassCode, Integer>();
        map.addItem(ClassCode.GraphicalPrimitiveElements, GraphicalPrimitiveElement.POLYLINE.ordinal());
        return map;
    }

    @Override
    public CompositePath convertCommand(Command command, CgmRenderer renderer, boolean onlyBounds) {
        Polyline polyline = (Polyline) command;
        // A command without points produces no path and no bounds.
        if (polyline.getPoints() == null) return null;

        Transform2 transform2 = newPathBuilder(renderer);

        ItemList<Vector3D> points = new ItemList<Vector3D>();

        for (CgmPoint point : polyline.getPoints()) {
            // z starts at 0 because CGM points are two-dimensional; the transform may still set
            // it.
            HomogeneousPoint p = new HomogeneousPoint(point.getX(), point.getY(), 0);
            p.transform(transform2);
            points.addItem(new Vector3D(p.getX(), p.getY(), p.getZ()));
        }

        if (onlyBounds) {
            renderer.mergeBounds(points);
        } else {
            // Passing false leaves the last point unconnected to the first, unlike the polygon
            // conversion.
            CompositePath result = CompositePath.fromPoints(points.toArray(new Vector3D[0]), false);
            applyLineStyle(result, renderer, command);
            return result;
        }

        return null;
    }
}
