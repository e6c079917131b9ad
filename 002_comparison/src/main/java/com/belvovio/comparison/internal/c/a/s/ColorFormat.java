/*
 * Exposes a ColorFormatData object that exists only once the parent reference holds it. Each
 * property getter reads that data when the reference is set and ColorFormatData.defaultValue
 * otherwise. Each setter hands the default and the new value to beforeSet and writes only if data
 * exists afterwards. Most write paths end in notifyChanged, which forwards through changeListener
 * to the listeners on changeNotifier unless that event is suspended. Internal operations such as
 * copying, merging, slide-specific color resolution and modifier edits call ensureCreated and then
 * delegate to the data. Slide and presentation owners are resolved lazily from the immediate
 * parent, and static helpers turn RGB floats into hue, saturation and luminance.
 */
package com.belvovio.comparison.internal.c.a.s;

import com.belvovio.comparison.internal.c.a.s.internal.drawing.Color2;
import com.belvovio.comparison.internal.c.a.s.internal.util.ChangeEvent;
import com.belvovio.comparison.internal.c.a.s.internal.util.TypeChecks;
import java.awt.Color;

public class ColorFormat extends PVIObject implements IColorFormat {
    /**
     * Assigned only by the initializer block inside changeNotifier, so it is null while the
     * superclass constructor runs; notifyChanged's null check covers that window.
     */
    private ChangeListener2 changeListener;
    /**
     * Creating this anonymous subclass is what assigns changeListener. The loop reads the
     * inherited listeners collection on each call, so listeners added after construction are still
     * reached.
     */
    final ChangeEvent<ChangeListener2> changeNotifier = new ChangeEvent<ChangeListener2>() {
        {
            // The format's own listener forwards each change to every registered listener
            ColorFormat.this.changeListener = new ChangeListener2() {
                @Override
                public void invoke() {
                    for (ChangeListener2 listener : listeners) {
                        listener.invoke();
                    }
                }
            };
        }
    };

    /**
     * The data-creating constructors subscribe this to the transform collection's changeEvent, so
     * edits to the transform list end in notifyChanged.
     */
    private final ChangeDelegate changeDelegate = new ChangeDelegate() {
        @Override
        public String getDelegateId() {
            return "Aspose.Slides.ColorFormat.OnColorFormatChanged()";
        }

        @Override
        public void invoke() {
            ColorFormat.this.notifyChanged();
        }
    };

    /**
     * Cached resolver results; null means either not yet looked up or looked up with no match, and
     * both cases trigger a new lookup on the next call.
     */
    private ISlideComponent slideComponent;
    private ParentHolder slideComponentRef;
    private IPresentationComponent presentationComponent;
    /**
     * Has no initializer, so a value assigned by initialize() during the superclass constructor is
     * not overwritten once the field initializers run; adding one would reset it.
     */
    private ColorTransformCache colorTransforms;

    /**
     * Built with a null parent through the constructor that stores no data, so it starts on the
     * default-value paths of the getters.
     */
    static final ColorFormat empty = new ColorFormat((ParentElement) null);

    /**
     * Stores no data and subscribes nothing, so the getters answer from
     * ColorFormatData.defaultValue until data is set.
     */
    ColorFormat(ParentElement parentImmediate) {
        super(parentImmediate);
    }

    /**
     * Creates data immediately from a preset code and subscribes changeDelegate to that data's
     * transform collection; the other two data-creating constructors follow the same three steps.
     */
    ColorFormat(ParentElement parentImmediate, int preset) {
        super(parentImmediate);
        // colorTransforms is passed on the next line and is assigned only in initialize(), so this
        // call comes before set.
        getParentReference().ensureInitialized();
        getParentReference().set(new ColorFormatData(parentImmediate, preset, colorTransforms));
        ((ColorOperationCollection) getColorData().getColorTransform()).changeEvent.add(changeDelegate);
    }

    ColorFormat(ParentElement parentImmediate, int schemeColor, boolean cFix) {
        super(parentImmediate);
        getParentReference().ensureInitialized();
        getParentReference().set(new ColorFormatData(parentImmediate, schemeColor, colorTransforms, cFix));
        ((ColorOperationCollection) getColorData().getColorTransform()).changeEvent.add(changeDelegate);
    }

