/*
 * Converts a mesh drawable into a CadSettingsObject. The container holds a copy of the source
 * MeshGeometry whose vertex triples are run through the drawable's transform and PointTransformer.
 * Bit 1 of the geometry's getVisible value selects recursion: each linked child shape is converted
 * through this same method and nested. Otherwise the index array is decoded into faces, either as
 * count-prefixed lists or as a strip. SequenceMerger merges the faces into clusters, and each
 * merged sequence becomes a closed outline built from the sampled points. With an enabled render
 * context, each face from the count-prefixed decoding also becomes a Mesh2 fill. These fills are
 * attached to the first outline, and the loop then stops.
 */
package com.belvovio.comparison.internal.c.a.cd.internal.entityconverters;

import com.belvovio.comparison.internal.imaging.Vector3D;
import com.belvovio.comparison.internal.c.a.cd.internal.graphics.Color2;
import com.belvovio.comparison.internal.c.a.cd.internal.graphics.ColorFill;
import com.belvovio.comparison.internal.c.a.cd.internal.runtime.TypeUtils;
import com.belvovio.comparison.internal.c.a.cd.f.cache.PointTransformer;
import com.belvovio.comparison.internal.c.a.cd.internal.cadrender.ExportContext;
import com.belvovio.comparison.internal.cad.geometry.solids.MeshGeometry;
import com.belvovio.comparison.internal.c.a.cd.f.drawable.CurveDrawable;
import com.belvovio.comparison.internal.c.a.cd.f.paint.Shape2;
import com.belvovio.comparison.internal.c.a.cd.f.paths.CadSettingsObject;
import com.belvovio.comparison.internal.c.a.cd.f.paths.CompositePath;
import com.belvovio.comparison.internal.c.a.cd.internal.paths.PathElement;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.Disposable;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.MathUtils;
import com.belvovio.comparison.internal.c.a.cd.f.visit.Mesh2;
import com.belvovio.comparison.internal.c.a.cd.f.merge.IdentifiedSequence;
import com.belvovio.comparison.internal.c.a.cd.f.merge.SequenceMerger;
import com.belvovio.comparison.internal.c.a.cd.internal.transforms.Transform2;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.CadDrawTypeMode;
import com.belvovio.comparison.internal.collections3.ItemList;
import com.belvovio.comparison.internal.common.core.imaging.geometry.HomogeneousPoint;
import com.belvovio.comparison.internal.imaging.CadColor;

import java.util.Iterator;

