/*
 * Converts a CGM rectangle command, given by two opposite corners, into a closed four-point
 * CompositePath, or merges those corners into the renderer's bounds. All four corners are built in
 * CGM coordinates and passed through the transform from newPathBuilder. Mapping each corner,
 * rather than the box, lets a rotating transform produce a rotated outline.
 */
package com.belvovio.comparison.internal.c.a.cd.f.cgmconverters;

import com.belvovio.comparison.internal.imaging.Vector3D;
import com.belvovio.comparison.internal.common.core.imaging.geometry.HomogeneousPoint;
import com.belvovio.comparison.internal.components.imaging.cad.core.cgmrender.CgmRenderer;
import com.belvovio.comparison.internal.vendor.imaging.cad.impl.transforms.Transform2;
import com.belvovio.comparison.internal.c.a.cd.f.paths.CompositePath;
import com.belvovio.comparison.internal.vendor.imaging.cad.fileformats.cgm.commands.Command;
import com.belvovio.comparison.internal.vendor.imaging.cad.fileformats.cgm.commands.RectangleElement;
import com.belvovio.comparison.internal.vendor.imaging.cad.fileformats.cgm.elements.GraphicalPrimitiveElement;
import com.belvovio.comparison.internal.vendor.imaging.cad.fileformats.cgm.enums.ClassCode;
import com.belvovio.comparison.internal.collections3.Dictionary2;
import com.belvovio.comparison.internal.collections3.ItemList;

/**
 * Converter of Rectangle command.
 */
public class RectangleConverter extends CommandHandler {
    @Override
    public Dictionary2<ClassCode, Integer> getElementCodeMap() {
        Dictionary2<ClassCode, Integer> map = new Dictionary2<ClassCode, Integer>();
        map.addItem(ClassCode.GraphicalPrimitiveElements, GraphicalPrimitiveElement.RECTANGLE.ordinal());
        return map;
    }

    @Override
    public CompositePath convertCommand(Command command, CgmRenderer renderer, boolean onlyBounds) {
        // Unlike the other converters here, there is no null check; the corner getters are called
        // directly on the cast command.
        RectangleElement rect = (RectangleElement) command;
        Transform2 transform2 = newPathBuilder(renderer);
        ItemList<Vector3D> points = new ItemList<Vector3D>();
        // Corners are emitted around the perimeter: (x1,y1), (x2,y1), (x2,y2), (x1,y2). Corners
        // (0,0) and (4,2) give (0,0), (4,0), (4,2), (0,2).
        HomogeneousPoint p = new HomogeneousPoint(rect.getFirstCorner().getX(), rect.getFirstCorner().getY(), 0);
        p.transform(transform2);
        points.addItem(new Vector3D(p.getX(), p.getY(), p.getZ()));
        HomogeneousPoint p2 = new HomogeneousPoint(rect.getSecondCorner().getX(), rect.getFirstCorner().getY(), 0);
        p2.transform(transform2);
        points.addItem(new Vector3D(p2.getX(), p2.getY(), p.getZ()));
        // p is reused for the third and fourth corners; each Vector3D is built before p is
        // reassigned.
        p = new HomogeneousPoint(rect.getSecondCorner().getX(), rect.getSecondCorner().getY(), 0);
        p.transform(transform2);
        points.addItem(new Vector3D(p.getX(), p.getY(), p.getZ()));
        p = new HomogeneousPoint(rect.getFirstCorner().getX(), rect.getSecondCorner().getY(), 0);
        p.transform(transform2);
        points.addItem(new Vector3D(p.getX(), p.getY(), p.getZ()));

        // Bounds mode merges the four corners and returns null.
        if (onlyBounds) {
            renderer.mergeBounds(points);
        } else {
            // Closing the path adds the edge from the fourth corner back to the first, completing
            // the outline.
            CompositePath result = CompositePath.fromPoints(points.toArray(new Vector3D[0]), true);
            applyLineStyle(result, renderer, command);

            return result;
        }

        return null;
    }
}
