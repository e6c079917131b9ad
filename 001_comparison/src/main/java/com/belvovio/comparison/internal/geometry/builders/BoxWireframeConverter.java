/*
 * Builds a pyramid wireframe from a coordinate's three values: an x-by-y rectangle in the z = 0
 * plane with one corner at the origin, and lines from its four corners to an apex at height z.
 */
package com.belvovio.comparison.internal.geometry.builders;

import com.belvovio.comparison.internal.core.engine.cd.model.shapes.ShapeResult;
import com.belvovio.comparison.internal.core.engine.cd.model.primitives.Line3d;
import com.belvovio.comparison.internal.collections3.ItemList;
import com.belvovio.comparison.internal.ifc.entities.Coordinate;
import com.belvovio.comparison.internal.ifc.entities.GroupMember;

public class BoxWireframeConverter implements TopologyRasterizer {
	@Override
	public final ShapeResult build(GroupMember box) {
		Coordinate boxCoordinate = (Coordinate) box;
		ItemList<Line3d> result = new ItemList<>();
		double x = boxCoordinate.getX();
		double y = boxCoordinate.getY();
		double z = boxCoordinate.getZ();
		// four base edges, then four edges up to the apex above the base centre
		result.addItem(new Line3d(0, 0, 0, x, 0, 0));
		result.addItem(new Line3d(0, 0, 0, 0, y, 0));
		result.addItem(new Line3d(0, y, 0, x, y, 0));
		result.addItem(new Line3d(x, y, 0, x, 0, 0));
		// The apex sits at half of x and half of y, so x = 4, y = 2, z = 3 puts it at (2, 1, 3); a
		// zero z flattens all eight edges onto the base plane.
		result.addItem(new Line3d(0, 0, 0, x / 2, y / 2, z));
		result.addItem(new Line3d(x, 0, 0, x / 2, y / 2, z));
		result.addItem(new Line3d(0, y, 0, x / 2, y / 2, z));
		result.addItem(new Line3d(x, y, 0, x / 2, y / 2, z));
		return new ShapeResult(result);
	}
}
