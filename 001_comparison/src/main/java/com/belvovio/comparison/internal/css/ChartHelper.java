/*
 * Static helpers that convert between serial day numbers and NumberValue dates, check a document's
 * version, switch a chart element between two position/angle pairs, test a series type against a
 * mode, and pick a culture-specific string from a map. The two date converters share a shift
 * applied to serials below 61. serialToDate also clamps results to NumberValue's min and max. The
 * other helpers do not depend on each other or on shared state.
 */
package com.belvovio.comparison.internal.css;

import com.belvovio.comparison.internal.c.a.w.b.ValueHolder;
import com.belvovio.comparison.internal.crypto.internal.CultureUtil;
import com.belvovio.comparison.internal.crypto.internal.DoubleUtils;
import com.belvovio.comparison.internal.crypto.internal.MathUtil;
import com.belvovio.comparison.internal.crypto.internal.NumberValue;
import com.belvovio.comparison.internal.crypto.internal.StringFormatter;
import com.belvovio.comparison.internal.crypto.internal.TypeCast;

import java.util.LinkedHashMap;

final class ChartHelper {
    static NumberValue baseDate = new NumberValue(1900, 1, 1);

    static NumberValue serialToDate(double serialDate) {
        double serialDate2;
        // Serials below 61 are shifted up by one, and below 1 by two, before conversion; e.g. 10
        // becomes 11 and 0.5 becomes 2.5, while 61 and above pass through unchanged.
        if (serialDate < 61.0) {
            serialDate2 = serialDate + (serialDate < 1.0 ? 2 : 1);
        } else {
            serialDate2 = serialDate;
        }

        // Serials at or beyond the NumberValue range are clamped to MIN_VALUE or MAX_VALUE instead
        // of being converted.
        if (DoubleUtils.isLessOrEqual(serialDate2, NumberValue.MIN_VALUE.toOADate()))
            return NumberValue.MIN_VALUE;

        if (DoubleUtils.isGreaterOrEqual(serialDate2, NumberValue.MAX_VALUE.toOADate()))
            return NumberValue.MAX_VALUE;

        return serialToDateTime(serialDate2);
    }

    static double dateToSerial(NumberValue date) {
        double serial = date.toOADate();
        // Reverses the low-serial shift: an OA value of 11 becomes 10, while 1.5 is below 2 and
        // loses 2, giving -0.5.
        if (serial < 61.0)
            serial -= serial < 2.0 ? 2 : 1;

        return serial;
    }

    static boolean isValidSerial(double serial) {
        // True only when the serial maps strictly inside the range; since serialToDate clamps
        // out-of-range input to MIN_VALUE or MAX_VALUE, such serials give false.
        NumberValue date = serialToDate(serial);
        return NumberValue.isGreater(date, NumberValue.MIN_VALUE) && NumberValue.isLess(date, NumberValue.MAX_VALUE);
    }

    static boolean isLegacyDocument(Document3 document)
    {
        // Anything that is not a Document2, including null, counts as legacy.
        Document2 doc = TypeCast.safeCast(document, Document2.class);
        if (doc == null) return true;

        // The major version is taken from the upper 16 bits; e.g. 0x000C0000 shifts to 12, which
        // is legacy.
        int version = doc.getVersionInfo().getVersion() >> 16;
        if (version <= 12)
            return true;

        return false;
    }

    /**
     * Mode 1 moves the element to position 2 with angle 1, mode 2 to position 1 with angle 0;
     * nothing changes when the normalized position already matches, and other modes are ignored.
     */
    static void applyMode(ChartElement element, int mode) {
        switch (mode) {
            case 1:
                if (element.getNormalizedPosition() == 2)
                    return;

                element.setPosition5(2);
                element.setAngle(1);
                break;

            case 2:
                if (element.getNormalizedPosition() == 1)
                    return;

                element.setPosition5(1);
                element.setAngle(0);
                break;
        }
    }

    /**
     * The first group of types accepts no mode, each later group accepts only the modes listed
     * under it, and an unlisted type throws IllegalStateException; e.g. type 40 accepts modes 1 to
     * 4 but not 0, while type 26 accepts 0, 6, 7 and 8.
     */
    static boolean isSeriesTypeCompatible(int type, int requiredMode)
    {
        switch (type)
        {
            case 0:
            case 1:
            case 2:
            case 3:
            case 4:
            case 5:
            case 9:
            case 10:
            case 11:
            case 17:
            case 18:
            case 19:
            case 20:
            case 21:
            case 25:
            case 30:
            case 33:
            case 34:
            case 35:
            case 36:
            case 39:
            case 42:
            case 43:
                return false;

            case 6:
            case 14:
            case 37:
            case 38:
            case 41:
                switch (requiredMode) {
                    case 0:
                    case 5:
                    case 6:
                    case 7:
                        return true;
                }
                return false;

            case 7:
            case 8:
            case 15:
            case 16:
                switch (requiredMode) {
                    case 0:
                    case 5:
                    case 6:
                        return true;
                }
                return false;

            case 12:
            case 13:
            case 22:
            case 23:
            case 24:
            case 31:
            case 32:
                switch (requiredMode) {
                    case 0:
                    case 1:
                    case 2:
                    case 3:
                    case 4:
                        return true;
                }
                return false;

            case 26:
            case 27:
            case 28:
            case 29:
                switch (requiredMode) {
                    case 0:
                    case 6:
                    case 7:
                    case 8:
                        return true;
                }
                return false;

            case 40:
                switch (requiredMode) {
                    case 1:
                    case 2:
                    case 3:
                    case 4:
                        return true;
                }
                return false;

            default:
                throw new IllegalStateException("Unknown series type.");
        }
    }

    private static NumberValue serialToDateTime(double serialDate) {
        // Splits the serial into whole days and a day fraction; a zero fraction returns the date
        // as is.
        double datePart = MathUtil.floor(serialDate);
        double timePart = serialDate - datePart;
        NumberValue date = NumberValue.fromOADate(datePart);

        if (DoubleUtils.isZero(timePart))
            return date;

        // The fraction is turned into a count of seconds and floored, so any part of a second is
        // dropped before it is added to the date.
        double secondsInTimeSpan = timePart / 1.15740740727512e-05;
        double wholeSeconds = MathUtil.floor(secondsInTimeSpan);
        return date.addSeconds(wholeSeconds);
    }

    /**
     * Tries the current culture name, then its text up to the first '-' or '_', and finally the
     * "en" entry; with no current culture it goes straight to "en".
     */
    static String getLocalizedValue(LinkedHashMap<String, String> map) {
        String selectedCulture = CultureUtil.getCurrentCultureName();
        final char[] DELIMITERS = new char[] { '-', '_' };

        if (selectedCulture == null)
            return map.get("en");

        ValueHolder<String> local = new ValueHolder<String>(null);
        boolean containsLocal = TypeCast.tryGetValue(map, selectedCulture, local);

        String localValue = local.get();
        if (containsLocal) return localValue;

        String[] parts = StringFormatter.split(selectedCulture, DELIMITERS);
        String language = parts[0];

        // check for language, ignore region.
        local.set(localValue);
        boolean containsLanguage = TypeCast.tryGetValue(map, language, local);

        String languageValue = local.get();
        if (containsLanguage) return languageValue;

        return map.get("en");
    }
}