    ColorFormat(ParentElement parentImmediate, Color2 color) {
        super(parentImmediate);
        getParentReference().ensureInitialized();
        getParentReference().set(new ColorFormatData(parentImmediate, color.toArgb(), colorTransforms));
        ((ColorOperationCollection) getColorData().getColorTransform()).changeEvent.add(changeDelegate);
    }

    /**
     * This is the only assignment of colorTransforms; the cache is built with this format as its
     * owner.
     */
    @Override
    void initialize() {
        this.colorTransforms = new ColorTransformCache(this);
    }

    /**
     * Returns a new data object on every call, built from the current parent and the shared cache,
     * not the stored data.
     */
    @Override
    Object getValue() {
        return new ColorFormatData(getParent_Immediate(), colorTransforms);
    }

    /**
     * Casts whatever the reference holds. Most callers here guard it with isSet, ensureCreated or
     * a preceding set.
     */
    final ColorFormatData getColorData() {
        return (ColorFormatData) getParentReference().get();
    }

    @Override
    public final int getColorType() {
        // Getters of this shape only read: an unset reference falls back to the shared default
        // without calling ensureCreated.
        if (getParentReference().isSet()) {
            return getColorData().getColorType();
        } else {
            return ColorFormatData.defaultValue.getColorType();
        }
    }

    @Override
    public final void setColorType(int value) {
        // beforeSet runs before the write. isSet is tested only afterwards, so the store and
        // notification happen only if data exists at that point.
        getParentReference().beforeSet(ColorFormatData.defaultValue.getColorType(), value);

        if (getParentReference().isSet()) {
            getColorData().setColorType(value);
            notifyChanged();
        }
    }

    @Override
    public final Color getColor() {
        return Color2.toAwtColor(getColorValue());
    }

    Color2 getColorValue() {
        if (getParentReference().isSet()) {
            return getColorData().getColorValue();
        } else {
            return ColorFormatData.defaultValue.getColorValue();
        }
    }

    @Override
    public final void setColor(Color value) {
        setColorValue(Color2.fromAwtColor(value));
    }

    void setColorValue(Color2 color) {
        // Compares packed ARGB ints rather than Color2 objects; color must be non-null because
        // toArgb is called on it.
        getParentReference().beforeSet(ColorFormatData.defaultValue.getColorValue().toArgb(), color.toArgb());

        if (getParentReference().isSet()) {
            getColorData().setColorValue(color.toArgb());
            notifyChanged();
        }
    }

    @Override
    public final int getPresetColor() {
        if (getParentReference().isSet()) {
            return getColorData().getPresetColor();
        } else {
            return ColorFormatData.defaultValue.getPresetColor();
        }
    }

    @Override
    public final void setPresetColor(int value) {
        getParentReference().beforeSet(ColorFormatData.defaultValue.getPresetColor(), value);

        if (getParentReference().isSet()) {
            getColorData().setPresetColor(value);
            notifyChanged();
        }
    }

    @Override
    public final int getSystemColor() {
        if (getParentReference().isSet()) {
            return getColorData().getSystemColor();
        } else {
            return ColorFormatData.defaultValue.getSystemColor();
        }
    }

    @Override
    public final void setSystemColor(int value) {
        getParentReference().beforeSet(ColorFormatData.defaultValue.getSystemColor(), value);

        if (getParentReference().isSet()) {
            getColorData().setSystemColor(value);
            notifyChanged();
        }
    }

    @Override
    public final int getSchemeColor() {
        if (getParentReference().isSet()) {
            return getColorData().getSchemeColor();
        } else {
            return ColorFormatData.defaultValue.getSchemeColor();
        }
    }

    @Override
    public final void setSchemeColor(int value) {
        getParentReference().beforeSet(ColorFormatData.defaultValue.getSchemeColor(), value);

        if (getParentReference().isSet()) {
            getColorData().setSchemeColor(value);
            notifyChanged();
        }
    }

