/*
 * Turns a NURBS curve element into a sampled polyline and also computes the axis-aligned bounds of
 * that polyline. Both methods follow the same path. They build the node's transform with any
 * origin orientations folded in, check the name arrays and the points parsed from them, and
 * register the curve's sources with the Collada document. They then resolve the control-vertex
 * inputs into knot, control-point and weight tables and sample the curve. importElement reverses
 * the samples for a non-forward orientation, transforms them and adds them to a Subpath;
 * tryGetBounds transforms them and reduces them to a min and max corner.
 */
package com.belvovio.comparison.internal.c.a.cd.f.colladaimport;

import com.belvovio.comparison.internal.thirdparty.imaging.cad.core.colladaexport.ColladaExportContext;
import com.belvovio.comparison.internal.bundled.vendor.cad.impl.transforms.Transform2;
import com.belvovio.comparison.internal.c.a.cd.f.geometry2.ElementNode;
import com.belvovio.comparison.internal.c.a.cd.f.properties.NameArraysHolder;
import com.belvovio.comparison.internal.c.a.cd.f.properties.OrientationTypeHolder;
import com.belvovio.comparison.internal.c.a.cd.f.properties.OrientsOriginHolder;
import com.belvovio.comparison.internal.c.a.cd.f.collada.ColladaGeometryUtils;
import com.belvovio.comparison.internal.c.a.cd.f.collada.ColladaInputResolver;
import com.belvovio.comparison.internal.c.a.cd.f.collada.InputSemantic;
import com.belvovio.comparison.internal.c.a.cd.f.collada.ValueParser;
import com.belvovio.comparison.internal.bundled.vendor.cad.impl.typeutil.TypeUtils;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.MathUtils;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.StringUtils;
import com.belvovio.comparison.internal.c.a.cd.f.paths.PolyLineSegment2;
import com.belvovio.comparison.internal.c.a.cd.f.paths.ShapeGroup;
import com.belvovio.comparison.internal.c.a.cd.f.paths.Subpath;
import com.belvovio.comparison.internal.bundled.vendor.cad.fileformats.collada.fileparser.OrientationTypes;
import com.belvovio.comparison.internal.c.a.cd.fileformats.collada.fileparser.elements.Collada;
import com.belvovio.comparison.internal.c.a.cd.fileformats.collada.fileparser.elements.Nurbs;
import com.belvovio.comparison.internal.c.a.cd.fileformats.collada.fileparser.elements.Source;
import com.belvovio.comparison.internal.common.core.imaging.geometry.HomogeneousPoint;
import com.belvovio.comparison.internal.common.core.imaging.events.EnumHelper;
import com.belvovio.comparison.internal.bundled.vendor.cad.system.collections.generic.Dictionary;
import com.belvovio.comparison.internal.imaging.Vector3D;

