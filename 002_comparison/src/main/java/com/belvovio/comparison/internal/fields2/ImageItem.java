/*
 * Paints an ImageData into a RasterImage for a layout. render loads the bytes and runs the image's
 * effects through a reused Rasterizer. It then decodes the image, optionally rescales it, maps its
 * size through the transform matrix and clips to the image limits. Finally it adds drawing
 * operations to the canvas: placement, then the ImageEffect, then an optional centring shift and
 * last an offset step. copy and hashCode cover scale, centring, transform, effect and image data,
 * but not the renderer.
 */
package com.belvovio.comparison.internal.fields2;

class ImageItem extends com.belvovio.comparison.internal.engine.drawing.fields2.PaintedItem
{
	private com.belvovio.comparison.internal.fields2.ImageData imageData;
	private com.belvovio.comparison.internal.engine.drawing.fields2.ImageEffect effect;
	private long scale;
	private boolean centered;
	private com.belvovio.comparison.internal.engine.drawing.fields2.Matrix transform =
			new com.belvovio.comparison.internal.engine.drawing.fields2.Matrix();
	private com.belvovio.comparison.internal.engine.drawing.fields2.Rasterizer renderer;

	@Override
	final com.belvovio.comparison.internal.datetime.DrawResult render(
			com.belvovio.comparison.internal.fields2.LayoutInput par)
	throws Exception
	{
		byte[] image = this.getImageData().getImageBytes();
		// With no bytes from either raw data or a path there is nothing to draw, so an empty solid
		// fill is returned instead of a canvas.
		if (image == null)
			return new com.belvovio.comparison.internal.datetime.SolidFill(
					com.belvovio.comparison.internal.datetime.ColorValue.EMPTY);

		com.belvovio.comparison.internal.datetime.RasterImage canvas =
				new com.belvovio.comparison.internal.datetime.RasterImage(image);
		// Created on the first render and kept for later renders. copy does not carry it over, so
		// each copy builds its own.
		if (this.renderer == null)
			this.renderer = new com.belvovio.comparison.internal.engine.drawing.fields2.Rasterizer();
		this.renderer.render(canvas, par, this.getImageData().getEffects());

		com.belvovio.comparison.internal.datetime.DecodedImage decodedImage =
				com.belvovio.comparison.internal.datetime.ImageCodec.decode(image);
		// the scale is taken as an unsigned 32-bit value
		if ((this.scale & 0xffffffffL) != 0L)
		{
			// The same scale is passed twice, once widened to double and once as the long.
			decodedImage =
					com.belvovio.comparison.internal.datetime.DecodedImage.create(decodedImage.getLeft(),
							decodedImage.getTop(), decodedImage.getWidthLimit(), decodedImage.getHeightLimit(), (double) this.scale, this.scale);
		}
		float w = decodedImage.getWidth();
		float h = decodedImage.getHeight();
		// Maps the image's own size rectangle, anchored at the origin, through the item's matrix
		// to find where the image lands.
		com.belvovio.comparison.internal.datetime.Rect destination = this.getTransform().apply(new com.belvovio.comparison.internal.datetime.Rect(0.0f, 0.0f, w, h));
		// Clamps each edge into the image limits; for example, a destination from x -5 to 120 with
		// a width limit of 100 clips to 0..100.
		canvas.setClip(com.belvovio.comparison.internal.datetime.Rect.fromLtrb(
				destination.getX() < 0.0f ? 0.0f : destination.getX(),
				destination.getY() < 0.0f ? 0.0f : destination.getY(),
				destination.getRight() > decodedImage.getWidthLimit() ? decodedImage.getWidthLimit() : destination.getRight(),
				destination.getBottom() > decodedImage.getHeightLimit() ? decodedImage.getHeightLimit() : destination.getBottom())
		);
		// The placement op pairs the unclamped destination with the clip just set.
		com.belvovio.comparison.internal.datetime.DrawOp operation = com.belvovio.comparison.internal.datetime.DrawOp.create(destination, canvas.getClipRect());
		canvas.getOperations().add(operation, 1);
		this.getEffect().render(canvas, par, decodedImage);
		// Centring shifts by half the layout bounds; for example, bounds of 200 by 100 give a
		// shift of 100 and 50.
		if (this.centered)
		{
			operation = com.belvovio.comparison.internal.engine.drawing.fields2.BorderWriter.translate(par,
					(com.belvovio.comparison.internal.datetime.LongUtil.vector(par.getBounds().getWidth() / 2.0f, par.getBounds().getHeight() / 2.0f)));
			canvas.getOperations().add(operation, 1);
		}
		// A negative X or Y offset sets the matching fifth or sixth argument to the bounds width
		// or height, otherwise 0. For example, offset X -1 with width 200 puts 200 there.
		operation = new com.belvovio.comparison.internal.datetime.DrawOp(
				(float)par.getOffsetX(),
				0.0f,
				0.0f,
				(float)par.getOffsetY(),
				par.getOffsetX() < 0.0 ? par.getBounds().getWidth() : 0.0f,
				par.getOffsetY() < 0.0 ? par.getBounds().getHeight() : 0.0f
		);
		canvas.getOperations().add(operation, 1);
		return canvas;
	}

