/*
 * Holds one color as a base definition plus a list of transforms, with the integer colorType
 * choosing how the three float slots and colorIndex are read: 0 byte-scale RGB (0..255), 1 unit
 * RGB (0..1), 2 HSL, 3 a scheme index looked up through the owner's theme, 4 a system index and 5
 * a preset index into fixed tables. Each component setter first calls setColorType, which converts
 * the current color into the target model, and then overwrites one slot. Reads go through
 * computeRgb or computeRgbWith to get a unit-RGB EmptyRecord, and the transform list is applied by
 * track before conversion to a StrokeFactory value or an AWT Color. Every mutation bumps a private
 * counter, which getVersion mixes with the transform list's version.
 */
package com.belvovio.comparison.internal.shapes;

import com.belvovio.comparison.internal.bidi2.ChecksumFormat;
import com.belvovio.comparison.internal.shapes.bidi2.EmptyRecord;
import com.belvovio.comparison.internal.shapes.runtime.primitives.BitOps;
import com.belvovio.comparison.internal.shapes.runtime.system.InvalidValueException;
import com.belvovio.comparison.internal.shapes.runtime.system.MathHelper;
import com.belvovio.comparison.internal.shapes.runtime.system.StringUtil;
import com.belvovio.comparison.internal.shapes.runtime.system.text.FormatBuilder;
import com.belvovio.comparison.internal.c.a.s.b.c.layout.StrokeFactory;

import java.awt.Color;

/**
 * Describes different ways to define a color.
 */
class MutableColor implements ColorTransform, Versioned {

    /**
     * Model selector; only 0..5 are handled by the switches, and any other value, such as the
     * 0xFFFFFFFF set by the private constructor and reset, resolves to NaN components in
     * computeRgb.
     */
    private int colorType;
    /**
     * Palette index, read only when colorType is 3, 4 or 5; it is set to 0 whenever setColorType
     * switches into one of those types.
     */
    private int colorIndex;
    /**
     * Component slots whose meaning depends on colorType: byte RGB for 0, unit RGB for 1, and for
     * 2 red holds hue in degrees, green saturation and blue lightness.
     */
    private float red, blue, green;
    /**
     * Transform list applied on top of the base color; its own version is folded into getVersion.
     */
    private TypeKeys transforms;
    /**
     * Value stored alongside indexed colors; setColorType replaces it when entering types 3..5,
     * and equals compares it for those types.
     */
    private ColorData colorData;
    /**
     * Theme cache filled lazily by resolveTheme and cleared by setOwner so that the next lookup
     * uses the new owner.
     */
    private ShapeContainer themeRef;
    private Nestable owner;
    /**
     * Bumped only by markChanged.
     */
    private long lv;  //  logical version, increased with each change

    /**
     * Built by the private constructor with colorType 0xFFFFFFFF; initialize copies that type, so
     * a color made by the public constructors stays undefined until a preset or value is set.
     */
    static final MutableColor DEFAULT = new MutableColor();

    /**
     * Thirty entries, each built from an ARGB constant; computeRgb reads them for type 4 using
     * colorIndex masked with 127.
     */
    private static final EmptyRecord[] SYSTEM_COLORS = {
        new EmptyRecord(StrokeFactory.fromArgb(0xFFC8C8C8).copy()),
        new EmptyRecord(StrokeFactory.fromArgb(0xFF000000).copy()),
        new EmptyRecord(StrokeFactory.fromArgb(0xFF99B4D1).copy()),
        new EmptyRecord(StrokeFactory.fromArgb(0xFFBFCDDB).copy()),
        new EmptyRecord(StrokeFactory.fromArgb(0xFFF0F0F0).copy()),
        new EmptyRecord(StrokeFactory.fromArgb(0xFFFFFFFF).copy()),
        new EmptyRecord(StrokeFactory.fromArgb(0xFF646464).copy()),
        new EmptyRecord(StrokeFactory.fromArgb(0xFF000000).copy()),
        new EmptyRecord(StrokeFactory.fromArgb(0xFF000000).copy()),
        new EmptyRecord(StrokeFactory.fromArgb(0xFF000000).copy()),
        new EmptyRecord(StrokeFactory.fromArgb(0xFFB4B4B4).copy()),
        new EmptyRecord(StrokeFactory.fromArgb(0xFFF4F7FC).copy()),
        new EmptyRecord(StrokeFactory.fromArgb(0xFF000000).copy()),
        new EmptyRecord(StrokeFactory.fromArgb(0xFF3399FF).copy()),
        new EmptyRecord(StrokeFactory.fromArgb(0xFFFFFFFF).copy()),
        new EmptyRecord(StrokeFactory.fromArgb(0xFFF0F0F0).copy()),
        new EmptyRecord(StrokeFactory.fromArgb(0xFFA0A0A0).copy()),
        new EmptyRecord(StrokeFactory.fromArgb(0xFF6D6D6D).copy()),
        new EmptyRecord(StrokeFactory.fromArgb(0xFF000000).copy()),
        new EmptyRecord(StrokeFactory.fromArgb(0xFF434E54).copy()),
        new EmptyRecord(StrokeFactory.fromArgb(0xFFE3E3E3).copy()),
        new EmptyRecord(StrokeFactory.fromArgb(0xFFA0A0A0).copy()),
        new EmptyRecord(StrokeFactory.fromArgb(0xFFE3E3E3).copy()),
        new EmptyRecord(StrokeFactory.fromArgb(0xFF000000).copy()),
        new EmptyRecord(StrokeFactory.fromArgb(0xFFFFFFE1).copy()),
        new EmptyRecord(StrokeFactory.fromArgb(0xFF000000).copy()),
        new EmptyRecord(StrokeFactory.fromArgb(0xFF99B4D1).copy()),
        new EmptyRecord(StrokeFactory.fromArgb(0xFFBFCDDB).copy()),
        new EmptyRecord(StrokeFactory.fromArgb(0xFF3399FF).copy()),
        new EmptyRecord(StrokeFactory.fromArgb(0xFFF0F0F0).copy())
    };

