/*
 * Builds edge sets from a NURBS surface element by sampling it one control-point row at a time.
 * After the type checks and input checks, the surface's sources are registered with the Collada
 * document. Its control-vertex inputs are then resolved into U knots, V knots, control points and
 * weights. Each of the uPoints rows is sampled as a curve along V, and its consecutive samples
 * become linked SweepNode segments grouped into a Span. The spans are split by the node's
 * orientation map before addEdgeSets attaches them to the group, and bounds are never reported for
 * this element.
 */
package com.belvovio.comparison.internal.c.a.cd.f.colladaimport;

import com.belvovio.comparison.internal.c.a.cd.f.collada.ColladaGeometryUtils;
import com.belvovio.comparison.internal.c.a.cd.f.collada.ColladaInputResolver;
import com.belvovio.comparison.internal.c.a.cd.f.collada.InputSemantic;
import com.belvovio.comparison.internal.c.a.cd.f.collada.SweepNode;
import com.belvovio.comparison.internal.c.a.cd.f.collada.Span;
import com.belvovio.comparison.internal.c.a.cd.f.collada.ValueParser;
import com.belvovio.comparison.internal.thirdparty.imaging.cad.core.colladaexport.ColladaExportContext;
import com.belvovio.comparison.internal.bundled.vendor.cad.impl.typeutil.TypeUtils;
import com.belvovio.comparison.internal.c.a.cd.f.geometry2.ElementNode;
import com.belvovio.comparison.internal.c.a.cd.f.properties.BoundElementHolder;
import com.belvovio.comparison.internal.c.a.cd.f.properties.OrientationMapHolder;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.StringUtils;
import com.belvovio.comparison.internal.c.a.cd.f.paths.CadSettingsObject;
import com.belvovio.comparison.internal.c.a.cd.f.paths.ShapeGroup;
import com.belvovio.comparison.internal.c.a.cd.fileformats.collada.fileparser.elements.Collada;
import com.belvovio.comparison.internal.c.a.cd.fileformats.collada.fileparser.elements.NurbsSurface;
import com.belvovio.comparison.internal.c.a.cd.fileformats.collada.fileparser.elements.Source;
import com.belvovio.comparison.internal.common.core.imaging.events.EnumHelper;
import com.belvovio.comparison.internal.bundled.vendor.cad.system.collections.generic.Dictionary;
import com.belvovio.comparison.internal.collections3.ItemList;
import com.belvovio.comparison.internal.common.core.imaging.geometry.HomogeneousPoint;
import com.belvovio.comparison.internal.imaging.Vector3D;

