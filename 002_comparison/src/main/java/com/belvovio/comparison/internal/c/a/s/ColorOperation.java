/*
 * Applies one of 28 numbered colour edits, types 0 to 27, to an RgbaColor in place. The
 * constructor clamps the parameter to the [min, max] row that parameterRanges holds for the
 * operation type, and applyTo later reads the type and the clamped parameter. Some cases scale
 * channels after converting them with toLinear and back with toSrgb. Others edit hue, saturation
 * or luminance through a round trip via ColorFormat.rgbToHsl and setHsl, or set, add to or
 * multiply a single RGBA channel. Two operations count as equal by type alone when their type's
 * range is empty, because the parameter is then always zero.
 */
package com.belvovio.comparison.internal.c.a.s;

import com.belvovio.comparison.internal.c.a.s.exceptions.NotImplementedException;
import com.belvovio.comparison.internal.c.a.s.internal.helpers.ChannelOps;
import com.belvovio.comparison.internal.c.a.s.internal.runtime.TypeChecks;
import com.belvovio.comparison.internal.c.a.s.ms.System.ArrayTarget;
import com.belvovio.comparison.internal.c.a.s.ms.System.MathF;

public class ColorOperation implements IColorOperation {
    /**
     * Picks the case that applyTo runs. Values 0 to 27 each have a row in parameterRanges. Any
     * other value is stored as given, and applyTo then changes nothing because no case matches it.
     */
    private int operationType;
    /**
     * Holds the value after clamping to the type's row. Types 2, 3, 4, 26 and 27 have a range of
     * [0, 0], as do types outside the table, so their parameter is always 0.
     */
    private float parameter;
    // allowed [min, max] parameter range, indexed by operation type
    private static final float[][] parameterRanges = new float[][] { new float[] { 0.0f, 1.0f }, new float[] { 0.0f, 1.0f },
            new float[] { 0.0f, 0.0f }, new float[] { 0.0f, 0.0f }, new float[] { 0.0f, 0.0f }, new float[] { 0.0f, 1.0f }, new float[] { -1.0f, 1.0f },
            new float[] { 0.0f, 2.1474838E06f }, new float[] { 0.0f, 360.0f }, new float[] { -360.0f, 360.0f }, new float[] { 0.0f, 2.1474838E06f },
            new float[] { 0.0f, 1.0f }, new float[] { -1.0f, 1.0f }, new float[] { 0.0f, 2.1474838E06f }, new float[] { 0.0f, 1.0f }, new float[] { -1.0f, 1.0f },
            new float[] { 0.0f, 2.1474838E06f }, new float[] { 0.0f, 1.0f }, new float[] { -1.0f, 1.0f }, new float[] { 0.0f, 2.1474838E06f }, new float[] { 0.0f, 1.0f },
            new float[] { -1.0f, 1.0f }, new float[] { 0.0f, 2.1474838E06f }, new float[] { 0.0f, 1.0f }, new float[] { -1.0f, 1.0f }, new float[] { 0.0f, 2.1474838E06f },
            new float[] { 0.0f, 0.0f }, new float[] { 0.0f, 0.0f } };

    public ColorOperation(int op, float parameter) {
        this.initialize(op, parameter);
    }

    /**
     * Stores the type first and then clamps the parameter, first up to min and then down to max,
     * so the stored value always lies inside the row's range.
     */
    private void initialize(int operationType, float parameter) {
        this.operationType = operationType;
        float min = 0.0f;
        float max = 0.0f;

        // Only a type that the table has a row for reads its range. Any other type keeps min and
        // max at zero, which collapses every parameter to 0.
        if (((this.operationType >= 0) && (this.operationType < ArrayTarget.asRank(ColorOperation.parameterRanges, 2).getLength(0)))) {
            min = ColorOperation.parameterRanges[this.operationType][0];
            max = ColorOperation.parameterRanges[this.operationType][1];
        }

        // Example: type 8 has range [0, 360], so 400 becomes 360 and -5 becomes 0. A NaN parameter
        // fails both comparisons and is stored unchanged.
        if (parameter < min) {
            parameter = min;
        }

        if (parameter > max) {
            parameter = max;
        }

        this.parameter = parameter;
    }

    @Override
    public final int getOperationType() {
        return this.operationType;
    }

    @Override
    public final float getParameter() {
        return this.parameter;
    }

