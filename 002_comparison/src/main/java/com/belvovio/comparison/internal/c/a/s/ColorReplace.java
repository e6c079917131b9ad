/*
 * An image transform that paints every pixel of an image with one colour and keeps each pixel's
 * fourth byte. The colour is a ColorFormat owned by this object. A listener subscribed to it
 * forwards its change notifications to notifyChanged, and getVersion combines the version of this
 * object with that of the colour. render resolves the colour for a slide and writes it into each
 * pixel. cloneOperation and attach keep the colour object's ownership consistent when the
 * operation is copied or moved to a parent.
 */
package com.belvovio.comparison.internal.c.a.s;

import com.belvovio.comparison.internal.c.a.s.internal.drawing.Color2;
import com.belvovio.comparison.internal.c.a.s.internal.helpers.EqualityHelper;
import com.belvovio.comparison.internal.c.a.s.internal.runtime.TypeChecks;
import com.belvovio.comparison.internal.c.a.s.ms.System.ObjectEquals;
import com.belvovio.comparison.internal.c.a.s.ms.System.StringUtil;

public class ColorReplace extends ImageTransformOperation implements IColorReplace, EffectMarker, Cloneable {
    /**
     * Built in each constructor before initColor runs, so the colour object can subscribe it
     * straight away.
     */
    private final ChangeListener2 changeListener;
    private ColorFormat color;

    ColorReplace(final IShapeParent parentImmediate) {
        super(parentImmediate);
        this.changeListener = new ChangeListener2() {
            public String getDelegateId() {
                return "Aspose.Slides.Effects.ImageTransformOperation.OnImageTransformOperationChanged()";
            }

            public void invoke() {
                ColorReplace.this.notifyChanged();
            }
        };

        this.initColor();
    }

    /**
     * Copies the given colour into the fresh ColorFormat only after the listener is subscribed,
     * rather than sharing the object passed in.
     */
    ColorReplace(ColorFormat color, final IShapeParent parentImmediate) {
        super(parentImmediate);
        this.changeListener = new ChangeListener2() {
            public String getDelegateId() {
                return "Aspose.Slides.Effects.ImageTransformOperation.OnImageTransformOperationChanged()";
            }

            public void invoke() {
                ColorReplace.this.notifyChanged();
            }
        };

        this.initColor();
        this.color.copyFromFormat(color);
    }

    /**
     * Creates a ColorFormat with this as its parent and subscribes changeListener, so any edit to
     * the colour is reported as a change of this operation.
     */
    private void initColor() {
        this.color = new ColorFormat(this);
        this.color.changeNotifier.addListener(this.changeListener);
    }

    @Override
    public final IColorFormat getColor() {
        return this.color;
    }

    @Override
    public final ColorReplaceEffectiveData getEffective() {
        return new ColorReplaceEffectiveData(this.color);
    }

    @Override
    String describe(IBaseSlide slide, RgbaColor rgbColor) {
        return StringUtil.concat(super.describe(slide, rgbColor), this.color.getColorFor(slide, rgbColor).toString());
    }

    @Override
    ImageData render(ImageData imageData, IBaseSlide slide, RgbaColor rgbColor) {
        // Resolves the colour against the slide and the base colour for each render call, so
        // theme-dependent colours follow the slide.
        Color2 overlay = this.color.getColorFor(slide, rgbColor).getColor2();
        int overlayRgb = (overlay.getRed() & 255) << 16 | (overlay.getGreen() & 255) << 8 | (overlay.getBlue() & 255);

        // Pixels are laid out in 4-byte groups: byte 0 is blue, byte 1 green and byte 2 red. Byte
        // 3 of each group is not written, so the image's existing fourth byte stays.
        for (int i = 0; i < imageData.getPixelData().length; i += 4) {
            imageData.getPixelData()[i + 2] = overlay.getRed();
            imageData.getPixelData()[i + 1] = overlay.getGreen();
            imageData.getPixelData()[i] = overlay.getBlue();
        }

        return imageData;
    }

    @Override
    ImageTransformOperation cloneOperation() {
        // memberwiseClone makes a shallow copy, so the clone first gets its own ColorFormat with
        // no parent. Its values are then copied from this object, which keeps edits to either copy
        // from reaching the other.
        ColorReplace clone = (ColorReplace)this.memberwiseClone();
        clone.color = new ColorFormat(null);
        clone.color.copyFromFormat(this.color);
        return clone;
    }

    @Override
    void attach(IShapeParent parent) {
        // After the base attach, the colour takes on this object's state and the version is
        // bumped, so consumers see the move as a change.
        super.attach(parent);
        this.color.applyState(this);
        this.incrementVersion();
    }

    @Override
    public long getVersion() {
        // Adds the two versions in unsigned 32-bit arithmetic. For example, 0xFFFFFFFF plus 1
        // wraps to 0.
        return ((super.getVersion() & 0xFFFFFFFFL) + (this.color.getVersion() & 0xFFFFFFFFL)) & 0xFFFFFFFFL;
    }

    @Override
    public boolean equals(Object obj) {
        // Only a ColorReplace can be equal. Two instances compare by their colours alone.
        ColorReplace other = TypeChecks.tryCast(obj, ColorReplace.class);

        if (other == null) {
            return false;
        }

        if (ObjectEquals.referenceEquals(this, obj)) {
            return true;
        }

        return (EqualityHelper.areEqual(this.color, other.color));
    }

    @Override
    public int hashCode() {
        return super.hashCode();
    }

    /**
     * Because the class implements Cloneable, clone performs a field-by-field copy. The checked
     * exception is rethrown as an unchecked one.
     */
    @Override
    protected Object memberwiseClone() {
        try {
            return clone();
        }
        catch (CloneNotSupportedException ex) {
            throw new IllegalStateException(ex);
        }
    }
}
