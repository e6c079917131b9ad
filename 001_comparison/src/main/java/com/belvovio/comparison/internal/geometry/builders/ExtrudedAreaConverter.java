/*
 * Turns an extruded area into a wire frame of 3D lines. The boundary's shape is built first, and
 * each of its lines is then swept from height zero to the extrusion length. Each swept line
 * becomes four corner points. These are rotated using the frame's origin and axis, translated by a
 * direction read from the frame's weights, and then joined into a closed four-sided outline. Only
 * the x and y of each boundary line are kept, and their z is replaced by 0 or the height.
 */
package com.belvovio.comparison.internal.geometry.builders;

import com.belvovio.comparison.internal.collections3.ItemList;
import com.belvovio.comparison.internal.imaging.core.entities.ExtrudedArea;
import com.belvovio.comparison.internal.ifc.entities.GroupMember;
import com.belvovio.comparison.internal.imaging.core.geometry.PlaneMath;
import com.belvovio.comparison.internal.imaging.core.primitives.Drawable;
import com.belvovio.comparison.internal.imaging.core.primitives.Line3d;
import com.belvovio.comparison.internal.imaging.core.primitives.Vector3d;
import com.belvovio.comparison.internal.imaging.core.shapes.ShapeBuilder;
import com.belvovio.comparison.internal.imaging.core.shapes.ShapeResult;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.Disposable;
import com.belvovio.comparison.internal.imaging.core.util.TypeUtils;
import com.belvovio.comparison.internal.cad.core.imaging.fileformats.ifc.IfcCollection;

import java.util.Iterator;

public class ExtrudedAreaConverter implements ItemBuilder {

    @Override
    public final ShapeResult build(GroupMember member) {
        ExtrudedArea extrudedArea = (ExtrudedArea) member;
        ItemList items = new ItemList();
        // The first three values of the frame's weights form the translation vector, so the
        // collection must hold at least three Double values.
        IfcCollection directionCoordinate = extrudedArea.getFrame().getWeights().getValues();
        Vector3d direction = new Vector3d(((Double) directionCoordinate.get_Item(0)).doubleValue(),
                ((Double) directionCoordinate.get_Item(1)).doubleValue(),
                ((Double) directionCoordinate.get_Item(2)).doubleValue());
        double height = extrudedArea.getLength();
        // Extrude downwards when the z component of the direction is -1
        if (((Double) extrudedArea.getPoints().getValues().get_Item(2)).doubleValue() == -1.0) {
            // For example, a length of 3 becomes -3, so p2 and p4 start at z -3. The test is
            // exact, so a z of -0.9999 keeps the height positive.
            height = -height;
        }

        // The boundary's result is used without a null check, so the boundary must build to a
        // non-null result.
        ItemList objects = ShapeBuilder.create().forMember(extrudedArea.getBoundary()).getItems();
        Vector3d originVector = PlaneMath.origin(extrudedArea.getFrame());
        Vector3d axisVector = PlaneMath.axis(extrudedArea.getFrame());

        Iterator shapeIterator = objects.iterator();
        try {
            while (shapeIterator.hasNext()) {
                Iterator lineIterator = ((Drawable) shapeIterator.next()).getLines().iterator();
                try {
                    while (lineIterator.hasNext()) {
                        Line3d line = (Line3d) lineIterator.next();
                        // p1 and p3 are the line's ends at the base, and p2 and p4 are the same
                        // ends at the height. For example, a line from (0,0) to (2,0) with height
                        // 3 gives (0,0,0), (0,0,3), (2,0,0) and (2,0,3).
                        Vector3d p1 = new Vector3d(line.getStart().getX(), line.getStart().getY(), 0.0);
                        Vector3d p2 = new Vector3d(line.getStart().getX(), line.getStart().getY(), height);
                        Vector3d p3 = new Vector3d(line.getEnd().getX(), line.getEnd().getY(), 0.0);
                        Vector3d p4 = new Vector3d(line.getEnd().getX(), line.getEnd().getY(), height);


                        ItemList points = new ItemList();
                        points.add(p1);
                        points.add(p2);
                        points.add(p3);
                        points.add(p4);

                        Iterator pointIterator = points.iterator();
                        try {
                            while (pointIterator.hasNext()) {
                                Vector3d point3d = (Vector3d) pointIterator.next();
                                // Each point is rotated and then translated in place, and all four
                                // are transformed before any edge line is created from them.
                                point3d.rotate(originVector, axisVector);
                                point3d.translate(direction);
                            }
                        } finally {
                            if (TypeUtils.is(pointIterator, Disposable.class)) {
                                ((Disposable) pointIterator).dispose();
                            }
                        }

                        // The lines run p1-p2-p4-p3-p1: up one end, across the top, down the other
                        // end and back along the base, which closes the side face.
                        items.addItem(new Line3d(p1, p2));
                        items.addItem(new Line3d(p2, p4));
                        items.addItem(new Line3d(p4, p3));
                        items.addItem(new Line3d(p3, p1));
                    }
                } finally {
                    if (TypeUtils.is(lineIterator, Disposable.class)) {
                        ((Disposable) lineIterator).dispose();
                    }
                }
            }
        } finally {
            if (TypeUtils.is(shapeIterator, Disposable.class)) {
                ((Disposable) shapeIterator).dispose();
            }
        }
        return new ShapeResult(items);
    }
}