    @Override
    public final byte getR() {
        if (getParentReference().isSet()) {
            return getColorData().getR();
        } else {
            // When unset, the byte components come from the default's Color2; the float components
            // below use dedicated float getters on the default.
            return ColorFormatData.defaultValue.getColorValue().getR();
        }
    }

    @Override
    public final void setR(byte value) {
        getParentReference().beforeSet(ColorFormatData.defaultValue.getColorValue().getR(), value);

        if (getParentReference().isSet()) {
            getColorData().setR(value);
            notifyChanged();
        }
    }

    @Override
    public final byte getG() {
        if (getParentReference().isSet()) {
            return getColorData().getG();
        } else {
            return ColorFormatData.defaultValue.getColorValue().getG();
        }
    }

    @Override
    public final void setG(byte value) {
        getParentReference().beforeSet(ColorFormatData.defaultValue.getColorValue().getG(), value);

        if (getParentReference().isSet()) {
            getColorData().setG(value);
            notifyChanged();
        }
    }

    @Override
    public final byte getB() {
        if (getParentReference().isSet()) {
            return getColorData().getB();
        } else {
            return ColorFormatData.defaultValue.getColorValue().getB();
        }
    }

    @Override
    public final void setB(byte value) {
        getParentReference().beforeSet(ColorFormatData.defaultValue.getColorValue().getB(), value);

        if (getParentReference().isSet()) {
            getColorData().setB(value);
            notifyChanged();
        }
    }

    @Override
    public final float getFloatR() {
        if (getParentReference().isSet()) {
            return getColorData().getFloatR();
        } else {
            return ColorFormatData.defaultValue.getFloatR();
        }
    }

    @Override
    public final void setFloatR(float value) {
        getParentReference().beforeSet(ColorFormatData.defaultValue.getFloatR(), value);

        if (getParentReference().isSet()) {
            getColorData().setFloatR(value);
            notifyChanged();
        }
    }

    @Override
    public final float getFloatG() {
        if (getParentReference().isSet()) {
            return getColorData().getFloatG();
        } else {
            return ColorFormatData.defaultValue.getFloatG();
        }
    }

    @Override
    public final void setFloatG(float value) {
        getParentReference().beforeSet(ColorFormatData.defaultValue.getFloatG(), value);

        if (getParentReference().isSet()) {
            getColorData().setFloatG(value);
            notifyChanged();
        }
    }

    @Override
    public final float getFloatB() {
        if (getParentReference().isSet()) {
            return getColorData().getFloatB();
        } else {
            return ColorFormatData.defaultValue.getFloatB();
        }
    }

    @Override
    public final void setFloatB(float value) {
        getParentReference().beforeSet(ColorFormatData.defaultValue.getFloatB(), value);

        if (getParentReference().isSet()) {
            getColorData().setFloatB(value);
            notifyChanged();
        }
    }

    @Override
    public final float getHue() {
        if (getParentReference().isSet()) {
            return getColorData().getHue();
        } else {
            return ColorFormatData.defaultValue.getHue();
        }
    }

    @Override
    public final void setHue(float value) {
        getParentReference().beforeSet(ColorFormatData.defaultValue.getHue(), value);

        if (getParentReference().isSet()) {
            getColorData().setHue(value);
            notifyChanged();
        }
    }

    @Override
    public final float getSaturation() {
        if (getParentReference().isSet()) {
            return getColorData().getSaturation();
        } else {
            return ColorFormatData.defaultValue.getSaturation();
        }
    }

    @Override
    public final void setSaturation(float value) {
        getParentReference().beforeSet(ColorFormatData.defaultValue.getSaturation(), value);

        if (getParentReference().isSet()) {
            getColorData().setSaturation(value);
            notifyChanged();
        }
    }

    @Override
    public final float getLuminance() {
        if (getParentReference().isSet()) {
            return getColorData().getLuminance();
        } else {
            return ColorFormatData.defaultValue.getLuminance();
        }
    }

    @Override
    public final void setLuminance(float value) {
        getParentReference().beforeSet(ColorFormatData.defaultValue.getLuminance(), value);

        if (getParentReference().isSet()) {
            getColorData().setLuminance(value);
            notifyChanged();
        }
    }

