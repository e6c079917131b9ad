/*
 * Formats CAD group code/value pairs as text lines and writes the encoded bytes to a BinaryStream.
 * Each typed write method turns its value into a string and hands it to writeCodedString. When
 * padded is set, numbers are padded to a fixed width. writeCodedString emits a group code line and
 * then a value line, each ending with MarkerD.newLine(). Control characters are rewritten in caret
 * form by escapeText before encoding. Value lines for codes judged to be string attributes use
 * altEncoding, and every other line uses encoding; that judgement is cached per code in two sets
 * owned by the instance.
 */
package com.belvovio.comparison.internal.cad.dxf.sections;

import com.belvovio.comparison.internal.imaging.BinaryStream;
import com.belvovio.comparison.internal.codec.options.QualityLevel;
import com.belvovio.comparison.internal.shaded.engine.cad.core.globalization.CultureInfo2;
import com.belvovio.comparison.internal.shaded.engine.cad.core.text.AsciiDecoder;
import com.belvovio.comparison.internal.shaded.engine.cad.core.text.TextBuilder;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.StringUtils;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.NumberUtils;
import com.belvovio.comparison.internal.shaded.engine.cad.core.system.ShortConverter;
import com.belvovio.comparison.internal.shaded.engine.cad.core.system.MarkerD;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.NumberParser;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.CadHandleUtils;
import com.belvovio.comparison.internal.shaded.engine.cad.core.types.TypeUtils;
import com.belvovio.comparison.internal.shaded.engine.cad.core.groupcodes.GroupCodeTypes;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.CadEntityAttribute;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadconsts.CadGroupCodeTypes;
import com.belvovio.comparison.internal.shaded.engine.cad.fileformats.cad.cadparameters.CadBoolParameter;
import com.belvovio.comparison.internal.shaded.engine.cad.fileformats.cad.cadparameters.CadDoubleParameter;
import com.belvovio.comparison.internal.shaded.engine.cad.fileformats.cad.cadparameters.CadIntParameter;
import com.belvovio.comparison.internal.shaded.engine.cad.fileformats.cad.cadparameters.CadLongParameter;
import com.belvovio.comparison.internal.shaded.engine.cad.fileformats.cad.cadparameters.CadParameter;
import com.belvovio.comparison.internal.shaded.engine.cad.fileformats.cad.cadparameters.CadShortParameter;
import com.belvovio.comparison.internal.shaded.engine.cad.fileformats.cad.cadparameters.CadStringParameter;
import com.belvovio.comparison.internal.common.core.imaging.events.EnumBase;

import java.util.HashSet;

public class AsciiCadWriter implements StyleNode {
    private QualityLevel precision;
    /**
     * Pattern for doubles written without full precision, fixed at construction from precision:
     * "G17" for High, "0.##" for Low, "0.####" for any other level.
     */
    private String numberFormat;
    private AsciiDecoder encoding = AsciiDecoder.getDefault();
    /**
     * Used only for value lines of codes that isStringAttribute accepts; group code lines always
     * use encoding.
     */
    private AsciiDecoder altEncoding;
    /**
     * When true, short values are left-padded with spaces up to each field's width; when false no
     * padding is ever added.
     */
    private final boolean padded;
    private BinaryStream output;
    /**
     * Caches for isStringAttribute, so the enum and group code type checks run at most once per
     * code per instance.
     */
    private HashSet<Integer> stringCodes = new HashSet<Integer>();
    private HashSet<Integer> nonStringCodes = new HashSet<Integer>();

    public AsciiCadWriter(BinaryStream output, QualityLevel precision, AsciiDecoder altEncoding,
                          boolean padded) {
        this.output = output;
        this.precision = precision;
        this.altEncoding = altEncoding;
        this.padded = padded;
        // Must follow the precision assignment, since numberFormatPattern reads that field.
        this.numberFormat = numberFormatPattern();
    }

    @Override
    public final void writeBool(int code, boolean value) {
        writeString(code, formatBool(value));
    }

    @Override
    public final void writeDouble(int code, double value, boolean fullPrecision) {
        writeString(code, formatDouble(value, fullPrecision));
    }

    @Override
    public final void writeLong(int code, long value) {
        writeString(code, formatLong(value));
    }

    @Override
    public final void writeShort(int code, short value) {
        writeString(code, formatShort(value));
    }

    @Override
    public final void writeString(int code, String value) {
        writeCodedString(code, value);
    }

    @Override
    public final void writeInt(int code, int value) {
        writeString(code, formatInt(value));
    }

    @Override
    public final void writeParameter(int code, CadParameter parameter, boolean fullPrecision) {
        writeString(code, formatParameter(parameter, fullPrecision));
    }