    /**
     * One hundred forty entries, presetColor0 through presetColor139, read by computeRgb for type
     * 5 with colorIndex used directly, so a preset index must lie in 0..139.
     */
    private static final EmptyRecord[] PRESET_COLORS = {
        new EmptyRecord(StrokeFactory.presetColor0().copy()),
        new EmptyRecord(StrokeFactory.presetColor1().copy()),
        new EmptyRecord(StrokeFactory.presetColor2().copy()),
        new EmptyRecord(StrokeFactory.presetColor3().copy()),
        new EmptyRecord(StrokeFactory.presetColor4().copy()),
        new EmptyRecord(StrokeFactory.presetColor5().copy()),
        new EmptyRecord(StrokeFactory.presetColor6().copy()),
        new EmptyRecord(StrokeFactory.presetColor7().copy()),
        new EmptyRecord(StrokeFactory.presetColor8().copy()),
        new EmptyRecord(StrokeFactory.presetColor9().copy()),
        new EmptyRecord(StrokeFactory.presetColor10().copy()),
        new EmptyRecord(StrokeFactory.presetColor11().copy()),
        new EmptyRecord(StrokeFactory.presetColor12().copy()),
        new EmptyRecord(StrokeFactory.presetColor13().copy()),
        new EmptyRecord(StrokeFactory.presetColor14().copy()),
        new EmptyRecord(StrokeFactory.presetColor15().copy()),
        new EmptyRecord(StrokeFactory.presetColor16().copy()),
        new EmptyRecord(StrokeFactory.presetColor17().copy()),
        new EmptyRecord(StrokeFactory.presetColor18().copy()),
        new EmptyRecord(StrokeFactory.presetColor19().copy()),
        new EmptyRecord(StrokeFactory.presetColor20().copy()),
        new EmptyRecord(StrokeFactory.presetColor21().copy()),
        new EmptyRecord(StrokeFactory.presetColor22().copy()),
        new EmptyRecord(StrokeFactory.presetColor23().copy()),
        new EmptyRecord(StrokeFactory.presetColor24().copy()),
        new EmptyRecord(StrokeFactory.presetColor25().copy()),
        new EmptyRecord(StrokeFactory.presetColor26().copy()),
        new EmptyRecord(StrokeFactory.presetColor27().copy()),
        new EmptyRecord(StrokeFactory.presetColor28().copy()),
        new EmptyRecord(StrokeFactory.presetColor29().copy()),
        new EmptyRecord(StrokeFactory.presetColor30().copy()),
        new EmptyRecord(StrokeFactory.presetColor31().copy()),
        new EmptyRecord(StrokeFactory.presetColor32().copy()),
        new EmptyRecord(StrokeFactory.presetColor33().copy()),
        new EmptyRecord(StrokeFactory.presetColor34().copy()),
        new EmptyRecord(StrokeFactory.presetColor35().copy()),
        new EmptyRecord(StrokeFactory.presetColor36().copy()),
        new EmptyRecord(StrokeFactory.presetColor37().copy()),
        new EmptyRecord(StrokeFactory.presetColor38().copy()),
        new EmptyRecord(StrokeFactory.presetColor39().copy()),
        new EmptyRecord(StrokeFactory.presetColor40().copy()),
        new EmptyRecord(StrokeFactory.presetColor41().copy()),
        new EmptyRecord(StrokeFactory.presetColor42().copy()),
        new EmptyRecord(StrokeFactory.presetColor43().copy()),
        new EmptyRecord(StrokeFactory.presetColor44().copy()),
        new EmptyRecord(StrokeFactory.presetColor45().copy()),
        new EmptyRecord(StrokeFactory.presetColor46().copy()),
        new EmptyRecord(StrokeFactory.presetColor47().copy()),
        new EmptyRecord(StrokeFactory.presetColor48().copy()),
        new EmptyRecord(StrokeFactory.presetColor49().copy()),
        new EmptyRecord(StrokeFactory.presetColor50().copy()),
        new EmptyRecord(StrokeFactory.presetColor51().copy()),
        new EmptyRecord(StrokeFactory.presetColor52().copy()),
        new EmptyRecord(StrokeFactory.presetColor53().copy()),
        new EmptyRecord(StrokeFactory.presetColor54().copy()),
        new EmptyRecord(StrokeFactory.presetColor55().copy()),
        new EmptyRecord(StrokeFactory.presetColor56().copy()),
        new EmptyRecord(StrokeFactory.presetColor57().copy()),
        new EmptyRecord(StrokeFactory.presetColor58().copy()),
        new EmptyRecord(StrokeFactory.presetColor59().copy()),
        new EmptyRecord(StrokeFactory.presetColor60().copy()),
        new EmptyRecord(StrokeFactory.presetColor61().copy()),
        new EmptyRecord(StrokeFactory.presetColor62().copy()),
        new EmptyRecord(StrokeFactory.presetColor63().copy()),
        new EmptyRecord(StrokeFactory.presetColor64().copy()),
        new EmptyRecord(StrokeFactory.presetColor65().copy()),
        new EmptyRecord(StrokeFactory.presetColor66().copy()),
        new EmptyRecord(StrokeFactory.presetColor67().copy()),
        new EmptyRecord(StrokeFactory.presetColor68().copy()),
        new EmptyRecord(StrokeFactory.presetColor69().copy()),
        new EmptyRecord(StrokeFactory.presetColor70().copy()),
        new EmptyRecord(StrokeFactory.presetColor71().copy()),
        new EmptyRecord(StrokeFactory.presetColor72().copy()),
        new EmptyRecord(StrokeFactory.presetColor73().copy()),
        new EmptyRecord(StrokeFactory.presetColor74().copy()),
        new EmptyRecord(StrokeFactory.presetColor75().copy()),
        new EmptyRecord(StrokeFactory.presetColor76().copy()),
        new EmptyRecord(StrokeFactory.presetColor77().copy()),
        new EmptyRecord(StrokeFactory.presetColor78().copy()),
        new EmptyRecord(StrokeFactory.presetColor79().copy()),
        new EmptyRecord(StrokeFactory.presetColor80().copy()),
        new EmptyRecord(StrokeFactory.presetColor81().copy()),
        new EmptyRecord(StrokeFactory.presetColor82().copy()),
        new EmptyRecord(StrokeFactory.presetColor83().copy()),
        new EmptyRecord(StrokeFactory.presetColor84().copy()),
        new EmptyRecord(StrokeFactory.presetColor85().copy()),
        new EmptyRecord(StrokeFactory.presetColor86().copy()),
        new EmptyRecord(StrokeFactory.presetColor87().copy()),
        new EmptyRecord(StrokeFactory.presetColor88().copy()),
        new EmptyRecord(StrokeFactory.presetColor89().copy()),
        new EmptyRecord(StrokeFactory.presetColor90().copy()),
        new EmptyRecord(StrokeFactory.presetColor91().copy()),
        new EmptyRecord(StrokeFactory.presetColor92().copy()),
        new EmptyRecord(StrokeFactory.presetColor93().copy()),
        new EmptyRecord(StrokeFactory.presetColor94().copy()),
        new EmptyRecord(StrokeFactory.presetColor95().copy()),
        new EmptyRecord(StrokeFactory.presetColor96().copy()),
        new EmptyRecord(StrokeFactory.presetColor97().copy()),
        new EmptyRecord(StrokeFactory.presetColor98().copy()),
        new EmptyRecord(StrokeFactory.presetColor99().copy()),
        new EmptyRecord(StrokeFactory.presetColor100().copy()),
        new EmptyRecord(StrokeFactory.presetColor101().copy()),
        new EmptyRecord(StrokeFactory.presetColor102().copy()),
        new EmptyRecord(StrokeFactory.presetColor103().copy()),
        new EmptyRecord(StrokeFactory.presetColor104().copy()),
        new EmptyRecord(StrokeFactory.presetColor105().copy()),
        new EmptyRecord(StrokeFactory.presetColor106().copy()),
        new EmptyRecord(StrokeFactory.presetColor107().copy()),
        new EmptyRecord(StrokeFactory.presetColor108().copy()),
        new EmptyRecord(StrokeFactory.presetColor109().copy()),
        new EmptyRecord(StrokeFactory.presetColor110().copy()),
        new EmptyRecord(StrokeFactory.presetColor111().copy()),
        new EmptyRecord(StrokeFactory.presetColor112().copy()),
        new EmptyRecord(StrokeFactory.presetColor113().copy()),
        new EmptyRecord(StrokeFactory.presetColor114().copy()),
        new EmptyRecord(StrokeFactory.presetColor115().copy()),
        new EmptyRecord(StrokeFactory.presetColor116().copy()),
        new EmptyRecord(StrokeFactory.presetColor117().copy()),
        new EmptyRecord(StrokeFactory.presetColor118().copy()),
        new EmptyRecord(StrokeFactory.presetColor119().copy()),
        new EmptyRecord(StrokeFactory.presetColor120().copy()),
        new EmptyRecord(StrokeFactory.presetColor121().copy()),
        new EmptyRecord(StrokeFactory.presetColor122().copy()),
        new EmptyRecord(StrokeFactory.presetColor123().copy()),
        new EmptyRecord(StrokeFactory.presetColor124().copy()),
        new EmptyRecord(StrokeFactory.presetColor125().copy()),
        new EmptyRecord(StrokeFactory.presetColor126().copy()),
        new EmptyRecord(StrokeFactory.presetColor127().copy()),
        new EmptyRecord(StrokeFactory.presetColor128().copy()),
        new EmptyRecord(StrokeFactory.presetColor129().copy()),
        new EmptyRecord(StrokeFactory.presetColor130().copy()),
        new EmptyRecord(StrokeFactory.presetColor131().copy()),
        new EmptyRecord(StrokeFactory.presetColor132().copy()),
        new EmptyRecord(StrokeFactory.presetColor133().copy()),
        new EmptyRecord(StrokeFactory.presetColor134().copy()),
        new EmptyRecord(StrokeFactory.presetColor135().copy()),
        new EmptyRecord(StrokeFactory.presetColor136().copy()),
        new EmptyRecord(StrokeFactory.presetColor137().copy()),
        new EmptyRecord(StrokeFactory.presetColor138().copy()),
        new EmptyRecord(StrokeFactory.presetColor139().copy())
    };