public class PolyfaceMeshConverter extends MeshConverter {
	@Override
	protected PathElement convertEntity(CurveDrawable source, ExportContext context) {
		// The container's first child is the rebuilt geometry, followed by either the nested child
		// conversions or the merged face outlines.
		CadSettingsObject composite = new CadSettingsObject();
		MeshGeometry layer = (MeshGeometry) source.getDataObject();
		// A copy takes the source fields, and a fresh matrix array is set and filled below, while
		// the source matrix is only read.
		MeshGeometry settings = new MeshGeometry();
		settings.setIndices(layer.getIndices());
		settings.setLayer(layer.getLayer());
		settings.setFlags(layer.getFlags());
		settings.setChildren(layer.getChildren());
		settings.setOpacity(layer.getOpacity());
		settings.setVisible(layer.getVisible());
		settings.setBounds(layer.getBounds());
		settings.setMatrix(new float[layer.getMatrix().length]);
		Transform2 pageSettings = source.composeTransform();
		// The matrix is read as xyz triples. For a length of 7 the loop runs twice and the copy's
		// seventh entry keeps its default 0.0f.
		for (int i = 0; i < (layer.getMatrix().length / 3); i++) {
			HomogeneousPoint points = new HomogeneousPoint(layer.getMatrix()[i * 3], layer.getMatrix()[i * 3 + 1],
					layer.getMatrix()[i * 3 + 2]);
			points.transform(pageSettings);
			Vector3D point = PointTransformer.transform(points, context.getDetailLevel());
			settings.getMatrix()[i * 3] = (float) point.getX();
			settings.getMatrix()[i * 3 + 1] = (float) point.getY();
			settings.getMatrix()[i * 3 + 2] = (float) point.getZ();
		}
		// The copy carries the context offset as its transform.
		settings.setTransform(context.offset);
		composite.children.addItem(settings);
		ItemList fills = new ItemList();
		// The same condition makes buildEntityNode add a Sprite, and it also decides whether fill
		// meshes are collected.
		boolean shouldCollect = context.getRenderContext() != null && context.getRenderContext().isEnabled();
		// When bit 1 is set, faces are not decoded at all and only the linked children are
		// converted.
		if ((layer.getVisible() & (0xFF & 1)) != 0) {
			Iterator iterator = layer.getChildren().iterator();
			try {
				while (iterator.hasNext()) {
					CurveDrawable item = ((Shape2) iterator.next()).getLink();
					if (item != null) {
						composite.addChild(this.convertEntity(item, context));
					}
				}
			} finally {
				if (TypeUtils.is(iterator, Disposable.class)) {
					((Disposable) iterator).dispose();
				}
			}
		} else {
			// Outline vertices come from these sampled points, while fill positions below come
			// from the transformed copy matrix.
			ItemList<HomogeneousPoint> pts = source.samplePoints();
			SequenceMerger merge = new SequenceMerger();
			// With bit 4 of getOpacity clear, indices hold faces as a count read by
			// MathUtils.readCount followed by that many vertex ids.
			if ((layer.getOpacity() & (0xFF & 4)) == 0) {
				int vert = 0;
				while (vert < layer.getIndices().length) {
					int end = MathUtils.readCount(layer.getIndices()[vert++]);
					// A face whose count runs past the array ends decoding, and faces read before
					// it are kept.
					if (vert + end > layer.getIndices().length) {
						break;
					}
					ItemList<Integer> face = new ItemList();
					for (int idx = 0; idx < end; idx++) {
						int index = layer.getIndices()[vert++];
						face.addItem(index);
					}
					// Every decoded face goes to the merger, whether or not fills are collected.
					merge.addSequence(face.toArray(new Integer[0]));
					if (shouldCollect) {
						// Fill vertices are looked up as triples in the transformed copy matrix,
						// at pos * 3 through pos * 3 + 2.
						Vector3D[] positions = new Vector3D[face.size()];
						int posc = 0;
						Iterator iterator = face.iterator();
						try {
							while (iterator.hasNext()) {
								int pos = TypeUtils.unbox(iterator.next(), int.class).intValue();
								positions[posc++] = new Vector3D(
										settings.getMatrix()[pos * 3],
										settings.getMatrix()[pos * 3 + 1],
										settings.getMatrix()[pos * 3 + 2]);
							}
						} finally {
							if (TypeUtils.is(iterator, Disposable.class)) {
								((Disposable) iterator).dispose();
							}
						}
						Mesh2 mesh = new Mesh2(
								new ItemList(positions));

						fills.addItem(mesh);
					}
				}
			} else {
				// Strip encoding: a non-positive index restarts the fan from the first vertex
				for (int v = 2; v < layer.getIndices().length; v++) {
					// Example: indices [1, 2, 3, -4] give face [1, 2, 3] at v = 2 and face [1, 3,
					// 4] at v = 3.
					ItemList<Integer> face = new ItemList();
					int num = layer.getIndices()[v];
					if (num > 0) {
						// Math.abs is applied to the earlier entries because a negative entry
						// marks a restart and may appear as a previous vertex.
						face.addItem(Math.abs(layer.getIndices()[v - 2]));
						face.addItem(Math.abs(layer.getIndices()[v - 1]));
						face.addItem(num);
					} else {
						face.addItem(layer.getIndices()[0]);
						face.addItem(layer.getIndices()[v - 1]);
						face.addItem(-num);
					}

					merge.addSequence(face.toArray(new Integer[0]));
				}
			}
			// Clusters must be merged before getNodes is read, because the outlines are built from
			// the merged sequences.
			merge.mergeClusters();
			Iterator nodeIterator = merge.getNodes().iterator();
			try {
				while (nodeIterator.hasNext()) {
					IdentifiedSequence entry = (IdentifiedSequence) nodeIterator.next();
					ItemList<HomogeneousPoint> seq = new ItemList();
					for (int id : entry.getItems()) {
						// Ids at or past the end of the sampled point list are skipped, so a
						// sequence can come out shorter than its id list.
						addVertexAt(seq, pts, id);
					}

					// Each merged sequence is drawn as a closed outline.
					composite.addChild(convertEntityWith(source, seq, context, true));
					if (shouldCollect) {
						// When fills are collected only the first merged sequence is converted
						CadColor caddColor = ((context.getPageSettings().getDrawTypeMode() == CadDrawTypeMode.UseDrawColor)
								? context.getPageSettings().getDrawColor()
								: source.getColor()).toCadColor();
						// The fill goes on the outline just added, and that child's children are replaced
						// by the collected fill meshes.
						int outlineIndex = composite.children.size() - 1;
						// The last child is the outline just added by convertEntityWith, so the
						// cast targets that CompositePath.
						TypeUtils.cast(composite.getChild(outlineIndex), CompositePath.class)
								.setBrush(new ColorFill(new Color2(caddColor.toArgb())));
						// This replaces that outline's children, including the Sprite that
						// buildEntityNode added under the same render condition.
						composite.getChild(outlineIndex).children = fills;
						break;
					}
				}
			} finally {
				if (TypeUtils.is(nodeIterator, Disposable.class)) {
					((Disposable) nodeIterator).dispose();
				}
			}
		}
		return composite;
	}

	/**
	 * Appends the affine form of sample point id, and does nothing when id is not below the list
	 * size.
	 */
	private static void addVertexAt(ItemList<HomogeneousPoint> seq, ItemList<HomogeneousPoint> pts, int id) {
		if (pts.size() > id) {
			seq.addItem(pts.get_Item(id).toAffine());
		}
	}
}
