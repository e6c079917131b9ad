/*
 * Converts durations between a CellAnchor and a number in a unit chosen by an integer code, taking
 * unit multipliers and per-period hour counts from the ProjectModel. Both directions group the
 * same codes per case and send any unlisted code, such as 4 or 10, to the default case.
 */
package com.belvovio.comparison.internal.fields;

import com.belvovio.comparison.internal.fields.core.system.CellAnchor;
import com.belvovio.comparison.internal.fields.core.system.LongMath;

class UnitConverter {
    private ProjectModel context;

    public UnitConverter(ProjectModel context) {
        this.context = context;
    }

    /**
     * Fixed-length units are read straight from the anchor, while cases 6/19, 8/21, 25 and the
     * default divide minutes by the model's multipliers. Example: 10 days under code 7 gives 10/7
     * ≈ 1.4286, which is returned as 1.43.
     */
    public double convertFromUnit(CellAnchor anchor, int type) {
        double d;
        switch (type) {
            case 0:
            case 1:
            case 14:
                d = anchor.getMinutes();
                break;

            case 2:
            case 3:
            case 15:
            case 16:
                d = anchor.getHours();
                break;

            case 5:
            case 18:
                d = anchor.getDays();
                break;

            case 6:
            case 19:
                d = scaleByMum(anchor.toAnchor());
                break;

            case 7:
            case 20:
                d = (double) anchor.getDays() / 7;
                break;

            case 8:
            case 21:
                d = scaleByMulAndMuo(anchor.toAnchor());
                break;

            case 9:
            case 22:
                d = ((double) anchor.getDays() / 7) / 4;
                break;

            case 25:
                // Code 25 divides the code 8 result by 12.
                d = scaleByMulAndMuo(anchor.toAnchor()) / 12;
                break;

            default:
                d = scaleByMul(anchor.toAnchor());
                break;
        }

        // The helper methods already round to two places, so their results are rounded twice.
        return LongMath.roundTo(d, 2);
    }

    private double scaleByMul(CellAnchor anchor) {
        int m = context.getValue(MarkKeys.unitMultiplierA).intValue();
        return LongMath.roundTo((anchor.getMinutes()) / m, 2);
    }

    private double scaleByMum(CellAnchor anchor) {
        int m = context.getValue(MarkKeys.unitMultiplierB).intValue();
        return LongMath.roundTo((anchor.getMinutes()) / m, 2);
    }

    private double scaleByMulAndMuo(CellAnchor anchor) {
        int m = context.getValue(MarkKeys.unitMultiplierA).intValue(),
                o = context.getValue(MarkKeys.unitMultiplierC).intValue();
        return LongMath.roundTo(((anchor.getMinutes()) / m) / o, 2);
    }

    /**
     * Builds a fresh anchor on each call. Codes 8/21, 25 and the default multiply by the model's
     * overtime, weekly and work hours rather than the multipliers that convertFromUnit uses.
     * Example: value 2 under code 9 gives ofDays(56).
     */
    public CellAnchor convertToUnit(double value, int unit) {
        CellAnchor dt = new CellAnchor();
        switch (unit) {
            case 0:
            case 1:
            case 14:
                CellAnchor.ofMinutes(value).copyTo(dt);
                break;

            case 2:
            case 3:
            case 15:
            case 16:
                CellAnchor.ofHours(value).copyTo(dt);
                break;

            case 5:
            case 18:
                CellAnchor.ofDays(value).copyTo(dt);
                break;

            case 6:
            case 19:
                CellAnchor.ofMinutes(value * context.getValue(MarkKeys.unitMultiplierB).intValue()).copyTo(dt);
                break;

            case 7:
            case 20:
                CellAnchor.ofDays(value * 7).copyTo(dt);
                break;

            case 8:
            case 21:
                CellAnchor.ofHours(value * context.getOvertimeHours()).copyTo(dt);
                break;

            case 9:
            case 22:
                CellAnchor.ofDays(value * 7 * 4).copyTo(dt);
                break;

            case 25:
                CellAnchor.ofHours(value * context.getWeeklyHours()).copyTo(dt);
                break;

            default:
                CellAnchor.ofHours(value * context.getWorkHours()).copyTo(dt);
                break;
        }
        return dt;
    }
}