    /**
     * Edits the colour's fields directly and returns nothing, so the caller sees the result in the
     * same RgbaColor. Channel values are treated as fractions in 0 to 1.
     */
    final void applyTo(RgbaColor color) {
        switch (this.operationType) {
            case 0: {
                // Blends each channel toward white in linear space: linear * p + (1 - p). With p =
                // 1 the colour is kept, and p = 0 yields white, since toSrgb(1) = 1.055 - 0.055 =
                // 1. With p = 0.25, a black channel becomes toSrgb(0.75) ≈ 0.88.
                float inv = 1 - this.parameter;
                color.red = ColorOperation.toSrgb((ColorOperation.toLinear(color.red) * this.parameter) + inv);
                color.green = ColorOperation.toSrgb((ColorOperation.toLinear(color.green) * this.parameter) + inv);
                color.blue = ColorOperation.toSrgb((ColorOperation.toLinear(color.blue) * this.parameter) + inv);
                break;
            }

            case 1: {
                // Scales each channel's linear value by the parameter. A parameter of 0 gives
                // black, and with 0.5 a full channel becomes toSrgb(0.5) ≈ 0.735.
                color.red = ColorOperation.toSrgb(ColorOperation.toLinear(color.red) * this.parameter);
                color.green = ColorOperation.toSrgb(ColorOperation.toLinear(color.green) * this.parameter);
                color.blue = ColorOperation.toSrgb(ColorOperation.toLinear(color.blue) * this.parameter);
                break;
            }

            case 2: {
                // One-element arrays act as out parameters: the helper writes the new values into
                // element 0, and they are copied back into the colour afterwards.
                float[] red = new float[] { color.red };
                float[] green = new float[] { color.green };
                float[] blue = new float[] { color.blue };

                ColorOperation.reverseChannels(red, green, blue);
                color.red = red[0];
                color.green = green[0];
                color.blue = blue[0];
                break;
            }

            case 3: {
                float[] red = new float[] { color.red };
                float[] green = new float[] { color.green };
                float[] blue = new float[] { color.blue };

                ColorOperation.invertChannels(red, green, blue);
                color.red = red[0];
                color.green = green[0];
                color.blue = blue[0];
                break;
            }

            case 4: {
                // Weighted mix of the three channels, written into all of them. For example, pure
                // red (1, 0, 0) gives 163 / 765 ≈ 0.213 in each channel.
                float gray = ((((color.red * 163) + (color.green * 547)) + (color.blue * 54)) / 765);
                color.red = gray;
                color.green = gray;
                color.blue = gray;
                break;
            }

            case 5: {
                // Cases 5 to 7 set, add to or multiply alpha. affectsAlpha reports exactly this
                // range of types.
                color.alpha = this.parameter;
                break;
            }

            case 6: {
                // Example: alpha 0.7 plus 0.5 is 1.2, which is clamped to 1. The parameter range
                // [-1, 1] also allows the value to be lowered.
                color.alpha = RgbaColor.clamp(color.alpha + this.parameter, 0.0f, 1.0f);
                break;
            }

            case 7: {
                color.alpha = RgbaColor.clamp(color.alpha * this.parameter, 0.0f, 1.0f);
                break;
            }

            // Replaces the hue with the parameter, which is in 0 to 360, and keeps the saturation
            // and luminance read from the current colour.
            case 8: {
                float hue = 0.0f;
                float saturation = 0.0f;
                float luminance = 0.0f;

                float[] hue_ = new float[] { hue };
                float[] saturation_ = new float[] { saturation };
                float[] luminance_ = new float[] { luminance };

                // Writes hue, saturation and luminance into element 0 of the three arrays. The
                // locals declared above only take those values afterwards.
                ColorFormat.rgbToHsl(color.red, color.green, color.blue, hue_, saturation_, luminance_);

                hue = hue_[0];
                saturation = saturation_[0];
                luminance = luminance_[0];
                color.setHsl(this.parameter, saturation, luminance);
                break;
            }

            case 9: {
                float hue = 0.0f;
                float saturation = 0.0f;
                float luminance = 0.0f;

                float[] hue_ = new float[] { hue };
                float[] saturation_ = new float[] { saturation };
                float[] luminance_ = new float[] { luminance };

                ColorFormat.rgbToHsl(color.red, color.green, color.blue, hue_, saturation_, luminance_);

                hue = hue_[0];
                saturation = saturation_[0];
                luminance = luminance_[0];
                // Java's % keeps the sign of the dividend, so a negative sum stays negative and is
                // wrapped. For example, hue 10 with parameter -40 gives -30, which becomes 330.
                hue = (hue + this.parameter) % 360;

                if (hue < 0) {
                    hue += 360;
                }

                color.setHsl(hue, saturation, luminance);
                break;
            }

            case 10: {
                float hue = 0.0f;
                float saturation = 0.0f;
                float luminance = 0.0f;

                float[] hue_ = new float[] { hue };
                float[] saturation_ = new float[] { saturation };
                float[] luminance_ = new float[] { luminance };

                ColorFormat.rgbToHsl(color.red, color.green, color.blue, hue_, saturation_, luminance_);

                hue = hue_[0];
                saturation = saturation_[0];
                luminance = luminance_[0];
                // Multiplies the hue and wraps it. For example, hue 200 with parameter 2 gives 400
                // % 360 = 40.
                hue = (hue * this.parameter) % 360;

                if (hue < 0) {
                    hue += 360;
                }

                color.setHsl(hue, saturation, luminance);
                break;
            }

            case 11: {
                float hue = 0.0f;
                float saturation = 0.0f;
                float luminance = 0.0f;

                float[] hue_ = new float[] { hue };
                float[] saturation_ = new float[] { saturation };
                float[] luminance_ = new float[] { luminance };

                ColorFormat.rgbToHsl(color.red, color.green, color.blue, hue_, saturation_, luminance_);

                hue = hue_[0];
                saturation = saturation_[0];
                luminance = luminance_[0];
                // Sets the saturation to the parameter, which is in 0 to 1, and keeps the hue and
                // luminance.
                color.setHsl(hue, this.parameter, luminance);
                break;
            }

            case 12: {
                float hue = 0.0f;
                float saturation = 0.0f;
                float luminance = 0.0f;

                float[] hue_ = new float[] { hue };
                float[] saturation_ = new float[] { saturation };
                float[] luminance_ = new float[] { luminance };

                ColorFormat.rgbToHsl(color.red, color.green, color.blue, hue_, saturation_, luminance_);

                hue = hue_[0];
                saturation = saturation_[0];
                luminance = luminance_[0];
                // The sum is passed to setHsl as it is, without clamping here. For example,
                // saturation 0.8 plus 0.5 reaches setHsl as 1.3.
                color.setHsl(hue, saturation + this.parameter, luminance);
                break;
            }

            case 13: {
                float hue = 0.0f;
                float saturation = 0.0f;
                float luminance = 0.0f;

                float[] hue_ = new float[] { hue };
                float[] saturation_ = new float[] { saturation };
                float[] luminance_ = new float[] { luminance };

                ColorFormat.rgbToHsl(color.red, color.green, color.blue, hue_, saturation_, luminance_);

                hue = hue_[0];
                saturation = saturation_[0];
                luminance = luminance_[0];
                // Scales the saturation. The parameter may be large, so the product can exceed 1
                // when it reaches setHsl.
                color.setHsl(hue, saturation * this.parameter, luminance);
                break;
            }

            case 14: {
                float hue = 0.0f;
                float saturation = 0.0f;
                float luminance = 0.0f;

                float[] hue_ = new float[] { hue };
                float[] saturation_ = new float[] { saturation };
                float[] luminance_ = new float[] { luminance };

                ColorFormat.rgbToHsl(color.red, color.green, color.blue, hue_, saturation_, luminance_);

                hue = hue_[0];
                saturation = saturation_[0];
                luminance = luminance_[0];
                // Cases 14 to 16 mirror cases 11 to 13 for luminance: set, add and multiply.
                color.setHsl(hue, saturation, this.parameter);
                break;
            }

            case 15: {
                float hue = 0.0f;
                float saturation = 0.0f;
                float luminance = 0.0f;

                float[] hue_ = new float[] { hue };
                float[] saturation_ = new float[] { saturation };
                float[] luminance_ = new float[] { luminance };

                ColorFormat.rgbToHsl(color.red, color.green, color.blue, hue_, saturation_, luminance_);
                // Reads the HSL components straight from the arrays, without copying them into the
                // locals first.
                color.setHsl(hue_[0], saturation_[0], luminance_[0] + this.parameter);
                break;
            }

            case 16: {
                float hue = 0.0f;
                float saturation = 0.0f;
                float luminance = 0.0f;

                float[] hue_ = new float[] { hue };
                float[] saturation_ = new float[] { saturation };
                float[] luminance_ = new float[] { luminance };

                ColorFormat.rgbToHsl(color.red, color.green, color.blue, hue_, saturation_, luminance_);
                color.setHsl(hue_[0], saturation_[0], luminance_[0] * this.parameter);
                break;
            }

            case 17: {
                // Cases 17 to 25 set, add to or multiply the red, green and blue channels in turn.
                // Setting uses [0, 1], adding uses [-1, 1], and multiplying only has a lower bound
                // of 0.
                color.red = this.parameter;
                break;
            }

            case 18: {
                // Example: red 0.8 plus 0.5 is 1.3, which is clamped to 1. Red 0.3 plus -0.5 is
                // clamped to 0.
                color.red = RgbaColor.clamp(color.red + this.parameter, 0.0f, 1.0f);
                break;
            }

            case 19: {
                // Example: red 0.4 times 3 is 1.2, which is clamped to 1.
                color.red = RgbaColor.clamp(color.red * this.parameter, 0.0f, 1.0f);
                break;
            }

            case 20: {
                color.green = this.parameter;
                break;
            }

            case 21: {
                color.green = RgbaColor.clamp(color.green + this.parameter, 0.0f, 1.0f);
                break;
            }

            case 22: {
                color.green = RgbaColor.clamp(color.green * this.parameter, 0.0f, 1.0f);
                break;
            }

            case 23: {
                color.blue = this.parameter;
                break;
            }

            case 24: {
                color.blue = RgbaColor.clamp(color.blue + this.parameter, 0.0f, 1.0f);
                break;
            }

            case 25: {
                color.blue = RgbaColor.clamp(color.blue * this.parameter, 0.0f, 1.0f);
                break;
            }

            case 26: {
                float[] red = new float[] { color.red };
                float[] green = new float[] { color.green };
                float[] blue = new float[] { color.blue };

                // Uses the same out-parameter pattern as cases 2 and 3, with the ChannelOps
                // helpers doing the work.
                ChannelOps.shiftChannels(red, green, blue);
                color.red = red[0];
                color.green = green[0];
                color.blue = blue[0];
                break;
            }

            case 27: {
                float[] red = new float[] { color.red };
                float[] green = new float[] { color.green };
                float[] blue = new float[] { color.blue };

                ChannelOps.mirrorChannels(red, green, blue);
                color.red = red[0];
                color.green = green[0];
                color.blue = blue[0];
                break;
            }
        }
    }

