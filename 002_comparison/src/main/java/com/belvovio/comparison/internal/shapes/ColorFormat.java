/*
 * Holds one color definition that can stay unset: getters return the held MutableColor's data when
 * the holder is set and MutableColor.DEFAULT's otherwise. Public setters pass the default and the
 * new value to replaceValue first, and only if the holder is then set do they write the value and
 * call notifyChanged. notifyChanged forwards to the ChangeDelegate built around changeHandler.
 * Package-level helpers merge, clear, resolve and raw-write colors after prepareWrite. The color
 * model and gradient are loaded lazily from the parent through RelationshipLoader, and static
 * helpers convert RGB components to hue, saturation and lightness.
 */
package com.belvovio.comparison.internal.shapes;

import com.belvovio.comparison.internal.core.api.shapes.base.lang.BitOps;
import com.belvovio.comparison.internal.core.api.shapes.base.lang.ChangeHandler;
import com.belvovio.comparison.internal.c.a.s.b.c.layout.StrokeFactory;
import com.belvovio.comparison.internal.core.api.shapes.graphics.EmptyRecord;

import java.awt.Color;

public class ColorFormat extends ChangeNotifier implements ColorTransform {

    /**
     * Assigned once, from inside changeHandler's instance initializer, to a ChangeDelegate
     * wrapping that handler; notifyChanged reads it and skips the call while it is null.
     */
    ChangeListener listener;
    /**
     * The initializer block runs while this field is initialized, after the super(...) call and
     * before any constructor body, so listener is assigned by the time the constructor body
     * starts.
     */
    final ChangeHandler<ChangeListener> changeHandler = new ChangeHandler<ChangeListener>() {
        {
            ColorFormat.this.listener = new ChangeDelegate(this);
        }
    };
    /**
     * Subscribed to the held value's section holder by the constructors that build a value, so
     * changes reported there are passed on through notifyChanged.
     */
    private final FormatChangeListener formatChangeListener = new FormatChangeListener() {

        @Override
        public String getDelegateId() {
            return "Aspose.Slides.ColorFormat.OnColorFormatChanged()";
        }

        @Override
        public void onChanged() {
            notifyChanged();
        }
    };
    /**
     * colorModel and colorModelHolder are filled together by one RelationshipLoader call from
     * either getColorModel or getColorModelHolder.
     */
    private ShapeContainer colorModel;
    private Marker2 colorModelHolder;
    /**
     * Filled on first use by getGradient.
     */
    private FontHost gradientValue;
    /**
     * Built by initState and passed to each MutableColor this format creates.
     */
    private ColorState state;

    /**
     * Unlike the other constructors, does not prepare the holder, store a value or subscribe
     * formatChangeListener.
     */
    ColorFormat(ParentNode o) {
        super(o);
    }

    /**
     * Prepares the holder, stores a new MutableColor built from the parent, the int and the
     * current state, then subscribes formatChangeListener. The cast requires the value's section
     * holder to be a TypeKeys.
     */
    ColorFormat(ParentNode o, int state) {
        super(o);
        holder().prepare();
        holder().setValue(new MutableColor(o, state, this.state));
        ((TypeKeys) getValue().getSectionHolder()).changeHandler.add(formatChangeListener);
    }

    /**
     * Performs the same steps as the (ParentNode, int) constructor.
     */
    ColorFormat(ParentNode o, int state, boolean obscureType) {
        super(o);
        holder().prepare();
        holder().setValue(new MutableColor(o, state, this.state));
        ((TypeKeys) getValue().getSectionHolder()).changeHandler.add(formatChangeListener);
    }

    /**
     * Performs the same steps, but builds the value from rgbData.toStroke().
     */
    ColorFormat(ParentNode o, StrokeFactory rgbData) {
        super(o);
        holder().prepare();
        holder().setValue(new MutableColor(o, rgbData.toStroke(), this.state));
        ((TypeKeys) getValue().getSectionHolder()).changeHandler.add(formatChangeListener);
    }

    @Override
    void initState() {
        state = new ColorState(this);
    }

    @Override
    Object createValue() {
        return new MutableColor(getParent(), state);
    }

    /**
     * Only a cast of the holder's value. Callers check isSet, or call prepare or prepareWrite,
     * before relying on it.
     */
    final MutableColor getValue() {
        return (MutableColor) holder().getValue();
    }

