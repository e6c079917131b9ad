/*
 * Base for whip drawable converters. Subclasses implement convert, and convertList wraps its
 * result. The buildGeometry method makes the stroke and optional fill that subclasses attach to
 * their output, using getFillColor and getLineWidth. The fill color comes from the leftmost point
 * of a Gouraud point set, or else from the drawable's own ARGB.
 */
package com.belvovio.comparison.internal.c.a.cd.f.dwfconvertbase;

import com.belvovio.comparison.internal.c.a.cd.f.cadentities.DimensionParams;
import com.belvovio.comparison.internal.c.a.cd.f.cadrender.DashPatterns;
import com.belvovio.comparison.internal.thirdparty.graphics.cad.rendering.cadrender.RenderContext;
import com.belvovio.comparison.internal.thirdparty.graphics.cad.rendering.colors.Color2;
import com.belvovio.comparison.internal.thirdparty.graphics.cad.rendering.colors.ColorFill;
import com.belvovio.comparison.internal.thirdparty.graphics.cad.rendering.types.TypeUtils;
import com.belvovio.comparison.internal.c.a.cd.internal.converters.DrawableConverter;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.MathUtils;
import com.belvovio.comparison.internal.c.a.cd.f.paths.CompositePath;
import com.belvovio.comparison.internal.c.a.cd.f.paths.PathElement;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.CadDrawTypeMode;
import com.belvovio.comparison.internal.c.a.cd.fileformats.dwf.whip.objects.drawable.DwfWhipDrawable;
import com.belvovio.comparison.internal.c.a.cd.fileformats.dwf.whip.objects.drawable.DwfWhipGouraudPointSet;
import com.belvovio.comparison.internal.collections3.ItemList;

import java.util.List;

public abstract class DwfWhipDrawableConverter implements DrawableConverter {
	@Override
	public abstract PathElement convert(DwfWhipDrawable obj, RenderContext context);

	/**
	 * Returns a one-element list, or an empty one when convert returns null.
	 */
	@Override
	public List<PathElement> convertList(DwfWhipDrawable obj, RenderContext context) {
		List<PathElement> result = new ItemList<PathElement>();
		PathElement resultItem = convert(obj, context);
		if (resultItem != null) {
			result.add(resultItem);
			return result;
		}
		return result;
	}

	protected final CompositePath buildGeometry(DwfWhipDrawable obj, RenderContext context, boolean filled) {
		Color2 fillColor = new Color2(getFillColor(obj));
		// UseDrawColor gives the stroke the settings' draw color; otherwise the stroke matches the
		// fill.
		Color2 lineColor = (context.getSettings().getColorMode() == CadDrawTypeMode.UseDrawColor)
				? new Color2(context.getSettings().getDrawColor().toArgb()) : fillColor;
		// Passing true gives an open drawable a line width of zero.
		float lineWeight = getLineWidth(obj, true);

		CompositePath geometry = new CompositePath();

        geometry.setPen(DashPatterns.createStroke(new DimensionParams(lineColor, lineWeight)));

		// Both colors get alpha 255 before the comparison, so only RGB decides. A fill that does
		// not match falls back to the stroke color.
		if (filled) {
			// Keep the own fill color only when it matches the foreground color
			geometry.setBrush(new ColorFill(Color2.isSameRgb(new Color2(255, fillColor),
					new Color2(255, context.getForegroundColor())) ? fillColor : lineColor));
		}

		return geometry;
	}

	/**
	 * For a Gouraud point set, this takes the color at the point with the smallest X. Ties keep
	 * the earlier point because the comparison is strict, so X values 5, 2, 2 pick color index 1.
	 * The colors array must have at least as many entries as the points array.
	 */
	protected final int getFillColor(DwfWhipDrawable obj) {
		final DwfWhipGouraudPointSet gouraud = TypeUtils.asType(obj, DwfWhipGouraudPointSet.class);
		if (gouraud != null && gouraud.getColors().length > 0 && gouraud.getPoints().length > 0) {
			int fillColor = gouraud.getColors()[0];
			double minX = gouraud.getPoints()[0].getX();
			for (int i = 1; i < gouraud.getPoints().length; i++) {
				if (gouraud.getPoints()[i].getX() < minX) {
					minX = gouraud.getPoints()[i].getX();
					fillColor = gouraud.getColors()[i];
				}
			}
			return fillColor;
		}
		return obj.getArgb();
	}

	/**
	 * Closed-contour mode gives open drawables zero width. Without a line weight the width is the
	 * matrix X scale. Otherwise it is the weight divided by 1/scale, which equals weight times
	 * scale, so weight 4 with scale 0.5 gives 2.
	 */
	protected static float getLineWidth(DwfWhipDrawable obj, boolean formClosedContour) {
		if (!obj.isClosed() && formClosedContour)
			return 0f;
		if (obj.getLineWeight() == null)
			return (float) obj.getTransformMatrix().getXScale();
		return (float) ((obj.getLineWeight().getValue())
				/ MathUtils.divide(1.0, obj.getTransformMatrix().getXScale()));
	}

}