    /**
     * Subtracts each channel from the largest of the three, so the largest becomes 0. For example,
     * (0.2, 0.5, 0.8) becomes (0.6, 0.3, 0).
     */
    static void reverseChannels(float[] red, float[] green, float[] blue) {
        float high = MathF.max(red[0], MathF.max(green[0], blue[0]));
        red[0] = high - red[0];
        green[0] = high - green[0];
        blue[0] = high - blue[0];
    }

    /**
     * Takes each channel's complement from 1. For example, (0.2, 0.5, 0.8) becomes (0.8, 0.5,
     * 0.2). Alpha is left unchanged.
     */
    static void invertChannels(float[] red, float[] green, float[] blue) {
        red[0] = 1 - red[0];
        green[0] = 1 - green[0];
        blue[0] = 1 - blue[0];
    }

    /**
     * Decodes an sRGB-encoded value to linear using the standard piecewise curve: values up to
     * 0.04045 are divided by 12.92, and higher values use the 2.4 power. For example, 0.5 maps to
     * about 0.214.
     */
    static float toLinear(float value) {
        if (value <= 0.04045f) {
            return (value / 12.92f);
        }

        return (float)MathF.pow((value + 0.055) / 1.055, 2.4);
    }

    /**
     * Inverse of toLinear: values up to 0.0031308 are multiplied by 12.92, and higher values use
     * the 1/2.4 power, scaled and offset. For example, 0.214 maps back to about 0.5.
     */
    static float toSrgb(float value) {
        if (value <= 0.0031308) {
            return (value * 12.92f);
        }

        return (float)((MathF.pow(value, (1 / 2.4)) * 1.055) - 0.055);
    }