    @Override
    public final int getColorType() {
        if (holder().isSet()) {
            return getValue().getColorType();
        } else {
            return MutableColor.DEFAULT.getColorType();
        }
    }

    @Override
    public final void setColorType(int value) {
        holder().replaceValue(MutableColor.DEFAULT.getColorType(), value);
        if (holder().isSet()) {
            getValue().setColorType(value);
            notifyChanged();
        }
    }

    @Override
    public final Color getColor() {
        return StrokeFactory.toColor(getRgb());
    }

    final StrokeFactory getRgb() {
        if (holder().isSet()) {
            return getValue().getColorValue();
        } else {
            return MutableColor.DEFAULT.getColorValue();
        }
    }

    @Override
    public final void setColor(Color value) {
        // Converts the AWT Color to a StrokeFactory and uses the same path as assignRgb.
        assignRgb(StrokeFactory.fromColor(value));
    }

    final void assignRgb(StrokeFactory value) {
        // replaceValue compares the toStroke forms of the default RGB and the new RGB before
        // anything is written.
        holder().replaceValue(MutableColor.DEFAULT.getColorValue().toStroke(), value.toStroke());
        if (holder().isSet()) {
            getValue().setFromValue(value.toStroke());
            notifyChanged();
        }
    }

    @Override
    public final int getPresetColor() {
        if (holder().isSet()) {
            return getValue().getPresetColor();
        } else {
            return MutableColor.DEFAULT.getPresetColor();
        }
    }

    @Override
    public final void setPresetColor(int value) {
        holder().replaceValue(MutableColor.DEFAULT.getPresetColor(), value);
        if (holder().isSet()) {
            getValue().setPresetColor(value);
            notifyChanged();
        }
    }

    @Override
    public final int getSystemColor() {
        if (holder().isSet()) {
            return getValue().getSystemColor();
        } else {
            return MutableColor.DEFAULT.getSystemColor();
        }
    }

    @Override
    public final void setSystemColor(int value) {
        holder().replaceValue(MutableColor.DEFAULT.getSystemColor(), value);
        if (holder().isSet()) {
            getValue().setSystemColor(value);
            notifyChanged();
        }
    }

    @Override
    public final int getSchemeColor() {
        if (holder().isSet()) {
            return getValue().getSchemeColor();
        } else {
            return MutableColor.DEFAULT.getSchemeColor();
        }
    }

    @Override
    public final void setSchemeColor(int value) {
        holder().replaceValue(MutableColor.DEFAULT.getSchemeColor(), value);
        if (holder().isSet()) {
            getValue().setSchemeColor(value);
            notifyChanged();
        }
    }

    @Override
    public final byte getR() {
        if (holder().isSet()) {
            return getValue().getR();
        } else {
            // An unset format reads the red channel of the default color value; the green and blue
            // getters do the same for their channels.
            return MutableColor.DEFAULT.getColorValue().red();
        }
    }

    @Override
    public final void setR(byte value) {
        holder().replaceValue(MutableColor.DEFAULT.getColorValue().red(), value);
        if (holder().isSet()) {
            getValue().setR(value);
            notifyChanged();
        }
    }

    @Override
    public final byte getG() {
        if (holder().isSet()) {
            return getValue().getG();
        } else {
            return MutableColor.DEFAULT.getColorValue().green();
        }
    }

    @Override
    public final void setG(byte value) {
        holder().replaceValue(MutableColor.DEFAULT.getColorValue().green(), value);
        if (holder().isSet()) {
            getValue().setG(value);
            notifyChanged();
        }
    }

    @Override
    public final byte getB() {
        if (holder().isSet()) {
            return getValue().getB();
        } else {
            return MutableColor.DEFAULT.getColorValue().blue();
        }
    }

    @Override
    public final void setB(byte value) {
        holder().replaceValue(MutableColor.DEFAULT.getColorValue().blue(), value);
        if (holder().isSet()) {
            getValue().setB(value);
            notifyChanged();
        }
    }

    @Override
    public final float getFloatR() {
        if (holder().isSet()) {
            return getValue().getFloatR();
        } else {
            return MutableColor.DEFAULT.getFloatR();
        }
    }

    @Override
    public final void setFloatR(float value) {
        holder().replaceValue(MutableColor.DEFAULT.getFloatR(), value);
        if (holder().isSet()) {
            getValue().setFloatR(value);
            notifyChanged();
        }
    }

