/*
 * Parses CSS-like length strings and converts them to points. The three parseLength variants share
 * one regex for an optional run of signs, a decimal number and an optional unit; they scale the
 * number by the unit's position in units and write it to result[0]. The two style-aware variants
 * also handle the keyword "larger" by stepping the style's font-size index along fontSizeSteps.
 * parseCssLength instead stores the unit as a numeric code in a CssLength, which resolveLength and
 * toPixels later turn into points, using a DPI read once when the class loads.
 */
package com.belvovio.comparison.internal.layout;

import com.belvovio.comparison.internal.platform.ported.pd.runtime.collections.ActionList;
import com.belvovio.comparison.internal.platform.ported.pd.runtime.collections.ElementList;
import com.belvovio.comparison.internal.platform.ported.pd.runtime.dotnet.system.ArgumentException;
import com.belvovio.comparison.internal.platform.ported.pd.runtime.dotnet.system.ArrayHelper;
import com.belvovio.comparison.internal.platform.ported.pd.runtime.dotnet.system.MathHelper;
import com.belvovio.comparison.internal.platform.ported.pd.runtime.dotnet.system.MathUtil;
import com.belvovio.comparison.internal.platform.ported.pd.runtime.dotnet.system.StringUtils;
import com.belvovio.comparison.internal.platform.ported.pd.runtime.drawing.Bitmap;
import com.belvovio.comparison.internal.platform.ported.pd.runtime.drawing.Graphics;
import com.belvovio.comparison.internal.platform.ported.pd.runtime.globalization.Culture;
import com.belvovio.comparison.internal.platform.ported.pd.runtime.regex.Regex;
import com.belvovio.comparison.internal.platform.ported.pd.runtime.regex.RegexMatch;
import com.belvovio.comparison.internal.platform.ported.pd.runtime.regex.RegexMatchCollection;
import com.belvovio.comparison.internal.platform.ported.pd.runtime.switching.FontStyleSet;

public final class LengthParser {
    /**
     * Size ladder for "larger": the factor applied is the ratio of the new step to the previous
     * one.
     */
    private static ActionList fontSizeSteps;
    /**
     * Horizontal resolution of a 1x1 bitmap's Graphics, read once at class load; pointsToPixels
     * and resolveLength depend on it.
     */
    private static float dpi;
    /**
     * The order matters: indexOf gives px 0, pt 1, em 2, % 3, ex 4, in 5, cm 6, mm 7, pc 8, and
     * every switch below keys on these positions.
     */
    private static final FontStyleSet units;

    static {
        new ActionList(ArrayHelper.wrap(
                new String[]{"10", "13", "16", "18", "24", "32", "48"}));
        fontSizeSteps = new ActionList(ArrayHelper.wrap(
                new float[]{16.0f, 19.5f, 22.5f, 27.5f, 33.5f, 39.5f, 48.0f, 56.5f, 68.5f, 83.0f}));
        dpi = Graphics.fromImage(new Bitmap(1, 1)).getDpiX();
        Graphics.fromImage(new Bitmap(1, 1)).getDpiY();
        units = new FontStyleSet("px", "pt", "em", "%", "ex",
                "in", "cm", "mm", "pc");
    }

    /**
     * Null or empty text throws; text that does not match, or whose number fails to parse, returns
     * false with result[0] left as it was. On success, px is multiplied by 0.75, em by the first
     * style's parent font size, and % is taken of baseSize, while pt, ex, in, cm, mm, pc or no
     * unit keep the bare number: "16px" gives 12, "2em" with parent size 10 gives 20, and "50%"
     * with baseSize 14 gives 7.
     */
    public static boolean parseLength(String text, float[] result, float baseSize, StyleCollection[] styles) {
        if (RangeOptions.isNullOrEmpty(text)) {
            throw new ArgumentException("value");
        }
        String lengthText = text;
        // The keyword carries no number, so it is first rewritten as the parent font size in
        // points, such as "12pt".
        if ("larger".equals(text)) {
            lengthText = StringUtils.concat(
                    new String[]{MathHelper.format(styles[0].parentFontSize()), "pt"});
        }
        if (Regex.isMatch(lengthText, "(-*\\+*\\d*\\.?\\d+)(pt|px|em|ex|in|cm|mm|pc|%)*")) {
            RegexMatch match;
            String numberText;
            Object number;
            // Group 1 is the signed number and group 2 the unit, which may be empty.
            if ((number = NumberParser.parseFloat(
                    numberText = (match = Regex.match(lengthText,
                            "(-*\\+*\\d*\\.?\\d+)(pt|px|em|ex|in|cm|mm|pc|%)*")).getGroups()
                            .getItem(1).getValue())) == null) {
                return false;
            }
            result[0] = (float) number;
            String unit = match.getGroups().getItem(2).getValue();
            unit = StringUtils.toLower(unit, Culture.getDefault());
            switch (units.indexOf(unit)) {
                case 0:
                    result[0] *= 0.75f;
                    break;
                case 1:
                default:
                    break;
                case 2:
                    result[0] *= styles[0].parentFontSize();
                    break;
                case 3:
                    result[0] = baseSize * (result[0] / 100.0f);
                    break;
            }
            // This also changes the style: the font-size index is raised before the ratio is read,
            // so each "larger" moves one step for good. Going from index 0 to 1 the factor is 19.5
            // / 16 = 1.21875, which turns 12pt into 14.625; past the last of the ten steps a flat
            // 1.2 is used.
            if ("larger".equals(text)) {
                styles[0].setFontSizeIndex(styles[0].fontSizeIndex() + 1);
                float emSize;
                if (styles[0].fontSizeIndex() > fontSizeSteps.size() - 1) {
                    emSize = 1.2f;
                } else {
                    emSize = (float) fontSizeSteps.get_Item(styles[0].fontSizeIndex()) /
                            (float) fontSizeSteps.get_Item(styles[0].fontSizeIndex() - 1);
                }
                result[0] *= emSize;
            }
            return true;
        }
        return false;
    }

