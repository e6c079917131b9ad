/*
 * Builds a cylinder wireframe from a two-value profile. The first value is the radius of a full
 * circle around the origin and the second is the length along z. Each circle segment contributes
 * four lines, so a circle split into n segments yields 4n lines.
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
import com.belvovio.comparison.internal.ifc.entities.Size2D;
import com.belvovio.comparison.internal.core.engine.cd.model.runtime.TypeUtils;

import java.util.Iterator;

public class CircleSweepConverter implements TopologyRasterizer {
	@Override
	public final ShapeResult build(GroupMember item) {
		Size2D profile = (Size2D) item;
		ItemList<Drawable> shapes = new ItemList<>();
		double length = profile.getY();
		ArcSegment arc = new ArcSegment(0, 0, profile.getX(), 0.0, 360.0);
		// bottom segment, two vertical edges and the top segment at the given length
		Iterator iterator = arc.getSegments().iterator();
		try {
			while (iterator.hasNext()) {
				Line3d edge = (Line3d) iterator.next();
				shapes.addItem(edge);
				// Vertical edges keep the x and y of the segment end and replace only z with the
				// length.
				shapes.addItem(new Line3d(edge.getStart(), new Vector3d(edge.getStart().getX(), edge.getStart().getY(), length)));
				shapes.addItem(new Line3d(edge.getEnd(), new Vector3d(edge.getEnd().getX(), edge.getEnd().getY(), length)));
				// The top copy uses the same x and y as the bottom segment's ends, placed at
				// height length.
				shapes.addItem(new Line3d(new Vector3d(edge.getStart().getX(), edge.getStart().getY(), length), new Vector3d(edge.getEnd().getX(), edge.getEnd().getY(), length)));
			}
		} finally {
			// Disposal applies only to Disposable iterators and still runs if a cast fails
			// mid-loop.
			if (TypeUtils.isInstanceOf(iterator, Disposable.class)) {
				((Disposable) iterator).dispose();
			}
		}

		return new ShapeResult(shapes);
	}
}