public class NurbsCurveConverter extends ElementImporter {
	@Override
	public void importElement(ElementNode elementNode, ShapeGroup shapeGroup, ColladaExportContext context, Collada collada) {
		// Only a Subpath target is accepted; any other group, a missing document or item list, or
		// a null node ends the import with nothing added.
		if (collada == null || collada.getItems() == null || elementNode == null || !TypeUtils.isOfType(shapeGroup, Subpath.class)) {
			return;
		}

		NameArraysHolder nah = TypeUtils.tryCast(elementNode, NameArraysHolder.class);
		OrientationTypeHolder oth = TypeUtils.tryCast(elementNode, OrientationTypeHolder.class);
		Nurbs nurbs = TypeUtils.tryCast(elementNode.getElement(), Nurbs.class);
		// Orientations from an OrientsOriginHolder are applied on top of the node's own transform
		// before any point is moved; if no transform results, the null check further down leaves
		// the samples untransformed.
		Transform2 transform = getTransform(elementNode);
		OrientsOriginHolder orientsOriginHolder = TypeUtils.tryCast(elementNode, OrientsOriginHolder.class);
		if (orientsOriginHolder != null) {
			transform = ColladaGeometryUtils.applyOrientations(orientsOriginHolder, transform);
		}

		if (nah == null || nah.getSecondaryNames() == null || nah.getPrimaryNames() == null || nah.getTertiaryNames() == null || nurbs == null
				|| nurbs.getControlVertices() == null) {
			return;
		}

		// Primary and secondary names need at least three entries each, because their first three
		// are read as coordinates below; tertiary names need two.
		if (nah.getPrimaryNames().length < 3 || nah.getSecondaryNames().length < 3 || nah.getTertiaryNames().length < 2) {
			return;
		}

		// Each point is built by joining name entries with spaces and parsing the joined text, so
		// the length check below catches text that parses to fewer numbers than needed.
		double[] p1 = ValueParser.parseDoubles(StringUtils.format("{0} {1} {2}", new Object[]{nah.getPrimaryNames()[0], nah.getPrimaryNames()[1], nah.getPrimaryNames()[2]}));
		double[] p2 = ValueParser
				.parseDoubles(StringUtils.format("{0} {1} {2}", new Object[]{nah.getSecondaryNames()[0], nah.getSecondaryNames()[1], nah.getSecondaryNames()[2]}));
		double[] p3 = ValueParser.parseDoubles(StringUtils.format("{0} {1}", new Object[]{nah.getSecondaryNames()[0], nah.getSecondaryNames()[1]}));
		if (p1.length < 3 || p2.length < 3 || p3.length < 2) {
			return;
		}

		// A difference below Double.MIN_VALUE, the smallest positive double, can only be zero, so
		// this returns only when p1 and p2 are exactly equal.
		if ((MathUtils.abs(p1[0] - p2[0]) < Double.MIN_VALUE) && (MathUtils.abs(p1[1] - p2[1]) < Double.MIN_VALUE)
				&& (MathUtils.abs(p1[2] - p2[2]) < Double.MIN_VALUE)) {
			return;
		}

		// Registering the sources changes the shared Collada document so the resolver can find
		// them by id; tryGetBounds does the same, so either call leaves them registered.
		if (nurbs.getSource() != null) {
			for (Source s : nurbs.getSource()) {
				collada.registerSource(s.getId(), s);
			}
		}

		Dictionary inputs = ColladaInputResolver.resolveInputs(nurbs.getControlVertices().getInput(), collada);

		// All three semantics must be present, because the tables read just below are fetched by
		// the same keys.
		if (!inputs.containsKey(EnumHelper.toString(InputSemantic.class, 13L)) || !inputs.containsKey(EnumHelper.toString(InputSemantic.class, 25L))
				|| !inputs.containsKey(EnumHelper.toString(InputSemantic.class, 35L))) {
			return;
		}

		String[][] knot = (String[][]) inputs.get_Item(EnumHelper.toString(InputSemantic.class, 13L));
		String[][] cvs = (String[][]) inputs.get_Item(EnumHelper.toString(InputSemantic.class, 25L));
		String[][] weight = (String[][]) inputs.get_Item(EnumHelper.toString(InputSemantic.class, 35L));
		// A usable curve has one weight per control point and control points plus degree plus one
		// knots; for example, 4 control points of degree 3 need exactly 8 knots.
		if (cvs.length != weight.length || knot.length != cvs.length + (int) nurbs.getDegree() + 1) {
			return;
		}

		// Every control-point row must carry x, y and z before any of them is parsed.
		for (String[] sa : cvs) {
			if (sa.length < 3) {
				return;
			}
		}

		double[][] points = new double[cvs.length][];
		for (int i = 0; i < cvs.length; i++) {
			points[i] = ValueParser.parseDoubles(StringUtils.format("{0} {1} {2}", new Object[]{cvs[i][0], cvs[i][1], cvs[i][2]}));
			if (points[i].length < 3) {
				return;
			}
		}

		// Only the first value of each knot row is used, narrowed to float for the sampler;
		// weights below are read the same way.
		float[] knotValues = new float[knot.length];
		for (int i = 0; i < knot.length; i++) {
			double[] doubles = ValueParser.parseDoubles(knot[i][0]);
			if (doubles.length <= 0) {
				return;
			}
			knotValues[i] = (float) doubles[0];
		}

		float[] weightValues = new float[weight.length];
		for (int i = 0; i < weight.length; i++) {
			double[] doubles = ValueParser.parseDoubles(weight[i][0]);
			if (doubles.length <= 0) {
				return;
			}
			weightValues[i] = (float) doubles[0];
		}

		Vector3D[] sampledPoints = ColladaGeometryUtils.sampleCurvePoints((int) nurbs.getDegree(), points, weightValues, knotValues);
		// A node without an OrientationTypeHolder is treated as forward.
		OrientationTypes currentOrientation = OrientationTypes.FORWARD;
		if (oth != null) {
			currentOrientation = oth.getOrientationType();
		}

		// Any non-forward orientation reverses the samples in place by swapping ends toward the
		// middle; for 5 points, index 0 swaps with 4 and 1 with 3, and index 2 stays.
		if (currentOrientation != OrientationTypes.FORWARD) {
			for (int i = 0; i < sampledPoints.length / 2; i++) {
				Vector3D value = sampledPoints[i];
				sampledPoints[i] = sampledPoints[sampledPoints.length - 1 - i];
				sampledPoints[sampledPoints.length - 1 - i] = value;
			}
		}

		// Each sample passes through a HomogeneousPoint so the transform can be applied, then is
		// read back as a Vector3D in the same slot.
		if (transform != null) {
			for (int i = 0; i < sampledPoints.length; i++) {
				HomogeneousPoint p = new HomogeneousPoint(sampledPoints[i]);
				p.transform(transform);
				sampledPoints[i] = new Vector3D(p.getX(), p.getY(), p.getZ());
			}
		}

		shapeGroup.addChild(new PolyLineSegment2(sampledPoints));
	}

