/*
 * Links a fill's "imagedata" child element to an actual image. applyImage and loadImage look that
 * child up and resolve its relationship id through the ChartFormatSettings part registry.
 * setImageData goes the other way: it registers an image with the allocator and stores the new
 * relationship id on the child. When loadImage cannot resolve an image, it falls back to
 * renderImage, which draws the fill's parsed outline onto a bitmap and stores it in the document's
 * image cache. The one-element createStyle array acts as an out flag and ends up true only when
 * such a bitmap was rendered and stored.
 */
package com.belvovio.comparison.internal.shapes;

import com.belvovio.comparison.internal.spreadsheet.model.ColorChoiceBase;
import com.belvovio.comparison.internal.spreadsheet.model.ImageShape;
import com.belvovio.comparison.internal.opc.contenttypes.PartRegistry;
import com.belvovio.comparison.internal.c.a.s.b.c.layout.Anchor;
import com.belvovio.comparison.internal.shapes.system.core.drawing.Graphics;
import com.belvovio.comparison.internal.c.a.s.b.c.layout.Pen;
import com.belvovio.comparison.internal.c.a.s.b.c.layout.SolidBrush;
import com.belvovio.comparison.internal.c.a.s.b.c.layout.StrokeFactory;
import com.belvovio.comparison.internal.drawing.geometry.Matrix;
import com.belvovio.comparison.internal.drawing.geometry.Path2;
import com.belvovio.comparison.internal.shapes.system.runtime.BitOps;
import com.belvovio.comparison.internal.shapes.util.ValueParser;

class ShapeImageFill {
	public static void applyImage(PictureFill pictureFill, ColorChoiceBase choice, ChartFormatSettings html) {
		// An image that is already set is never replaced, and a fill without an imagedata child
		// leaves it null.
		if (pictureFill.getPictureData().getImage() == null) {
			ImageShape shape = getImageData(choice);
			if (shape != null)
				pictureFill.getPictureData().setImage(resolveImage(shape.getRelId(), html));
		}
	}

	public static void setImageData(ColorChoiceBase fill, Image image, IdAllocator allocator) {
		// getOrCreate makes sure the child exists even when image is null; in that case the
		// child's relationship id is left unchanged.
		ImageShape imageShape = (ImageShape) fill.getChoiceProvider().getItem("imagedata").getOrCreate();
		if (image != null)
			imageShape.setRelId(
					allocator.getTargetFile().getRelationships()
							.addRelationship(allocator.getIdContext().addImage(image)).getId());
	}

	private static Image resolveImage(String relId, ChartFormatSettings html) {
		PartRegistry partRegistry = html.getPartRegistry();
		Image result = null;

		// A null id yields a null result, which loadImage treats as the signal to render a
		// fallback bitmap.
		if (relId != null)
			result = html.createImage(partRegistry.getPart(relId).getData());

		return result;
	}

	public static Image loadImage(IStyleSheet styles, ColorChoiceBase fill, ChartFormatSettings html,
			boolean[] createStyle) {
		Image result = null;
		ImageShape imageData = getImageData(fill);
		if (imageData != null)
			result = resolveImage(imageData.getRelId(), html);

		// The flag is reset before the fallback, so a resolved image always reports false.
		createStyle[0] = false;

		if (result == null) {
			// The fill's style string supplies the width and height used as the drawing size of
			// the fallback.
			CellRect inset = ShapeStyleParser.parseSize(fill.getStyle());
			result = renderImage(styles, fill, inset.getWidth(), inset.getHeight(), createStyle);
		}

		return result;
	}

	private static Image renderImage(IStyleSheet styles, ColorChoiceBase fill, float width, float height,
			boolean[] createStyle) {
		createStyle[0] = false;

		Image result = null;

		// With no parsed paths, the method returns null and createStyle stays false.
		Path2[] p = VmlGeometry.parseShapes(fill, width, height);
		if (p.length > 0) {
			// The outline colour comes from the stroke colour and keeps the default colour when
			// that string is null or empty.
			String fillColor = fill.getStrokeColor();
			ColorFormat color = new ColorFormat(null, StrokeFactory.getDefaultColor().copy());

			if (fillColor != null && fillColor.length() > 0)
				new ValueParser(fillColor).parseColor(color);

			// The stroke weight is parsed with 1.0 as the fallback passed to the parser.
			float penWidth = new ValueParser(fill.getStrokeWeight()).getFloat(1.0f);

			// the outline is drawn onto a bitmap with a one-unit margin on each side
			Anchor advanced = new Anchor(BitOps.castToInt((Float) width, 13) + 2,
					BitOps.castToInt((Float) height, 13) + 2);
			Graphics renderContext = Graphics.fromImage(advanced);

			try {
				SolidBrush br = new SolidBrush(StrokeFactory.getDefaultColor().copy());

				try {
					// The background covers the full bitmap, margins included (width + 2 by height
					// + 2), before any path is drawn.
					renderContext.fillRectangle(br, 0, 0, width + 2, height + 2);
				} finally {
					if (br != null)
						br.dispose();
				}

				// Shifting every coordinate by one unit moves the outline past the left and top
				// margin, so it sits inside the bitmap.
				renderContext.setTransform(new Matrix(1, 0, 0, 1, 1, 1));

				// Alpha is forced to 255, so the outline is opaque whatever alpha the parsed
				// colour carried.
				Pen lpb = new Pen(StrokeFactory.withAlpha(255, color.getRgb().copy()).copy(), penWidth);
				try {
					for (int i = 0; i < (int) p.length; i++) {
						renderContext.drawPath(lpb, p[i]);
					}
				} finally {
					if (lpb != null)
						lpb.dispose();
				}
			} finally {
				if (renderContext != null)
					renderContext.dispose();
			}

			// This runs after the finally block has disposed the drawing context, so the cached
			// bitmap holds everything drawn.
			result = ((ImageCache) styles.getDocument().getImageCache()).storeImage(advanced);
			createStyle[0] = true;
		}

		return result;
	}

	private static ImageShape getImageData(ColorChoiceBase fill) {
		return (ImageShape) fill.findChild("imagedata");
	}
}
