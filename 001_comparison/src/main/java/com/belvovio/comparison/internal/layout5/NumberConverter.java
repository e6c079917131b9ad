/*
 * Converts a Bound duration to a number in a unit chosen by a byte code, and converts a number
 * back to a Bound. Codes are grouped in pairs or fours that share one formula. Some formulas use
 * only fixed factors, while others divide or multiply by per-day, per-week, per-month or per-year
 * settings read from the DocumentContext. convert rounds its result to two decimals, and fromUnit
 * truncates its Bound to the millisecond.
 */
package com.belvovio.comparison.internal.layout5;

final class NumberConverter {

    private final DocumentContext document;

    public NumberConverter(DocumentContext context)
    {
        document = context;
    }

    /**
     * Divides total minutes by the document's minutesPerDay value and rounds; for example, 960
     * minutes at 480 per day gives 2.0.
     */
    private double roundedWidth(com.belvovio.comparison.internal.layout5.system.Defaults.Bound range)
    {
        return com.belvovio.comparison.internal.layout5.system.Defaults.Formatter2.round(range.getTotalMinutes() / document.get(TypeCodes.minutesPerDay.copy()).intValue(), 2);
    }

    /**
     * Any code not listed, such as 4, 10, 11, 12 or -1, falls to roundedWidth. The helper results
     * are rounded once inside the helper and again on return.
     */
    public final double convert(com.belvovio.comparison.internal.layout5.system.Defaults.Bound range, byte timeUnit)
    {
        double timeValue;
        switch (timeUnit)
        {
            case (byte)0:
            case (byte)1:
            case (byte)13:
            case (byte)14:
                timeValue = range.getTotalMinutes();
                break;

            case (byte)2:
            case (byte)3:
            case (byte)15:
            case (byte)16:
                timeValue = range.getTotalHours();
                break;

            case (byte)7:
            case (byte)20:
                // Total days divided by 7, so a 14-day range gives 2.0.
                timeValue = range.getTotalDays() / 7d;
                break;

            case (byte)8:
            case (byte)21:
                timeValue = roundedArea(range.copy());
                break;

            case (byte)9:
            case (byte)22:
                timeValue = range.getTotalDays() / 30d;
                break;

            case (byte)6:
            case (byte)19:
                timeValue = roundedLength(range.copy());
                break;

            case (byte)5:
            case (byte)18:
                timeValue = range.getTotalDays();
                break;

            case (byte)25:
                // Takes the rounded per-month figure and divides it by 12: 24.0 becomes 2.0 before
                // the final rounding.
                timeValue = (roundedArea(range.copy()) / 12d);
                break;

            default:
                timeValue = roundedWidth(range.copy());
                break;
        }
        return com.belvovio.comparison.internal.layout5.system.Defaults.Formatter2.round(timeValue, 2);
    }

    private double roundedArea(com.belvovio.comparison.internal.layout5.system.Defaults.Bound range)
    {
        // Total minutes divided by minutesPerDay, then by daysPerMonth; 9600 minutes at 480 per
        // day and 20 days per month gives 1.0.
        return com.belvovio.comparison.internal.layout5.system.Defaults.Formatter2.round((range.getTotalMinutes() / document.get(TypeCodes.minutesPerDay.copy()).intValue()) / document.get(TypeCodes.daysPerMonth.copy()).intValue(), 2);
    }

    public static com.belvovio.comparison.internal.layout5.system.Defaults.Bound fromUnit(DocumentContext document, double value, byte unit)
    {
        // NaN or infinite input returns Bound.ZERO directly and skips the millisecond truncation.
        if (com.belvovio.comparison.internal.layout5.system.Defaults.DoubleParser.isNaN(value) || com.belvovio.comparison.internal.layout5.system.Defaults.DoubleParser.isInfinity(value))
        {
            return com.belvovio.comparison.internal.layout5.system.Defaults.Bound.ZERO;
        }

        // Each case builds a Bound and copies it into this range through copyTo.
        com.belvovio.comparison.internal.layout5.system.Defaults.Bound range = new com.belvovio.comparison.internal.layout5.system.Defaults.Bound();
        switch (unit)
        {
            case (byte)0:
            case (byte)1:
            case (byte)13:
            case (byte)14:
                com.belvovio.comparison.internal.layout5.system.Defaults.Bound.fromMinutes(value).copyTo(range);
                break;

            case (byte)2:
            case (byte)3:
            case (byte)15:
            case (byte)16:
                com.belvovio.comparison.internal.layout5.system.Defaults.Bound.fromHours(value).copyTo(range);
                break;

            case (byte)7:
            case (byte)20:
                com.belvovio.comparison.internal.layout5.system.Defaults.Bound.fromDays(value * 7d).copyTo(range);
                break;

            case (byte)8:
            case (byte)21:
                // Scales by the document's hours per month; for example, a value of 2 with 160
                // hours per month gives 19200 minutes.
                com.belvovio.comparison.internal.layout5.system.Defaults.Bound.fromMinutes(value * document.getHoursPerMonth() * 60d).copyTo(range);
                break;

            case (byte)9:
            case (byte)22:
                com.belvovio.comparison.internal.layout5.system.Defaults.Bound.fromDays(value * 30d).copyTo(range);
                break;

            case (byte)6:
            case (byte)19:
                com.belvovio.comparison.internal.layout5.system.Defaults.Bound.fromMinutes(value * document.get(TypeCodes.minutesPerWeek.copy()).intValue()).copyTo(range);
                break;

            case (byte)5:
            case (byte)18:
                com.belvovio.comparison.internal.layout5.system.Defaults.Bound.fromDays(value).copyTo(range);
                break;

            case (byte)25:
                com.belvovio.comparison.internal.layout5.system.Defaults.Bound.fromMinutes(value * document.getHoursPerYear() * 60d).copyTo(range);
                break;

            // Codes -1 and 12 always produce a zero duration, whatever value holds.
            case (byte)-1:
            case (byte)12:
                com.belvovio.comparison.internal.layout5.system.Defaults.Bound.ZERO.copyTo(range);
                break;

            default:
                // Unlisted codes treat value as a number of days, each equal to the document's
                // hours per day times 60 minutes.
                com.belvovio.comparison.internal.layout5.system.Defaults.Bound.fromMinutes(value * document.getHoursPerDay() * 60d).copyTo(range);
                break;
        }
        // ValueHelper.truncateToMillisecond is applied to every result except the NaN or infinity
        // early return.
        return ValueHelper.truncateToMillisecond(range.copy());
    }

    private double roundedLength(com.belvovio.comparison.internal.layout5.system.Defaults.Bound range)
    {
        // Total minutes divided by minutesPerWeek and rounded; 4800 minutes at 2400 per week gives
        // 2.0.
        return com.belvovio.comparison.internal.layout5.system.Defaults.Formatter2.round(range.getTotalMinutes() / document.get(TypeCodes.minutesPerWeek.copy()).intValue(), 2);
    }
}
