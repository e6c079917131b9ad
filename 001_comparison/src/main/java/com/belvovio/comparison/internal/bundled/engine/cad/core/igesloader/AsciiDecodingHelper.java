package com.belvovio.comparison.internal.bundled.engine.cad.core.igesloader;

import com.belvovio.comparison.internal.bundled.engine.cad.core.exceptions.ArgumentException2;
import com.belvovio.comparison.internal.bundled.engine.cad.core.exceptions.ArgumentNullException2;
import com.belvovio.comparison.internal.bundled.engine.cad.core.globalization.CultureInfo2;
import com.belvovio.comparison.internal.bundled.engine.cad.core.igesdocument.ContextFactory;
import com.belvovio.comparison.internal.bundled.engine.cad.core.regex.Match;
import com.belvovio.comparison.internal.bundled.engine.cad.core.regex.Regex;
import com.belvovio.comparison.internal.bundled.engine.cad.core.text.TextBuilder;
import com.belvovio.comparison.internal.bundled.engine.cad.core.types.TypeUtils;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.Disposable;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.HandleParser;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.NumberParser;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.NumberUtils;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.StringUtils;
import com.belvovio.comparison.internal.collections3.CadCollection;

import java.util.Iterator;

/**
 * Unified Ascii decoding routines for tag count field and so on
 */
final class AsciiDecodingHelper {

    /**
     * Matches one to eight digits followed by 'H' at the start of the text, after any leading
     * white space. For example, "  3HA,B;" matches "3H" at index 2.
     */
    private static Regex hollerithCountPattern = new Regex(
            "(?<=^\\s*)\\d{1,8}H", 0);

    /**
     * Reads next field from the provided buffer
     *
     * @param buffer           Ascii buffer to read from
     * @param globalParameters Global parameters
     * @return Next field from the provided buffer
     */
    public static String extractNextField(String[] buffer, ContextFactory globalParameters) {
        // buffer is a one-element holder. buffer[0] is consumed in place, so after the call it
        // holds only the text that follows the returned field.
        if (buffer[0] == null) {
            throw (new ArgumentNullException2("buffer",
                    "AsciiDecodingHelper.ExtractNextField(): Provided string is null!"));
        }

        if (globalParameters == null) {
            throw (new ArgumentNullException2("globalParameters",
                    "AsciiDecodingHelper.ExtractNextField(): Provided global parameters object is null!"));
        }

        if (globalParameters.getFieldSeparator() == 0) {
            throw (new ArgumentException2(
                    "Field separator is not set in the global parameters:  globalParameters.FieldSeparator"));
        }

        Match pcount = null;

        // When a record delimiter is set but does not occur in the remaining text, this returns
        // null and leaves buffer[0] untouched.
        if ((globalParameters.getRecordDelimiter() != 0) && (StringUtils.indexOf(buffer[0], globalParameters.getRecordDelimiter()) < 0)) {
            return null;
        }

        // a field ends at the field separator or at the record delimiter
        char[] recordDelimiters = new char[2];
        recordDelimiters[0] = globalParameters.getFieldSeparator();
        recordDelimiters[1] = globalParameters.getRecordDelimiter();

        String result;

        // For a Hollerith constant, the count says how many characters follow the 'H', so
        // separators inside the text do not end the field. For example, "3HA,B,next;" gives "A,B",
        // and the remaining text becomes "next;".
        if (((pcount = hollerithCountPattern.match(buffer[0])) != null)
                && (pcount.isSuccess())) {
            // Hollerith constant
            int countValue = HandleParser
                    .parseInt(StringUtils
                            .replace(pcount.getValue(), 'H', ' '));

            // StringUtils.substring takes a start and a length here, which is why the count is
            // passed as the length. The 'H' was blanked out before the count was parsed.
            result = StringUtils.substring(buffer[0], pcount.getIndex() + pcount.getValue().length(),
                    countValue);
            // This first drops the Hollerith text, and the next statement then skips up to and
            // including the separator or delimiter that follows it. The two steps must stay in
            // this order.
            buffer[0] = StringUtils.substringFrom(buffer[0], pcount.getIndex()
                    + pcount.getValue().length() + countValue);
            buffer[0] = StringUtils.substring(buffer[0], StringUtils
                    .indexOfAny(buffer[0], recordDelimiters) + 1, buffer[0]
                    .length()
                    - (StringUtils.indexOfAny(buffer[0], recordDelimiters) + 1));
        } else {
            // A plain field runs up to the first field separator or record delimiter. For example,
            // "12,34;" gives "12", and the remaining text becomes "34;".
            result = StringUtils.substring(buffer[0], 0, StringUtils
                    .indexOfAny(buffer[0], recordDelimiters));
            // The length is the total length minus the start, so everything after the separator is
            // kept.
            buffer[0] = StringUtils.substring(buffer[0], StringUtils
                    .indexOfAny(buffer[0], recordDelimiters) + 1, buffer[0]
                    .length()
                    - (StringUtils.indexOfAny(buffer[0], recordDelimiters) + 1));
        }

        return result;
    }