    /**
     * A null colorData makes initialize create a fresh ColorData bound to this instance.
     */
    MutableColor(Nestable owner, ColorData colorData) {
        initialize(owner, colorData);
    }

    /**
     * setColorType runs here before transforms and colorData are assigned; this only works because
     * the default type matches no case in its switch, so neither field is touched. Changing
     * DEFAULT's type to 0, 1 or 2 would make that call resolve a color with no transform list yet.
     */
    private void initialize(Nestable owner, ColorData colorData) {
        this.owner = owner;
        setColorType(DEFAULT.getColorType());
        transforms = new TypeKeys();
        ColorData data = colorData;
        if (data == null) {
            data = new ColorData(this);
        }

        this.colorData = data;
    }

    /**
     * setPresetColor is called after initialize, so an index of -1 stores the presetColor7 value
     * as byte RGB instead, because the fresh color is not yet of preset type.
     */
    MutableColor(Nestable owner, int presetColor, ColorData colorData) {
        initialize(owner, colorData);
        setPresetColor(presetColor);
    }

    /**
     * An unset value leaves the type undefined and the components NaN, because setFromValue only
     * switches to type 0 for a set value.
     */
    MutableColor(Nestable owner, StrokeFactory value, ColorData colorData) {
        initialize(owner, colorData);
        setFromValue(value.copy());
    }

