/*
 * Renders a filter element into an image placed in a content stream, using the element's
 * x/y/width/height to fix the region. renderShape resolves that region in user units, scales it by
 * the output DPI relative to 96, and caps a side above 3000 with an extra scale. It then walks the
 * element's children in order, turning each FilterRegion child into a primitive that writes into
 * one shared FilterContext. The last result is rasterized, with a matrix that maps the image back
 * into user space. resolveBounds serves both the element itself and each child, which can inherit
 * missing attributes from the parent region.
 */
package com.belvovio.comparison.internal.c.a.h.f.filters2;

import com.belvovio.comparison.internal.core.svg.engine.render.system.lang.Disposable;
import com.belvovio.comparison.internal.core.svg.engine.render.system.lang.FloatFormatter;
import com.belvovio.comparison.internal.core.svg.engine.render.system.lang.graphics.ButtonRecordData;
import com.belvovio.comparison.internal.core.svg.engine.render.system.lang.graphics.LayoutBounds;
import com.belvovio.comparison.internal.core.svg.engine.render.system.lang.graphics.Size;
import com.belvovio.comparison.internal.core.svg.engine.render.system.lang.graphics.geometry.Matrix;
import com.belvovio.comparison.internal.core.svg.engine.render.system.lang.graphics.imaging.RenderOptions;
import com.belvovio.comparison.internal.external.library.html.internal.ms.system.io.ByteArrayStream;
import com.belvovio.comparison.internal.core.svg.engine.render.system.helpers.TypeUtils;
import com.belvovio.comparison.internal.core.svg.engine.render.paths.PathUtils;
import com.belvovio.comparison.internal.core.svg.engine.render.events.RenderEvent;
import com.belvovio.comparison.internal.css.units.CssLength;
import com.belvovio.comparison.internal.core.svg.engine.dom.Node;
import com.belvovio.comparison.internal.render.drawing.ContentStreamElement;
import com.belvovio.comparison.internal.core.svg.engine.render.drawing.DrawingContext;
import com.belvovio.comparison.internal.core.svg.engine.dom.elements.ShapeElement;
import com.belvovio.comparison.internal.core.svg.engine.dom.elements.WriteContext;
import com.belvovio.comparison.internal.core.svg.engine.render.style.Style;
import com.belvovio.comparison.internal.core.svg.engine.dom.elements.transform.Length;
import com.belvovio.comparison.internal.c.a.h.c.f.filter.FilterRegion;
import com.belvovio.comparison.internal.shaded.vendor.html.collections.ElementListBase;

import java.util.Iterator;

public class ShapeTransformer {
	/**
	 * Element whose coordinates, unit modes and child nodes drive every method of this instance.
	 */
	private WriteContext shapeContext;

	public ShapeTransformer(WriteContext context) {
		shapeContext = context;
	}

	/**
	 * Returns null for a null image; otherwise applies the style's opacity, renders the roi at the
	 * given resolution and wraps the bytes with the clamped roi and matrix. The caller's matrix is
	 * changed in place. Both the image data and the stream are disposed in finally blocks even if
	 * rendering throws.
	 */
	public static ContentStreamElement rasterize(FilterImage image, float resX, float resY, Bounds roi, Matrix matrix,
			Style style) {
		if (image == null)
			return null;

		image.setOpacity(style.getOpacityState().getOpacity());

		ByteArrayStream resultStream = new ByteArrayStream();
		try {
			ButtonRecordData imageData = image.render(roi.copy(), resX, resY);
			try {
				imageData.writeTo(resultStream, RenderOptions.defaults());

				if (!matrix.isIdentity())
					matrix.invert();
				// Appends a translation by the negative part of the roi origin, e.g. roi x=-5
				// gives a -5 shift, because the placement bounds below were clamped to start at 0.
				matrix.multiply(new Matrix(1, 0, 0, 1, PathUtils.toFloat(roi.toOffsetPoint().getX()),
						PathUtils.toFloat(roi.toOffsetPoint().getY())), 0);

				ContentStreamElement result = new ContentStreamElement(resultStream.toArray(),
						LayoutBounds.fromShape(roi.toClampedBounds()).getLayout(), matrix);
				return result;
			} finally {
				if (imageData != null) {
					imageData.dispose();
				}
			}
		} finally {
			if (resultStream != null) {
				resultStream.dispose();
			}
		}
	}

