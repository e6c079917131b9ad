/*
 * Turns a STEP trimmed curve whose basis is a circle with a 3D axis placement into a polyline.
 * collectArcPoints asks CircleTessellator for cubic Bézier segments between the two trim points
 * and samples each segment at eight points. createGeometries and createDrawingItems both start
 * from that point list and apply the base transform. createGeometries wraps the points in one
 * Subpath, while createDrawingItems stores them as HomogeneousPoint entries of a disabled Settings
 * item. Input that is not such a circle, or whose trimming preference is neither Parameter nor
 * Cartesian, yields an empty list.
 */
package com.belvovio.comparison.internal.c.a.cd.core.converters;

import com.belvovio.comparison.internal.imaging.Vector3D;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.Disposable;
import com.belvovio.comparison.internal.c.a.cd.f.geometry.Geometric;
import com.belvovio.comparison.internal.c.a.cd.f.geometry.Settings;
import com.belvovio.comparison.internal.geometry.curves.CircleTessellator;
import com.belvovio.comparison.internal.geometry.curves.RangeUtil;
import com.belvovio.comparison.internal.c.a.cd.f.paths.CubicSegment;
import com.belvovio.comparison.internal.c.a.cd.f.paths.PathElement;
import com.belvovio.comparison.internal.c.a.cd.f.paths.Subpath;
import com.belvovio.comparison.internal.c.a.cd.f.gv.StepModelRenderer;
import com.belvovio.comparison.internal.c.a.cd.core.transforms.Transform2;
import com.belvovio.comparison.internal.c.a.cd.core.types.TypeUtils;
import com.belvovio.comparison.internal.c.a.cd.fileformats.stp.items.StepAxis2Placement3D;
import com.belvovio.comparison.internal.c.a.cd.fileformats.stp.items.StepCircle;
import com.belvovio.comparison.internal.c.a.cd.fileformats.stp.items.StepItemType;
import com.belvovio.comparison.internal.c.a.cd.fileformats.stp.items.StepRepresentationItem;
import com.belvovio.comparison.internal.c.a.cd.fileformats.stp.items.StepTrimmedCurve;
import com.belvovio.comparison.internal.collections3.ItemList;
import com.belvovio.comparison.internal.common.core.imaging.geometry.HomogeneousPoint;

import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

/**
 * Converts trimmed STEP circles into sampled arc polylines.
 */
public class StepCircleConverter extends StepCurveConverter {

	/**
	 * Each cast is guarded by the previous null check. So position is non-null only when item is a
	 * trimmed curve, its basis is a StepCircle and that circle's position is a
	 * StepAxis2Placement3D; otherwise the empty list is returned.
	 */
	private static List<Vector3D> collectArcPoints(StepRepresentationItem item) {
		List<Vector3D> parts = new ItemList();
		StepTrimmedCurve trimmedCurve = TypeUtils.is(item, StepTrimmedCurve.class)
				? (StepTrimmedCurve)item : null;
		StepCircle circle = (trimmedCurve != null) && TypeUtils.is(trimmedCurve.getCurve(), StepCircle.class)
				? (StepCircle)trimmedCurve.getCurve() : null;
		StepAxis2Placement3D position = (circle != null)
				&& TypeUtils.is(circle.getPosition(), StepAxis2Placement3D.class)
				? (StepAxis2Placement3D)circle.getPosition() : null;
		if (position != null) {
			Vector3D trim1Point = null, trim2Point = null;
			// The placement's location point is what gets passed as the normal argument of
			// buildArcSegments below.
			Vector3D normal = toVector(position.getLocation());
			// Parameter and Cartesian both read the Cartesian trim points; any other preference
			// leaves them null, which skips tessellation.
			switch (trimmedCurve.getTrimmingPreference()) {
				case Parameter:
				case Cartesian: {
					trim1Point = toVector(trimmedCurve.getTrim1Point());
					trim2Point = toVector(trimmedCurve.getTrim2Point());
				} break;
				default:
					break;
			}

			if ((trim1Point != null) && (trim2Point != null)) {
				// The arc runs between the two trim points using the circle's radius; a null
				// result from the tessellator also leaves the list empty.
				ItemList<CubicSegment> bezirt = CircleTessellator.buildArcSegments(trim1Point, trim2Point, normal,
						circle.getRadius(), false);

				if (bezirt != null) {

					Iterator iterator = bezirt.iterator();
			// The finally block disposes the iterator when it implements Disposable, even if
			// sampling throws.
			try {while (iterator.hasNext()) {
							CubicSegment segment = (CubicSegment)iterator.next();

							// Each segment adds eight points at t = 0, 1/7, ..., 1, with its start
							// and end copied exactly, so two segments give sixteen points.
							parts.addAll(Arrays
									.asList(sampleCubicBezier((byte)8, segment.getBezier().getStartPoint(),
											segment.getBezier().getFirstControlPoint(),
											segment.getBezier().getSecondControlPoint(),
											segment.getBezier().getEndPoint())));
						}
			} finally { if (TypeUtils.isOfType(iterator, Disposable.class)) { ((Disposable)iterator).dispose(); } }
				}
			}
		}

		return parts;
	}

	@Override
	public ItemList<StepItemType> supportedItemTypes() {
		ItemList supportedItemTypes = new ItemList();
		supportedItemTypes.addItem(StepItemType.Circle);
		return supportedItemTypes;
	}

	@Override
	public List<PathElement> createGeometries(StepRepresentationItem stepItem, StepModelRenderer renderer,
			Transform2 baseTransform) {
		List<PathElement> geometricItems = new ItemList();

		List<Vector3D> parts = collectArcPoints(stepItem);

		ItemList<Vector3D> pathContour = new ItemList();
		Iterator iterator = parts.iterator();

	try {while (iterator.hasNext()) {
				Vector3D point = (Vector3D)iterator.next();
				// These points are new objects made by sampleCubicBezier, so transforming them
				// touches nothing shared; the call's return value is not used.
				RangeUtil.applyTransform(point, baseTransform);
				pathContour.addItem(point);
			}
	} finally { if (TypeUtils.isOfType(iterator, Disposable.class)) { ((Disposable)iterator).dispose(); } }

		// Fewer than two points cannot form a path, so the result stays empty, meaning no
		// geometry.
		if (pathContour.size() >= 2) {
			geometricItems.add(Subpath.fromPoints(pathContour.toArray(new Vector3D[0]), false));
		}

		return geometricItems;
	}

	@Override
	public List<Geometric> createDrawingItems(StepRepresentationItem stepItem, Transform2 baseTransform) {
		List<Geometric> geometricItems = new ItemList();

		List<Vector3D> parts = collectArcPoints(stepItem);

		ItemList<HomogeneousPoint> pathContour = new ItemList();
		Iterator iterator = parts.iterator();
	try {while (iterator.hasNext()) {
				Vector3D point = (Vector3D)iterator.next();

				RangeUtil.applyTransform(point, baseTransform);
				pathContour.addItem(new HomogeneousPoint(point));
			}
	} finally { if (TypeUtils.isOfType(iterator, Disposable.class)) { ((Disposable)iterator).dispose(); } }

		if (pathContour.size() >= 2) {
			// The Settings item holds the transformed points as entries, is switched off and gets
			// an empty value list.
			Settings s = new Settings();
			s.setEntries(pathContour);
			s.setEnabled(false);
			s.setValues(new ItemList());
			geometricItems.add(s);
		}

		return geometricItems;
	}

}