    /**
     * Every typed write ends here. The code is written as an invariant-culture decimal, padded to
     * 3 characters when padded is set, so code 8 becomes "  8" plus a newline.
     */
    @Override
    public final void writeCodedString(int code, String value) {
        // These are field widths for padAndTerminate, not group codes; width 1 leaves any
        // non-empty value exactly as its formatter padded it.
        int attributeCode = 3;
        int valueCode = 1;
        boolean alternate = isStringAttribute(code);

        writeStringField(NumberParser.formatWithCulture(code, CultureInfo2.getInvariantCulture()), attributeCode, false);
        writeStringField(value, valueCode, alternate);
    }

    @Override
    public final void writeTextValue(int code, String value) {
        // Marks each caret as "^ ", apart from escapes such as "^I" that escapeText adds; the
        // second replace collapses the "^  " an existing "^ " turns into, so "a^b" becomes "a^ b"
        // and "a^ b" stays "a^ b".
        value = StringUtils.replace(value, "^", "^ ");
        value = StringUtils.replace(value, "^  ", "^ ");

        writeString(code, value);
    }

    /**
     * True only for codes defined in CadEntityAttribute whose group code type is String,
     * String255, StringEx or ArbitraryText; each answer lands in stringCodes or nonStringCodes.
     */
    private boolean isStringAttribute(int code) {
        if (nonStringCodes.contains(code))
            return false;

        if (stringCodes.contains(code))
            return true;

        if (!EnumBase.isDefined(TypeUtils.toType(CadEntityAttribute.class), code)) {
            nonStringCodes.add(code);
            return false;
        }

        CadGroupCodeTypes groupCodeType = GroupCodeTypes.fromCode(code);
        if (groupCodeType != CadGroupCodeTypes.String && groupCodeType != CadGroupCodeTypes.String255
                && groupCodeType != CadGroupCodeTypes.StringEx && groupCodeType != CadGroupCodeTypes.ArbitraryText) {
            nonStringCodes.add(code);
            return false;
        }

        stringCodes.add(code);
        return true;
    }

    private void writeStringField(String value, int code, boolean useAlt) {
        AsciiDecoder encoder = useAlt ? altEncoding : encoding;
        String text = escapeText(value, encoder);
        text = padAndTerminate(text, code, true);

        output.write(encoder.getBytes(text));
    }

    /**
     * Rewrites each character below 0x20 as "^" plus the character 64 higher, and 0x7F as "^?": a
     * tab (0x09) gives "^I", so "A\tB" becomes "A^IB". Returns the value unchanged when
     * StringUtils.getTypeName(value) is true.
     */
    public static String escapeText(String value, AsciiDecoder encoder) {
        if (StringUtils.getTypeName(value))
            return value;

        TextBuilder builder = new TextBuilder();

        // count is the length of the pending run of ordinary characters and start is where it
        // begins; each control character flushes the run and moves start past itself.
        int count = 0;
        int start = 0;

        for (int i = 0; i < value.length(); i++) {
            char c = value.charAt(i);
            if (c == 0x7F || c < 0x20) {
                builder.append(StringUtils.substring(value, start, count));

                builder.append("^");
                if (c == 0x7F) {
                    builder.appendChar('?');
                } else {
                    builder.appendChar((char) (((long) (char) (c & 0xffff) + 64) & 0xFFFFFFFFL));
                }

                start += count + 1;
                count = 0;
            } else {
                count++;
            }
        }

        if (count != 0)
            builder.append(StringUtils.substring(value, start, count));

        return builder.toString();
    }

    protected final String padValue(String value, int width) {
        return padAndTerminate(value, width, false);
    }

    /**
     * Padding goes on the left: with padded set, "42" at width 9 becomes seven spaces then "42".
     * Text already at least width long is only terminated, and only when terminate is set.
     */
    private String padAndTerminate(String value, int width, boolean terminate) {
        if (padded && !StringUtils.getTypeName(value) && value.length() < width) {
            // Pad
            String padding = StringUtils.repeat((char) (0x20), width - value.length());
            TextBuilder builder = new TextBuilder(width);

            builder.append(padding);
            builder.append(value);
            if (terminate) {
                builder.append(MarkerD.newLine());
            }

            return builder.toString();
        } else if (terminate) {
            return StringUtils.concatAll(new String[]{value, MarkerD.newLine()});
        }

        return value;
    }

    private String formatBool(boolean value) {
        return padValue((value ? "1" : "0"), 6);
    }

    private String formatShort(short value) {
        return padValue(ShortConverter.format(value), 6);
    }

