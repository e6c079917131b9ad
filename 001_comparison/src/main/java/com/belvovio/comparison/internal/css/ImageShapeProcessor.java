/*
 * Flattens a shape collection into a single raster image element when the render mode is 2, and
 * passes the collection through unchanged in any other mode. The shapes are drawn into a stream
 * and exported through an exporter built from the render engine's source and the export options.
 * The exported bytes are then measured to size the new element, which is centred on the original
 * bounds.
 */
package com.belvovio.comparison.internal.css;

import com.belvovio.comparison.internal.crypto.internal.ByteSource;
import com.belvovio.comparison.internal.crypto.internal.DoubleUtils;
import com.belvovio.comparison.internal.crypto.internal.FloatBits;
import com.belvovio.comparison.internal.core.docs.words.internal.ImageBuffer;
import com.belvovio.comparison.internal.core.docs.words.internal.ImageElement;
import com.belvovio.comparison.internal.core.docs.words.internal.ImageInfo;
import com.belvovio.comparison.internal.core.docs.words.internal.ImageStream;
import com.belvovio.comparison.internal.crypto.internal.ImageTypeDetector;
import com.belvovio.comparison.internal.crypto.internal.Shape2;
import com.belvovio.comparison.internal.crypto.internal.ShapeCollection2;
import com.belvovio.comparison.internal.core.docs.words.internal.UnitMath;

final class ImageShapeProcessor extends ShapeProcessorBase {
	private RenderEngine renderer;

	public ImageShapeProcessor(RenderEngine slidesRenderer, ProcessorSettings options) {
		super(options);
		this.renderer = slidesRenderer;
	}

	@Override
	public final ShapeCollection2 process(ShapeCollection2 elements) throws Exception {
		if (this.getSettings().getRenderMode() != 2) {
			return elements;
		}

		return replaceWithImage(elements);
	}

	/**
	 * Replaces the shapes with a single raster image rendered from them.
	 */
	private ShapeCollection2 replaceWithImage(ShapeCollection2 shapes) throws Exception {
		ByteSource bounds = getBoundsCalculator().getBounds((Shape2) shapes);

		// There is nothing to rasterise when the width or height is zero, so the original shapes
		// are returned.
		if (DoubleUtils.isZero(bounds.getWidth()) || DoubleUtils.isZero(bounds.getHeight())) {
			return shapes;
		}

		ImageStream drawStream = new ImageStream(renderShapes(shapes));

		byte[] imgBytes;
		// The draw stream is disposed in finally so that it is released even when the export
		// throws.
		try {
			ImageBuffer canvas = new ImageBuffer(drawStream);
			ImageExporter exporter = NodeComparerHelper.createImageExporter(this.renderer.getSource(), getSettings().getExportOptions());
			exporter.export(canvas, 6, null);
			imgBytes = canvas.getImageBytes();
		} finally {
			drawStream.dispose();
		}

		// The image size in points is divided by the render scale below, so 200 points at scale 2
		// become 100.
		ImageInfo info = ImageTypeDetector.getImageInfo(imgBytes);

		// Scale the image size by the render scale
		float scaledW = (float) info.getWidthPoints() / this.getSettings().getScale();
		float scaledH = (float) info.getHeightPoints() / this.getSettings().getScale();

		long compositeSize = UnitMath.packSize(scaledW, scaledH);
		// Centres the image on the bounds. The width is read back as the float held in the low 32
		// bits of the packed size. With x 10, bounds width 100 and image width 120, x becomes 10 -
		// (120 - 100) / 2 = 0. The y position is computed the same way from the unpacked height.
		float calculatedX = bounds.getX() - ((Float.intBitsToFloat((int) compositeSize) - (float) bounds.getWidth()) / 2);
		float calculatedY = bounds.getY() - ((UnitMath.unpackHeight(compositeSize) - (float) bounds.getHeight()) / 2);
		ShapeCollection2 outShapes = new ShapeCollection2();
		outShapes.add(new ImageElement(FloatBits.packPoint(calculatedX, calculatedY), compositeSize, imgBytes));

		return outShapes;
	}
}