    /**
     * Only used for DEFAULT; it has no owner, so a scheme lookup through it would pass null to
     * RelationshipLoader.
     */
    private MutableColor() {
        colorType = 0xFFFFFFFF;
        red = green = blue = 0f;
        colorIndex = 0;
        transforms = new TypeKeys();
        colorData = new ColorData(this);
    }

    //  API  ------------------------------------------------------------------------------------------------------------  

    /**
     * Gets the combined color of the selected base color and all applied transforms.
     */
    @Override
    public final Color getColor() {
        // Goes through getColorValue, so the result includes the transforms.
        return StrokeFactory.toAwtColor(getColorValue());
    }

    /**
     * Gets the color value with all transforms applied.
     */
    final StrokeFactory getColorValue() {
        // getRgb resolves the base color without transforms; track then applies the list to rgb
        // before the conversion.
        EmptyRecord rgb = getRgb();
        transforms.track(rgb);
        return rgb.toValue();
    }

    /**
     * Sets the base color to the specified RGB color, and clears all transforms.
     */
    @Override
    public final void setColor(Color color) {
        // Routed through setFromValue, which switches to byte RGB and rebuilds the transform list,
        // keeping at most an alpha entry.
        setFromValue(StrokeFactory.fromAwtColor(color));
    }

    /**
     * Sets the base color from a color value.
     */
    final void setFromValue(StrokeFactory value) {
        // For an unset value the components become NaN and transform key 5 is set to 0, while
        // colorType and any other transforms stay as they were.
        if (value.isUnset()) {
            blue = green = red = Float.NaN;
            getTransforms().put(5, 0.0F);
        } else {
            // For a set value the components are stored on the 0..255 scale, and the list is
            // cleared before the alpha entry is added, so older transforms never survive.
            colorType = 0;
            red = ChecksumFormat.unsignedToFloat(value.red());
            green = ChecksumFormat.unsignedToFloat(value.green());
            blue = ChecksumFormat.unsignedToFloat(value.blue());
            getTransforms().clear();
            // Key 5 is added only when the alpha byte, run through BitOps.shiftLeft with 6, is not
            // 255; the stored value is alpha divided by 255, so an unsigned alpha of 51 stores
            // 0.2.
            if (BitOps.shiftLeft(value.alpha(), 6) != 255) {
                getTransforms().put(5, ChecksumFormat.unsignedToFloat(value.alpha()) / 255f);
            }

        }
        markChanged();
    }

    /**
     * Selects the color model for the base color.
     */
    @Override
    public final int getColorType() {
        return colorType;
    }

    /**
     * Converts the current color, read through getRgbTracked, into the new model's slots, so for
     * example unit RGB (0.2, 0.4, 1.0) switched to type 0 becomes 51, 102, 255. The version is
     * bumped even when the type does not change.
     */
    @Override
    public final void setColorType(int iValue) {
        if (colorType != iValue) {
            switch (iValue) {
                case 0: {
                    EmptyRecord rgb = getRgbTracked();
                    red = (float) MathHelper.roundToInt(rgb.red * 255);
                    green = (float) MathHelper.roundToInt(rgb.green * 255);
                    blue = (float) MathHelper.roundToInt(rgb.blue * 255);
                }
                break;

                case 1: {
                    EmptyRecord rgb = getRgbTracked();
                    red = rgb.red;
                    green = rgb.green;
                    blue = rgb.blue;
                }
                break;

                case 2: {
                    EmptyRecord rgb = getRgbTracked();
                    // One-element arrays act as out-parameters; convertToHsl writes hue,
                    // saturation and lightness into index 0, and those values replace the slots.
                    float[] hue = new float[]{this.red};
                    float[] staturation = new float[]{this.green};
                    float[] lightness = new float[]{this.blue};
                    ColorFormat.convertToHsl(rgb.red, rgb.green, rgb.blue, hue, staturation, lightness);
                    red = hue[0];
                    green = staturation[0];
                    blue = lightness[0];
                }
                break;

                // Indexed types discard the components; the index resets to 0 and the stored color
                // data is replaced, so callers set the index after switching.
                case 3:
                case 4:
                case 5:
                    colorIndex = 0;
                    getColorData().setColorValue(new StrokeFactory());
                    break;
            }

            // Assigned only after the switch because getRgbTracked must still resolve the color
            // under the old type.
            colorType = iValue;
        }
        markChanged();
    }

    /**
     * Gets the PresetColor: is only valid if ColorType is set to Preset.
     */
    @Override
    public final int getPresetColor() {
        // Returns -1 for every non-preset type, so -1 doubles as "not a preset".
        if (colorType != 5) {
            return -1;
        }
        return colorIndex;
    }

