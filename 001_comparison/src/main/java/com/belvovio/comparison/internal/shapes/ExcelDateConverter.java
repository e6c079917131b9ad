package com.belvovio.comparison.internal.shapes;

import com.belvovio.comparison.internal.shapes.core.culture.FontStyleFlags;
import com.belvovio.comparison.internal.system.array.CssUtils;
import com.belvovio.comparison.internal.system.array.DateFormats;
import com.belvovio.comparison.internal.system.array.Duration2;
import com.belvovio.comparison.internal.shapes.system.array.NumberUtils;
import com.belvovio.comparison.internal.shapes.system.array.OptionalValue;

/**
 * Excel date conversion and parsing utilities.
 * Contains logic for converting between Excel serial dates and date values,
 * as well as parsing date/time strings.
 */
class ExcelDateConverter {
    /**
     * The 1904 epoch is held as 2 January. With the +1 in dateToSerial, 2 January 1904 gives
     * serial 1, and 1 January 1904 falls before the epoch.
     */
    private static final DateFormats Epoch1900 = new DateFormats(1900, 1, 1);
    private static final DateFormats Epoch1904 = new DateFormats(1904, 1, 2);

    /**
     * Parses a string as a double.
     * Returns an empty value if the string cannot be parsed.
     */
    public static OptionalValue<Double> parseDoubleOrNull(String value) {
        double outValue = 0.0;
        double[] outValueRef = new double[] { outValue };
        // The invariant culture keeps the result independent of the machine locale.
        boolean result = NumberUtils.tryParseDouble(value, 511, FontStyleFlags.getInvariant(), outValueRef);
        outValue = outValueRef[0];
        if (!result) {
            return new OptionalValue<Double>();
        }
        return new OptionalValue<Double>(outValue);
    }

    /**
     * Parses a string as an int.
     * Returns an empty value if the string cannot be parsed or is not 0 or 1.
     */
    public static OptionalValue<Integer> parseIntOrNull(String value) {
        int outValue = 0;
        int[] outValueRef = new int[] { outValue };
        boolean result = CssUtils.tryParseInt(value, 7, FontStyleFlags.getInvariant(), outValueRef);
        outValue = outValueRef[0];
        // A string that parses to any value other than 0 or 1, such as "2", gives an empty result.
        if (result && (outValue == 0 || outValue == 1)) {
            return new OptionalValue<Integer>(outValue);
        }
        return new OptionalValue<Integer>();
    }

    /**
     * Converts a time span or date string and date1904 flag to an Excel serial date.
     * Returns an empty value if the string cannot be parsed.
     */
    public static OptionalValue<Double> parseDate(String stringValue, int date1904) {
        Duration2 timeSpanValue = new Duration2();
        Duration2[] timeSpanValueRef = new Duration2[] { timeSpanValue };
        // A string that parses as a duration returns its total days at once. The date1904 flag and
        // the epoch are then not applied.
        boolean result = Duration2.tryParseDuration(stringValue, timeSpanValueRef);
        timeSpanValueRef[0].copyTo(timeSpanValue);
        if (result) {
            return new OptionalValue<Double>(timeSpanValue.getTotalDays());
        }
        
        DateFormats dateTimeValue = new DateFormats();
        DateFormats[] dateTimeValueRef = new DateFormats[] { dateTimeValue };
        // The result is negated, so true means the invariant-culture parse failed. The parse is
        // then retried with "ru-Ru", and the result is empty only if both attempts fail.
        result = !DateFormats.tryParseDate(stringValue, FontStyleFlags.getInvariant(), 128, dateTimeValueRef);
        dateTimeValueRef[0].cloneInto(dateTimeValue);
        if (result) {
            dateTimeValueRef[0] = dateTimeValue;
            result = !DateFormats.tryParseDate(stringValue, FontStyleFlags.getByName("ru-Ru"), 128, dateTimeValueRef);
            dateTimeValueRef[0].cloneInto(dateTimeValue);
            if (result) {
                return new OptionalValue<Double>();
            }
        }
        // Only getDate() of the parsed value is converted.
        return dateToSerial(dateTimeValue.getDate(), date1904);
    }

    /**
     * Converts year, month, day, and date1904 flag to an Excel serial date.
     * February 29, 1900 is converted as the day before and then moved forward by one.
     */
    public static OptionalValue<Double> ymdToSerial(int year, int month, int day, int date1904) {
        // February 29, 1900 is not a calendar date, so it is built as February 28 (serial 59) and
        // raised to 60. In 1904 mode that date lies before the epoch, the result is empty, and no
        // raise happens.
        boolean failed = (year == 1900 && month == 2 && day == 29);
        if (failed) {
            day--;
        }
        
        OptionalValue<Double> result = dateToSerial(new DateFormats(year, month, day).getDate(), date1904).duplicate();
        if (result.hasValue() && failed) {
            OptionalValue<Double> temp1 = null;
            if (result.hasValue()) {
                temp1 = new OptionalValue<Double>(((Double) result.getValueAs(double.class)).doubleValue() + 1.0);
            } else {
                temp1 = new OptionalValue<Double>();
            }
            temp1.assignTo(result);
        }
        return result;
    }

    /**
     * Converts a date to an Excel serial date.
     * Returns an empty value if the date lies before the epoch.
     */
    public static OptionalValue<Double> dateToSerial(DateFormats dateTime, int date1904) {
        Duration2 duration = new Duration2();
        if (date1904 == 0) {
            // A date before the epoch gives an empty result, never a zero or negative serial.
            if (DateFormats.isBefore(dateTime, Epoch1900)) {
                return new OptionalValue<Double>();
            }
            DateFormats.subtract(dateTime, Epoch1900).copyTo(duration);
        } else {
            if (DateFormats.isBefore(dateTime, Epoch1904)) {
                return new OptionalValue<Double>();
            }
            DateFormats.subtract(dateTime, Epoch1904).copyTo(duration);
        }
        // The +1 makes the epoch day serial 1. Serials from 60 up skip one slot for the
        // nonexistent February 29, 1900. For example, March 1, 1900 is 59 days after the epoch, so
        // 59 + 1 = 60, raised to 61.
        double days = duration.getTotalDays() + 1.0;
        if (date1904 == 0 && days >= 60.0) {
            days += 1.0;
        }
        return new OptionalValue<Double>(days);
    }

    /**
     * Converts an Excel serial date to a date.
     */
    public static DateFormats serialToDate(double serial, int date1904) {
        DateFormats dateTime;
        // Only 1 selects the 1904 system here, while dateToSerial treats every value other than 0
        // as 1904.
        if (date1904 == 1) {
            dateTime = Epoch1904.addDays(serial - 1.0);
        } else {
            // Subtracting 2 undoes both the +1 and the leap-day skip. For example, serial 61
            // becomes January 1 plus 59 days, which is March 1, 1900.
            dateTime = Epoch1900.addDays(serial - 1.0 - 1.0);
        }
        return dateTime;
    }
}
