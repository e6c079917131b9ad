/*
 * Recolors an image by mapping each pixel's luminance onto a gradient between two colors. Both
 * colors are owned ColorFormat objects, and their change notifications are forwarded through
 * notifyChanged. The combined version adds the base version to both colors' versions. describe and
 * render resolve the colors against a slide and render context, and getEffective wraps them in a
 * DuotoneEffectiveData.
 */
package com.belvovio.comparison.internal.c.a.s;

import com.belvovio.comparison.internal.c.a.s.internal.drawing.Color2;
import com.belvovio.comparison.internal.c.a.s.internal.equality.EqualityHelper;
import com.belvovio.comparison.internal.c.a.s.internal.types.TypeChecks;
import com.belvovio.comparison.internal.c.a.s.ms.System.ObjectEquals;
import com.belvovio.comparison.internal.c.a.s.ms.System.StringUtil;

public class Duotone extends ImageTransformOperation implements IDuotone, EffectMarker {
    private ColorFormat color1;
    private ColorFormat color2;

    Duotone(ParentElement parentImmediate) {
        super(parentImmediate);

        initColors();
    }

    Duotone(ColorFormat color1, ColorFormat color2, ParentElement parentImmediate) {
        super(parentImmediate);

        initColors();
        this.color1.copyFromFormat(color1);
        this.color2.copyFromFormat(color2);
    }

    /**
     * Both constructors call this before touching color1 and color2, so the copying constructor
     * has targets to copy into and changes to either color reach the listener.
     */
    private void initColors() {
        color1 = new ColorFormat(this);
        color2 = new ColorFormat(this);

        color1.changeNotifier.addListener(changeListener);
        color2.changeNotifier.addListener(changeListener);
    }

    private final ChangeListener2 changeListener = new ChangeListener2() {
        @Override
        public String getDelegateId() {
            return "Aspose.Slides.Effects.ImageTransformOperation.OnImageTransformOperationChanged()";
        }

        @Override
        public void onUpdate() {
            notifyChanged();
        }
    };

    @Override
    public final IColorFormat getColor1() {
        return color1;
    }

    @Override
    public final IColorFormat getColor2() {
        return color2;
    }

    @Override
    public final DuotoneEffectiveData getEffective() {
        return new DuotoneEffectiveData(color1, color2);
    }

    @Override
    String describe(IBaseSlide slide, SlideRenderContext context) {
        return StringUtil.joinWith(super.describe(slide, context), color1.getColorFor(slide, context), ' ', color2.getColorFor(slide, context));
    }

    @Override
    ImageData render(ImageData imageData, IBaseSlide slide, SlideRenderContext context) {
        Color2 c1 = color1.getColorFor(slide, context).toColor2();
        Color2 c2 = color2.getColorFor(slide, context).toColor2();

        // a1, b1 and g1 hold the first color's red, green and blue; a2, b2 and g2 become the
        // differences to the second color, so start plus difference times a 0..1 factor
        // interpolates between them.
        int a1 = (c1.getRed() & 0xFF), a2 = (c2.getRed() & 0xFF);
        a2 -= a1;
        int b1 = (c1.getGreen() & 0xFF), b2 = (c2.getGreen() & 0xFF);
        b2 -= b1;
        int g1 = (c1.getBlue() & 0xFF), g2 = (c2.getBlue() & 0xFF);
        g2 -= g1;

        // Each pixel is four bytes, with red at offset 2, green at 1 and blue at 0; the fourth
        // byte is left unchanged. Example: gray 0.5 between red 0 and red 200 writes red 100, a
        // black pixel (gray 0) gets color1 and a white pixel (gray about 1) gets color2.
        for (int i = 0; i < imageData.getPixels().length; i += 4) {
            // luminance of the pixel, then interpolated between the two colors
            float gray = ((imageData.getPixels()[i + 2] & 0xFF) * 0.2126F + (imageData.getPixels()[i + 1] & 0xFF) * 0.7151F + (imageData.getPixels()[i] & 0xFF) * 0.0722F) / 255.0F;
            imageData.getPixels()[i + 2] = TypeChecks.toByteValue(a1 + a2 * gray, 13);
            imageData.getPixels()[i + 1] = TypeChecks.toByteValue(b1 + b2 * gray, 13);
            imageData.getPixels()[i] = TypeChecks.toByteValue(g1 + g2 * gray, 13);
        }

        return imageData;
    }

    @Override
    ImageTransformOperation cloneOperation() {
        Duotone duotone = new Duotone(null);
        // The clone gets fresh ColorFormats with a null parent, copied from this operation's
        // colors, so the two operations do not share color objects.
        duotone.color1 = new ColorFormat(null);
        duotone.color1.copyFromFormat(color1);
        duotone.color2 = new ColorFormat(null);
        duotone.color2.copyFromFormat(color2);

        return duotone;
    }

    @Override
    void attach(ParentElement parent) {
        super.attach(parent);

        // The colors take their state from this operation after it joins the new parent, and the
        // version is bumped so getVersion reports a change after attaching.
        color1.applyState(this);
        color2.applyState(this);

        incrementVersion();
    }

    @Override
    public long getVersion() {
        // Each 32-bit part is added modulo 2^32, so the sum wraps; for example, 0xFFFFFFFF plus 1
        // gives 0.
        return ((super.getVersion() & 0xFFFFFFFFL) + (color1.getVersion() & 0xFFFFFFFFL) & 0xFFFFFFFFL)
                + (color2.getVersion() & 0xFFFFFFFFL) & 0xFFFFFFFFL;
    }

    @Override
    public boolean equals(Object o) {
        // tryCast gives null for anything that is not a Duotone, which returns false before the
        // reference check; after that, equality rests only on the two colors.
        Duotone that = TypeChecks.tryCast(o, Duotone.class);
        if (that == null) return false;
        if (ObjectEquals.referenceEquals(this, o)) return true;

        return EqualityHelper.areEqual(color1, that.color1) && EqualityHelper.areEqual(color2, that.color2);
    }

    @Override
    public int hashCode() {
        return super.hashCode();
    }
}