    /**
     * Behaves like parseLength, except that em is multiplied by a fixed 14 instead of the parent
     * font size.
     */
    public static boolean parseLengthWithDefault(String text, float[] result, float baseSize, StyleCollection[] styles) {
        if (RangeOptions.isNullOrEmpty(text)) {
            throw new ArgumentException("value");
        }
        String lengthText = text;
        if ("larger".equals(text)) {
            lengthText = StringUtils.concat(
                    new String[]{MathHelper.format(styles[0].parentFontSize()), "pt"});
        }
        if (Regex.isMatch(lengthText, "(-*\\+*\\d*\\.?\\d+)(pt|px|em|ex|in|cm|mm|pc|%)*")) {
            RegexMatch match;
            String numberText;
            Object number;
            if ((number = NumberParser.parseFloat(
                    numberText = (match = Regex.match(lengthText,
                            "(-*\\+*\\d*\\.?\\d+)(pt|px|em|ex|in|cm|mm|pc|%)*")).getGroups()
                            .getItem(1).getValue())) == null) {
                return false;
            }
            result[0] = (float) number;
            String unit = match.getGroups().getItem(2).getValue();
            unit = StringUtils.toLower(unit, Culture.getDefault());
            switch (units.indexOf(unit)) {
                case 0:
                    result[0] *= 0.75f;
                    break;
                case 1:
                default:
                    break;
                case 2:
                    result[0] *= 14.0f;
                    break;
                case 3:
                    result[0] = baseSize * (result[0] / 100.0f);
                    break;
            }
            if ("larger".equals(text)) {
                styles[0].setFontSizeIndex(styles[0].fontSizeIndex() + 1);
                float emSize;
                if (styles[0].fontSizeIndex() > fontSizeSteps.size() - 1) {
                    emSize = 1.2f;
                } else {
                    emSize = (float) fontSizeSteps.get_Item(styles[0].fontSizeIndex()) /
                            (float) fontSizeSteps.get_Item(styles[0].fontSizeIndex() - 1);
                }
                result[0] *= emSize;
            }
            return true;
        }
        return false;
    }

    /**
     * Variant without styles: empty text sets result[0] to 0 and returns false. px becomes points
     * by 0.75, em values come out as 0, and % is taken of a fixed 12 and passed through
     * MathUtil.round, so "50%" gives 6; every other unit keeps the bare number.
     */
    public static boolean tryParseLength(String text, float[] result) {
        if (RangeOptions.isNullOrEmpty(text)) {
            result[0] = 0.0f;
            return false;
        }
        if (Regex.isMatch(text, "(-*\\+*\\d*\\.?\\d+)(pt|px|em|ex|in|cm|mm|pc|%)*")) {
            RegexMatch match;
            String numberText;
            Object number;
            if ((number = NumberParser.parseFloat(
                    numberText = (match = Regex.match(text,
                            "(-*\\+*\\d*\\.?\\d+)(pt|px|em|ex|in|cm|mm|pc|%)*")).getGroups()
                            .getItem(1).getValue())) == null) {
                return false;
            }
            result[0] = (float) number;
            String unit = match.getGroups().getItem(2).getValue();
            unit = StringUtils.toLower(unit, Culture.getDefault());
            switch (units.indexOf(unit)) {
                case 0:
                    result[0] *= 0.75f;
                    break;
                case 2:
                    result[0] *= 0.0f;
                    break;
                case 3:
                    result[0] = (float) MathUtil.round((double) (result[0] / 100.0f * 12.0f), (short) 1);
                    break;
                case 1:
                default:
                    break;
            }
            return true;
        }
        return false;
    }