    /*
     * Packs set of strings into one concatenated string. Substrings are
     * separated by '\r' character
     *
     * @param strings Strings to pack
     *
     * @return Packed string
     */
    public static String packStrings(CadCollection<String> strings) {
        // The inverse of unpackStrings. For example, ["a","b"] packs to "a\rb", and an empty
        // collection packs to "".
        if (strings == null) {
            throw (new ArgumentNullException2("strings",
                    "AsciiDecodingHelper.PackStrings(): Null string set provided."));
        }

        TextBuilder resultString = new TextBuilder();

        {
            Iterator<String> iterator = strings.iterator();
            try {
                while (iterator.hasNext()) {
                    String current = iterator.next();

                    resultString.append(current);
                    resultString.appendChar('\r');
                }
            } finally {
                // The iterator is disposed even if an append throws.
                if (TypeUtils.isOfType(iterator, Disposable.class)) {
                    ((Disposable) iterator).dispose();
                }
            }
        }

        // trimEnd removes every trailing '\r', so trailing empty strings are lost. For example,
        // ["a",""] packs to "a" and unpacks to ["a"].
        return StringUtils.trimEnd(resultString.toString(),
                new char[] {'\r'});
    }

    /*
     * Unpacks a string into substrings divided by '\r' character
     *
     * @param packed Packed string
     *
     * @return Individual strings
     */
    public static String[] unpackStrings(String packed) {
        if (packed == null) {
            throw (new ArgumentNullException2("packed",
                    "AsciiDecodingHelper.UnpackStrings(): Null string provided."));
        }

        return StringUtils.split(packed, '\r');
    }

    /*
     * Returns same string. For unified programming
     */
    public static String identityString(String value) {
        return value;
    }

    /**
     * Converts the specified Ascii field to integer number.
     *
     * @param field Field string.
     * @return Numerical value of the specified field.
     */
    public static int integerFromField(String field) {
        if (field == null) {
            throw (new ArgumentNullException2("field",
                    "AsciiDecodingHelper.IntegerFromField(): Null string provided."));
        }

        // The success flag of tryParse is not checked. The slot starts at 0, and whatever tryParse
        // leaves there is returned.
        int result = 0;
        int[] resultRef = new int[] {result};
        NumberParser.tryParse(field, resultRef);
        result = resultRef[0];
        return result;
    }

    /*
     * Converts the specified Ascii field to real number.
     *
     * @param field Field string.
     *
     * @return Numerical value of the specified field.
     */
    public static double realFromField(String field) {
        if (field == null) {
            throw (new ArgumentNullException2("field",
                    "AsciiDecodingHelper.RealFromField(): Null string provided."));
        }

        // a 'D' exponent marker is read as 'E'
        String standardizedField = StringUtils.replace(field, 'D',
                'E');

        // Invariant culture keeps '.' as the decimal point whatever the locale. Only an uppercase
        // 'D' is replaced: "1.5D3" becomes "1.5E3" and gives 1500.0. Any parse failure, including
        // an empty field, gives 0.0.
        try {
            return NumberUtils.parseDouble(standardizedField,
                    CultureInfo2.getInvariantCulture());
        } catch (RuntimeException e) {
            return 0.0;
        }
    }
}
