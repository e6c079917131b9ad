/*
 * Converts each strip primitive of a triangle-strip element into closed triangle outlines, and
 * computes a pair of bound points for the whole element. Both methods check the document and
 * element, derive a stride and the vertex source and offset from the inputs, parse each strip's
 * indices, look up positions and apply the element's transform when one exists. For each j from 2
 * on, a triangle is made of three corners read from the strip at offsets chosen by k from 2 down
 * to 0. importWires adds one path per strip, with a closed subpath per triangle, to the group.
 * resolveEndpoints instead collects all corners and passes them to computeBounds to fill start and
 * end.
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
import com.belvovio.comparison.internal.c.a.cd.fileformats.collada.fileparser.elements.Tristrips;

/**
 * Implements tristrips import handler.
 */

public class TristripsConverter extends ElementImporter {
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

		// Without all of these, or when the group is not a CadSettingsObject, nothing is added.
		if ((doc == null) || (doc.getItems() == null) || (element == null) || !TypeUtils.isInstanceOf(group, CadSettingsObject.class)) {
			return;
		}

		Tristrips elem = TypeUtils.tryCast(element.getElement(), Tristrips.class);
		// The count must be positive and must match the value derived from the primitives array
		// length, or the element is skipped.
		if ((elem == null) || (elem.getPrimitives() == null) || (elem.getCount() <= 0) || (elem.getInput() == null)
				|| (elem.getCount() != TypeUtils.divideByStride(elem.getPrimitives().length, 9))) {
			return;
		}

		// build color
		Color2 color = resolveColor(ctx, element, elem.getMaterial(), doc);

		// get transformation
		Transform2 srcTransform = getTransform(element);

		// locate input entries
		long stride = 1;
		long posOffset = 0;
		// Stays empty, with posOffset 0, when no input carries the VERTEX semantic.
		String posSource = StringUtils.EMPTY;
		for (InputLocalOffset input : elem.getInput()) {
			// stride is folded from each input's offset plus one, and indexing below uses vertex *
			// stride + posOffset.
			stride = MathUtils.combine(stride, input.getOffset() + 1);
			// When several inputs match VERTEX, the last one sets the offset and source.
			if (StringUtils.areEqual(input.getSemantic(), "VERTEX", (short) 2)) {
				posOffset = input.getOffset();
				posSource = input.getSource();
			}
		}

		// process tristrips
		for (long i = 0; i < elem.getCount(); i++) {
			// create path for strip
			CompositePath path = new CompositePath();
			// Only a resolved color sets a pen on the strip's path.
			if (color != null) {
				path.setPen(new MaterialBinding(color, 0.0F));
			}

			// add paths
			int[] src = ValueParser.parseInts(elem.getPrimitives()[(int) i].getText());
			// A strip with fewer than three indices ends processing of it and all later strips;
			// earlier strips stay added.
			if (src.length < 3) {
				break;
			}

			// A strip of n vertices (index count / stride) gives n - 2 triangles. For example, 4
			// vertices at stride 1 give j = 2 and 3.
			for (long j = 2; j < src.length / stride; j++) {
				// build triangle
				ItemList<Vector3D> points = new ItemList<Vector3D>();
				// Each pass reads three corners at index (j - divideByStride(k, 9)) * stride +
				// posOffset, for k = 2, 1, 0.
				for (int k = 2; k >= 0; k--) {
					Vector3D point = ColladaGeometryUtils.getVertexPosition(
							src[(int) (((j - TypeUtils.divideByStride((k), 9)) * stride) + posOffset)], posSource, doc);
					// A missing position aborts the whole import, and paths already added stay in
					// the group.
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
				// The list is passed as is without a color; with a color, an array copy is passed
				// along with it.
				if (color == null) {
					poly = new PolyLineSegment2(points);
				} else {
					poly = new PolyLineSegment2((Vector3D[]) points.toArray(new Vector3D[] {}), color);
				}
				Subpath sub = new Subpath();
				// Closing the subpath links the third corner back to the first, which outlines the
				// triangle.
				sub.setClosed(true);
				path.addChild(sub);
				sub.addChild(poly);
				// The strip's path joins the group on its first triangle only, and later triangles
				// attach to the same object. Strips with fewer than three vertices are never
				// added.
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
		// Clearing both outputs first means every false return leaves them null.
		start[0] = null;
		end[0] = null;

		if ((doc == null) || (doc.getItems() == null) || (element == null)) {
			return false;
		}

		Tristrips elem = TypeUtils.tryCast(element.getElement(), Tristrips.class);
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

		// process tristrips
		ItemList<HomogeneousPoint> points = new ItemList<HomogeneousPoint>();
		for (long i = 0; i < elem.getCount(); i++) {
			// add paths
			int[] src = ValueParser.parseInts(elem.getPrimitives()[(int) i].getText());
			// Here a short strip fails the whole call instead of only stopping the loop.
			if (src.length < 3) {
				return false;
			}

			for (long j = 2; j < src.length / stride; j++) {
				// Each corner is transformed into its own point, so the points shared by
				// neighbouring triangles are added once per triangle.
				for (int k = 2; k >= 0; k--) {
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

		HomogeneousPoint f = null;
		HomogeneousPoint s = null;
		HomogeneousPoint[] fref = new HomogeneousPoint[] { f };
		HomogeneousPoint[] sref = new HomogeneousPoint[] { s };
		// computeBounds writes its two results into the one-slot arrays fref and sref.
		ColladaGeometryUtils
				.computeBounds((HomogeneousPoint[]) points.toArray(new HomogeneousPoint[0]), fref, sref);
		f = fref[0];
		s = sref[0];
		// A null from either slot means no bounds could be given, so the call returns false.
		if ((f == null) || (s == null)) {
			return false;
		}

		// The homogeneous bound points are copied back into plain vectors for the caller.
		start[0] = new Vector3D(f.getX(), f.getY(), f.getZ());
		end[0] = new Vector3D(s.getX(), s.getY(), s.getZ());
		return true;
	}
}
