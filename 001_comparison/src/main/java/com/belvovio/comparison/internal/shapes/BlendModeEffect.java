/*
 * Applies a blend-mode image effect by combining each pixel of a rendered image, channel by
 * channel, with the effect's fill, using one of five formulas chosen by the blend mode. applyBlend
 * picks the path: one colour from the fill data, or a bitmap painted from that fill. blendPixel
 * holds the formulas, and blendInto walks two pixel buffers in step. The fill data is owned by the
 * effect and watched by a listener, so attachTo rebuilds and re-subscribes it. Every transform
 * accessor shares one lazily created transform.
 */
package com.belvovio.comparison.internal.shapes;

import com.belvovio.comparison.internal.core.net.system.lang.ArgumentOutOfRangeException2;
import com.belvovio.comparison.internal.shapes.common.drawing.Bitmap;
import com.belvovio.comparison.internal.shapes.common.drawing.Brush;
import com.belvovio.comparison.internal.shapes.common.drawing.ColorRef;
import com.belvovio.comparison.internal.shapes.common.drawing.Graphics2;
import com.belvovio.comparison.internal.shapes.common.drawing.RectangleF;
import com.belvovio.comparison.internal.c.a.s.c.media.Compare;
import com.belvovio.comparison.internal.holder.TypeChecks;
import com.belvovio.comparison.internal.shapes.common.ranges.AffineMatrix;
import com.belvovio.comparison.internal.system.array.ShapeTypeUtils;

public final class BlendModeEffect extends EffectBase implements BlendModeProvider, TransformProvider {
    // Refreshes the effect when its fill data changes; attachTo adds it to the rebuilt data too.
    private final ChangeListener changeListener = new ChangeListener() {
        @Override
        public String getDelegateId() {
            return "Aspose.Slides.Effects.ImageTransformOperation.OnImageTransformOperationChanged()";
        }

        @Override
        public void onChanged() {
            BlendModeEffect.this.onOperationChanged();
        }
    };
    /**
     * Built with this effect as owner by the constructor and attachTo; copyEffect swaps in an
     * ownerless copy until the copy is attached.
     */
    private FillFormat2 effectData = new FillFormat2(this);
    /**
     * Selects a case in blendPixel, where only 0 to 4 are handled; setBlendMode stores any int, so
     * a bad value fails only when a pixel is blended.
     */
    private int blendMode;
    private ImageTransform imageTransform;

    /**
     * Defaults are fill type 1, format value 4 and blend mode 1 (per-channel maximum); the
     * listener is subscribed before the first refresh.
     */
    BlendModeEffect(ChartContext context) {
        super(context);
        effectData.setFillType((byte) 1);
        effectData.getFormat().setFormatValue(4);
        blendMode = 1;
        effectData.changeNotifier.addListener(changeListener);
        refreshEffect();
    }

    @Override
    public final FillFormatApi getEffectData() {
        return effectData;
    }

    @Override
    public final int getBlendMode() {
        return blendMode;
    }

    @Override
    public final void setBlendMode(int value) {
        blendMode = value;
        refreshEffect();
    }

    public final TransformHandle getTransformHandle() {
        return getOrCreateTransform();
    }

    /**
     * bindType runs on every call, not only when the transform is first created.
     */
    final ImageTransform getOrCreateTransform() {
        if (imageTransform == null) {
            imageTransform = new ImageTransform(this);
        }
        imageTransform.bindType(ImageTransform.class);
        return imageTransform;
    }

