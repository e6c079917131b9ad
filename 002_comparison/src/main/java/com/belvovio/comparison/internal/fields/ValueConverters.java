package com.belvovio.comparison.internal.fields;

import com.belvovio.comparison.internal.fields.core.collections.HashLookupTable;
import com.belvovio.comparison.internal.fields.core.collections.IndexTable;
import com.belvovio.comparison.internal.fields.core.globalization.Culture;
import com.belvovio.comparison.internal.fields.core.operators.Operators;
import com.belvovio.comparison.internal.c.a.s.c.elements.CellAnchor;
import com.belvovio.comparison.internal.fields.core.system.DoubleParser;
import com.belvovio.comparison.internal.fields.core.system.StringUtils;
import com.belvovio.comparison.internal.fields.core.system.ValueBase;
import com.belvovio.comparison.internal.fields.core.text.formatting.patterns.PatternFormat;

/**
 * <summary>
 * Provides converters from binary values to strings, keyed by value type.
 * </summary>
 */
class ValueConverters {

    private IndexTable<Integer, Converter> converters = createConverters();

    /**
     * <summary>
     * Returns a map of enumeration keys to converters
     * </summary>
    */
    IndexTable<Integer, Converter> getConverters() {
        return converters;
    }

    private ProjectModel context;

    /**
     * <summary>
     * Initializes a new instance with the given context.
     * </summary>
    */
    ValueConverters(ProjectModel context) {
        this.context = context;
    }

    /**
    * <summary>
    * Creates converters.
    * </summary>
    */
    private IndexTable<Integer, Converter> createConverters() {
        IndexTable<Integer, Converter> table = new HashLookupTable<Integer, Converter>();
        table.put(Integer.valueOf(1), new Converter() {
            @Override
            public String format(byte[] value) {
                return formatPercent(value);
            }
        });
        table.put(Integer.valueOf(2), new Converter() {
            @Override
            public String format(byte[] value) {
                return formatTextWithContext(value);
            }
        });
        table.put(Integer.valueOf(4), new Converter() {
            @Override
            public String format(byte[] value) {
                return formatTextWithContext(value);
            }
        });
        table.put(Integer.valueOf(0), new Converter() {
            @Override
            public String format(byte[] value) {
                return formatEmpty(value);
            }
        });
        table.put(Integer.valueOf(6), new Converter() {
            @Override
            public String format(byte[] value) {
                return formatTimestamp(value);
            }
        });
        table.put(Integer.valueOf(7), new Converter() {
            @Override
            public String format(byte[] value) {
                return formatTextWithContext(value);
            }
        });
        table.put(Integer.valueOf(3), new Converter() {
            @Override
            public String format(byte[] value) {
                return formatFraction(value);
            }
        });
        table.put(Integer.valueOf(8), new Converter() {
            @Override
            public String format(byte[] value) {
                return formatString(value);
            }
        });
        table.put(Integer.valueOf(5), new Converter() {
            @Override
            public String format(byte[] value) {
                return formatBoolean(value);
            }
        });
        return table;
    }

    /**
     * <summary>
     * Binary to timestamp converter.
     * </summary>
     * <param name="value">Binary value.</param>
     * <returns>String value.</returns>
    */
    static String formatTimestamp(byte[] value) {
        String text = null;
        if ((value != null) && (value.length >= 8)) {
            double timestamp = BinaryDateCodec.readDouble(value, 0);
            text = DoubleParser.format(timestamp, Culture.current());
        }
        return text;
    }

    /**
     * <summary>
     * Binary to percent converter: 46053 = 460.53%
     * </summary>
     * <param name="value">Binary value.</param>
     * <returns>String value.</returns>
    */
    static String formatPercent(byte[] value) {

        double timestamp = BinaryDateCodec.readDouble(value, 0);

        return DoubleParser.format(timestamp / 100,
                Culture.invariant());
    }

    /**
     * <summary>
     * Binary to text converter.
     * </summary>
     * <param name="value">Binary value.</param>
     * <returns>String value.</returns>
    */
    static String formatText(byte[] value, ProjectModel context) {

        return PatternFormat.format(BinaryDateCodec.readDateTimeMinutes(value, 0, context).toDateTime(),
                XorStringDecoder.decode(new byte[]{}));
    }

    /**
     * <summary>
     * Converts binary value to text using the context document format.
     * </summary>
     * <param name="value">Binary value.</param>
     * <returns>String value.</returns>
    */
    private String formatTextWithContext(byte[] value) {
        return PatternFormat.format(BinaryDateCodec.readDateTimeMinutes(value, 0, context).toDateTime(),
                XorStringDecoder.decode(new byte[]{}));
    }

    /**
     * <summary>
     * Binary flag converter.
     * </summary>
     * <param name="value">Binary value.</param>
     * <returns>String value.</returns>
    */
    static String formatBoolean(byte[] value) {
        int actual = BinaryDateCodec.readInt16(value, 0);

        return (Operators.bit(Integer.valueOf(actual), 8) == 1) ? XorStringDecoder.decode(new byte[]{})
                : XorStringDecoder.decode(new byte[]{});
    }

    /**
     * <summary>
     * Empty value converter.
     * </summary>
     * <param name="value">Binary value.</param>
     * <returns>String value.</returns>
    */
    static String formatEmpty(byte[] value) {
        return StringUtils.EMPTY;
    }

    /**
     * <summary>
     * Binary to fraction converter.
     * </summary>
     * <param name="value">Binary value.</param>
     * <returns>String value.</returns>
    */
    static String formatFraction(byte[] value) {
        CellAnchor wordTime = CellAnchor.of(BinaryDateCodec.readInt32(value, 0) * 6)
                .normalized();

        if (wordTime.fraction() < 1.0) {
            return StringUtils.EMPTY;
        }

        return ValueFormatter.formatTimeSpan(wordTime.normalized());
    }

    /**
     * <summary>
     * Binary to string converter.
     * </summary>
     * <param name="value">Binary value.</param>
     * <returns>String value.</returns>
    */
    static String formatString(byte[] value) {
        return BinaryDateCodec.decodeAscii(value);
    }

    /**
    * <summary>
    * Internal class which converts binary value to string value.
    * </summary>
    */
    static abstract class Converter extends ValueBase {
        /**
         * <summary>
         * Converts binary value to string value.
         *
         * </summary>
         *  <param name="value">Binary value</param>
         *  <returns>System.String value.</returns>
        */
        public abstract String format(byte[] value);
    }
}
