/*
 * Builds a cone wireframe from a two-value item. It draws a full circle around the origin as one
 * arc drawable, then two lines per circle segment, running from the segment's ends to a single
 * apex on the z axis. The first value sets the radius and the second sets the apex height.
 */
package com.belvovio.comparison.internal.geometry.builders;

import com.belvovio.comparison.internal.core.engine.cd.model.shapes.ShapeResult;
import com.belvovio.comparison.internal.core.engine.cd.model.primitives.ArcSegment;
import com.belvovio.comparison.internal.core.engine.cd.model.primitives.Drawable;
import com.belvovio.comparison.internal.core.engine.cd.model.primitives.Line3d;
import com.belvovio.comparison.internal.core.engine.cd.model.primitives.Vector3d;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.Disposable;
import com.belvovio.comparison.internal.collections3.ItemList;
import com.belvovio.comparison.internal.ifc.entities.GroupMember;
import com.belvovio.comparison.internal.ifc.entities.Point2D2;
import com.belvovio.comparison.internal.core.engine.cd.model.runtime.TypeUtils;

import java.util.Iterator;

public class ArcExtrusionConverter implements TopologyRasterizer {
	@Override
	public final ShapeResult build(GroupMember item)
 {
		Point2D2 center = (Point2D2) item;
		ItemList<Drawable> shapes = new ItemList<>();
		double radius = center.getX();
		double thickness = center.getY();
		// The arc is added whole, while only its segments feed the lines below.
		ArcSegment arc = new ArcSegment(0, 0, radius, 0., 360.);
		shapes.addItem(arc);
		// each segment end is joined to the point at the given height on the axis
		Iterator iterator = arc.getSegments().iterator();
		try {
			while (iterator.hasNext()) {
				Line3d edge = (Line3d) iterator.next();
				shapes.addItem(new Line3d(edge.getStart(), new Vector3d(0, 0, thickness)));
				shapes.addItem(new Line3d(edge.getEnd(), new Vector3d(0, 0, thickness)));
			}
		} finally {
			// The iterator is disposed only when it implements Disposable, and the finally block
			// runs even if a cast in the loop throws.
			if (TypeUtils.isInstanceOf(iterator, Disposable.class)) {
				((Disposable) iterator).dispose();
			}
		}

		return new ShapeResult(shapes);
	}
}