    @Override
    StyleUnit applyBlend(StyleUnit source, RenderContext2 context) {
        // Both paths overwrite the source buffer in place and return the same instance.
        if (effectData.getFillKind() == 1) {
            ((BorderFormat) this.effectData.getFormat()).getColor().normalize();
            // pixel data is laid out as blue, green, red, alpha
            for (int i = 0; i < source.getPixels().length; i += 4) {
                // Source pixel comes first and fill colour second, so in mode 0 a red of 200
                // against a fill red of 80 becomes 80.
                ColorRef blended = blendPixel(source.getPixels()[i + 3] & 0xff, source.getPixels()[i + 2] & 0xff, source.getPixels()[i + 1] & 0xff, source.getPixels()[i] & 0xff, ((BorderFormat) this.effectData.getFormat()).getColor().getAlpha() & 0xff, ((BorderFormat) this.effectData.getFormat()).getColor().getRed() & 0xff, ((BorderFormat) this.effectData.getFormat()).getColor().getGreen() & 0xff, ((BorderFormat) this.effectData.getFormat()).getColor().getBlue() & 0xff).toColor();
                source.getPixels()[i + 3] = blended.getAlpha();
                source.getPixels()[i + 2] = blended.getRed();
                source.getPixels()[i + 1] = blended.getGreen();
                source.getPixels()[i] = blended.getBlue();
            }
        } else {
            // The frame at the origin and the identity matrix make the paint cover exactly the
            // image's width and height.
            ShapeFrame frame = new ShapeFrame(0.0f, 0.0f, source.getWidth(), source.getHeight(), (byte) 0, (byte) 0, 0.0f);
            RenderPaint paint = RenderPaint.create(new RenderRequest(frame.getBounds(), new AffineMatrix(1.0f, 0.0f, 0.0f, 1.0f, 0.0f, 0.0f), null, context, null), this.effectData);
            Bitmap bitmap = new Bitmap(source.getWidth(), source.getHeight(), 2498570);
            try {
                Graphics2 graphics = Graphics2.fromBitmap(bitmap);
                try {
                    Brush brush = BrushFactory.createBrush(paint);
                    try {
                        graphics.fillRect(brush, new RectangleF(0.0f, 0.0f, source.getWidth(), source.getHeight()));
                    } finally {
                        if (brush != null) {
                            brush.dispose();
                        }
                    }
                } finally {
                    if (graphics != null) {
                        graphics.dispose();
                    }
                }
                // Runs after the brush and graphics are disposed but before the bitmap is, so the
                // painted pixels are read while the bitmap still exists.
                blendInto(source, StyleUnit.fromBitmap(bitmap));
            } finally {
                if (bitmap != null) {
                    bitmap.dispose();
                }
            }
        }
        return source;
    }

    /**
     * Only red, green and blue are combined; the result's alpha is fixed at 255 whatever the
     * inputs.
     */
    private ColorRef blendPixel(int srcAlpha, int srcRed, int srcGreen, int srcBlue, int dstAlpha, int dstRed, int dstGreen, int dstBlue) {
        int alpha = 255;
        int red = 0;
        int green = 0;
        int blue = 0;
        switch (this.blendMode) {
            case 0:
                red = srcRed > dstRed ? dstRed : srcRed;
                green = srcGreen > dstGreen ? dstGreen : srcGreen;
                blue = srcBlue > dstBlue ? dstBlue : srcBlue;
                break;
            case 1:
                red = srcRed < dstRed ? dstRed : srcRed;
                green = srcGreen < dstGreen ? dstGreen : srcGreen;
                blue = srcBlue < dstBlue ? dstBlue : srcBlue;
                break;
            case 2:
                // Dividing by 256 through the shift means white on white gives 255*255>>8 = 254,
                // not 255.
                red = (srcRed * dstRed) >> 8;
                green = (srcGreen * dstGreen) >> 8;
                blue = (srcBlue * dstBlue) >> 8;
                break;
            case 3:
                red = blendOverlay(srcRed, dstRed);
                green = blendOverlay(srcGreen, dstGreen);
                blue = blendOverlay(srcBlue, dstBlue);
                break;
            case 4:
                red = blendScreen(srcRed, dstRed);
                green = blendScreen(srcGreen, dstGreen);
                blue = blendScreen(srcBlue, dstBlue);
                break;
            default:
                // Thrown on the first pixel for any mode outside 0 to 4; an empty pixel buffer
                // never reaches it.
                throw new ArgumentOutOfRangeException2("m_blendMode");
        }
        return ColorRef.ofArgb(alpha, red, green, blue);
    }