    @Override
    public final float getFloatG() {
        if (holder().isSet()) {
            return getValue().getFloatG();
        } else {
            return MutableColor.DEFAULT.getFloatG();
        }
    }

    @Override
    public final void setFloatG(float value) {
        holder().replaceValue(MutableColor.DEFAULT.getFloatG(), value);
        if (holder().isSet()) {
            getValue().setFloatG(value);
            notifyChanged();
        }
    }

    @Override
    public final float getFloatB() {
        if (holder().isSet()) {
            return getValue().getFloatB();
        } else {
            return MutableColor.DEFAULT.getFloatB();
        }
    }

    @Override
    public final void setFloatB(float value) {
        holder().replaceValue(MutableColor.DEFAULT.getFloatB(), value);
        if (holder().isSet()) {
            getValue().setFloatB(value);
            notifyChanged();
        }
    }

    @Override
    public final float getHue() {
        if (holder().isSet()) {
            return getValue().getHue();
        } else {
            return MutableColor.DEFAULT.getHue();
        }
    }

    @Override
    public final void setHue(float value) {
        holder().replaceValue(MutableColor.DEFAULT.getHue(), value);
        if (holder().isSet()) {
            getValue().setHue(value);
            notifyChanged();
        }
    }

    @Override
    public final float getSaturation() {
        if (holder().isSet()) {
            return getValue().getSaturation();
        } else {
            return MutableColor.DEFAULT.getSaturation();
        }
    }

    @Override
    public final void setSaturation(float value) {
        holder().replaceValue(MutableColor.DEFAULT.getSaturation(), value);
        if (holder().isSet()) {
            getValue().setSaturation(value);
            notifyChanged();
        }
    }

    @Override
    public final float getLuminance() {
        if (holder().isSet()) {
            return getValue().getLuminance();
        } else {
            return MutableColor.DEFAULT.getLuminance();
        }
    }

    @Override
    public final void setLuminance(float value) {
        holder().replaceValue(MutableColor.DEFAULT.getLuminance(), value);
        if (holder().isSet()) {
            getValue().setLuminance(value);
            notifyChanged();
        }
    }

    @Override
    public final SectionHolder getSectionHolder() {
        // Calls prepareWrite before reading and never falls back to MutableColor.DEFAULT, unlike
        // the getters above.
        holder().prepareWrite();
        return getValue().getSectionHolder();
    }

    @Override
    public final String toString(int context) {
        // Uses the default's text form when the holder is unset.
        if (holder().isSet()) {
            return getValue().toString(context);
        } else {
            return MutableColor.DEFAULT.toString(context);
        }
    }

    @Override
    public final void copyFrom(ColorTransform source) {
        mergeFrom(source);
    }

    @Override
    public boolean equals(Object obj) {
        ColorFormat other = BitOps.cast(obj, ColorFormat.class);
        if (other == null) {
            return false;
        }

        if (holder().isSet()) {
            return getValue().equals(other.getValue());
        } else {
            if (other.holder().isSet()) {
                return other.getValue().equals(getValue());
            } else {
                return true;
            }
        }
    }

    @Override
    public int hashCode() {
        // Gives a constant, so formats that compare equal always hash alike whatever their held
        // values are.
        return 23455;
    }

    final ColorState getState() {
        // Prepares the holder before handing out state.
        holder().prepare();
        return state;
    }

    final void attach(ParentNode parent) {
        // The parent is always updated. The held value's owner is reassigned and a change reported
        // only when the holder is set.
        setParent(parent);
        if (holder().isSet()) {
            getValue().setOwner(parent);
            notifyChanged();
        }
    }

    final void mergeFrom(ColorTransform source) {
        // Nothing is copied when both sides are unset. The cast requires source to be a
        // ChangeNotifier.
        if (!holder().isSet() && !((ChangeNotifier) source).holder().isSet()) {
            return;
        }

        holder().prepareWrite();

        ColorFormat formatSource = BitOps.cast(source, ColorFormat.class);
        if (formatSource != null) {
            if (formatSource.holder().isSet()) {
                getValue().assign(formatSource.getValue());
            } else {
                // An unset ColorFormat source makes this format unset as well by clearing its
                // value.
                holder().setValue(null);
            }
        } else {
            // A bare MutableColor source is assigned directly. For any other type nothing is
            // copied, yet notifyChanged still runs below.
            if (BitOps.isInstance(source, MutableColor.class)) {
                getValue().assign(source);
            }
        }

        notifyChanged();
    }

