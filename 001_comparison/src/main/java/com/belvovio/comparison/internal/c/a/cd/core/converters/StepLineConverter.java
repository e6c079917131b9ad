/*
 * Turns a STEP trimmed curve whose basis is a line into a two-point segment. collectLinePoints
 * computes a start point and an end point along the line's direction from the trimming data.
 * createGeometries and createDrawingItems both call it and apply the base transform to the two
 * points. They then wrap the points either in a line Subpath or in a disabled Settings item of
 * HomogeneousPoint entries. Input that is not a trimmed line, or lacks the line point or either
 * trim point, produces an empty list.
 */
package com.belvovio.comparison.internal.c.a.cd.core.converters;

import com.belvovio.comparison.internal.imaging.Vector3D;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.Disposable;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.MathUtils;
import com.belvovio.comparison.internal.c.a.cd.f.geometry.Geometric;
import com.belvovio.comparison.internal.c.a.cd.f.geometry.Settings;
import com.belvovio.comparison.internal.geometry.curves.RangeUtil;
import com.belvovio.comparison.internal.c.a.cd.f.paths.PathElement;
import com.belvovio.comparison.internal.c.a.cd.f.paths.Subpath;
import com.belvovio.comparison.internal.c.a.cd.f.gv.StepModelRenderer;
import com.belvovio.comparison.internal.c.a.cd.core.transforms.Transform2;
import com.belvovio.comparison.internal.c.a.cd.core.types.TypeUtils;
import com.belvovio.comparison.internal.c.a.cd.fileformats.stp.items.StepDirection;
import com.belvovio.comparison.internal.c.a.cd.fileformats.stp.items.StepItemType;
import com.belvovio.comparison.internal.c.a.cd.fileformats.stp.items.StepLine;
import com.belvovio.comparison.internal.c.a.cd.fileformats.stp.items.StepRepresentationItem;
import com.belvovio.comparison.internal.c.a.cd.fileformats.stp.items.StepTrimmedCurve;
import com.belvovio.comparison.internal.collections3.ItemList;
import com.belvovio.comparison.internal.common.core.imaging.geometry.HomogeneousPoint;

import java.util.Iterator;
import java.util.List;

/**
 * Converts trimmed STEP lines into two-point segments.
 */
public class StepLineConverter extends StepCurveConverter {

	private static List<Vector3D> collectLinePoints(StepRepresentationItem item) {
		List<Vector3D> parts = new ItemList();

		StepTrimmedCurve trimmedCurve = TypeUtils.is(item, StepTrimmedCurve.class)
				? TypeUtils.as(item, StepTrimmedCurve.class) : null;
		StepLine curve = (trimmedCurve != null) && TypeUtils.is(trimmedCurve.getCurve(), StepLine.class)
				? TypeUtils.as(trimmedCurve.getCurve(), StepLine.class): null;
		// Both trim points are required even when trimming is by parameter, where they are not
		// otherwise read.
		if ((curve == null) || (curve.getPoint() == null) || (trimmedCurve.getTrim1Point() == null)
				|| (trimmedCurve.getTrim2Point() == null)) {
			return parts;
		}

		// These defaults hold for any preference other than Parameter or Cartesian: width and
		// offset stay 0, so both returned points equal the line's point.
		double width = 0;
		double offset = 0;
		double startX = curve.getPoint().getX();
		double startY = curve.getPoint().getY();
		double startZ = curve.getPoint().getZ();
		switch (trimmedCurve.getTrimmingPreference()) {
			case Parameter: {
				// Worked example: with line point (0,0,0) and direction (1,0,0), parameters 2 and
				// 5 give offset 2 and width 3, so the points are (2,0,0) and (5,0,0). Parameters 5
				// and 2 give offset 5 and width 3, so the points are (5,0,0) and (8,0,0).
				width = MathUtils.abs(trimmedCurve.getTrim2Param() - trimmedCurve.getTrim1Param());
				offset = trimmedCurve.getTrim1Param();
				break;
			}
			case Cartesian:
				// Width is the straight distance between the trim points. Offset stays 0 because
				// the start is the first trim point itself.
				width = HomogeneousPoint.distance(
						new HomogeneousPoint(trimmedCurve.getTrim1Point().getX(), trimmedCurve.getTrim1Point().getY(),
								trimmedCurve.getTrim1Point().getZ()),
						new HomogeneousPoint(trimmedCurve.getTrim2Point().getX(), trimmedCurve.getTrim2Point().getY(),
								trimmedCurve.getTrim2Point().getZ()));
				startX = trimmedCurve.getTrim1Point().getX();
				startY = trimmedCurve.getTrim1Point().getY();
				startZ = trimmedCurve.getTrim1Point().getZ();
				break;
			default:
				break;
		}

		// Direction components are used as given, so the segment's length equals width only if
		// this direction has unit length.
		StepDirection unitDir = curve.getVector().getDirection();

		// The segment starts at the first trim position: the line's point moved by the first
		// parameter, or the first Cartesian trim point.
		startX += unitDir.getX() * offset;
		startY += unitDir.getY() * offset;
		startZ += unitDir.getZ() * offset;
		parts.add(new Vector3D(startX, startY, startZ));
		// The end point is derived from start, direction and width rather than copied from the
		// second trim point.
		parts.add(
				new Vector3D(startX + unitDir.getX() * width,
						startY + unitDir.getY() * width,
						startZ + unitDir.getZ() * width));

		return parts;
	}