    private int blendOverlay(int base, int blend) {
        int sum = base + (((255 - base) * blend) / 255);
        // Below 128 the channels are multiplied and doubled, above that they are screened and
        // doubled: base 100 and blend 200 give 20000>>7 = 156, while base 200 and blend 100 give
        // 255 - (55*155>>7) = 189.
        return base <= 127 ? (base * blend) >> 7 : 255 - (((255 - base) * (255 - blend)) >> 7);
    }

    private int blendScreen(int base, int blend) {
        // Base 100 and blend 200 give 100 + 155*200/255 = 221; a blend of 0 leaves the base
        // unchanged.
        return base + (((255 - base) * blend) / 255);
    }

    /**
     * Other is read at the same byte offsets, so its buffer must be at least as long as the
     * source's; applyBlend paints it at the source's width and height.
     */
    private void blendInto(StyleUnit source, StyleUnit other) {
        for (int i = 0; i < source.getPixels().length; i += 4) {
            ColorRef blended = blendPixel(source.getPixels()[i + 3] & 0xff, source.getPixels()[i + 2] & 0xff, source.getPixels()[i + 1] & 0xff, source.getPixels()[i] & 0xff, other.getPixels()[i + 3] & 0xff, other.getPixels()[i + 2] & 0xff, other.getPixels()[i + 1] & 0xff, other.getPixels()[i] & 0xff).toColor();
            source.getPixels()[i + 3] = blended.getAlpha();
            source.getPixels()[i + 2] = blended.getRed();
            source.getPixels()[i + 1] = blended.getGreen();
            source.getPixels()[i] = blended.getBlue();
        }
    }

    @Override
    EffectBase copyEffect() {
        // The constructor subscribes a listener to the data it builds, but that data is replaced
        // at once by an ownerless copy.
        BlendModeEffect copy = new BlendModeEffect(null);
        copy.effectData = new FillFormat2(null);
        copy.effectData.copyFrom(this.effectData);
        copy.blendMode = this.blendMode;
        return copy;
    }

    @Override
    void attachTo(ChartContext context) {
        super.attachTo(context);
        FillFormat2 oldEffect = this.effectData;
        // The old data serves only as the source for copyFrom, and the listener is added before
        // the refresh.
        this.effectData = new FillFormat2(this);
        this.effectData.copyFrom(oldEffect);
        this.effectData.changeNotifier.addListener(changeListener);
        refreshEffect();
    }

    @Override
    public long computeHashValue() {
        // The two hashes are added as unsigned 32-bit values and only the low 32 bits are kept, so
        // 0xFFFFFFFF + 2 gives 1; the blend mode is left out.
        return (((super.computeHashValue()) & 0xFFFFFFFFL) + ((this.effectData.computeHashValue()) & 0xFFFFFFFFL)) & 0xFFFFFFFFL;
    }

    @Override
    public boolean equals(Object obj) {
        BlendModeEffect other = TypeChecks.castOrNull(obj, BlendModeEffect.class);
        if (other == null) {
            return false;
        }
        if (ShapeTypeUtils.isSameReference(this, obj)) {
            return true;
        }
        // Only the fill data and blend mode are compared; base-class state is not.
        return Compare.equalObjects(this.effectData, other.effectData) && Compare.equalInts(this.blendMode, other.blendMode);
    }

    @Override
    public int hashCode() {
        return super.hashCode();
    }

    @Override
    public Object getTransformAsObject() {
        return getTransformHandle();
    }

    @Override
    public TransformFormat getTransformFormat() {
        return getTransformHandle();
    }
}