    @Override
    public final void setPresetColor(int iValue) {
        // -1 clears the preset: in preset mode it converts the current preset to byte RGB, and
        // otherwise it stores the presetColor7 value. Any other index switches to type 5 first,
        // because that switch resets colorIndex to 0.
        if (iValue == -1) {
            if (colorType == 5) {
                setColorType(0);
            } else {
                setFromValue(StrokeFactory.presetColor7().copy());
            }
        } else {
            if (colorType != 5) {
                setColorType(5);
            }
            colorIndex = iValue;
            markChanged();
        }
    }

    @Override
    public final int getSystemColor() {
        // Returns -1 unless the type is system (4).
        if (colorType != 4) {
            return -1;
        }
        return colorIndex;
    }

    @Override
    public final void setSystemColor(int iValue) {
        // -1 only means "clear" while already in system mode, where it converts the current system
        // color to byte RGB; otherwise the type becomes 4 before the index is stored.
        if (iValue == -1 && colorType == 4) {
            setColorType(0);
            return;
        }
        if (colorType != 4) {
            setColorType(4);
        }
        colorIndex = iValue;
        markChanged();
    }

    @Override
    public final int getSchemeColor() {
        // Returns -1 unless the type is scheme (3).
        if (colorType != 3) {
            return -1;
        }
        {
            return colorIndex;
        }
    }

    @Override
    public final void setSchemeColor(int iValue) {
        // Same clearing rule as setSystemColor but for type 3; index 12 gets special handling in
        // computeRgb when a fill color is supplied.
        if (iValue == -1 && colorType == 3) {
            setColorType(0);
            return;
        }
        if (colorType != 3) {
            setColorType(3);
        }
        colorIndex = iValue;
        markChanged();
    }

    @Override
    public final byte getR() {
        // In byte mode the stored slot is converted by BitOps.toByteValue; in any other mode the
        // byte comes from toByteColor, which resolves the color without applying transforms.
        if (colorType == 0) {
            return BitOps.toByteValue(red, 13);
        }
        return toByteColor().red();
    }

    @Override
    public final void setR(byte value) {
        // Switching to byte RGB first makes green and blue hold the converted current color, so
        // only red changes; the new red is clamped to 0..255 after BitOps.unsignedShiftRight.
        if (colorType != 0) {
            setColorType(0);
        }
        red = EmptyRecord.clamp(BitOps.unsignedShiftRight(value, 6), 0f, 255f);
        markChanged();
    }

    @Override
    public final byte getG() {
        if (colorType == 0) {
            return BitOps.toByteValue(green, 13);
        }
        return toByteColor().green();
    }

    @Override
    public final void setG(byte value) {
        if (colorType != 0) {
            setColorType(0);
        }
        green = EmptyRecord.clamp(BitOps.unsignedShiftRight(value, 6), 0f, 255f);
        markChanged();
    }

    @Override
    public final byte getB() {
        if (colorType == 0) {
            return BitOps.toByteValue(blue, 13);
        }
        return toByteColor().blue();
    }

    @Override
    public final void setB(byte value) {
        if (colorType != 0) {
            setColorType(0);
        }
        blue = EmptyRecord.clamp(BitOps.unsignedShiftRight(value, 6), 0f, 255f);
        markChanged();
    }

    /**
     * Outside unit-RGB mode this returns the resolved red before transforms, for example 128/255,
     * about 0.502, for a byte-mode red of 128.
     */
    @Override
    public final float getFloatR() {
        if (colorType == 1) {
            return red;
        }
        return getRgb().red;
    }

    /**
     * After switching to unit RGB the value is clamped, so 1.3 is stored as 1 and -0.2 as 0.
     */
    @Override
    public final void setFloatR(float value) {
        if (colorType != 1) {
            setColorType(1);
        }
        red = EmptyRecord.clamp(value, 0f, 1f);
        markChanged();
    }

    @Override
    public final float getFloatG() {
        if (colorType == 1) {
            return green;
        }
        return getRgb().green;
    }

    @Override
    public final void setFloatG(float value) {
        if (colorType != 1) {
            setColorType(1);
        }
        green = EmptyRecord.clamp(value, 0f, 1f);
        markChanged();
    }

    @Override
    public final float getFloatB() {
        if (colorType == 1) {
            return blue;
        }
        return getRgb().blue;
    }

    @Override
    public final void setFloatB(float value) {
        if (colorType != 1) {
            setColorType(1);
        }
        blue = EmptyRecord.clamp(value, 0f, 1f);
        markChanged();
    }

    @Override
    public final float getHue() {
        if (colorType == 2) {
            return red;
        }
        EmptyRecord rgb = getRgb();
        return ColorFormat.computeHue(rgb.red, rgb.green, rgb.blue);
    }

    /**
     * Wraps the hue into 0..360: 725 becomes 5, and -30 stays -30 after the remainder, so 360 is
     * added and 330 is stored.
     */
    @Override
    public final void setHue(float iValue) {
        if (colorType != 2) {
            setColorType(2);
        }
        iValue = iValue % 360f;
        if (iValue < 0f) {
            iValue = iValue + 360f;
        }
        red = iValue;
        markChanged();
    }

    @Override
    public final float getSaturation() {
        if (colorType == 2) {
            return green;
        }
        EmptyRecord rgb = getRgb();
        return ColorFormat.computeSaturation(rgb.red, rgb.green, rgb.blue);
    }

    /**
     * Saturation is kept in the green slot, clamped to 0..1.
     */
    @Override
    public final void setSaturation(float value) {
        if (colorType != 2) {
            setColorType(2);
        }
        green = EmptyRecord.clamp(value, 0f, 1f);
        markChanged();
    }