    /**
     * Branches like mergeFrom but copies with copyFields and ends without notifyChanged, so
     * listeners are not told of the change.
     */
    final void mergeAlt(ColorTransform source) {
        if (!holder().isSet() && !((ChangeNotifier) source).holder().isSet()) {
            return;
        }

        holder().prepareWrite();

        ColorFormat formatSource = BitOps.cast(source, ColorFormat.class);
        if (formatSource != null) {
            if (formatSource.holder().isSet()) {
                getValue().copyFields(formatSource.getValue());
            } else {
                holder().setValue(null);
            }
        } else {
            if (BitOps.isInstance(source, MutableColor.class)) {
                getValue().copyFields(source);
            }
        }
    }

    final void mergeRgb(StrokeFactory rgbData) {
        // Unlike assignRgb, skips replaceValue and always writes the RGB and reports a change.
        holder().prepareWrite();
        getValue().setColorValue(rgbData.toStroke());
        notifyChanged();
    }

    final void clear() {
        // No-op on an unset format, so clearing never creates a value just to reset it.
        if (!holder().isSet()) {
            return;
        }

        holder().prepareWrite();
        getValue().reset();
        notifyChanged();
    }

    /**
     * These resolvers call prepareWrite and then delegate to the held value, so they never use
     * MutableColor.DEFAULT.
     */
    final EmptyRecord getPaint() {
        holder().prepareWrite();
        return getValue().getRgbTracked();
    }

    final EmptyRecord resolveMap(IStyleSheet presentation) {
        holder().prepareWrite();
        return getValue().resolveRgb(presentation);
    }

    final EmptyRecord resolveMapping(IStyleSheet presentation, EmptyRecord mapping) {
        holder().prepareWrite();
        return getValue().resolveRgbWith(presentation, mapping);
    }

    final StrokeFactory resolveRgb(IStyleSheet presentation, EmptyRecord mapping) {
        holder().prepareWrite();
        return getValue().resolveColorValue(presentation, mapping);
    }

    /**
     * This setter and the four below skip replaceValue: after prepareWrite they write through the
     * value's raw setters (setColorTypeRaw, setIndexColor, setRedRaw, setGreenRaw, setBlueRaw) and
     * always report a change.
     */
    final void setIndex(int value) {
        holder().prepareWrite();
        getValue().setColorTypeRaw(value);
        notifyChanged();
    }

    final void setRgbAt(int position, StrokeFactory color) {
        holder().prepareWrite();
        getValue().setIndexColor(position, color.toStroke());
        notifyChanged();
    }

    final void setTint(float value) {
        holder().prepareWrite();
        getValue().setRedRaw(value);
        notifyChanged();
    }

    final void setShade(float value) {
        holder().prepareWrite();
        getValue().setGreenRaw(value);
        notifyChanged();
    }

    final void setTransparency(float value) {
        holder().prepareWrite();
        getValue().setBlueRaw(value);
        notifyChanged();
    }

    final void notifyChanged() {
        // The field is copied to a local so the null check and the call use the same reference.
        // Nothing fires while changeHandler is suppressed.
        ChangeListener listener = this.listener;
        if (listener != null && !changeHandler.isSuppressed()) {
            listener.onChanged();
        }
    }

    @Override
    final ShapeContainer getColorModel() {
        // After RelationshipLoader.load, both fields are read back from the one-element arrays, so
        // one load refreshes colorModel and colorModelHolder together. While the load leaves the
        // model null, each call loads again.
        if (colorModel == null) {
            ShapeContainer[] r = new ShapeContainer[]{colorModel};
            Marker2[] r2 = new Marker2[]{colorModelHolder};
            RelationshipLoader.load(getParent(), r, r2);
            colorModel = r[0];
            colorModelHolder = r2[0];
        }
        return colorModel;
    }

    final Marker2 getColorModelHolder() {
        // Shares the load with getColorModel and triggers it when the holder field is still null.
        if (colorModelHolder == null) {
            ShapeContainer[] r = new ShapeContainer[]{colorModel};
            Marker2[] r2 = new Marker2[]{colorModelHolder};
            RelationshipLoader.load(getParent(), r, r2);
            colorModel = r[0];
            colorModelHolder = r2[0];
        }
        return colorModelHolder;
    }

