/*
 * Moves picture effects to and from property records kept in a color scheme atom's property table.
 * applyOpacity reads one optional record and adds a fixed alpha modulation to the fill's image
 * transform. writeEffects scans the effect collection and appends records for a transparent color,
 * brightness, contrast and opacity. Each record is written only when the effects give a value
 * other than its default. Each scan stops at the first matching effect, so later effects of the
 * same kind are ignored.
 */
package com.belvovio.comparison.internal.shapes;

import com.belvovio.comparison.internal.shapes.platform.runtime.BitOps;
import com.belvovio.comparison.internal.shapes.platform.system.MathHelper;
import com.belvovio.comparison.internal.c.a.s.b.c.layout.StrokeFactory;
import com.belvovio.comparison.internal.ppt.records.ColorSchemeAtom;
import com.belvovio.comparison.internal.ppt.records.FlaggedLongRecord;
import com.belvovio.comparison.internal.shapes.records.PropertyRecord;
import com.belvovio.comparison.internal.bidi2.ChecksumFormat;
import com.belvovio.comparison.internal.bidi2.LittleEndianCodec;

class ColorEffectWriter {
    static void applyOpacity(PictureFillFormat fill, ColorSchemeAtom colorSchemeAtom, SlideContext context) {
        // If the record is missing or is not a FlaggedLongRecord, the fill is left unchanged.
        PropertyRecord record = colorSchemeAtom.getColorSchemes().getRecord(386);
        FlaggedLongRecord opacityRecord = record instanceof FlaggedLongRecord ? (FlaggedLongRecord) record : null;
        if (opacityRecord != null) {
            // The stored value is scaled from a fraction of 65536 to a percentage. For example, a
            // stored 32768 gives 32768 * 100 / 65536 = 50.
            fill.getImageTransform().addAlphaModFix(BitOps.toSingle(opacityRecord.getValue(), 10) * 100.0F / 65536.0F);
        }
    }

    static void writeEffects(ImageTransformOperationCollection graphicEffects, ColorSchemeAtom colorSchemeAtom) {
        // -1 means no transparent color has been found yet; a record is added below only for a
        // non-negative value.
        int transparentColor = -1;

        // a color change that maps a color onto itself with zero alpha marks that color as transparent
        for (int i = 0; i < graphicEffects.size(); ++i) {
            Duotone colorChange = BitOps.asType(graphicEffects.getItem(i), Duotone.class);
            if (colorChange != null) {
                // Both colors go through the same conversion so they can be compared as numbers;
                // the second color's alpha is then tested on its own.
                long firstColorValue = ChecksumFormat.toRgbValue(StrokeFactory.fromColor(colorChange.getFirstColor().getColor()));
                long secondColorValue = ChecksumFormat.toRgbValue(StrokeFactory.fromColor(colorChange.getSecondColor().getColor()));
                if (firstColorValue == secondColorValue && StrokeFactory.fromColor(colorChange.getSecondColor().getColor()).getAlpha() == 0) {
                    transparentColor = (int) (firstColorValue & 0xffffffffL);
                    break;
                }
            }
        }

        if (transparentColor >= 0) {
            FlaggedLongRecord transparentColorRecord = new FlaggedLongRecord(263, false, transparentColor);
            colorSchemeAtom.getColorSchemes().add(transparentColorRecord);
        }

        // These are the defaults when no brightness/contrast effect is present. Brightness and
        // contrast each get a record only when their value differs from the matching default.
        long brightnessValue = 0L;
        long contrastValue = 65536L;

        for (int i = 0; i < graphicEffects.size(); ++i) {
            BrightnessContrastFilter brightnessContrastEffect = BitOps.asType(graphicEffects.getItem(i), BrightnessContrastFilter.class);
            if (brightnessContrastEffect != null) {
                // Brightness is halved into a fraction before the fixed-point conversion; for
                // example, a brightness of 50 is passed as 0.25.
                brightnessValue = LittleEndianCodec.doubleToFixed(brightnessContrastEffect.getBrightness() / 200.0F);
                contrastValue = percentToFixed(brightnessContrastEffect.getContrast());
                break;
            }
        }

        if (BitOps.toInt64(Long.valueOf(brightnessValue), 10) != 0L) {
            FlaggedLongRecord brightnessRecord = new FlaggedLongRecord(265, false, brightnessValue);
            colorSchemeAtom.getColorSchemes().add(brightnessRecord);
        }

        if (BitOps.toInt64(Long.valueOf(contrastValue), 10) != 65536L) {
            FlaggedLongRecord contrastRecord = new FlaggedLongRecord(264, false, contrastValue);
            colorSchemeAtom.getColorSchemes().add(contrastRecord);
        }

        for (int i = 0; i < graphicEffects.size(); ++i) {
            // Only the first AlphaEffect whose amount is below 100 is written; an amount of 100 or
            // more produces no record.
            AlphaModulateFixedEffect alphaModFix = BitOps.asType(graphicEffects.getItem(i), AlphaEffect.class);
            if (alphaModFix != null && alphaModFix.getAmount() < 100.0F) {
                // This is the inverse of applyOpacity. The percentage is scaled to a fraction of
                // 65536 and masked to its low 16 bits, so 50 becomes 50 * 65536 / 100 = 32768.
                FlaggedLongRecord opacityRecord = new FlaggedLongRecord(386, false,
                        BitOps.toInt64(Long.valueOf(BitOps.toInt64(Long.valueOf(BitOps.toInt64(Float.valueOf(alphaModFix.getAmount() * 65536.0F / 100.0F), 13)), 10) & 0xffffL), 10));
                colorSchemeAtom.getColorSchemes().add(opacityRecord);
                break;
            }
        }
    }

    /**
     * Maps a contrast percentage to its stored value, with 0 giving the 65536 default. A positive
     * p uses 6553600 / (100 - p), so 50 gives 131072. A negative p scales linearly, so -50 gives
     * 50 * 65536 / 100 = 32768.
     */
    private static long percentToFixed(double percentageValue) {
        if (percentageValue == 0.0D) {
            return 65536L;
        } else if (percentageValue == 100.0D) {
            // 100 is handled on its own because the positive formula would divide by zero.
            return 2147483647L;
        } else {
            return percentageValue > 0.0D ? BitOps.toInt64(MathHelper.round(6.5536E6D / (100.0D - percentageValue)), 14) : BitOps.toInt64(MathHelper.round((percentageValue + 100.0D) * 65536.0D / 100.0D), 14);
        }
    }
}