	@Override
	public ItemList<StepItemType> supportedItemTypes() {
		ItemList supportedItemTypes = new ItemList();
		supportedItemTypes.addItem(StepItemType.Line);
		return supportedItemTypes;
	}

	@Override
	public List<PathElement> createGeometries(StepRepresentationItem stepItem, StepModelRenderer renderer,
			Transform2 baseTransform) {
		List<PathElement> geometricItems = new ItemList();

		List<Vector3D> parts = collectLinePoints(stepItem);

		ItemList<Vector3D> pathContour = new ItemList();
		Iterator iterator = parts.iterator();
	try {while (iterator.hasNext()) {
				Vector3D part = (Vector3D)iterator.next();
				pathContour.addItem(part);
			}
	} finally { if (TypeUtils.isOfType(iterator, Disposable.class)) { ((Disposable)iterator).dispose(); } }

		// collectLinePoints returns either no points or exactly two. This check therefore chooses
		// between no geometry and one line, and the transform is applied only to the two new point
		// objects.
		if (pathContour.size() == 2) {
			RangeUtil.applyTransform(pathContour.get_Item(0), baseTransform);
			RangeUtil.applyTransform(pathContour.get_Item(1), baseTransform);

			geometricItems.add(Subpath.fromLine(pathContour.get_Item(0), pathContour.get_Item(1)));
		}

		return geometricItems;
	}

	@Override
	public List<Geometric> createDrawingItems(StepRepresentationItem stepItem, Transform2 baseTransform) {
		List<Geometric> geometricItems = new ItemList();
		List<Vector3D> parts = collectLinePoints(stepItem);

		ItemList<Vector3D> pathContour = new ItemList();
		Iterator iterator = parts.iterator();
	try {while (iterator.hasNext()) {
				Vector3D part = (Vector3D)iterator.next();
				pathContour.addItem(part);
			}
	} finally { if (TypeUtils.isOfType(iterator, Disposable.class)) { ((Disposable)iterator).dispose(); } }

		// The same two-point check as in createGeometries. The transformed points are then wrapped
		// as HomogeneousPoint entries.
		if (pathContour.size() == 2) {
			RangeUtil.applyTransform(pathContour.get_Item(0), baseTransform);
			RangeUtil.applyTransform(pathContour.get_Item(1), baseTransform);

			// The Settings item holds the two transformed points as entries, is switched off and
			// gets an empty value list.
			Settings s = new Settings();
			ItemList<HomogeneousPoint> newPathContour = new ItemList();
			newPathContour.addItem(new HomogeneousPoint(pathContour.get_Item(0)));
			newPathContour.addItem(new HomogeneousPoint(pathContour.get_Item(1)));
			s.setEntries(newPathContour);
			s.setEnabled(false);
			s.setValues(new ItemList());
			geometricItems.add(s);
		}

		return geometricItems;
	}

}
