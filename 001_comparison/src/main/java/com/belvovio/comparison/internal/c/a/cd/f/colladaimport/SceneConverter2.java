package com.belvovio.comparison.internal.c.a.cd.f.colladaimport;

import com.belvovio.comparison.internal.imaging.Vector3D;
import com.belvovio.comparison.internal.c.a.cd.f.collada.ColladaGeometryUtils;
import com.belvovio.comparison.internal.thirdparty.imaging.cad.core.colladaexport.ColladaExportContext;
import com.belvovio.comparison.internal.c.a.cd.f.geometry2.ElementNode;
import com.belvovio.comparison.internal.c.a.cd.f.paths.CadSettingsObject;
import com.belvovio.comparison.internal.c.a.cd.f.paths.ShapeGroup;
import com.belvovio.comparison.internal.bundled.vendor.cad.core.transforms.Transform2;
import com.belvovio.comparison.internal.bundled.vendor.cad.core.types.TypeUtils;
import com.belvovio.comparison.internal.common.core.imaging.geometry.HomogeneousPoint;
import com.belvovio.comparison.internal.c.a.cd.fileformats.collada.fileparser.elements.Collada;
import com.belvovio.comparison.internal.c.a.cd.fileformats.collada.fileparser.elements.Node;
import com.belvovio.comparison.internal.c.a.cd.fileformats.collada.fileparser.elements.VisualScene;

/**
 * Scene import handler.
 */

public class SceneConverter2 extends ElementImporter {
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

		// Import is silent when the document, items or element are missing, or when the group is
		// not a CadSettingsObject.
		if ((doc == null) || (doc.getItems() == null) || (element == null) || !TypeUtils.isInstanceOf(group, CadSettingsObject.class)) {
			return;
		}

		VisualScene elem = TypeUtils.tryCast(element.getElement(), VisualScene.class);
		// A scene without a node list produces nothing.
		if ((elem == null) || (elem.getNode() == null)) {
			return;
		}

		// get camera transform
		Transform2 tr = ColladaGeometryUtils.buildCameraTransform(elem.getNode(), doc);

		for (Node node : elem.getNode()) {
			// create node
			ElementNode node2 = node.createElement(tr);
			// Nodes that yield no element, or no processor, are skipped without stopping the rest.
			if (node2 == null) {
				continue;
			}

			// select processor
			ElementImporter processor = node2.createProcessor();
			if (processor == null) {
				continue;
			}

			// process child
			processor.importWires(node2, group, ctx, doc);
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
		start[0] = null;
		end[0] = null;

		// The outputs were cleared above, so an early false leaves both of them null.
		if ((doc == null) || (doc.getItems() == null) || (element == null)) {
			return false;
		}

		VisualScene elem = TypeUtils.tryCast(element.getElement(), VisualScene.class);
		if ((elem == null) || (elem.getNode() == null)) {
			return false;
		}

		// get camera transform
		Transform2 tr = ColladaGeometryUtils.buildCameraTransform(elem.getNode(), doc);

		// The same camera transform as importWires is used, so the bounds match what importWires
		// draws.
		for (Node node : elem.getNode()) {
			// create node
			ElementNode node2 = node.createElement(tr);
			if (node2 == null) {
				continue;
			}

			// select processor
			ElementImporter processor = node2.createProcessor();
			if (processor == null) {
				continue;
			}

			// resolve child
			Vector3D[] startRef = new Vector3D[] { null };
			Vector3D[] endRef = new Vector3D[] { null };

			// Each child gets fresh out arrays, so a failed child cannot leave values in start or
			// end.
			boolean create = processor.resolveEndpoints(node2, doc, startRef, endRef);

			Vector3D sp = startRef[0];
			Vector3D ep = endRef[0];
			// Children that fail to resolve are ignored and do not shrink or reset the union.
			if (!create) {
				continue;
			}

			// correct union boundaries

			if ((start[0] == null) && (end[0] == null)) {
				start[0] = sp;
				end[0] = ep;
			} else {
				HomogeneousPoint f = null, s = null;
				HomogeneousPoint[] fref = new HomogeneousPoint[] { f };
				HomogeneousPoint[] sref = new HomogeneousPoint[] { s };

				// Merging takes the bounds of the current pair plus the child's pair, so the union
				// only grows.
				ColladaGeometryUtils.computeBounds(
						new HomogeneousPoint[] { new HomogeneousPoint(start[0]), new HomogeneousPoint(end[0]),
								new HomogeneousPoint(sp), new HomogeneousPoint(ep) }, fref, sref);

				f = fref[0];
				s = sref[0];

				start[0] = new Vector3D(f.getX(), f.getY(), f.getZ());
				end[0] = new Vector3D(s.getX(), s.getY(), s.getZ());
			}
		}

		// True only when at least one child supplied both endpoints. If no node resolved, both
		// outputs stay null.
		return ((start[0] != null) && (end[0] != null));
	}
}