    @Override
    public final float getLuminance() {
        // Lightness lives in the blue slot in HSL mode; other modes compute it from the
        // untransformed RGB.
        if (colorType == 2) {
            return blue;
        }
        EmptyRecord rgb = getRgb();
        return ColorFormat.computeLightness(rgb.red, rgb.green, rgb.blue);
    }

    /**
     * Clamped to 0..1 and stored in the blue slot after the switch to HSL.
     */
    @Override
    public final void setLuminance(float value) {
        if (colorType != 2) {
            setColorType(2);
        }
        blue = EmptyRecord.clamp(value, 0f, 1f);
        markChanged();
    }

    /**
     * Gets the transforms applied to the base color.
     */
    @Override
    public final SectionHolder getTransforms() {
        // Returns the list object this color holds, so changes made through it affect every later
        // resolve.
        return transforms;
    }

    /**
     * Only format 0 is supported and returns describe(); any other format throws
     * InvalidValueException.
     */
    @Override
    public final String toString(int format) {
        switch (format) {
            case 0:
                return describe();
            default:
                throw new InvalidValueException();
        }
    }

    //  Helpers  --------------------------------------------------------------------------------------------------------

    /**
     * Copies properties from another color.
     *
     * @param g the color to copy from
     */
    @Override
    public final void copyFrom(ColorTransform g) {
        // Delegates to assign, which copies the fields and then bumps this color's version.
        assign(g);
    }

    /**
     * Loads the theme only while the cache is null, so if RelationshipLoader leaves it null the
     * lookup is repeated on every call; the marker it fills is not kept.
     */
    final ShapeContainer resolveTheme() {
        if (themeRef == null) {
            Marker2 marker = null;
            ShapeContainer[] tmpThemeRef = new ShapeContainer[]{themeRef};
            Marker2[] tmpMarker = new Marker2[]{marker};
            RelationshipLoader.load(owner, tmpThemeRef, tmpMarker);
            themeRef = tmpThemeRef[0];
            marker = tmpMarker[0];
        }
        return themeRef;
    }

    /**
     * Gets the color scheme of the resolved theme.
     *
     * @return the color scheme, or null if there is no theme
     */
    final ColorScheme themeScheme() {
        // A null theme yields null, which computeRgb treats as black for scheme colors; the
        // theme's shape tree is cast to ColorScheme.
        return (ColorScheme) (resolveTheme() != null ? resolveTheme().getShapeTree() : null);
    }

    //  Machinery  ------------------------------------------------------------------------------------------------------

    final ColorData getColorData() {
        return colorData;
    }

    /**
     * Passing no fill color means scheme index 12 resolves through the theme like any other index;
     * the result leaves out the transforms.
     */
    final EmptyRecord getRgb() {
        return computeRgb((EmptyRecord) null);
    }

    /**
     * Gets the resolved color with byte components.
     *
     * @return the color value
     */
    final StrokeFactory toByteColor() {
        // Each unit component is scaled by 255 and clamped before rounding, so 1.2 gives 306,
        // which becomes 255, and -0.1 becomes 0.
        EmptyRecord rgb = getRgb();
// Each component is clamped to 0..255.
        return StrokeFactory.fromRgb(BitOps.shiftLeft(MathHelper.roundToInt(EmptyRecord.clamp(rgb.red * 255f, 0f, 255f)), 14), BitOps.shiftLeft(MathHelper.roundToInt(EmptyRecord.clamp(rgb.green * 255f, 0f, 255f)), 14), BitOps.shiftLeft(MathHelper.roundToInt(EmptyRecord.clamp(rgb.blue * 255f, 0f, 255f)), 14));
    }

    /**
     * Like getRgb but with the transforms applied; setColorType uses this when converting between
     * models.
     */
    final EmptyRecord getRgbTracked() {
        EmptyRecord rgb = getRgb();
        transforms.track(rgb);
        return rgb;
    }

    /**
     * Bumps the version after copying, so a copy always counts as a change.
     */
    final void assign(ColorTransform g) {
        copyFields(g);
        markChanged();
    }

    /**
     * g must be a MutableColor or the cast throws ClassCastException. The transform list is cloned
     * through cloneT rather than shared, while owner, themeRef and the version counter are left
     * unchanged.
     */
    final void copyFields(ColorTransform g) {
        MutableColor other = (MutableColor) g;
        red = other.red;
        green = other.green;
        blue = other.blue;
        colorType = other.getColorType();
        colorIndex = other.colorIndex;
        getColorData().setColorValue(other.getColorData().getColorValue().copy());
        transforms = (TypeKeys) g.getTransforms().cloneT();
    }

    /**
     * setFromValue already bumps the version, so this call advances it by two.
     */
    final void setColorValue(StrokeFactory value) {
        setFromValue(value.copy());
        markChanged();
    }

    /**
     * Returns to the undefined type with zero components and an empty transform list, but keeps
     * colorIndex and colorData.
     */
    final void reset() {
        colorType = 0xFFFFFFFF;
        red = blue = green = 0f;
        transforms.clear();
        markChanged();
    }

    /**
     * Gets a color based on the selected color type and the definition of that type.
     *
     * @param fillColor color returned for scheme color 12, may be null
     *
     * @return the resolved color
     */
    final EmptyRecord computeRgb(EmptyRecord fillColor) {
        // Maps each model to unit RGB; for example, byte mode (255, 51, 0) gives (1, 0.2, 0), a
        // scheme color with no theme gives black, and an undefined type gives NaN for each
        // component.
        switch (colorType) {
            case 0:
                return new EmptyRecord(red / 255f, green / 255f, blue / 255f);
            case 1:
                return new EmptyRecord(red, green, blue);
            case 2:
                return ColorFormat.createColor(red, green, blue);
            case 3: {
// Scheme color 12 takes the given fill color.
                if (getSchemeColor() == 12 && fillColor != null) {
                    return new EmptyRecord(fillColor);
                }
                ColorScheme scheme = themeScheme();
                return scheme != null ? scheme.getColorAt(getSchemeColor()).getPaint() : new EmptyRecord(0.0f, 0.0f, 0.0f);
            }
            case 4:
                return new EmptyRecord(SYSTEM_COLORS[colorIndex & 127]);
            case 5:
                return new EmptyRecord(PRESET_COLORS[colorIndex]);
            default:
                return new EmptyRecord(Float.NaN, Float.NaN, Float.NaN);
        }
    }