    @Override
    public final IColorOperationCollection getColorTransform() {
        // Unlike the property getters, this forces the data to exist, because the returned
        // collection belongs to that data.
        getParentReference().ensureCreated();
        return getColorData().getColorTransform();
    }

    @Override
    public final String toString(int format) {
        if (getParentReference().isSet()) {
            return getColorData().toString(format);
        } else {
            return ColorFormatData.defaultValue.toString(format);
        }
    }

    /**
     * When this format is unset, copyFromFormat casts the argument to PVIObject, so a
     * non-PVIObject argument throws ClassCastException there.
     */
    @Override
    public final void copyFrom(IColorFormat color) {
        copyFromFormat(color);
    }

    @Override
    public boolean equals(Object obj) {
        // tryCast yields null for anything that is not a ColorFormat, so such objects are never
        // equal to a format.
        ColorFormat other = TypeChecks.tryCast(obj, ColorFormat.class);
        if (other == null) {
            return false;
        }

        // Two formats without data compare equal, since both stand for the defaults. If only the
        // other has data, that data does the comparison.
        if (getParentReference().isSet()) {
            return getColorData().equals(other.getColorData());
        } else if (other.getParentReference().isSet()) {
            return other.getColorData().equals(getColorData());
        } else {
            return true;
        }
    }

    @Override
    public int hashCode() {
        // Unset formats hash to 0, matching the rule that two unset formats are equal.
        if (getParentReference().isSet()) {
            return getParentReference().get().hashCode();
        } else {
            return 0;
        }
    }

    /**
     * Ensures initialization only, not data creation, so the cache is available while the
     * reference is still unset.
     */
    final ColorTransformCache getColorTransforms() {
        getParentReference().ensureInitialized();
        return colorTransforms;
    }

    /**
     * The new parent is stored first. Data, if present, receives the same parent and listeners are
     * told; an unset format changes parent silently.
     */
    final void applyState(ParentElement parent) {
        setParentImmediate(parent);

        if (getParentReference().isSet()) {
            getColorData().applyState(parent);
            notifyChanged();
        }
    }

    final void copyFromFormat(IColorFormat format) {
        // Returns with no notification when neither side has data. Because && stops early, the
        // PVIObject cast is evaluated only when this format is unset.
        if (!getParentReference().isSet() && !((PVIObject) format).getParentReference().isSet()) {
            return;
        }

        // Data is created before the branch, even when the branch then clears it with set(null).
        getParentReference().ensureCreated();
        ColorFormat colorFormat = TypeChecks.tryCast(format, ColorFormat.class);

        if (colorFormat != null) {
            if (colorFormat.getParentReference().isSet()) {
                getColorData().copyFromFormat(colorFormat.getColorData());
            } else {
                // A ColorFormat source without data clears this format's data as well, so the copy
                // ends unset like its source.
                getParentReference().set(null);
            }
        } else if (TypeChecks.isInstance(format, ColorFormatData.class)) {
            getColorData().copyFromFormat(format);
        }

        notifyChanged();
    }

    /**
     * Same branching as copyFromFormat but merges instead of copying and sends no change
     * notification.
     */
    final void mergeFrom(IColorFormat format) {
        if (!getParentReference().isSet() && !((PVIObject) format).getParentReference().isSet()) {
            return;
        }

        getParentReference().ensureCreated();
        ColorFormat colorFormat = TypeChecks.tryCast(format, ColorFormat.class);

        if (colorFormat != null) {
            if (colorFormat.getParentReference().isSet()) {
                getColorData().mergeFrom(colorFormat.getColorData());
            } else {
                getParentReference().set(null);
            }
        } else if (TypeChecks.isInstance(format, ColorFormatData.class)) {
            getColorData().mergeFrom(format);
        }
    }

    /**
     * Writes the ARGB value directly, without the beforeSet step that setColorValue uses, and
     * always notifies.
     */
    final void applyColorValue(Color2 color) {
        getParentReference().ensureCreated();
        getColorData().applyColorValue(color.toArgb());
        notifyChanged();
    }

