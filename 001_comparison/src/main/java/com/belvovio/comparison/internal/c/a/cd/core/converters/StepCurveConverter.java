package com.belvovio.comparison.internal.c.a.cd.core.converters;

import com.belvovio.comparison.internal.imaging.Vector3D;
import com.belvovio.comparison.internal.c.a.cd.f.geometry.Geometric;
import com.belvovio.comparison.internal.c.a.cd.f.paths.PathElement;
import com.belvovio.comparison.internal.c.a.cd.f.gv.StepModelRenderer;
import com.belvovio.comparison.internal.c.a.cd.core.transforms.Transform2;
import com.belvovio.comparison.internal.c.a.cd.fileformats.stp.items.StepCartesianPoint;
import com.belvovio.comparison.internal.c.a.cd.fileformats.stp.items.StepItemType;
import com.belvovio.comparison.internal.c.a.cd.fileformats.stp.items.StepRepresentationItem;
import com.belvovio.comparison.internal.collections3.ItemList;

import java.util.List;

/**
 * Base class for STEP geometric entity converters.
 */
public abstract class StepCurveConverter {
	public abstract ItemList<StepItemType> supportedItemTypes();

	/**
	 * @param stepItem         the entity.
	 * @param renderer         the {@link StepModelRenderer}.
	 * @param baseTransform    the base {@link Transform2}.
	 * @return the list of path prepared according to the underlying entity.
	 */
	public abstract List<PathElement> createGeometries(StepRepresentationItem stepItem, StepModelRenderer renderer,
			Transform2 baseTransform);

	/**
	 * @param stepItem         the entity.
	 * @param baseTransform    the base {@link Transform2}.
	 * @return the list of settings prepared according to the underlying entity.
	 */
	public abstract List<Geometric> createDrawingItems(StepRepresentationItem stepItem,
			Transform2 baseTransform);

	/**
	 * Copies the three coordinates into a new vector, so later changes to the result do not touch
	 * the parsed STEP point.
	 */
	protected static Vector3D toVector(StepCartesianPoint stepItem) {
		return new Vector3D(stepItem.getX(), stepItem.getY(), stepItem.getZ());
	}

	/**
	 * Bernstein form of a cubic Bezier for one coordinate. t is expected in [0, 1]: t = 0 gives p0
	 * and t = 1 gives p3. At t = 0.5 the weights are 0.125, 0.375, 0.375, 0.125.
	 */
	protected static double evaluateCubicBezier(double t, double p0, double p1, double p2, double p3) {
		double invT = 1 - t;
		double t2 = t * t;
		double invT2 = invT * invT;
		return p0 * (invT2 * invT) +
				p1 * (3 * invT2 * t) +
				p2 * (3 * invT * t2) +
				p3 * (t2 * t);
	}

	/**
	 * Samples the curve at evenly spaced parameters; the end points are copied exactly.
	 */
	protected static Vector3D[] sampleCubicBezier(byte segments, Vector3D pt0, Vector3D pt1, Vector3D pt2,
			Vector3D pt3) {
		// segments is read as unsigned, so 0..255, and it is the number of points returned. It
		// must be at least 2 so that index 0 and the last index are distinct.
		Vector3D[] parts = new Vector3D[(segments & 0xFF)];
		parts[0] = new Vector3D(pt0.getX(), pt0.getY(), pt0.getZ());
		parts[parts.length - 1] = new Vector3D(pt3.getX(), pt3.getY(), pt3.getZ());
		// Only interior points are evaluated. The two end slots are already filled with exact
		// copies to avoid rounding at the joins.
		for (int i = 1; i < ((segments & 0xFF) - 1); i++) {
			// Parameters are evenly spaced over the point count minus one. With 8 points, t = i /
			// 7, so i = 1 gives about 0.143.
			double t = ((double) i) / (((double) (segments & 0xFF))  - 1.0);
			parts[i] = new Vector3D(
					evaluateCubicBezier(t, pt0.getX(), pt1.getX(), pt2.getX(), pt3.getX()),
					evaluateCubicBezier(t, pt0.getY(), pt1.getY(), pt2.getY(), pt3.getY()),
					evaluateCubicBezier(t, pt0.getZ(), pt1.getZ(), pt2.getZ(), pt3.getZ()));
		}
		return parts;
	}
}