    /**
     * Same mapping as computeRgb, except the scheme comes from the caller instead of the owner's
     * theme; a non-null colorScheme must be a ColorScheme or the cast fails.
     */
    final EmptyRecord computeRgbWith(IStyleSheet colorScheme, EmptyRecord fillColor) {
        switch (colorType) {
            case 0:
                return new EmptyRecord(red / 255f, green / 255f, blue / 255f);
            case 1:
                return new EmptyRecord(red, green, blue);
            case 2:
                return ColorFormat.createColor(red, green, blue);
            case 3:
// Scheme color 12 takes the given fill color.
                if (getSchemeColor() == 12 && fillColor != null) {
                    return new EmptyRecord(fillColor);
                }
                return colorScheme != null ? ((ColorScheme) colorScheme).getColorAt(getSchemeColor()).getPaint() : new EmptyRecord(0.0f, 0.0f, 0.0f);
            case 4:
                return new EmptyRecord(SYSTEM_COLORS[colorIndex & 127]);
            case 5:
                return new EmptyRecord(PRESET_COLORS[colorIndex]);
            default:
                return new EmptyRecord(Float.NaN, Float.NaN, Float.NaN);
        }
    }

    /**
     * Resolves against the given scheme with no fill color, then applies the transforms.
     */
    final EmptyRecord resolveRgb(IStyleSheet colorScheme) {
        EmptyRecord rgb = computeRgbWith(colorScheme, null);
        transforms.track(rgb);
        return rgb;
    }

    final EmptyRecord resolveRgbWith(IStyleSheet colorScheme, EmptyRecord fillColor) {
        EmptyRecord rgb = computeRgbWith(colorScheme, fillColor);
        transforms.track(rgb);
        return rgb;
    }

    /**
     * Combines computeRgbWith, the transforms and conversion to a value in one step.
     */
    final StrokeFactory resolveColorValue(IStyleSheet colorScheme, EmptyRecord fillColor) {
        EmptyRecord rgb = computeRgbWith(colorScheme, fillColor);
        transforms.track(rgb);
        return rgb.toValue();
    }

    /**
     * Uses the owner's theme for scheme colors; describe calls this with EmptyRecord.DEFAULT_RGB
     * so that scheme index 12 has a fill color.
     */
    final StrokeFactory toColorValue(EmptyRecord fillColor) {
        EmptyRecord rgb = computeRgb(fillColor);
        transforms.track(rgb);
        return rgb.toValue();
    }

    /**
     * Raw setters skip model conversion and clamping, so callers must supply values that match the
     * current colorType.
     */
    final void setColorTypeRaw(int iValue) {
        colorType = iValue;
        markChanged();
    }

    /**
     * Stores red without clamping; with type 0 a value of 300 would resolve to a unit red above 1.
     */
    final void setRedRaw(float value) {
        red = value;
        markChanged();
    }

    final void setGreenRaw(float value) {
        green = value;
        markChanged();
    }

    final void setBlueRaw(float value) {
        blue = value;
        markChanged();
    }

    /**
     * Same clearing rule as setSystemColor, but the color data is stored after the switch to type
     * 4, because that switch replaces it.
     */
    final void setIndexColor(int iValue, StrokeFactory value) {
        if (iValue == -1 && colorType == 4) {
            setColorType(0);
            return;
        }
        if (colorType != 4) {
            setColorType(4);
        }
        colorIndex = iValue;
        getColorData().setColorValue(value.copy());
        markChanged();
    }

    /**
     * Clearing themeRef forces resolveTheme to load again from the new owner on its next call.
     */
    final void setOwner(Nestable owner) {
        this.owner = owner;
        themeRef = null;
        markChanged();
    }

    /**
     * Gets a version number that changes whenever this color or its transforms change.
     */
    @Override
    public final long getVersion() {
        // Mixes this color's counter with the transform list's version, so a change to either
        // feeds a different input into the final BitOps.hashMix.
        return BitOps.hashMix(BitOps.hashMix(lv, 10) + BitOps.hashMix(transforms.getVersion(), 10), 10);
    }

    /**
     * Every mutating path calls this, including setColorType when the type stays the same.
     */
    private void markChanged() {
        lv++;
    }

