/*
 * Implements a two-color image effect that recolors each pixel by placing its luminance on a
 * gradient between a first and a second color. Both colors are BorderFormat objects owned by this
 * effect, and a change to either one calls onColorsChanged through a handler added in initColors.
 * applyDuotone resolves both colors against a render context and rewrites a B, G, R, A pixel
 * buffer in place. duplicate, attach, computeHash and equals work on the pair of colors. getFormat
 * lazily creates one FormatHolder and returns it on later calls.
 */
package com.belvovio.comparison.internal.shapes;

import com.belvovio.comparison.internal.c.a.s.c.media.Compare;
import com.belvovio.comparison.internal.shapes.core.drawing.ColorRef;
import com.belvovio.comparison.internal.holder.TypeChecks;
import com.belvovio.comparison.internal.system.array.ShapeTypeUtils;
import com.belvovio.comparison.internal.shapes.runtime.system.StringExtensions;

public final class Duotone extends EffectBase implements TransformSource, DuotoneColors {
    /**
     * The gradient's start color, where luminance is 0; it is created in initColors and owned by
     * this effect.
     */
    private BorderFormat firstColor;
    /**
     * The gradient's end color, where luminance is 1.
     */
    private BorderFormat secondColor;

    /**
     * FormatHolder created on the first getFormat call and reused after that.
     */
    private FormatHolder cache;

    Duotone(ChartContext parent) {
        super(parent);
        this.initColors();
    }

    /**
     * initColors must run before the assign calls, because the color fields are null until it
     * creates them.
     */
    Duotone(BorderFormat firstColor, BorderFormat secondColor, ChartContext parent) {
        super(parent);
        this.initColors();

        this.firstColor.assign(firstColor);
        this.secondColor.assign(secondColor);
    }

    /**
     * Creates both colors with this effect as owner and hooks each one so that any change to it
     * reaches onColorsChanged.
     */
    private void initColors() {
        this.firstColor = new BorderFormat(this);
        this.secondColor = new BorderFormat(this);
        this.firstColor.changeHandlers.add(new ChangeHandler() {
            @Override
            public String getDelegateId() {
                return "Aspose.Slides.Effects.ImageTransformOperation.OnImageTransformOperationChanged()";
            }

            @Override
            public void invoke() {
                Duotone.this.onColorsChanged();
            }
        });
        this.secondColor.changeHandlers.add(new ChangeHandler() {
            @Override
            public String getDelegateId() {
                return "Aspose.Slides.Effects.ImageTransformOperation.OnImageTransformOperationChanged()";
            }

            @Override
            public void invoke() {
                Duotone.this.onColorsChanged();
            }
        });
    }

    @Override
    public final ColorFill getFirstColor() {
        return this.firstColor;
    }

    @Override
    public final ColorFill getSecondColor() {
        return this.secondColor;
    }

    public final DuotoneFormat getFormat() {
        return this.getOrCreateFormatHolder();
    }

    /**
     * Creates the holder only once, but calls bindType on every call, including the first.
     */
    final FormatHolder getOrCreateFormatHolder() {
        if (this.cache == null)
            this.cache = new FormatHolder(this);

        this.cache.bindType(FormatHolder.class);
        return this.cache;
    }

    @Override
    String formatColors(RenderContext2 context, FillFormat format) {
        return StringExtensions.join(super.formatColors(context, format),
                this.firstColor.resolveColor(context, format), ' ', this.secondColor.resolveColor(context, format));
    }

    @Override
    StyleUnit applyDuotone(StyleUnit source, RenderContext2 rc) {
        ColorRef color0 = this.firstColor.resolveColor(rc, null).toColorRef();
        ColorRef color1 = this.secondColor.resolveColor(rc, null).toColorRef();

        // Masking with 0xff reads each channel as unsigned (0..255). A range is negative when the
        // second color's channel is darker than the first's.
        final int redStart = color0.getR() & 0xff;
        final int redRange = (color1.getR() & 0xff) - redStart;
        final int greenStart = color0.getG() & 0xff;
        final int greenRange = (color1.getG() & 0xff) - greenStart;
        final int blueStart = color0.getB() & 0xff;
        final int blueRange = (color1.getB() & 0xff) - blueStart;

        // Steps through the buffer four bytes at a time, so its length is expected to be a
        // multiple of 4. The buffer is changed in place, and the same source object is returned.
        for (int i = 0; i < source.getBytes().length; i += 4) {
            // weighted luminance of the pixel (bytes stored as B, G, R, A), scaled to 0..1
            final float luminance = ((source.getBytes()[i + 2] & 0xff) * 0.2126f
                    + (source.getBytes()[i + 1] & 0xff) * 0.7151f
                    + (source.getBytes()[i] & 0xff) * 0.0722f) / 255.0f;
            source.getBytes()[i + 2] = TypeChecks.clampToByte(redStart + redRange * luminance, 13);
            source.getBytes()[i + 1] = TypeChecks.clampToByte(greenStart + greenRange * luminance, 13);
            source.getBytes()[i] = TypeChecks.clampToByte(blueStart + blueRange * luminance, 13);
        }

        return source;

    }

    @Override
    EffectBase duplicate() {
        // The copy starts with a null parent. Its two colors are new BorderFormat objects given
        // null as owner and filled by assign, and they replace the colors made by the constructor.
        Duotone effect = new Duotone(null);

        effect.firstColor = new BorderFormat(null);
        effect.firstColor.assign(this.firstColor);

        effect.secondColor = new BorderFormat(null);
        effect.secondColor.assign(this.secondColor);

        return effect;
    }

    @Override
    void attach(ChartContext parent) {
        // Reattaches both colors to this effect after the base attach, then runs onAttached.
        super.attach(parent);
        this.firstColor.attachTo(this);
        this.secondColor.attachTo(this);
        this.onAttached();
    }

    @Override
    public long computeHash() {
        // Adds the base hash and both color hashes, each treated as an unsigned 32-bit value, and
        // keeps the low 32 bits. For example, 0xFFFFFFFF + 1 wraps to 0.
        return (((super.computeHash() & 4294967295L) + (this.firstColor.computeHash() & 4294967295L)
                & 4294967295L) + (this.secondColor.computeHash() & 4294967295L)) & 4294967295L;
    }

    @Override
    public boolean equals(Object obj) {
        // Any object that is not a Duotone gives null here, so equals returns false. Two Duotones
        // are equal when both of their colors compare equal.
        Duotone duotone = TypeChecks.castOrNull(obj, Duotone.class);
        if (duotone == null)
            return false;
        if (ShapeTypeUtils.isSameReference(this, obj))
            return true;
        return ((((Compare.equal(this.firstColor, duotone.firstColor))) && Compare
                .equal(this.secondColor, duotone.secondColor)));
    }

    @Override
    public int hashCode() {
        return super.hashCode();
    }

    @Override
    public Object getTransformAsObject() {
        return this.getFormat();
    }

    @Override
    public TransformFormat getTransformFormat() {
        return this.getFormat();
    }
}
