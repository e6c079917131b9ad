/*
 * Converts each fan primitive of a triangle-fan element into closed triangle outlines, and
 * computes a pair of bound points for the whole element. Both methods follow the same steps: check
 * the document and element, derive a per-vertex stride and the vertex source and offset from the
 * input list, parse each primitive's text into indices, look up positions in the document, and
 * apply the element's transform when there is one. importWires builds one composite path per fan,
 * with one closed subpath per triangle, and every triangle starts at the fan's first vertex.
 * resolveEndpoints gathers every transformed corner and passes them to computeBounds, whose two
 * results become start and end.
 */
package com.belvovio.comparison.internal.c.a.cd.f.colladaimport;

import com.belvovio.comparison.internal.imaging.Vector3D;
import com.belvovio.comparison.internal.collections3.ItemList;
import com.belvovio.comparison.internal.bundled.vendor.cad.core.appearance.Color2;
import com.belvovio.comparison.internal.bundled.vendor.cad.core.appearance.MaterialBinding;
import com.belvovio.comparison.internal.c.a.cd.f.collada.ColladaGeometryUtils;
import com.belvovio.comparison.internal.c.a.cd.f.collada.ValueParser;
import com.belvovio.comparison.internal.thirdparty.imaging.cad.core.colladaexport.ColladaExportContext;
import com.belvovio.comparison.internal.c.a.cd.f.geometry2.ElementNode;
import com.belvovio.comparison.internal.c.a.cd.f.paths.CadSettingsObject;
import com.belvovio.comparison.internal.c.a.cd.f.paths.CompositePath;
import com.belvovio.comparison.internal.c.a.cd.f.paths.PolyLineSegment2;
import com.belvovio.comparison.internal.c.a.cd.f.paths.ShapeGroup;
import com.belvovio.comparison.internal.c.a.cd.f.paths.Subpath;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.MathUtils;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.StringUtils;
import com.belvovio.comparison.internal.bundled.vendor.cad.core.transforms.Transform2;
import com.belvovio.comparison.internal.bundled.vendor.cad.core.types.TypeUtils;
import com.belvovio.comparison.internal.common.core.imaging.geometry.HomogeneousPoint;
import com.belvovio.comparison.internal.c.a.cd.fileformats.collada.fileparser.elements.Collada;
import com.belvovio.comparison.internal.c.a.cd.fileformats.collada.fileparser.elements.InputLocalOffset;
import com.belvovio.comparison.internal.c.a.cd.fileformats.collada.fileparser.elements.Trifans;

/**
 * trifans import handler.
 */
public class TrifansConverter extends ElementImporter {
	/**
	 * Extracts geometric paths and renders them to target. The source element is
	 * considered to be drawn in the current coordinate space.
	 * 
	 * @param element
	 *            The element to be processed.
	 * @param group
	 *            A group to add graph paths to.
	 * @param ctx
	 *            Import context.
	 * @param doc
	 *            Document context.
	 */
	@Override
	public void importWires(ElementNode element, ShapeGroup group, ColladaExportContext ctx, Collada doc) {
		// The group must be a CadSettingsObject; otherwise nothing is added and the call returns
		// without a sign.
		if ((doc == null) || (doc.getItems() == null) || (element == null) || !TypeUtils.isInstanceOf(group, CadSettingsObject.class)) {
			return;
		}

		Trifans elem = TypeUtils.tryCast(element.getElement(), Trifans.class);
		// Rejects the element when a required part is missing, the count is not positive, or the
		// count disagrees with the value derived from the length of the primitives array.
		if ((elem == null) || (elem.getPrimitives() == null) || (elem.getCount() <= 0) || (elem.getInput() == null)
				|| (elem.getCount() != TypeUtils.divideByStride(elem.getPrimitives().length, 9))) {
			return;
		}

		// build color
		Color2 color = resolveColor(ctx, element, elem.getMaterial(), doc);

		// get transformation
		Transform2 srcTransform = getTransform(element);

		// locate input entries
		long stride = 1, posOffset = 0;
		// If no input has the VERTEX semantic, posSource stays empty and posOffset stays 0.
		String posSource = StringUtils.EMPTY;
		for (InputLocalOffset input : elem.getInput()) {
			// stride is folded from each input's offset plus one. Dividing a primitive's index
			// count by it gives the vertex count, and vertex j's indices start at j * stride.
			stride = MathUtils.combine(stride, input.getOffset() + 1);
			// Only a VERTEX input sets where positions are read; if several match, the last one
			// wins.
			if (StringUtils.areEqual(input.getSemantic(), "VERTEX", (short) 2)) {
				posOffset = input.getOffset();
				posSource = input.getSource();
			}
		}

		// process triangles
		for (long i = 0; i < elem.getCount(); i++) {
			// create path for fan
			CompositePath path = new CompositePath();
			// The pen is set only when a color was resolved; otherwise the path keeps its default
			// pen.
			if (color != null) {
				path.setPen(new MaterialBinding(color, 0.0F));
			}

			// add paths
			int[] src = ValueParser.parseInts(elem.getPrimitives()[(int) i].getText());
			// A primitive with fewer than three indices stops this fan and every later one, while
			// fans already added stay in the group.
			if (src.length < 3) {
				break;
			}

			// build initial point
			Vector3D point0 = ColladaGeometryUtils.getVertexPosition(src[(int) (posOffset)], posSource, doc);
			if (srcTransform != null) {
				HomogeneousPoint t1 = new HomogeneousPoint(point0);
				t1.transform(srcTransform);
				point0 = new Vector3D(t1.getX(), t1.getY(), t1.getZ());
			}

			// j runs from 2 up to the vertex count minus one, so a fan of n vertices gives n - 2
			// triangles. For example, 5 vertices at stride 1 give triangles for j = 2, 3 and 4.
			for (long j = 2; j < src.length / stride; j++) {
				// build triangle
				ItemList<Vector3D> points = new ItemList<Vector3D>();
				points.addItem(point0);

				// Two more corners are added after point0, each read at index (j -
				// divideByStride(k, 9)) * stride + posOffset.
				for (int k = 2; k >= 1; k--) {
					Vector3D point = ColladaGeometryUtils.getVertexPosition(
							src[(int) (((j - TypeUtils.divideByStride((k), 9)) * stride) + posOffset)], posSource, doc);
					// A missing position ends the whole import, and any paths already added stay
					// in the group.
					if (point == null) {
						return;
					}
					if (srcTransform != null) {
						HomogeneousPoint polyPoint = new HomogeneousPoint(point);
						polyPoint.transform(srcTransform);
						point = new Vector3D(polyPoint.getX(), polyPoint.getY(), polyPoint.getZ());
					}
					points.addItem(point);
				}

				PolyLineSegment2 poly;
				// Without a color the polyline takes the list itself; with a color it takes an
				// array copy together with the color.
				if (color == null) {
					poly = new PolyLineSegment2(points);
				} else {
					poly = new PolyLineSegment2((Vector3D[]) points.toArray(new Vector3D[] {}), color);
				}
				Subpath sub = new Subpath();
				// A closed subpath joins the last corner back to point0, which makes each
				// triangle's outline.
				sub.setClosed(true);
				path.addChild(sub);
				sub.addChild(poly);
				// The path is added to the group once, at its first triangle, and later triangles
				// are added to the same path object. A fan whose index count yields fewer than
				// three vertices never reaches j == 2, so it is never added.
				if (j == 2) {
					group.addChild(path);
				}
			}
		}
	}