    @Override
    public final FontHost getGradient() {
        // Loads on first use and reads the result back from the one-element array. A null result
        // means the next call tries again.
        if (gradientValue == null) {
            FontHost[] r = new FontHost[]{gradientValue};
            RelationshipLoader.load(getParent(), r);
            gradientValue = r[0];
        }
        return gradientValue;
    }

    public final ColorSpace getSpace() {
        // Returns null when no color model is loaded, otherwise the model's shape tree cast to
        // ColorSpace.
        return (ColorSpace) (getColorModel() != null ? getColorModel().getShapeTree() : null);
    }

    /**
     * Returns hue in degrees from the max and min components. Example: r=1, g=0.5, b=0 has max r
     * and g >= b, giving 60*(0.5/1) = 30.
     */
    static float computeHue(float r, float g, float b) {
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
        // Gray input returns 0, which also keeps max - min from being a zero divisor below.
        if (min == max) {
            return 0.0f;
        }
        if (max == r) {
            // Adding 360 keeps red-dominant hues positive when g < b. Example: r=1, g=0, b=0.5
            // gives 60*(-0.5)+360 = 330.
            if (g < b) {
                return (60f * (((float) g - b) / ((float) max - min))) + 360f;
            } else {
                return (60f * (((float) g - b) / ((float) max - min))) + 0f;
            }
        }
        if (max == g) {
            return (60f * (((float) b - r) / ((float) max - min))) + 120f;
        }
        return (60f * (((float) r - g) / ((float) max - min))) + 240f;
    }

    /**
     * Uses sum = min + max, which is twice the lightness. Example: r=0.8, g=0.6, b=0.4 gives sum
     * 1.2 > 1, so 0.4/(2-1.2) = 0.5. Example: r=1, g=0.5, b=0 gives sum 1, so 1/1 = 1.
     */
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
            return 0.0f;
        }
        float sum = (min + max);
        // A sum of 0 (all components 0) returns 0 here rather than dividing by zero.
        if (max == min || sum == 0f) {
            return 0.0f;
        }
        if (sum > 1f) {
            return (((float) max - min) / (2f - sum));
        } else {
            return (((float) max - min) / sum);
        }
    }

    /**
     * The midpoint of max and min. Example: r=0.8, g=0.6, b=0.4 gives (0.8+0.4)/2 = 0.6.
     */
    static float computeLightness(float r, float g, float b) {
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
        return (min + max) / 2f;
    }

    static EmptyRecord createColor(float r, float g, float b) {
        // Wraps the three components with EmptyRecord.of.
        return EmptyRecord.of(r, g, b);
    }

    // Converts RGB components to hue (degrees), saturation and lightness, written to the first element of each array.
    static void convertToHsl(float r, float g, float b, float[] hue, float[] saturation, float[] lightness) {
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
        // The hue branches match computeHue.
        if (min == max) {
            hue[0] = 0f;
        } else if (max == r) {
            if (g < b) {
                hue[0] = (60f * (((float) g - b) / ((float) max - min))) + 360f;
            } else {
                hue[0] = (60f * (((float) g - b) / ((float) max - min)));
            }
        } else if (max == g) {
            hue[0] = (60f * (((float) b - r) / ((float) max - min))) + 120f;
        } else {
            hue[0] = (60f * (((float) r - g) / ((float) max - min))) + 240f;
        }
        // Wraps the hue into [0, 360); the negative check covers a negative remainder.
        hue[0] %= 360f;
        if (hue[0] < 0f) {
            hue[0] += 360f;
        }

        // Lightness is clamped to [0, 1] before saturation is derived from it.
        lightness[0] = EmptyRecord.clamp((min + max) / 2f, 0f, 1f);

        // With L = (min+max)/2 the two branches reduce to computeSaturation's formulas. Example:
        // r=0.8, g=0.6, b=0.4 gives L=0.6, s = 0.4/0.4/2 = 0.5, and hue 30.
        if (max == min || lightness[0] == 0f) {
            saturation[0] = 0f;
        } else {
            if (lightness[0] > 0.5f) {
                saturation[0] = ((((float) max - min) / (1f - lightness[0]))) / 2f;
            } else {
                saturation[0] = ((((float) max - min) / lightness[0])) / 2f;
            }
        }
    }

    @Override
    public IStyleSheet getContainer() {
        return getSpace();
    }
}