    @Override
    public boolean equals(Object obj) {
        // If obj is not a ColorOperation, the result falls back to Object's reference equality.
        ColorOperation that = TypeChecks.tryCast(obj, ColorOperation.class);

        if (that == null) {
            return super.equals(obj);
        }

        // The parameter is compared only when the type's range is non-empty. For example, two type
        // 3 operations are always equal, while type 8 with 90 and type 8 with 180 are not.
        return (((this.getOperationType() == that.getOperationType()) && (!this.isBounded() || (this.getParameter() == that.getParameter()))));
    }

    @Override
    public int hashCode() {
        throw new NotImplementedException();
    }

    /**
     * Reports whether the type's range has min different from max. Types without a row count as
     * unbounded, because both values stay 0.
     */
    private boolean isBounded() {
        float min = 0.0f;
        float max = 0.0f;

        if (((this.operationType >= 0) && (this.operationType < ArrayTarget.asRank(ColorOperation.parameterRanges, 2).getLength(0)))) {
            min = ColorOperation.parameterRanges[this.operationType][0];
            max = ColorOperation.parameterRanges[this.operationType][1];
        }

        return (min != max);
    }

    /**
     * True only for types 5, 6 and 7, which are the only cases in applyTo that write alpha.
     */
    final boolean affectsAlpha() {
        return ((this.operationType >= 5) && (this.operationType <= 7));
    }
}