	/**
	 * Resolves polyline endpoints.
	 * 
	 * @param element
	 *            An element to produce segment.
	 * @param doc
	 *            Document context.
	 * @param start
	 *            Start point.
	 * @param end
	 *            End point.
	 * @return True if both endpoints were resolved.
	 */
	@Override
	public boolean resolveEndpoints(ElementNode element, Collada doc, Vector3D[] start, Vector3D[] end) {
		// Both outputs are cleared first, so every false return leaves them null.
		start[0] = null;
		end[0] = null;

		if ((doc == null) || (doc.getItems() == null) || (element == null)) {
			return false;
		}

		Trifans elem = TypeUtils.tryCast(element.getElement(), Trifans.class);
		if ((elem == null) || (elem.getPrimitives() == null) || (elem.getCount() <= 0) || (elem.getInput() == null)
				|| (elem.getCount() != TypeUtils.divideByStride(elem.getPrimitives().length, 9))) {
			return false;
		}

		// get transformation
		Transform2 srcTransform = getTransform(element);

		// locate input entries
		long stride = 1, posOffset = 0;
		String posSource = StringUtils.EMPTY;
		for (InputLocalOffset input : elem.getInput()) {
			stride = MathUtils.combine(stride, input.getOffset() + 1);
			if (StringUtils.areEqual(input.getSemantic(), "VERTEX", (short) 2)) {
				posOffset = input.getOffset();
				posSource = input.getSource();
			}
		}

		// process triangles
		ItemList<HomogeneousPoint> points = new ItemList<HomogeneousPoint>();
		for (long i = 0; i < elem.getCount(); i++) {
			// add paths
			int[] src = ValueParser.parseInts(elem.getPrimitives()[(int) i].getText());
			// Unlike importWires, a short primitive here fails the whole call.
			if (src.length < 3) {
				return false;
			}

			// build initial point
			Vector3D point0 = ColladaGeometryUtils.getVertexPosition(src[(int) (posOffset)], posSource, doc);
			// The transformed first vertex is built once per fan, and the same object is added
			// again for each triangle of that fan.
			HomogeneousPoint t1 = new HomogeneousPoint(point0);
			if (srcTransform != null) {
				t1.transform(srcTransform);
			}

			for (long j = 2; j < src.length / stride; j++) {
				// build triangle
				points.addItem(t1);

				for (int k = 2; k >= 1; k--) {
					Vector3D point = ColladaGeometryUtils.getVertexPosition(
							src[(int) (((j - TypeUtils.divideByStride((k), 9)) * stride) + posOffset)], posSource, doc);
					if (point == null) {
						return false;
					}
					HomogeneousPoint point2 = new HomogeneousPoint(point);
					if (srcTransform != null) {
						point2.transform(srcTransform);
					}
					points.addItem(point2);
				}
			}
		}

		// computeBounds fills the two one-slot arrays; a null in either slot makes the call return
		// false.
		HomogeneousPoint f = null, s = null;
		HomogeneousPoint[] fref = new HomogeneousPoint[] { f };
		HomogeneousPoint[] sref = new HomogeneousPoint[] { s };
		ColladaGeometryUtils
				.computeBounds((HomogeneousPoint[]) points.toArray(new HomogeneousPoint[0]), fref, sref);
		f = fref[0];
		s = sref[0];
		if ((f == null) || (s == null)) {
			return false;
		}

		// The x, y and z of the two bound points are copied into new vectors for the caller.
		start[0] = new Vector3D(f.getX(), f.getY(), f.getZ());
		end[0] = new Vector3D(s.getX(), s.getY(), s.getZ());
		return true;
	}
}
