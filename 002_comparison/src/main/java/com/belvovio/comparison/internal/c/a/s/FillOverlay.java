/*
 * Blends a fill over an image's pixels as one step in a chain of image transform operations.
 * render either combines every pixel with one solid color, or first paints the fill into a buffer
 * of the same size and then combines the two through blendInto. Both paths end in blendColor,
 * whose switch on blendMode picks the per-channel formula. The fill format is owned by this
 * operation, and the anonymous listener forwards its change notifications, so attach has to
 * rebuild it and register the listener again. The reported version adds this operation's counter
 * to the fill format's.
 */
package com.belvovio.comparison.internal.c.a.s;

import com.belvovio.comparison.internal.c.a.s.exceptions.ArgumentOutOfRangeException;
import com.belvovio.comparison.internal.c.a.s.internal.ObjectUtils.TypeChecks;
import com.belvovio.comparison.internal.c.a.s.internal.StringUtils.EqualityHelper;
import com.belvovio.comparison.internal.c.a.s.internal.geometry.Matrix2;
import com.belvovio.comparison.internal.c.a.s.internal.imaging.Canvas;
import com.belvovio.comparison.internal.c.a.s.internal.imaging.Color2;
import com.belvovio.comparison.internal.c.a.s.internal.imaging.EffectInput;
import com.belvovio.comparison.internal.c.a.s.internal.imaging.RectF;
import com.belvovio.comparison.internal.c.a.s.internal.imaging.RenderedImage;
import com.belvovio.comparison.internal.c.a.s.ms.System.ObjectEquals;

public class FillOverlay extends ImageTransformOperation implements IFillOverlay, EffectMarker {
	/**
	 * Forwards change notifications from the owned fill format to this operation's own listeners;
	 * it is registered in the constructor and again in attach.
	 */
	private final ChangeListener5 changeListener = new ChangeListener5() {
		@Override
		public String getDelegateId() {
			return "Aspose.Slides.Effects.ImageTransformOperation.OnImageTransformOperationChanged()";
		}

		@Override
		public void onChanged() {
			notifyChanged();
		}
	};
	FillFormat fillFormat = new FillFormat(this);
	int blendMode;
	 
	/**
	 * Defaults to fill type 1 with scheme color 4 and blend mode 1, so a fresh overlay keeps the
	 * larger of the image and fill values in each channel.
	 */
	FillOverlay(ParentElement parentImmediate) {
		super(parentImmediate);
		fillFormat.setFillType((byte) 1);
		fillFormat.getSolidFillColor().setSchemeColor(4);
		blendMode = 1;
		fillFormat.changeNotifier.addListener(changeListener);
	}


	@Override
	public final IFillFormat getFillFormat() {
		return fillFormat;
	}


	@Override
	public final int getBlend() {
		return blendMode;
	}

	@Override
	public final void setBlend(int value) {
		// No range check here; a value outside 0 to 4 is only rejected when blendColor throws
		// during render.
		blendMode = value;
		incrementVersion();
	}


	@Override
	public final FillOverlayEffectiveData getEffective() {
		// Builds a new snapshot on each call, pairing the fill format's effective data with the
		// current blend mode.
		return new FillOverlayEffectiveData(fillFormat.getEffectiveFillFormat(), blendMode);
	}
 
	@Override
	ImageData render(ImageData imageData, IBaseSlide slide, SlideRenderContext renderContext) {
		// Fill type 1, the one the constructor sets, blends straight against the solid color; any
		// other type is painted first and then blended pixel by pixel.
		if (fillFormat.getFillType() == 1) {
            ((ColorFormat)this.fillFormat.getSolidFillColor()).getColorValue().updateCache();
            // pixels are stored as B, G, R, A
            for (int i = 0; i < imageData.getPixels().length; i += 4) {
				// The image pixel goes in as the source and the fill color as the destination;
				// masking with 0xFF turns each signed byte into 0 to 255.
				Color2 color = blendColor(imageData.getPixels()[i + 3] & 0xFF, imageData.getPixels()[i + 2] & 0xFF, imageData.getPixels()[i + 1] & 0xFF, imageData.getPixels()[i] & 0xFF, ((ColorFormat)this.fillFormat.getSolidFillColor()).getColorValue().getAlpha() & 0xFF, ((ColorFormat)this.fillFormat.getSolidFillColor()).getColorValue().getRed() & 0xFF, ((ColorFormat)this.fillFormat.getSolidFillColor()).getColorValue().getGreen() & 0xFF, ((ColorFormat)this.fillFormat.getSolidFillColor()).getColorValue().getBlue() & 0xFF).normalize();
				imageData.getPixels()[i + 3] = color.getAlpha();
				imageData.getPixels()[i + 2] = color.getRed();
				imageData.getPixels()[i + 1] = color.getGreen();
				imageData.getPixels()[i] = color.getBlue();
			}
		} else {
			// Frames the fill over the whole image with an identity transform, so the rendered
			// fill lines up pixel for pixel with imageData.
			ShapeFrame frame = new ShapeFrame(0.0F, 0.0F, imageData.getWidth(), imageData.getHeight(), (byte) 0, (byte) 0, 0.0F);
			RenderFrameContext frameContext = new RenderFrameContext(frame, new Matrix2(1.0F, 0.0F, 0.0F, 1.0F, 0.0F, 0.0F), null, slide, null);
			BackgroundRenderer backgroundRenderer = new BackgroundRenderer(frameContext, this.fillFormat);
			// 2498570 is the 32bpp ARGB pixel format
			EffectInput effectInput = new EffectInput(imageData.getWidth(), imageData.getHeight(), 2498570);
			try {
				Renderer renderer = new Renderer(backgroundRenderer);
				Canvas canvas = Canvas.create(effectInput);
				// The nested finally blocks dispose the rendered image and then the canvas, so
				// drawing is finished before the buffer is read.
				try {
					RenderedImage image = renderer.createImage();
					try {
						canvas.draw(image, new RectF(0.0F, 0.0F, imageData.getWidth(), imageData.getHeight()));
					} finally {
						if (image != null) image.dispose();
					}
				} finally {
					if (canvas != null) canvas.dispose(); 
				}
				// The buffer is read and blended in before the outer finally disposes the effect
				// input.
				blendInto(imageData, ImageData.from(effectInput));
			} finally {
				if (effectInput != null) effectInput.dispose();
			}
		} 
		return imageData;
	}