    final void flushChanges() {
        // A format without data has nothing to flush, so it returns silently without notifying.
        if (!getParentReference().isSet()) {
            return;
        }

        getParentReference().ensureCreated();
        getColorData().flushChanges();
        notifyChanged();
    }

    /**
     * These read helpers create data if absent and send no notification.
     */
    final RgbaColor getHslValue() {
        getParentReference().ensureCreated();
        return getColorData().getHslValue();
    }

    final RgbaColor getTransformFor(IBaseSlide slide) {
        getParentReference().ensureCreated();
        return getColorData().getTransformFor(slide);
    }

    final RgbaColor applyHsl(IBaseSlide slide, RgbaColor context) {
        getParentReference().ensureCreated();
        return getColorData().applyHsl(slide, context);
    }

    final Color2 getColorFor(IBaseSlide slide, RgbaColor context) {
        getParentReference().ensureCreated();
        return getColorData().getColorFor(slide, context);
    }

    /**
     * The modifier and float-scale setters create data if needed, write, then notify; Color2
     * arguments reach the data as ARGB ints.
     */
    final void setModifierIndex(int index) {
        getParentReference().ensureCreated();
        getColorData().setModifierIndex(index);
        notifyChanged();
    }

    final void setModifierColor(int index, Color2 color) {
        getParentReference().ensureCreated();
        getColorData().setModifierColor(index, color.toArgb());
        notifyChanged();
    }

    final void setFloatScale(float scale) {
        getParentReference().ensureCreated();
        getColorData().setFloatScale(scale);
        notifyChanged();
    }

    final void setFloatOffset(float offset) {
        getParentReference().ensureCreated();
        getColorData().setFloatOffset(offset);
        notifyChanged();
    }

    final void setFloatAlpha(float alpha) {
        getParentReference().ensureCreated();
        getColorData().setFloatAlpha(alpha);
        notifyChanged();
    }

    final void notifyChanged() {
        ChangeListener2 listener = changeListener;

        // Suspending changeNotifier silences every notification from this format, while the
        // listeners themselves stay registered.
        if (listener != null && !changeNotifier.isSuspended()) {
            listener.invoke();
        }
    }

    @Override
    public final ISlideComponent getParent_ISlideComponent() {
        // The one-element arrays act as out-parameters that the resolver fills. A null result is
        // not cached, so the lookup repeats on the next call.
        if (slideComponent == null) {
            ISlideComponent[] temp = new ISlideComponent[]{slideComponent};
            ParentHolder[] holder = new ParentHolder[]{slideComponentRef};

            ComponentResolver.resolveSlideComponent(getParent_Immediate(), temp, holder);

            slideComponent = temp[0];
            slideComponentRef = holder[0];
        }

        return slideComponent;
    }

    final ParentHolder getSlideComponentRef() {
        // Keyed on the holder rather than the component, so it re-resolves when the holder is
        // missing even if the component is cached. Both fields are refreshed together.
        if (slideComponentRef == null) {
            ISlideComponent[] temp = new ISlideComponent[]{slideComponent};
            ParentHolder[] holder = new ParentHolder[]{slideComponentRef};

            ComponentResolver.resolveSlideComponent(getParent_Immediate(), temp, holder);

            slideComponent = temp[0];
            slideComponentRef = holder[0];
        }

        return this.slideComponentRef;
    }

    @Override
    public final IPresentationComponent getParent_IPresentationComponent() {
        // Same lazy pattern as the slide lookup, but only the component is cached.
        if (presentationComponent == null) {
            IPresentationComponent[] temp = new IPresentationComponent[]{presentationComponent};
            ComponentResolver.resolveParent(IPresentationComponent.class, getParent_Immediate(), temp);

            presentationComponent = temp[0];
        }

        return presentationComponent;
    }