	@Override
	public boolean tryGetBounds(ElementNode e, Collada collada, Vector3D[] min, Vector3D[] max) {
		// min and max are one-element out arrays; clearing them first means every false return
		// leaves both null.
		min[0] = null;
		max[0] = null;

		// Unlike importElement there is no target group, so the Subpath check is absent; the
		// checks that follow match importElement's one for one, and keeping them in step keeps the
		// bounds describing the same polyline.
		if (collada == null || collada.getItems() == null || e == null) {
			return false;
		}

		NameArraysHolder nah = TypeUtils.tryCast(e, NameArraysHolder.class);
		Nurbs nurbs = TypeUtils.tryCast(e.getElement(), Nurbs.class);
		Transform2 transform = getTransform(e);
		OrientsOriginHolder orientsOriginHolder = TypeUtils.tryCast(e, OrientsOriginHolder.class);
		if (orientsOriginHolder != null) {
			transform = ColladaGeometryUtils.applyOrientations(orientsOriginHolder, transform);
		}

		if (nah == null || nah.getSecondaryNames() == null || nah.getPrimaryNames() == null || nah.getTertiaryNames() == null || nurbs == null
				|| nurbs.getControlVertices() == null) {
			return false;
		}

		if (nah.getPrimaryNames().length < 3 || nah.getSecondaryNames().length < 3 || nah.getTertiaryNames().length < 2) {
			return false;
		}

		double[] p1 = ValueParser.parseDoubles(StringUtils.format("{0} {1} {2}", new Object[]{nah.getPrimaryNames()[0], nah.getPrimaryNames()[1], nah.getPrimaryNames()[2]}));
		double[] p2 = ValueParser
				.parseDoubles(StringUtils.format("{0} {1} {2}", new Object[]{nah.getSecondaryNames()[0], nah.getSecondaryNames()[1], nah.getSecondaryNames()[2]}));
		double[] p3 = ValueParser.parseDoubles(StringUtils.format("{0} {1}", new Object[]{nah.getSecondaryNames()[0], nah.getSecondaryNames()[1]}));
		if (p1.length < 3 || p2.length < 3 || p3.length < 2) {
			return false;
		}

		if ((MathUtils.abs(p1[0] - p2[0]) < Double.MIN_VALUE) && (MathUtils.abs(p1[1] - p2[1]) < Double.MIN_VALUE)
				&& (MathUtils.abs(p1[2] - p2[2]) < Double.MIN_VALUE)) {
			return false;
		}

		if (nurbs.getSource() != null) {
			for (Source s : nurbs.getSource()) {
				collada.registerSource(s.getId(), s);
			}
		}

		Dictionary inputs = ColladaInputResolver.resolveInputs(nurbs.getControlVertices().getInput(), collada);

		if (!inputs.containsKey(EnumHelper.toString(InputSemantic.class, 13L)) || !inputs.containsKey(EnumHelper.toString(InputSemantic.class, 25L))
				|| !inputs.containsKey(EnumHelper.toString(InputSemantic.class, 35L))) {
			return false;
		}

		String[][] knot = (String[][]) inputs.get_Item(EnumHelper.toString(InputSemantic.class, 13L));
		String[][] cvs = (String[][]) inputs.get_Item(EnumHelper.toString(InputSemantic.class, 25L));
		String[][] weight = (String[][]) inputs.get_Item(EnumHelper.toString(InputSemantic.class, 35L));
		if (cvs.length != weight.length || knot.length != cvs.length + (int) nurbs.getDegree() + 1) {
			return false;
		}

		for (String[] sa : cvs) {
			if (sa.length < 3) {
				return false;
			}
		}

		double[][] points = new double[cvs.length][];
		for (int i = 0; i < cvs.length; i++) {
			points[i] = ValueParser.parseDoubles(StringUtils.format("{0} {1} {2}", new Object[]{cvs[i][0], cvs[i][1], cvs[i][2]}));
			if (points[i].length < 3) {
				return false;
			}
		}

		float[] knotValues = new float[knot.length];
		for (int i = 0; i < knot.length; i++) {
			double[] doubles = ValueParser.parseDoubles(knot[i][0]);
			if (doubles.length <= 0) {
				return false;
			}
			knotValues[i] = (float) doubles[0];
		}

		float[] weightValues = new float[weight.length];
		for (int i = 0; i < weight.length; i++) {
			double[] doubles = ValueParser.parseDoubles(weight[i][0]);
			if (doubles.length <= 0) {
				return false;
			}
			weightValues[i] = (float) doubles[0];
		}

		// The samples are not reversed here, since orientation changes only their order, not the
		// set of points the bounds enclose.
		Vector3D[] sampledPoints = ColladaGeometryUtils.sampleCurvePoints((int) nurbs.getDegree(), points, weightValues, knotValues);
		HomogeneousPoint[] phs = new HomogeneousPoint[sampledPoints.length];
		for (int i = 0; i < sampledPoints.length; i++) {
			phs[i] = new HomogeneousPoint(sampledPoints[i]);
		}

		if (transform != null) {
			for (int i = 0; i < phs.length; i++) {
				phs[i].transform(transform);
			}
		}

		// computeBounds returns its corners through one-element arrays; p4 and p5 start null, so a
		// null after the call means no corner was produced and false is returned.
		HomogeneousPoint p4 = null, p5 = null;
		HomogeneousPoint[] p6 = {p4};
		HomogeneousPoint[] p7 = {p5};
		ColladaGeometryUtils.computeBounds(phs, p6, p7);
		p4 = p6[0];
		p5 = p7[0];

		if (p4 == null || p5 == null) {
			return false;
		}

		// The homogeneous corners are copied out as new Vector3D values through the caller's out
		// arrays.
		min[0] = new Vector3D(p4.getX(), p4.getY(), p4.getZ());
		max[0] = new Vector3D(p5.getX(), p5.getY(), p5.getZ());

		return true;
	}
}
