package com.belvovio.comparison.internal.layout5;

import com.belvovio.comparison.internal.layout5.runtime.BitOps.Iterables;
import com.belvovio.comparison.internal.layout5.runtime.core.DateTime;
import com.belvovio.comparison.internal.layout5.runtime.core.DoubleParser;
import com.belvovio.comparison.internal.layout5.runtime.core.EmptyValues;
import com.belvovio.comparison.internal.layout5.runtime.core.IntFormatter;
import com.belvovio.comparison.internal.layout5.runtime.core.Measure;
import com.belvovio.comparison.internal.layout5.runtime.globalization.Culture;

/**
 * Parses dates, lengths and numbers according to locale settings.
 */
final class ValueParser2 {

    /**
     * Whether parsed dates get the year 2000.
     */
    private final boolean useYear2000;

    /**
     * Culture-specific formatting settings.
     */
    private final Culture culture;

    /**
     * Initializes a new instance of the {@link ValueParser2} class.
     *
     * @param culture Culture information.
     * @param useYear2000 Whether parsed dates get the year 2000.
     */
    public ValueParser2(Culture culture, boolean useYear2000) {
        this.culture = culture;
        this.useYear2000 = useYear2000;
    }

    /**
     * Converts the textual value to a date value.
     *
     * @param text the textual format.
     * @return the date value, or {@link DateTime#INVALID} when the text cannot be parsed.
     */
    final DateTime parseDateTime(String text) {
        if (EmptyValues.isEmpty(text)) {
            return new DateTime();
        }

        DateTime result = new DateTime();
        DateTime[] tempResult = new DateTime[1];
        tempResult[0] = result;
        boolean shouldThrowException = !DateTime.tryParse(text, tempResult);

        tempResult[0].copyTo(result);

        if (shouldThrowException) {
            return DateTime.INVALID;
        }

        // Replace the parsed year with 2000 when configured.
        if (useYear2000) {
            int year = 2000;
            result = new DateTime(year, result.getMonth(), result.getDay(), result.getHour(), result.getMinute(), result.getSecond());
        }

        return result;
    }

    /**
     * Converts the textual value to a <i>length</i> value.
     *
     * @param text the textual format.
     * @return the <i>length</i> value.
     */
    final Measure parseLength(String text) {
        Measure value = new Measure();
        Measure[] tempResult = new Measure[1];
        tempResult[0] = value;

        if (Measure.tryParse(text, 39, culture, tempResult)) {
            value = tempResult[0];
        } else {
            value = new Measure(StringDecoder.decode(new byte[] { -59 }));
        }

        return value;
    }

    /**
     * Converts the textual value to a numeric value.
     *
     * @param text the textual format.
     * @return the numeric value, or <code>0</code> when the text cannot be parsed.
     */
    final double parseNumber(String text) {
        double[] tempResult = new double[1];
        tempResult[0] = 0.0;
        double value;

        if (DoubleParser.tryParse(text, 111, culture, tempResult)) {
            value = tempResult[0];
        } else {
            value = 0.0;
        }

        return value;
    }

    /**
     * Converts the textual value to a numeric value relative to the specified document.
     *
     * @param text the textual format.
     * @param document the document serving as a context.
     * @return the numeric value.
     */
    final FormattedNumber parseNumberAs(String text, Document2 document) {
        if (EmptyValues.isEmpty(text)) {
            return document.defaultNumber();
        }

        double value = parseNumber(text);
        return new FormattedNumber(document, value, (byte) 2);
    }

    /**
     * Converts the textual value to an integer value.
     *
     * @param text the textual format.
     * @return the integer value, or <code>0</code> when the text cannot be parsed.
     */
    final int parseInteger(String text) {
        int[] tempResult = new int[1];
        tempResult[0] = 0;
        int value;

        if (IntFormatter.tryParse(text, tempResult)) {
            value = tempResult[0];
        } else {
            value = 0;
        }

        return value;
    }

    /**
     * Converts the textual value to a whole number multiplied by 60.
     *
     * @param text the textual format.
     * @return the converted value.
     */
    final int parseMinutes(String text) {
        return Iterables.roundToInt(Double.valueOf(parseNumber(text)), 14) * 60;
    }

    /**
     * Converts the textual value to a numeric value relative to the specified document.
     * The default number of the document is returned when the value exceeds the upper limit.
     *
     * @param text the textual format.
     * @param document the document serving as a context.
     * @return the numeric value.
     */
    final FormattedNumber parseBoundedNumber(String text, Document2 document) {
        if (EmptyValues.isEmpty(text)) {
            return document.defaultNumber();
        }

        double value = parseNumber(text);
        if (value > NumericLimits.MAXIMUM) {
            return document.defaultNumber();
        }

        return new FormattedNumber(document, value, (byte) 2);
    }
}