	/**
	 * Turns four lengths into integer bounds. Any layoutMode other than 1 or 2 yields all-zero
	 * bounds. When actualBounds is non-null in mode 1, each coordinate whose attribute is absent
	 * on the element is taken from actualBounds instead of its Length. Rounding matches the
	 * Bounds(LayoutBounds) constructor.
	 */
	public static Bounds resolveBounds(ShapeElement shape, Style style, LayoutBounds layout, Length xLength,
			Length yLength, Length widthLength, Length heightLength, int layoutMode, Bounds actualBounds) {
		float x, y, width, height;
		switch (layoutMode) {
		// user space: lengths are relative to the viewport
		case 1: {

			boolean fillMissing = actualBounds != null;

			float relWidth = (float) style.getViewport().getViewportWidth().toUnit(CssLength.PX);
			float relHeight = (float) style.getViewport().getViewportHeight().toUnit(CssLength.PX);

			// unit type 2 is a percentage
			if (fillMissing && (shape.getAttributes().getNamedItem("x") == null)) {
				x = actualBounds.getX();
			} else if (xLength.getUnitType() == 2) {
				// e.g. 50 with a viewport width of 800 px gives x = 400.
				x = xLength.getValue() * relWidth / 100.0F;
			} else {
				x = (float) PathUtils.toLength(xLength).toUnit(CssLength.PX);
			}

			if (fillMissing && (shape.getAttributes().getNamedItem("y") == null)) {
				y = actualBounds.getY();
			} else if (yLength.getUnitType() == 2) {
				y = yLength.getValue() * relHeight / 100.0F;
			} else {
				y = (float) PathUtils.toLength(yLength).toUnit(CssLength.PX);
			}

			if (fillMissing && (shape.getAttributes().getNamedItem("width") == null)) {
				width = actualBounds.getWidth();
			} else if (widthLength.getUnitType() == 2) {
				width = widthLength.getValue() * relWidth / 100.0F;
			} else {
				width = (float) PathUtils.toLength(widthLength).toUnit(CssLength.PX);
			}

			if (fillMissing && (shape.getAttributes().getNamedItem("height") == null)) {
				height = actualBounds.getHeight();
			} else if (heightLength.getUnitType() == 2) {
				height = heightLength.getValue() * relHeight / 100.0F;
			} else {
				height = (float) PathUtils.toLength(heightLength).toUnit(CssLength.PX);
			}

			break;
		}
		// bounding box: lengths are fractions (or percentages) of the layout box
		case 2: {

			Size size = new Size(layout.getWidth(), layout.getHeight());

			// A plain value is a fraction of the box and a percentage is divided by 100, e.g.
			// layout width 200: 0.1 gives 20, and 10% gives 10*200/100 = 20.
			x = xLength.getValue() * size.getWidth();
			if (xLength.getUnitType() == 2)
				x = x / 100.0F;

			y = yLength.getValue() * size.getHeight();
			if (yLength.getUnitType() == 2)
				y = y / 100.0F;

			width = widthLength.getValue() * size.getWidth();
			if (widthLength.getUnitType() == 2)
				width = width / 100.0F;

			height = heightLength.getValue() * size.getHeight();
			if (heightLength.getUnitType() == 2)
				height = height / 100.0F;

			// Only the origin is shifted by the layout box position; width and height stay as
			// sizes.
			x += layout.getX();
			y += layout.getY();

			break;
		}
		default:
			return new Bounds(0, 0, 0, 0);
		}

		return new Bounds(TypeUtils.toInt(FloatFormatter.roundDown(x), 14),
				TypeUtils.toInt(FloatFormatter.roundDown(y), 14),
				TypeUtils.toInt(FloatFormatter.roundUp(width), 14),
				TypeUtils.toInt(FloatFormatter.roundUp(height), 14));
	}

