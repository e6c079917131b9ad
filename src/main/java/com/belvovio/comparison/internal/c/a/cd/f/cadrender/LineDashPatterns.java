/*
 * Maps a line style to a dash pattern of float lengths, divided by five times the line scale.
 */
package com.belvovio.comparison.internal.c.a.cd.f.cadrender;

import com.belvovio.comparison.internal.imaging.core.cad.fileformats.cad.cadconsts.CadLineStyle;

public class LineDashPatterns {

    /**
     * A zero scale returns null before any division, as does a style with no base pattern. Each
     * call builds a new base array, so scaling it in place does not affect later calls. For
     * example, Dotted at scale 2 divides by 10, giving {0.1, 0.1}.
     */
    public static float[] getDashPattern(CadLineStyle lineType, double lineScale) {
        if (lineScale == 0.0) {
            return null;
        }

        float[] scaledData = getBaseDashPattern(lineType);
        if (scaledData != null) {
            for (int i = 0; i < scaledData.length; i++) {
                scaledData[i] /= ((float) lineScale * 5f);
            }
        }
        return scaledData;
    }

    private static float[] getBaseDashPattern(CadLineStyle lineType) {
        switch (lineType) {
            case Dotted:
                return new float[] {1.0f, 1.0f};
            case ShortDashed:
                return new float[] {2.0f, 1.0f};
            case MediumDashed:
                return new float[] {3.0f, 1.0f};
            case LongDashed:
                return new float[] {4.0f, 1.0f};
            case DotDashed:
                return new float[] {3.0f, 1.0f, 1.0f, 1.0f};
            case DashDoubleDot:
                return new float[] {2.0f, 1.0f, 1.0f, 2.0f, 1.0f, 1.0f};
            case LongDashShortDash:
                return new float[] {4.0f, 2.0f, 4.0f, 2.0f};
            default:
                return null;
        }
    }
}