    // Hue in degrees of an RGB color whose components lie in [0, 1]
    static float computeHue(float r, float g, float b) {
        // The four comparisons below find the smallest and largest of the three components.
        float min = r;
        float max = r;

        if (g < min) {
            min = g;
        }

        if (g > max) {
            max = g;
        }

        if (b < min) {
            min = b;
        }

        if (b > max) {
            max = b;
        }

        // Equal components give hue 0. Ties for max favour r over g: (1, 1, 0) takes the red
        // branch, giving 60 * 1 / 1 = 60.
        if (min == max) {
            return 0;
        } else if (max == r) {
            // For (1, 0, 0.5), g < b, so 60 * -0.5 / 1 + 360 = 330; adding 360 keeps red-max hues
            // non-negative.
            if (g < b) {
                return 60 * (g - b) / (max - min) + 360;
            } else {
                return 60 * (g - b) / (max - min);
            }
        } else if (max == g) {
            // For (0, 1, 0), the result is 60 * 0 / 1 + 120 = 120; the blue branch is centred on
            // 240 the same way.
            return 60 * (b - r) / (max - min) + 120;
        } else {
            return 60 * (r - g) / (max - min) + 240;
        }
    }

    static float computeSaturation(float r, float g, float b) {
        float min = r;
        float max = r;

        if (g < min) {
            min = g;
        }

        if (g > max) {
            max = g;
        }

        if (b < min) {
            min = b;
        }

        if (b > max) {
            max = b;
        }

        if (min == max) {
            return 0;
        }

        // For (1, 0, 0) the sum is 1, giving (1 - 0) / 1 = 1. For (0.8, 0.4, 0.4) the sum is 1.2 >
        // 1, giving 0.4 / (2 - 1.2) = 0.5.
        float sum = min + max;

        if (max == min || sum == 0) {
            return 0;
        } else if (sum <= 1) {
            return (max - min) / sum;
        } else {
            return (max - min) / (2 - sum);
        }
    }

    static float computeLuminance(float r, float g, float b) {
        float min = r;
        float max = r;

        if (g < min) {
            min = g;
        }

        if (g > max) {
            max = g;
        }

        if (b < min) {
            min = b;
        }

        if (b > max) {
            max = b;
        }

        // Mean of the extreme components without clamping; for example (1, 0, 0) gives 0.5.
        // rgbToHsl clamps the same quantity.
        return (min + max) / 2;
    }

    static RgbaColor toHsl(float r, float g, float b) {
        // Passes the three floats straight to RgbaColor.fromRgb without converting them here.
        return RgbaColor.fromRgb(r, g, b);
    }

    // Converts RGB to HSL, writing each result into the first element of its array
    static void rgbToHsl(float r, float g, float b, float[] h, float[] s, float[] l) {
        // Only index 0 of each array is written, and each array needs at least one element or the
        // write throws ArrayIndexOutOfBoundsException.
        float min = r;
        float max = r;

        if (g < min) {
            min = g;
        }

        if (g > max) {
            max = g;
        }

        if (b < min) {
            min = b;
        }

        if (b > max) {
            max = b;
        }

        // Hue follows the same branches as computeHue.
        if (min == max) {
            h[0] = 0;
        } else if (max == r) {
            if (g < b) {
                h[0] = 60 * (g - b) / (max - min) + 360;
            } else {
                h[0] = 60 * (g - b) / (max - min);
            }
        } else if (max == g) {
            h[0] = 60 * (b - r) / (max - min) + 120;
        } else {
            h[0] = 60 * (r - g) / (max - min) + 240;
        }

        // Folds hue into [0, 360): a value of 360 or more wraps down, and a negative remainder is
        // raised by 360.
        h[0] %= 360;

        if (h[0] < 0) {
            h[0] += 360;
        }

        // Lightness is clamped to [0, 1] before it feeds saturation, unlike computeLuminance.
        l[0] = RgbaColor.clamp((max + min) / 2, 0, 1);

        // With l = (max + min) / 2, dividing by 1 - l and halving equals dividing by 2 - (max +
        // min), matching computeSaturation for in-range input. For (0.8, 0.4, 0.4), l = 0.6 and s
        // = 0.4 / 0.4 / 2 = 0.5.
        if ((max == min) || (l[0] == 0)) {
            s[0] = 0;
        } else if (l[0] > 0.5f) {
            s[0] = ((max - min) / (1 - l[0])) / 2;
        } else {
            s[0] = ((max - min) / l[0]) / 2;
        }
    }
}
