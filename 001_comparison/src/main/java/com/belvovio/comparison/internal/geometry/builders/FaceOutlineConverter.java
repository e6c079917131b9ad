/*
 * Builds the shape of a placement's location through the shared ShapeBuilder and returns a copy of
 * each of its lines, shifted along the placement's axis. The shift is the axis scaled to unit
 * length by getUnitNormal and then multiplied by the placement's scale. Only the axis direction
 * therefore matters, not its length.
 */
package com.belvovio.comparison.internal.geometry.builders;

import com.belvovio.comparison.internal.core.engine.cd.model.runtime.TypeUtils;
import com.belvovio.comparison.internal.core.engine.cd.model.shapes.ShapeBuilder;
import com.belvovio.comparison.internal.core.engine.cd.model.shapes.ShapeResult;
import com.belvovio.comparison.internal.core.engine.cd.model.primitives.Drawable;
import com.belvovio.comparison.internal.core.engine.cd.model.primitives.Line3d;
import com.belvovio.comparison.internal.core.engine.cd.model.primitives.Vector3d;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.Disposable;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.MathUtils;
import com.belvovio.comparison.internal.collections3.ItemList;
import com.belvovio.comparison.internal.ifc.entities.GroupMember;
import com.belvovio.comparison.internal.ifc.entities.IfcPlacement;
import com.belvovio.comparison.internal.cad.core.imaging.fileformats.ifc.IfcCollection;

import java.util.Iterator;

public class FaceOutlineConverter implements TopologyRasterizer {
	@Override
	public final ShapeResult build(GroupMember item) {
		IfcPlacement shell = (IfcPlacement) item;

		ItemList<Line3d> shapes = new ItemList<>();
		ItemList temp = ShapeBuilder.getInstance().build(shell.getLocation()).getShapes();
		Vector3d normal = this.getUnitNormal(shell);
		double distance = shell.getScale();
		// With axis (0, 0, 2) and scale 5 the unit normal is (0, 0, 1), and every point moves by
		// (0, 0, 5).
		double dx = normal.getX() * distance;
		double dy = normal.getY() * distance;
		double dz = normal.getZ() * distance;
		
		// every line of the base shape is shifted along the unit normal by the distance
		Iterator iterator = temp.iterator();
		try {
			while (iterator.hasNext()) {
				// Drawables that are not lines come back as null here and are left out of the
				// result.
				Line3d line = TypeUtils.as((Drawable) iterator.next(), Line3d.class);
				if (line != null) {
					Vector3d start = line.getStart();
					Vector3d end = line.getEnd();
					// New lines are created, so the base shape's lines keep their coordinates.
					shapes.addItem(new Line3d((start.getX() + dx), (start.getY() + dy), (start.getZ() + dz), (end.getX() + dx), (end.getY() + dy), (end.getZ() + dz)));
				}
			}
		} finally {
			if (TypeUtils.isInstanceOf(iterator, Disposable.class)) {
				((Disposable) iterator).dispose();
			}
		}

		return new ShapeResult(shapes);
	}

	/**
	 * Reads the first three axis components as doubles and divides each by the vector's length; an
	 * all-zero axis makes the factor infinite and the components NaN.
	 */
	private static Vector3d getUnitNormal(final IfcPlacement shell) {
		IfcCollection doubles = shell.getAxis().getComponents();
		double x = (double)doubles.get_Item(0);
		double y = (double)doubles.get_Item(1);
		double z = (double)doubles.get_Item(2);
		double length = 1 / MathUtils.sqrt(x * x + y * y + z * z);
		return new Vector3d(x * length, y * length, z * length);
	}

}