    /**
     * Builds a short label: a name for 16 preset indices, otherwise a hex triple of the resolved
     * color, followed by the scheme index in brackets. For example, scheme index 4 whose theme
     * color is preset 113 with only valid transforms gives "red [4]", and a byte color (51, 102,
     * 153) gives "#336699".
     */
    private String describe() {
        FormatBuilder buffer = new FormatBuilder();
        ColorTransform thisCopy = this;
        String name = null;
        int index = 0xffffffff;
        // For scheme colors the index is remembered and the theme's own color entry is used for
        // the name lookup; with no theme, a new color holding the presetColor7 value stands in.
        if (thisCopy.getColorType() == 3) {
            index = thisCopy.getSchemeColor();
            ColorScheme scheme = themeScheme();
            if (scheme != null) {
                thisCopy = scheme.getColorAt(thisCopy.getSchemeColor());
            } else {
                thisCopy = new MutableColor(null, StrokeFactory.presetColor7().copy(), null);
            }

        }

        // Names are given only for these 16 preset indices; any other preset index falls through
        // to the hex form.
        if (thisCopy.getColorType() == 5) {
            switch (thisCopy.getPresetColor()) {
                case 7:
                    name = "black";
                    break;
                case 76:
                    name = "lime";
                    break;
                case 122:
                    name = "silver";
                    break;
                case 97:
                    name = "olive";
                    break;
                case 136:
                    name = "white";
                    break;
                case 95:
                    name = "navy";
                    break;
                case 138:
                    name = "yellow";
                    break;
                case 45:
                    name = "fuchsia";
                    break;
                case 50:
                    name = "gray";
                    break;
                case 130:
                    name = "teal";
                    break;
                case 112:
                    name = "purple";
                    break;
                case 80:
                    name = "maroon";
                    break;
                case 2:
                    name = "aqua";
                    break;
                case 113:
                    name = "red";
                    break;
                case 9:
                    name = "blue";
                    break;
                case 51:
                    name = "green";
                    break;
            }
        }

        // A transform that fails isValid on this color drops both the name and the index, so the
        // label falls back to plain hex.
        if ((name != null || index >= 0)) {
            boolean hasInvalidMutableColor = false;
            for (int i = 0; i < getTransforms().size(); i++) {
                if (!((TransformEntry) getTransforms().get(i)).isValid()) {
                    hasInvalidMutableColor = true;
                    break;
                }

            }

            // When a theme entry was used, its own transforms are checked too.
            if (!hasInvalidMutableColor && thisCopy != this) // check theme color transforms  
            {
                for (int j = 0; j < thisCopy.getTransforms().size(); j++) {
                    if (!((TransformEntry) thisCopy.getTransforms().get(j)).isValid()) {
                        hasInvalidMutableColor = true;
                        break;
                    }

                }
            }
            if (hasInvalidMutableColor) {
                name = null;
                index = 0xffffffff;
            }

        }

        // The hex always comes from this color's fully transformed value, even when the name came
        // from the theme entry.
        StrokeFactory value = toColorValue(EmptyRecord.DEFAULT_RGB).copy();
        if (name != null) {
            buffer.append(name);
        } else {
            buffer.appendFormat("#{0:x2}{1:x2}{2:x2}", value.red(), value.green(), value.blue());
        }

        // Only scheme colors reach this step with a non-negative index.
        if (index >= 0) {
            buffer.appendFormat(" [{0}]", index);
        }

        return buffer.toString();
    }

    @Override
    public final Nestable getParent() {
        return owner;
    }

    /**
     * Determines whether the specified object is equivalent to this instance.
     *
     * @param obj An object to compare with this instance
     *
     * @return true if the specified object is equivalent to this instance; otherwise, false
     */
    @Override
    public boolean equals(Object obj) {
        // Non-MutableColor objects fall back to Object identity. For matching types, models 0..2
        // compare the three slots, models 3..5 compare the index and stored color data, and then
        // the transform lists must match in size and in order.
        MutableColor other = BitOps.castTo(obj, MutableColor.class);
        if (other == null) {
            return super.equals(obj);
        }
        if (colorType != other.getColorType()) {
            return false;
        }
        switch (colorType) {
            case 0:
            case 1:
            case 2:
                if (red != other.red || green != other.green || blue != other.blue) {
                    return false;
                }
                break;
            case 3:
            case 4:
            case 5:
                if (colorIndex != other.colorIndex) {
                    return false;
                } else {
                    if (StrokeFactory.notEqual(getColorData().getColorValue(), other.getColorData().getColorValue())) {
                        return false;
                    }
                }
                break;
            default:
                break;
        }

        SectionHolder transforms1 = getTransforms();
        SectionHolder transforms2 = other.getTransforms();
        if (transforms1.size() != transforms2.size()) {
            return false;
        }

        for (int i = 0; i < getTransforms().size(); i++) {
            if (!transforms1.get(i).equals(transforms2.get(i))) {
                return false;
            }

        }

        return true;
    }

    /**
     * Serves as a hash function for a particular type.
     *
     * @return A hash code for the current instance
     */
    @Override
    public int hashCode() {
        // Uses only the type, the index for indexed types and the transform count, all of which
        // equals compares, so equal colors hash equally; preset 7 with no transforms gives (5 * 31
        // + 7) * 31 = 5022.
        int hash = colorType;
        if (colorType >= 3 && colorType <= 5) {
            hash = hash * 31 + colorIndex;
        }
        return hash * 31 + getTransforms().size();
    }

    /**
     * Returns the string representation of this MutableColor.
     *
     * @return The string representation of this MutableColor
     */
    @Override
    public String toString() {
        // The scheme case resolves getColor and so consults the owner's theme; any type outside
        // 0..5 prints "Undefined color".
        switch (colorType) {
            case 0:
                return StringUtil.format("RGB color: {0}, {1}, {2}", getR(), getG(), getB());
            case 1:
                return StringUtil.format("RGB percentage: {0}, {1}, {2}", getFloatR(), getFloatG(), getFloatB());
            case 2:
                return StringUtil.format("HSL color: {0}, {1}, {2}", getHue(), getSaturation(), getLuminance());
            case 3:
                return StringUtil.concat(StringUtil.format("Scheme color: {0}", getSchemeColor()), " = ", getColor().toString());
            case 4:
                return StringUtil.format("System color: {0}", getSystemColor());
            case 5:
                return StringUtil.format("Preset color: {0}", getPresetColor());
        }
        return "Undefined color";
    }
}