    /**
     * Uses the fixed ratio of 72 points to 96 pixels, so 16 pixels give 12 points whatever the
     * measured dpi.
     */
    public static float pixelsToPoints(float pixels) {
        return pixels * 0.75f;
    }

    /**
     * Multiplies by dpi / 72, so at 96 dpi 12 points give 16 pixels.
     */
    public static float pointsToPixels(float points) {
        return points / (72.0f / dpi);
    }

    /**
     * Returns an auto length for null, empty or "auto" text, and for text with no usable number.
     * "inherit" gives value 0 flagged as auto, which resolveLength turns into baseSize.
     */
    public static CssLength parseCssLength(String text) {
        if (RangeOptions.isNullOrEmpty(text)) {
            return new CssLength(true);
        }

        if (StringUtils.areEqual(text, "auto", (short) 5)) {
            return new CssLength(true);
        }
        if (StringUtils.areEqual(text, "inherit", (short) 5)) {
            CssLength inherited = new CssLength(0.0f);
            inherited.isAuto = true;
            return inherited;
        }
        String lengthText = text;
        ElementList lengths = new ActionList();
        if (RangeOptions.isNullOrEmpty(lengthText)) {
            lengths.addItem(new CssLength(true));
        } else {
            // Every match is collected, but only the first is returned, so "10px 20px" yields the
            // 10px length.
            final RegexMatchCollection matches = Regex.matches(lengthText,
                    "(-*\\+*\\d*\\.?\\d+)(pt|px|em|ex|in|cm|mm|pc|%)*");
            for (int i = 0; i < matches.getCount(); i++) {
                RegexMatch match;
                if ((match = matches.getItem(i)).isSuccess()) {
                    new CssLength(0.0f, 0, true, false);
                    CssLength length;
                    String numberText;
                    Object number;
                    if ((number = NumberParser.parseFloat(
                            numberText = match.getGroups().getItem(1).getValue())) == null) {
                        // An unparsable number becomes an auto entry instead of aborting the loop.
                        length = new CssLength(true);
                    } else {
                        final float amount = (float) number;
                        String unit = match.getGroups().getItem(2).getValue();
                        unit = StringUtils.toLower(unit, Culture.getDefault());
                        // Maps list positions to the unit codes read by resolveLength: pt 0, em 1,
                        // ex 2, % 3, px 4, in 5, cm 6, mm 7, pc 8; an empty or unknown unit counts
                        // as points.
                        switch (units.indexOf(unit)) {
                            case 0:
                                length = new CssLength(amount, 4);
                                break;
                            case 1:
                                length = new CssLength(amount, 0);
                                break;
                            case 2:
                                length = new CssLength(amount, 1);
                                break;
                            case 3:
                                length = new CssLength(amount, 3);
                                break;
                            case 4:
                                length = new CssLength(amount, 2);
                                break;
                            case 5:
                                length = new CssLength(amount, 5);
                                break;
                            case 6:
                                length = new CssLength(amount, 6);
                                break;
                            case 7:
                                length = new CssLength(amount, 7);
                                break;
                            case 8:
                                length = new CssLength(amount, 8);
                                break;
                            default:
                                length = new CssLength(amount, 0);
                                break;
                        }
                    }
                    lengths.addItem(length);
                }
            }
        }
        if (lengths.size() == 0) {
            return new CssLength(true);
        }
        return (CssLength) lengths.get_Item(0);
    }

    /**
     * Converts by unit code into points: auto returns baseSize, em multiplies baseSize, ex uses
     * half of it, % takes a share of it, px uses 72 / dpi, and in, cm, mm and pc use 72, 28.346,
     * 2.835 and 12 points per unit. For example "2in" gives 144, "10mm" about 28.35, and "96px" at
     * 96 dpi gives 72.
     */
    public static float resolveLength(CssLength length, float baseSize) {
        if (length.isAuto) {
            return baseSize;
        }
        switch (length.unit) {
            case 0:
                return length.value;
            case 1:
                return length.value * baseSize;
            case 2:
                return length.value * baseSize / 2.0f;
            case 3:
                return baseSize * (length.value / 100.0f);
            case 4:
                return length.value * 72.0f / LengthParser.dpi;
            case 5:
                return length.value * 72.0f;
            case 6:
                return (float) (length.value * 28.3464567);
            case 7:
                return (float) (length.value * 2.83464567);
            case 8:
                return length.value * 12.0f;
            default:
                return length.value;
        }
    }

    /**
     * Resolves against a base size of 12, so "2em" gives 24, "50%" gives 6, and an auto length
     * gives 12.
     */
    public static float toPixels(CssLength length) {
        return resolveLength(length, 12.0f);
    }
}