	public ContentStreamElement renderShape(RenderEvent renderEvent, Style style, DrawingContext drawingContext) {

		// Zero-size regions return null before any DPI work or child processing.
		Bounds bounds = getBounds(style, drawingContext.getStateFor(renderEvent).getLayout()).copy();
		if (bounds.getWidth() == 0 || bounds.getHeight() == 0)
			return null;

		int resX = TypeUtils.toInt(renderEvent.getRenderInfo().getResolution().getDpiX().getValue(), 14);
		int resY = TypeUtils.toInt(renderEvent.getRenderInfo().getResolution().getDpiY().getValue(), 14);
		ElementListBase childNodes = shapeContext.getChildNodes();

		float maxResolution = 3000.0F;
		// 96 DPI is the unit scale, e.g. 192 DPI gives scaleX = 2.
		float scaleX = (float) resX / (float) 96;
		float scaleY = (float) resY / (float) 96;
		Matrix shapeTransform = new Matrix(scaleX, 0, 0, scaleY, 0, 0);

		// Unscaled copy kept so child regions are resolved in the same user units as the parent.
		Bounds origBounds = bounds.copy();

		bounds.transform(shapeTransform).copyTo(bounds);

		// Each axis gets a factor of 1 unless its scaled size exceeds 3000, e.g. scaleX=2 and
		// scaled width 6000 give 3000/2/6000 = 0.25, shrinking the width to 1500.
		Matrix imgToStream = new Matrix((float) bounds.getWidth() > maxResolution ? maxResolution / (float) scaleX
				/ (float) bounds.getWidth() : 1, 0, 0,
				(float) bounds.getHeight() > maxResolution ? maxResolution / (float) scaleY / (float) bounds.getHeight()
						: 1,
				0, 0);
		// The context is created with imgToStream before bounds is scaled by it, so primitives get
		// the cap factor alongside the resolution.
		FilterContext filterContext = new FilterContext(renderEvent, style, drawingContext, resX, resY,
				shapeContext.getUnitModeX().getAnimVal().intValue(), shapeContext.getUnitModeY().getAnimVal().intValue(),
				(Matrix) imgToStream);
		bounds.transform(imgToStream).copyTo(bounds);

		Iterator streamTargetContentProvider = childNodes.nodeIterator();
		try {
			while (streamTargetContentProvider.hasNext()) {
				Node node = (Node) streamTargetContentProvider.next();
				// Children that do not cast to FilterRegion are skipped, so only those produce
				// primitives.
				if (((FilterRegion) TypeUtils.cast(node, FilterRegion.class)) != null) {
					// Passing origBounds as actualBounds lets a child without its own x, y, width
					// or height inherit the parent's value; empty crops are skipped.
					Bounds filterCrop = resolveBoundsWithin(TypeUtils.cast(node, ShapeElement.class), style,
							drawingContext.getStateFor(renderEvent).getLayout(), origBounds.copy()).copy();

					if (filterCrop.isEmpty())
						continue;

					FilterPrimitive primitiveToApply = SvgFilterFactory.createPrimitive(shapeContext,
							TypeUtils.cast(node, ShapeElement.class),
							(FilterContext) filterContext, style);
					if (primitiveToApply != null) {
						// Both matrices are pure scales with no translation, so applying them in
						// this order puts the crop in the same scaled space as bounds.
						filterCrop.transform(imgToStream).transform(shapeTransform).copyTo(filterCrop);
						// Copies are passed so a primitive cannot alter the region used by later
						// children or by rasterize.
						primitiveToApply.apply((FilterContext) filterContext, bounds.copy(), (Bounds) filterCrop.copy());
					}
				}
			}
		} finally {
			// The iterator is disposed in finally, even if a primitive throws, when it implements
			// Disposable.
			if (TypeUtils.isInstance(streamTargetContentProvider, Disposable.class)) {
				((Disposable) streamTargetContentProvider).dispose();
			}
		}

		// imgToStream now holds the DPI scale; rasterize inverts it in place, so the image is
		// drawn back at user-unit size.
		imgToStream.setFrom(shapeTransform);

		// If getLastResult yields null, rasterize returns null and nothing is drawn.
		return rasterize(filterContext.getLastResult(), filterContext.getResolutionX(),
				((FilterContext) filterContext).getResolutionY(), bounds.copy(), imgToStream, style);
	}

	/**
	 * Uses the element's own attributes and X unit mode with no fallback bounds, so absent
	 * attributes use their Length values.
	 */
	public Bounds getBounds(Style style, LayoutBounds layout) {
		return resolveBounds(shapeContext, style, layout.getLayout(), shapeContext.getX().getAnimVal(),
				shapeContext.getY().getAnimVal(), shapeContext.getWidth().getAnimVal(),
				shapeContext.getHeight().getAnimVal(), shapeContext.getUnitModeX().getAnimVal().intValue(), null);
	}

	/**
	 * The cast assumes the caller checked the node is a FilterRegion. The layout mode comes from
	 * the parent element's getUnitModeY rather than from the child.
	 */
	private Bounds resolveBoundsWithin(ShapeElement ielem, Style style, LayoutBounds layout, Bounds actualBounds) {
		FilterRegion elem = (FilterRegion) ielem;
		return resolveBounds(ielem, style, layout.getLayout(), elem.getX().getAnimVal(), elem.getY().getAnimVal(),
				elem.getWidth().getAnimVal(), elem.getHeight().getAnimVal(),
				shapeContext.getUnitModeY().getAnimVal().intValue(), (Bounds) actualBounds.copy());
	}
}