public class NurbsSurfaceConverter extends EdgeSetImporter {
	@Override
	public void importElement(ElementNode e, ShapeGroup shapeGroup, ColladaExportContext ctx, Collada collada) {
		// Only a CadSettingsObject target is accepted; other targets, a missing document or a null
		// node end the call with nothing added.
		if (collada == null || collada.getItems() == null || e == null || !TypeUtils.isOfType(shapeGroup, CadSettingsObject.class)) {
			return;
		}

		NurbsSurface surface = TypeUtils.tryCast(e.getElement(), NurbsSurface.class);
		if (surface == null || surface.getControlVertices() == null) {
			return;
		}

		BoundElementHolder beh = TypeUtils.tryCast(e, BoundElementHolder.class);
		Object boundTransform = null;
		if (beh != null) {
			boundTransform = beh.getBoundElement();
		}

		getTransform(e);
		OrientationMapHolder orientationMapHolder = TypeUtils.tryCast(e, OrientationMapHolder.class);
		// A missing or empty orientation map ends the import, because the sampled spans are split
		// by it at the end.
		if (orientationMapHolder == null || orientationMapHolder.getOrientationMap() == null || orientationMapHolder.getOrientationMap().size() <= 0) {
			return;
		}

		// Sources go into the shared Collada document so the resolver below can look them up by
		// id.
		if (surface.getSource() != null) {
			for (Source s : surface.getSource()) {
				collada.registerSource(s.getId(), s);
			}
		}

		Dictionary inputs = ColladaInputResolver.resolveInputs(surface.getControlVertices().getInput(), collada);
		// All four inputs read below must be present, or nothing is imported.
		if (!inputs.containsKey(EnumHelper.toString(InputSemantic.class, 14L)) || !inputs
				.containsKey(EnumHelper.toString(InputSemantic.class, 15L)) || !inputs.containsKey(EnumHelper.toString(InputSemantic.class, 25L))
				|| !inputs.containsKey(EnumHelper.toString(InputSemantic.class, 35L))) {
			return;
		}

		String[][] ukt = (String[][]) inputs.get_Item(EnumHelper.toString(InputSemantic.class, 14L));
		String[][] vkt = (String[][]) inputs.get_Item(EnumHelper.toString(InputSemantic.class, 15L));
		String[][] points = (String[][]) inputs.get_Item(EnumHelper.toString(InputSemantic.class, 25L));
		String[][] weights = (String[][]) inputs.get_Item(EnumHelper.toString(InputSemantic.class, 35L));

		// The count in each direction is knots minus degree minus one; 6 U knots at degree 2 give
		// 3 and 5 V knots at degree 1 give 3, so exactly 9 points and 9 weights are required.
		int uPoints = ukt.length - (int) surface.getDegreeU() - 1;
		int vPoints = vkt.length - (int) surface.getDegreeV() - 1;
		if (points.length != weights.length || points.length != uPoints * vPoints) {
			return;
		}

		// Each point row needs three coordinates before parsing starts.
		for (String[] sa : points) {
			if (sa.length < 3) {
				return;
			}
		}

		// control points and weights are stored row by row, vPoints entries per row
		double[][][] cvs = new double[uPoints][][];
		for (int j = 0; j < uPoints; j++) {
			cvs[j] = new double[vPoints][];
			for (int i = 0; i < vPoints; i++) {
				cvs[j][i] = ValueParser.parseDoubles(StringUtils.format("{0} {1} {2}",
						new Object[]{points[j * vPoints + i][0], points[j * vPoints + i][1], points[j * vPoints + i][2]}));
				if (cvs[j][i].length < 3) {
					return;
				}
			}
		}

		// Knot rows contribute only their first value, narrowed to float.
		float[] uknotValues = new float[ukt.length];
		for (int i = 0; i < ukt.length; i++) {
			double[] doubles = ValueParser.parseDoubles(ukt[i][0]);
			if (doubles.length <= 0) {
				return;
			}
			uknotValues[i] = (float) doubles[0];
		}

		float[] vknotValues = new float[vkt.length];
		for (int i = 0; i < vkt.length; i++) {
			double[] doubles = ValueParser.parseDoubles(vkt[i][0]);
			if (doubles.length <= 0) {
				return;
			}
			vknotValues[i] = (float) doubles[0];
		}

		// Weights use the same row layout as the control points, so weightValues[j] lines up with
		// cvs[j].
		float[][] weightValues = new float[uPoints][];
		for (int j = 0; j < uPoints; j++) {
			weightValues[j] = new float[vPoints];
			for (int i = 0; i < vPoints; i++) {
				double[] doubles = ValueParser.parseDoubles(weights[j * vPoints + i][0]);
				if (doubles.length <= 0) {
					return;
				}
				weightValues[j][i] = (float) doubles[0];
			}
		}

		ItemList<Span> nodes = new ItemList<>();
		for (int j = 0; j < uPoints; j++) {
			ItemList<SweepNode> children = new ItemList<>();
			// Row j is sampled as its own curve, with only the V degree and V knots entering the
			// sampler.
			Vector3D[] vpts = ColladaGeometryUtils.sampleCurvePoints((int) surface.getDegreeV(), cvs[j], weightValues[j], vknotValues);
			// n samples give n-1 segment nodes, each running from one sample to the next; a row
			// with fewer than two samples yields an empty Span.
			for (int i = 1; i < vpts.length; i++) {
				HomogeneousPoint[] points1 = {new HomogeneousPoint(vpts[i - 1]), new HomogeneousPoint(vpts[i])};
				SweepNode prev2, curr = new SweepNode(points1[0], true, points1[1], true);
				if (children.size() > 0) {
					prev2 = children.get_Item(children.size() - 1);
					// Each new node takes the preceding node as its prev, chaining the row's
					// segments in order.
					curr.setPrev(prev2);
				}
				children.addItem(curr);
			}
			nodes.addItem(new Span(children.toArray(new SweepNode[0])));
		}

		// The spans are divided by the orientation map before being handed, with node e and the
		// group, to addEdgeSets from EdgeSetImporter.
		addEdgeSets(e, ColladaGeometryUtils.splitPolygonsByOrientation(nodes.toArray(new Span[0]), orientationMapHolder.getOrientationMap()), shapeGroup);

	}

	@Override
	public boolean tryGetBounds(ElementNode e, Collada collada, Vector3D[] min, Vector3D[] max) {
		// Bounds are not computed for surfaces: both outputs are cleared to null and false is
		// returned on every call.
		min[0] = null;
		max[0] = null;
		return false;
	}
}