    private String formatDouble(double value, boolean fullPrecision) {
        // Zero takes a fixed "0.0"; width 3 pads only texts shorter than three characters.
        if (value == 0)
            return padValue("0.0", 3);
        else
            return padValue(formatDoubleValue(value, fullPrecision), 3);
    }

    private String formatInt(int value) {
        return padValue(NumberParser.formatWithCulture(value, CultureInfo2.getInvariantCulture()), 9);
    }

    private String formatLong(long value) {
        return padValue(CadHandleUtils.formatWithCulture(value, CultureInfo2.getInvariantCulture()), 20);
    }

    /**
     * Full precision uses "G18" in invariant culture, otherwise numberFormat; commas become
     * periods, and the full-precision text also loses non-breaking spaces.
     */
    private String formatDoubleValue(double value, boolean fullPrecision) {
        String text = "";
        if (fullPrecision)
            text = StringUtils.replace(StringUtils.replaceChar(
                    NumberUtils.formatWithCulture(value, "G18", CultureInfo2.getInvariantCulture()),
                    '\u002c', '\u002e'), "\u00a0", "");
        else
            text = StringUtils.replaceChar(NumberUtils.format(value, numberFormat),
                    '\u002c', '\u002e');

        // When StringUtils.hyperlinkBase reports "E-" for the text, the value is reformatted with
        // "0." and 18 '#' digits.
        if (StringUtils.hyperlinkBase(text, "E-")) {
            String fractionalDigits = StringUtils.repeat('#', 18);
            text = StringUtils.concatAll(new String[]{"0.", fractionalDigits});

            text = StringUtils.replaceChar(NumberUtils.format(value, text), '\u002c', '\u002e');
        }

        // Text matching "E" gains ".0" before it, so "1E+20" becomes "1.0E+20"; text matching
        // neither check gets ".0" appended, so "5" becomes "5.0".
        if (StringUtils.hyperlinkBase(text, ".")) {
            //floating point value
        } else if (StringUtils.hyperlinkBase(text, "E")) {
            // Exponent value - convert to proper format
            text = StringUtils.replace(text, "E", ".0E");
        } else {
            // Integer value
            text = StringUtils.concat(text, ".0");
        }

        return text;
    }

    private String numberFormatPattern() {
        if (precision == QualityLevel.High)
            return "G17";

        int digits = (precision == QualityLevel.Low) ? 2 : 4;

        // Build the fractional number pattern
        String fractionalDigits = StringUtils.repeat((char) (0x23), digits);
        return StringUtils.concatAll(new String[]{"0.", fractionalDigits});
    }

    /**
     * String and long values come back unpadded, while int values are padded to 9 like formatInt.
     * A parameter of any other type yields StringUtils.title.
     */
    private String formatParameter(CadParameter parameter, boolean fullPrecision) {
        if (TypeUtils.isInstance(parameter, CadStringParameter.class))
            return ((CadStringParameter) parameter).getValue();
        else if (TypeUtils.isInstance(parameter, CadLongParameter.class))
            return CadHandleUtils.formatWithCulture(((CadLongParameter) parameter).getValue(), CultureInfo2.getInvariantCulture());
        else if (TypeUtils.isInstance(parameter, CadIntParameter.class))
            return padValue(NumberParser.formatWithCulture(((CadIntParameter) parameter).getValue(),
                    CultureInfo2.getInvariantCulture()), 9);
        else if (TypeUtils.isInstance(parameter, CadDoubleParameter.class))
            return formatDouble(((CadDoubleParameter) parameter).getValue(), fullPrecision);
        else if (TypeUtils.isInstance(parameter, CadBoolParameter.class))
            return formatBool(((CadBoolParameter) parameter).getValue());
        else if (TypeUtils.isInstance(parameter, CadShortParameter.class))
            return formatShort(((CadShortParameter) parameter).getValue());

        return StringUtils.title;
    }

    /**
     * Writes 127 bytes per line, two digits each, so a line holds up to 254 characters; 300 bytes
     * give lines of 127, 127 and 46 bytes. Codes 90 and 70 use decimal "D2", all others hex "X2".
     */
    @Override
    public final void writeBytes(int code, byte[] bytes) {
        int totalChunkLength = 254;

        String line = StringUtils.title;
        int chunkLength = totalChunkLength / 2;
        for (int i = 0; i < bytes.length; ++i) {
            if (code == 90 || code == 70)
                line = StringUtils.concat(line, NumberParser.format(bytes[i] & 0xff, "D2"));
            else
                line = StringUtils.concat(line, NumberParser.format(bytes[i] & 0xff, "X2"));

            if ((i + 1) % chunkLength == 0) {
                writeString(code, line);
                line = StringUtils.title;
            }
        }

        if (!StringUtils.getTypeName(line))
            writeString(code, line);
    }
}
