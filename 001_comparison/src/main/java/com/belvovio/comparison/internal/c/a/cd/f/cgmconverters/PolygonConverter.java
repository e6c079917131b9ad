/*
 * Converts a CGM polygon command into a closed CompositePath, or merges its points into the
 * renderer's bounds. Each vertex is mapped through the transform from newPathBuilder before either
 * use. Line style is applied only to the returned path.
 */
package com.belvovio.comparison.internal.c.a.cd.f.cgmconverters;

import com.belvovio.comparison.internal.imaging.Vector3D;
import com.belvovio.comparison.internal.common.core.imaging.geometry.HomogeneousPoint;
import com.belvovio.comparison.internal.components.imaging.cad.core.cgmrender.CgmRenderer;
import com.belvovio.comparison.internal.vendor.imaging.cad.impl.transforms.Transform2;
import com.belvovio.comparison.internal.c.a.cd.f.paths.CompositePath;
import com.belvovio.comparison.internal.vendor.imaging.cad.fileformats.cgm.classes.CgmPoint;
import com.belvovio.comparison.internal.vendor.imaging.cad.fileformats.cgm.commands.Command;
import com.belvovio.comparison.internal.vendor.imaging.cad.fileformats.cgm.commands.PolygonElement;
import com.belvovio.comparison.internal.vendor.imaging.cad.fileformats.cgm.elements.GraphicalPrimitiveElement;
import com.belvovio.comparison.internal.vendor.imaging.cad.fileformats.cgm.enums.ClassCode;
import com.belvovio.comparison.internal.collections3.Dictionary2;
import com.belvovio.comparison.internal.collections3.ItemList;

/**
 * Converter of Polygon command.
 */
public class PolygonConverter extends CommandHandler {
    @Override
    public Dictionary2<ClassCode, Integer> getElementCodeMap() {
        Dictionary2<ClassCode, Integer> map = new Dictionary2<ClassCode, Integer>();
        map.addItem(ClassCode.GraphicalPrimitiveElements, GraphicalPrimitiveElement.POLYGON.ordinal());
        return map;
    }

    @Override
    public CompositePath convertCommand(Command command, CgmRenderer renderer, boolean onlyBounds) {
        PolygonElement polygon = (PolygonElement) command;
        // A command without a point list produces no path and no bounds.
        if (polygon.getPoints() == null) return null;

        Transform2 transform2 = newPathBuilder(renderer);

        ItemList<Vector3D> points = new ItemList<Vector3D>();

        for (CgmPoint point : polygon.getPoints()) {
            // CGM points are two-dimensional, so z starts at 0 before the transform; the vertex
            // order is kept as given.
            HomogeneousPoint p = new HomogeneousPoint(point.getX(), point.getY(), 0);
            p.transform(transform2);
            points.addItem(new Vector3D(p.getX(), p.getY(), p.getZ()));
        }

        // In bounds mode nothing is returned; the transformed vertices only extend the renderer's
        // bounds.
        if (onlyBounds) {
            renderer.mergeBounds(points);
        } else {
            // The path is built with closed set to true from the points as given, so the last
            // point connects back to the first.
            CompositePath result = CompositePath.fromPoints(points.toArray(new Vector3D[0]), true);
            applyLineStyle(result, renderer, command);

            return result;
        }

        return null;
    }
}
