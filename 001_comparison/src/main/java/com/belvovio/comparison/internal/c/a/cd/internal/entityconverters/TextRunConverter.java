/*
 * Lays out text for a curve drawable whose data object is a BezierSurface with a style reference.
 * The text is anchored at the first sampled point and uses the style's skew, weight and font
 * label, with "Arial" as the fallback family. Any other source gives null, which makes the
 * inherited convertList return an empty list.
 */
package com.belvovio.comparison.internal.c.a.cd.internal.entityconverters;

import com.belvovio.comparison.internal.c.a.cd.internal.runtime.TypeUtils;
import com.belvovio.comparison.internal.c.a.cd.f.cadentities.DimensionParams;
import com.belvovio.comparison.internal.c.a.cd.internal.cache.FontResolver;
import com.belvovio.comparison.internal.c.a.cd.f.cache.CadTextLayout;
import com.belvovio.comparison.internal.c.a.cd.internal.cadrender.ExportContext;
import com.belvovio.comparison.internal.cad.geometry.solids.BezierSurface;
import com.belvovio.comparison.internal.c.a.cd.f.drawable.CurveDrawable;
import com.belvovio.comparison.internal.c.a.cd.f.paint.ShapeStyle;
import com.belvovio.comparison.internal.c.a.cd.internal.paths.PathElement;
import com.belvovio.comparison.internal.c.a.cd.internal.transforms.Transform2;
import com.belvovio.comparison.internal.common.core.imaging.geometry.HomogeneousPoint;

public class TextRunConverter extends MeshConverter {
	@Override
	protected PathElement convertEntity(CurveDrawable source, ExportContext context) {
		BezierSurface layer = TypeUtils.cast(source.getDataObject(), BezierSurface.class);
		if (layer != null && layer.getStyleRef() != null) {
			// The first sampled point becomes the text origin through the translation below.
			HomogeneousPoint points = source.samplePoints().get_Item(0);
			ShapeStyle style = layer.getStyleRef().getStyle();
			// The order is the source transform, then translation to the anchor, then a skew by
			// the style's skew with unit scales in both axes.
			Transform2 pageSettings = Transform2.compose(
					Transform2.compose(source.composeTransform(),
							Transform2.translation(points.getX(), points.getY(), points.getZ())),
					Transform2.skewScale(style.getSkew(), 1.0, 1.0));
			// The fill color follows resolveFillColor, so the page draw color wins in UseDrawColor
			// mode.
			return CadTextLayout.layoutText(context,
					new DimensionParams(
							this.resolveFillColor(source, context),
							0.0f),
					FontResolver.resolve(style.getLabel(), "Arial",
							layer.getLabel(), false, false, false),
					layer.getLabel(), style.getWeight(), pageSettings, false,
					false);
		} else {
			return null;
		}
	}
}