	/**
	 * Output alpha is always 255 whatever the two input alphas are; mode 0 keeps the smaller
	 * channel value, 1 the larger, 2 multiplies, 3 overlays and 4 screens.
	 */
	private Color2 blendColor(int srcAlpha, int srcR, int srcG, int srcB, int dstAlpha, int dstR, int dstG, int dstB) {
		int a = 255;
		int r = 0;
		int g = 0;
		int b = 0;
		switch (blendMode) {
		case 0:
			r = (srcR > dstR) ? dstR : srcR;
			g = (srcG > dstG) ? dstG : srcG;
			b = (srcB > dstB) ? dstB : srcB;
			break;
		case 1:
			r = (srcR < dstR) ? dstR : srcR;
			g = (srcG < dstG) ? dstG : srcG;
			b = (srcB < dstB) ? dstB : srcB;
			break;
		case 2:
			// The shift divides by 256, so 255 times 255 gives 254, not 255.
			r = (srcR * dstR) >> 8;
			g = (srcG * dstG) >> 8;
			b = (srcB * dstB) >> 8;
			break;
		case 3:
			r = overlayChannel(srcR, dstR);
			g = overlayChannel(srcG, dstG);
			b = overlayChannel(srcB, dstB);
			break;
		case 4:
			r = screenChannel(srcR, dstR);
			g = screenChannel(srcG, dstG);
			b = screenChannel(srcB, dstB);
			break;
		default: throw new ArgumentOutOfRangeException("m_blendMode");
		}
		return Color2.of(a, r, g, b);
	}


	/**
	 * Branches on the base channel b: at 127 or below it doubles the product, so b 100 and d 200
	 * give 20000 shifted right by 7, which is 156; above 127 it inverts both values, multiplies
	 * and shifts the same way, then inverts the result.
	 */
	private int overlayChannel(int b, int d) {
		int s = b + (255 - b) * d / 255;

		return (b <= 127) ? ((b * d) >> 7) : (255 - (((255 - b) * (255 - d)) >> 7));
	}


	/**
	 * Adds to b the share of its remaining headroom set by d, so b 100 and d 200 give 100 +
	 * 155*200/255 = 100 + 121 = 221.
	 */
	private int screenChannel(int b, int d) {
		int s = b + (255 - b) * d / 255;

		return s;
	}


	/**
	 * Walks both buffers with the same index, which relies on blend having been created at
	 * imageData's width and height.
	 */
	private void blendInto(ImageData imageData, ImageData blend) {
		for (int i = 0; i < imageData.getPixels().length; i += 4) {
			Color2 color = blendColor(imageData.getPixels()[i + 3] & 0xFF, imageData.getPixels()[i + 2] & 0xFF, imageData.getPixels()[i + 1] & 0xFF, imageData.getPixels()[i] & 0xFF, blend.getPixels()[i + 3] & 0xFF, blend.getPixels()[i + 2] & 0xFF, blend.getPixels()[i + 1] & 0xFF, blend.getPixels()[i] & 0xFF).normalize();
			imageData.getPixels()[i + 3] = color.getAlpha();
			imageData.getPixels()[i + 2] = color.getRed();
			imageData.getPixels()[i + 1] = color.getGreen();
			imageData.getPixels()[i] = color.getBlue();
		}
	}


	@Override
	ImageTransformOperation cloneOperation() {
		// The clone starts without a parent, and its fill format is replaced by a parentless copy
		// that has no listener until attach rebuilds it.
		FillOverlay newOp = new FillOverlay(null);
		newOp.fillFormat = new FillFormat(null);
		newOp.fillFormat.copyFrom(fillFormat);
		newOp.blendMode = blendMode;
		return newOp;
	}


	@Override
	void attach(ParentElement parent) {
		super.attach(parent);

		// Rebuilds the fill format with this operation as its owner and copies the old settings
		// into it, then registers the listener on the new instance and bumps the version.
		FillFormat oldFillFormat = fillFormat;
		fillFormat = new FillFormat(this);
		fillFormat.copyFrom(oldFillFormat);
		fillFormat.changeNotifier.addListener(changeListener);

		incrementVersion();
	}


	@Override
	public long getVersion() {
		// Adds the two counters as unsigned 32-bit values and keeps the low 32 bits, so 0xFFFFFFFF
		// plus 2 wraps to 1.
		return (super.getVersion() & 0xFFFFFFFFL) + (fillFormat.getVersion() & 0xFFFFFFFFL) & 0xFFFFFFFFL;
	}

	@Override
	public boolean equals(Object obj) {
		// tryCast yields null for anything that is not a FillOverlay, and that returns false
		// before the reference check.
		FillOverlay that = TypeChecks.<FillOverlay>tryCast(obj , FillOverlay.class);
		if (that == null) return false;
		if (ObjectEquals.referenceEquals(this, obj)) return true;
		return EqualityHelper.equalsObject(fillFormat, that.fillFormat)
				&& EqualityHelper.equalsPrimitive(blendMode, that.blendMode);
	}

	@Override
	public int hashCode() { return super.hashCode(); }
 
}
