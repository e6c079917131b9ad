/*
 * Converts a curve drawable into a single outlined path, and subclasses reuse its helpers for
 * other entity kinds. convert casts the source to CurveDrawable and hands it to convertEntity,
 * which subclasses override. The default builds an open outline from the sampled points.
 * buildEntityNode picks the color from the page settings or the entity, then maps the points
 * through the source transform and PointTransformer at the context's detail level. It wraps them
 * in a CompositePath with a zero-width pen and one polygon subpath, and adds a Sprite of the same
 * points when rendering is enabled. convertList reuses convert and returns a list of zero or one
 * element.
 */
package com.belvovio.comparison.internal.c.a.cd.internal.entityconverters;

import com.belvovio.comparison.internal.imaging.Vector3D;
import com.belvovio.comparison.internal.codec.options.QualityLevel;
import com.belvovio.comparison.internal.c.a.cd.internal.graphics.Color2;
import com.belvovio.comparison.internal.c.a.cd.internal.graphics.MaterialBinding;
import com.belvovio.comparison.internal.c.a.cd.internal.runtime.TypeUtils;
import com.belvovio.comparison.internal.c.a.cd.f.cache.PointTransformer;
import com.belvovio.comparison.internal.c.a.cd.internal.cadrender.ExportContext;
import com.belvovio.comparison.internal.c.a.cd.internal.converters.DrawableConverter;
import com.belvovio.comparison.internal.c.a.cd.f.drawable.CurveDrawable;
import com.belvovio.comparison.internal.c.a.cd.f.paths.CompositePath;
import com.belvovio.comparison.internal.c.a.cd.internal.paths.PathElement;
import com.belvovio.comparison.internal.c.a.cd.f.paths.Subpath;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.Disposable;
import com.belvovio.comparison.internal.c.a.cd.f.visit.Sprite;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.CadDrawTypeMode;
import com.belvovio.comparison.internal.c.a.cd.fileformats.dwf.whip.objects.drawable.DwfWhipDrawable;
import com.belvovio.comparison.internal.collections3.ItemList;
import com.belvovio.comparison.internal.common.core.imaging.geometry.HomogeneousPoint;
import com.belvovio.comparison.internal.imaging.CadColor;

import java.util.Iterator;
import java.util.List;

public class MeshConverter implements DrawableConverter {
	@Override
	public final PathElement convert(DwfWhipDrawable source, ExportContext context) {
		// Casting a null source gives null, so the check below turns null input into a null
		// result; a source of another type throws ClassCastException here instead.
		CurveDrawable node = (CurveDrawable) source;
		if (node == null) {
			return null;
		}
		return this.convertEntity(node, context);
	}

	@Override
	public List<PathElement> convertList(DwfWhipDrawable source, ExportContext context) {
		// A null conversion gives an empty list rather than null, so callers can always iterate
		// the result.
		List<PathElement> collection = new ItemList();
		PathElement path = this.convert(source, context);
		if (path != null) {
			collection.add(path);
			return collection;
		} else {
			return collection;
		}
	}

	protected PathElement convertEntity(CurveDrawable source, ExportContext context) {
		// The default treats the sampled points as an open polyline; subclasses pass true when
		// they need a closed outline.
		return convertEntityWith(source, source.samplePoints(), context, false);
	}

	protected final ItemList<Vector3D> extractPoints(CurveDrawable source,
			ItemList<HomogeneousPoint> sourcePoints, QualityLevel quality) {
		// Points go first through the source's own transform and then one by one through
		// PointTransformer at the given quality, keeping their order.
		ItemList<HomogeneousPoint> points = source.transformPoints(sourcePoints);
		ItemList<Vector3D> result = new ItemList();
		Iterator iterator = points.iterator();
		try {
			while (iterator.hasNext()) {
				result.addItem(PointTransformer.transform((HomogeneousPoint) iterator.next(), quality));
			}
		} finally {
			// The finally block disposes the iterator even if a transform throws, but only when
			// the iterator implements Disposable.
			if (TypeUtils.is(iterator, Disposable.class)) {
				((Disposable) iterator).dispose();
			}
		}
		return result;
	}

	protected final CompositePath convertEntityWith(CurveDrawable source, ItemList<HomogeneousPoint> sourcePoints,
			ExportContext context, boolean isClosed) {
		// isLine is always false on this path.
		return this.buildEntityNode(source, sourcePoints, context, isClosed, false);
	}

	protected final CompositePath buildEntityNode(CurveDrawable source, ItemList<HomogeneousPoint> sourcePoints,
			ExportContext context, boolean isClosed, boolean isLine) {
		// With draw-type mode UseDrawColor the page's draw color replaces the entity's own color
		// for every outline built here.
		CadColor drawColor = ((context.getPageSettings().getDrawTypeMode() == CadDrawTypeMode.UseDrawColor)
				? context.getPageSettings().getDrawColor()
				: source.getColor()).toCadColor();
		ItemList<Vector3D> points = this.extractPoints(source, sourcePoints, context.getDetailLevel());
		CompositePath composite = this.buildMeshNode(points, drawColor.toCadColor(), isClosed, isLine);
		// The Sprite is built on the same transformed point list as the outline, and it is only
		// added when a render context exists and is enabled.
		if (context.getRenderContext() != null && context.getRenderContext().isEnabled()) {
			Sprite sprite = new Sprite(points);
			composite.children.addItem(sprite);
		}
		return composite;
	}

	/**
	 * Uses the same page-versus-entity color rule as buildEntityNode, but returns it as a Color2
	 * built from ARGB for use as a fill or text color.
	 */
	protected final Color2 resolveFillColor(CurveDrawable source, ExportContext context) {
		CadColor drawColor = ((context.getPageSettings().getDrawTypeMode() == CadDrawTypeMode.UseDrawColor)
				? context.getPageSettings().getDrawColor()
				: source.getColor()).toCadColor();
		return new Color2(drawColor.toArgb());
	}

	/**
	 * The pen width is 0.0f, and the closed flag reaches Subpath.fromPolygon as post.
	 */
	private CompositePath buildMeshNode(ItemList<Vector3D> points, CadColor clr, boolean post, boolean reference) {
		CompositePath composite = new CompositePath();
		composite.setPen(new MaterialBinding(new Color2(clr.toArgb()), 0.0f));
		composite.addChild(
				Subpath.fromPolygon(
						(Vector3D[]) points.toArray(new Vector3D[0]),
						post));
		return composite;
	}
}
