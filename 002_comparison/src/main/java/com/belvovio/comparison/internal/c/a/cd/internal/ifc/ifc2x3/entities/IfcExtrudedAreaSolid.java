/*
 * Builds a wireframe for an extruded profile. Every line in the swept area's draw items becomes a
 * closed rectangle of four lines. The rectangle runs between the base plane and the extrusion
 * height. It is rotated by the position's axes and moved to the position's location.
 */
package com.belvovio.comparison.internal.c.a.cd.internal.ifc.ifc2x3.entities;

import com.belvovio.comparison.internal.shaded.vendor.cad.internal.runtime.Disposable;
import com.belvovio.comparison.internal.shaded.vendor.cad.internal.lang.TypeChecks;
import com.belvovio.comparison.internal.shaded.vendor.cad.internal.attributes.OrderAttribute;
import com.belvovio.comparison.internal.shaded.vendor.cad.internal.geometry.DrawItem;
import com.belvovio.comparison.internal.shaded.vendor.cad.internal.geometry.Line;
import com.belvovio.comparison.internal.shaded.vendor.cad.internal.geometry.Vector3;
import com.belvovio.comparison.internal.shaded.vendor.cad.internal.model.IfcEntity;
import com.belvovio.comparison.internal.c.a.cd.internal.ifc.ifc2x3.types.IfcPositiveLengthMeasure;
import com.belvovio.comparison.internal.shaded.vendor.cad.system.collections.Generic.List;

import java.util.Iterator;

public class IfcExtrudedAreaSolid extends IfcSweptAreaSolid implements IfcEntity {
	private IfcDirection extrudedDirection;
	/**
	 * getDrawItems unwraps this twice, via getValue().getValue(), to reach the numeric length.
	 */
	private IfcPositiveLengthMeasure depth;

	@OrderAttribute(value = 1)
	public final IfcDirection getExtrudedDirection() {
		return this.extrudedDirection;
	}

	@OrderAttribute(value = 3)
	public final IfcPositiveLengthMeasure getDepth() {
		return this.depth;
	}

	/**
	 * An empty profile returns an empty list. Output follows profile order, with four lines for
	 * each source line.
	 */
	@OrderAttribute(value = 0)
	@Override
	public List<DrawItem> getDrawItems() {
		List<DrawItem> drawItems = new List<DrawItem>();

		// World origin taken from the location's first three coordinates; every point is
		// translated by it.
		Vector3 origin = new Vector3(getPosition().getLocation().getCoordinates().get_Item(0).getValue(),
				getPosition().getLocation().getCoordinates().get_Item(1).getValue(),
				getPosition().getLocation().getCoordinates().get_Item(2).getValue());
		double height = getDepth().getValue().getValue();
		// Exact test on the third ratio. A z ratio of -1 with depth 3 gives height -3; any other
		// ratio, even -0.5, keeps 3.
		if (getExtrudedDirection().getDirectionRatios().get_Item(2) == -1) {
			height = -height;
		}

		// Only x and y of each profile line end are used below, so any profile z is dropped.
		List<DrawItem> sweepProfile = getSweptArea().getDrawItems();

		Vector3 x = getPosition().getXAxis();
		Vector3 z = getPosition().getZAxis();

		Iterator<DrawItem> itemIterator = sweepProfile.iterator();
		try {
			while (itemIterator.hasNext()) {
				DrawItem item = itemIterator.next();

				Iterator lineIterator = item.getLines().iterator();
				try {
					while (lineIterator.hasNext()) {
						Line line = (Line) lineIterator.next();

						// Points
						Vector3 p0start = new Vector3(line.getStart().getX(), line.getStart().getY(), 0);
						// A profile line from (0,0) to (2,0) at height 3 gives (0,0,0), (0,0,3),
						// (2,0,0) and (2,0,3) before transforming.
						Vector3 p1start = new Vector3(line.getStart().getX(), line.getStart().getY(), height);

						Vector3 p0end = new Vector3(line.getEnd().getX(), line.getEnd().getY(), 0);
						Vector3 p1end = new Vector3(line.getEnd().getX(), line.getEnd().getY(), height);

						// Rotate and translate each point
						List<Vector3> points = new List<Vector3>();
						// The list holds the same objects as the four variables, so the lines
						// built below see any in-place change made by rotate and translate.
						points.add(p0start);
						points.add(p1start);
						points.add(p0end);
						points.add(p1end);
						Iterator<Vector3> pointIterator = points.iterator();
						try {
							while (pointIterator.hasNext()) {
								Vector3 point = pointIterator.next();
								point.rotate(x, z);
								point.translate(origin);
							}
						} finally {
							// Runs in finally, so a Disposable iterator is released even if a
							// transform throws; the line and item loops do the same.
							if (TypeChecks.isInstanceOf(pointIterator, Disposable.class)) {
								((Disposable) pointIterator).dispose();
							}
						}

						// Lines
						drawItems.addItem(new Line(p0start, p1start));
						// With the previous line these close the rectangle in the order bottom
						// start, top start, top end, bottom end.
						drawItems.addItem(new Line(p1start, p1end));
						drawItems.addItem(new Line(p1end, p0end));
						drawItems.addItem(new Line(p0end, p0start));
					}
				} finally {
					if (TypeChecks.isInstanceOf(lineIterator, Disposable.class)) {
						((Disposable) lineIterator).dispose();
					}
				}
			}
		} finally {
			if (TypeChecks.isInstanceOf(itemIterator, Disposable.class)) {
				((Disposable) itemIterator).dispose();
			}
		}

		return drawItems;
	}
}