	@Override
	final com.belvovio.comparison.internal.engine.drawing.fields2.PaintedItem copy()
	{
		// Builds a fresh item and deep-copies the transform, effect and image data through their
		// own copy methods. A null effect or image data stays null, so the getters recreate
		// defaults later.
		com.belvovio.comparison.internal.fields2.ImageItem result =
				new com.belvovio.comparison.internal.fields2.ImageItem();
		result.scale = this.scale;
		result.centered = this.centered;
		if (this.transform != null)
			result.transform = this.transform.copy();
		if (this.effect != null)
			result.effect = this.effect.copy();
		if (this.imageData != null)
			result.imageData = this.imageData.copy();
		return result;
	}

	@Override
	public int hashCode()
	{
		// Calls the getters, which create a default matrix, effect and image data when these are
		// missing. Hashing can therefore fill those fields, and the null checks always pass.
		int result = 0 ^
					 com.belvovio.comparison.internal.datetime.HashUtil.hashLong(this.scale) ^
					 com.belvovio.comparison.internal.datetime.HashUtil.hashBoolean(this.centered);
		if (this.getTransform() != null)
			result ^= this.getTransform().hashCode();
		if (this.getEffect() != null)
			result ^= this.getEffect().hashCode();
		if (this.getImageData() != null)
			result ^= this.getImageData().hashCode();
		return result;
	}

	@Override
	final com.belvovio.comparison.internal.datetime.ColorValue getColor(
			com.belvovio.comparison.internal.fields2.LayoutInput par)
	{
		return com.belvovio.comparison.internal.datetime.ColorValue.NONE;
	}

	@Override
	final int getLayer()
	{
		return 0;
	}

	final com.belvovio.comparison.internal.fields2.ImageData getImageData()
	{
		if (imageData == null)
			imageData = new com.belvovio.comparison.internal.fields2.ImageData();
		return imageData;
	}

	final void setImageData(com.belvovio.comparison.internal.fields2.ImageData value)
	{
		imageData = value;
	}

	final long getScale()
	{
		return scale;
	}

	final void setScale(long value)
	{
		scale = value;
	}

	final boolean isCentered()
	{
		return centered;
	}

	final void setCentered(boolean value)
	{
		centered = value;
	}

	final com.belvovio.comparison.internal.engine.drawing.fields2.Matrix getTransform()
	{
		if (transform == null)
			transform = new com.belvovio.comparison.internal.engine.drawing.fields2.Matrix();
		return transform;
	}

	final void setTransform(
			com.belvovio.comparison.internal.engine.drawing.fields2.Matrix value)
	{
		transform = value;
	}

	final com.belvovio.comparison.internal.engine.drawing.fields2.ImageEffect getEffect()
	{
		// The default effect is a MatrixClipEffect, which render uses when no effect was set.
		if (effect == null)
			effect = new com.belvovio.comparison.internal.fields2.MatrixClipEffect();
		return effect;
	}

	final void setEffect(com.belvovio.comparison.internal.engine.drawing.fields2.ImageEffect value)
	{
		effect = value;
	}
}
