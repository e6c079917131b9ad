/*
 * Lets subclasses turn a slice of whip logical points into one Subpath polygon, optionally passing
 * each point through a WatermarkTransmitter first.
 */
package com.belvovio.comparison.internal.c.a.cd.f.dwfconvertbase;

import com.belvovio.comparison.internal.imaging.Vector3D;
import com.belvovio.comparison.internal.u3d.transform.Point3Transforms;
import com.belvovio.comparison.internal.c.a.cd.f.watermarktransfer.WatermarkTransmitter;
import com.belvovio.comparison.internal.c.a.cd.f.paths.Subpath;
import com.belvovio.comparison.internal.thirdparty.graphics.cad.fileformats.dwf.whip.objects.DwfWhipLogicalPoint;

public abstract class DwfWhipPointArrayConverter extends DwfWhipDrawableConverter {

	protected final Subpath toPointSet(DwfWhipLogicalPoint[] points, int from, int to, boolean closed) {
		return toPointSetWithFilter(points, from, to, closed, null);
	}

	/**
	 * Copies points from index from up to, but not including, to, so to must not be below from;
	 * equal bounds give an empty shape. The filter applies only while it reports inactive. Its
	 * configure call gets a copy of the point and a one-element holder, and the holder's entry
	 * replaces the point in the shape.
	 */
	protected final Subpath toPointSetWithFilter(DwfWhipLogicalPoint[] points, int from, int to, boolean closed, WatermarkTransmitter filter) {
		Vector3D[] shape = new Vector3D[to - from];
		
		for (int i = from; i < to; i++) {
			shape[i - from] = new Vector3D(points[i].getX(), points[i].getY());
			if (filter != null && (!filter.isActive())) {
				Vector3D[] pointHolder = new Vector3D[] { shape[i - from] };
				filter.configure(Point3Transforms.copyPoint(pointHolder[0]), pointHolder);
				shape[i - from] = pointHolder[0];
			}
		}
		return Subpath.fromPolygon(shape, closed);
	}
}
