package com.belvovio.comparison.internal.core.lib.cad.engine.cache;

import com.belvovio.comparison.internal.core.lib.cad.engine.CadFormat;
import com.belvovio.comparison.internal.core.lib.cad.engine.CadFormat.TextBuilder;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.ByteReader;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.CharClassifier;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.HandleParser;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.MathUtils;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.NumberParser;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.StringUtils;

/**
 * Decodes text.
 */
public final class TextDecoder {
    /**
     * Determines whether is a CJK ideograph.
     *
     * @param chr The character to test
     * @return  true if is a CJK ideograph; otherwise false.
     */
    public static boolean isCjkChar(char chr) {
        // A char holds one UTF-16 unit, at most 65535, so the upper bound never limits the test.
        // The test admits 19968 (0x4E00) through 65535, except 57344, and this range includes
        // surrogate halves.
        return (((Character) chr).toString().codePointAt(0) >= 19968 &&
                ((Character) chr).toString().codePointAt(0) <= 195103) &&
                ((Character) chr).toString().codePointAt(0) != 57344;
    }

    /**
     * Determines whether String contains Hebrew characters
     *
     * @param text String to check for Hebrew characters
     * @return  true if String contains Hebrew characters; otherwise false.
     */
    public static boolean containsHebrew(String text) {
        // Checks each UTF-16 unit against 1424..1535 (U+0590..U+05FF). An empty string returns
        // false.
        for (int i = 0; i < text.length(); i++) {
            int c = HandleParser.codePointOf( text.charAt(i));
            if (c >= 1424 && c <= 1535)
                return true;
        }

        return false;
    }

    /**
     * Decodes MTEXT string for big fonts.
     *
     * @param mtext MTEXT string.
     * @param encoding Font encoding.
     * @return Decoded string.
     */
    public static String decodeMtext(String mtext, String encoding) {
        while (StringUtils.contains(mtext, "\\M+")) {
            // "\\M+" is three characters. The character right after it is skipped, and the next
            // four are read as two hex bytes. For example, "\M+18140" yields the bytes 0x81 and
            // 0x40.
            int index = StringUtils.indexOf(mtext, "\\M+",  (short)4);
            String codePageString = StringUtils.substring(mtext, index + 4, 4);
            byte[] buff = hexToBytes(codePageString);
            // Decodes the two bytes with the font's encoding and inserts the result at the
            // escape's position.
            mtext = StringUtils.replaceAt(mtext, index, StringUtils.unwrap(CadFormat.AsciiDecoder.forName(encoding).decode(buff)));
            // the escape sequence now follows the inserted text
            mtext = StringUtils.removeAt(mtext, StringUtils.indexOf(mtext, "\\M+", (short)4), 8);
        }

        // Each pass removes one 8-character escape (3 + 1 + 4), so the loop ends once none remain.
        // This holds as long as the decoded text never contains "\M+".
        return mtext;
    }

    /**
     * Expects an even-length string of hex digits, and each pair becomes one byte. For example,
     * "8140" becomes {0x81, 0x40}.
     */
    private static byte[] hexToBytes(String hexString) {
        int length = hexString.length();

        byte[] decoded = new byte[length / 2];

        for (int i = 0; i < length; i += 2)
            decoded[i / 2] =  HandleParser.parseByte(StringUtils.substring(hexString, i, 2), 16);

        return decoded;
    }

    /**
     * Decodes Unicode escaped text.
     *
     * @param text Unicode escaped text.
     * @return Decoded text.
     */
    public static String decodeUnicodeEscapes(String text) {
        if (text == null) return StringUtils.EMPTY;

        String ch;
        String str;
        // The symbol escapes are mapped in both cases first. The lowercase prefix is then folded
        // to "\U+" so that the loop only has to search one form.
        text = StringUtils.replace(text, "\\U+2205", "∅");
        text = StringUtils.replace(text, "\\u+2205", "∅");
        text = StringUtils.replace(text, "\\U+00B1", "±");
        text = StringUtils.replace(text, "\\u+00B1", "±");
        text = StringUtils.replace(text, "\\U+00B0", "°");
        text = StringUtils.replace(text, "\\u+00B0", "°");
        text = StringUtils.replace(text, "\\u+", "\\U+");

        while (StringUtils.contains(text, "\\U+"))
        {
            int index = StringUtils.indexOf(text, "\\U+", (short)4);
            // Reads the four characters after "\U+" as one UTF-16 unit. Characters rejected by
            // ByteReader.isValidChar are dropped before parsing. For example, "\U+4E2D" becomes
            // '中'.
            ch = StringUtils.substring(text, index + 3, 4);

            StringBuilder sb = ch.chars().mapToObj(c -> (char)c)
                    .filter(c -> ByteReader.isValidChar(c))
                    .collect(StringBuilder::new, StringBuilder::append, StringBuilder::append);
            str = new String(sb.toString().toCharArray());

            ch = str;
            // 515 is the hexadecimal number style
            text = StringUtils.replace(text, StringUtils.concat(new String[]{"\\U+", ch}), CharClassifier.charToString((char) NumberParser.parseInt(ch, 515)));
        }

        return text;
    }

    /**
     * Replaces known percent codes and removes the remaining ones.
     *
     * @param originalString Percent-encoded string.
     * @return Corrected string.
     */
    public static String expandPercentCodes(String originalString) {
        int index;
        TextBuilder sb = new TextBuilder(originalString);

        sb.replace("%%c", "∅").replace("%%C", "∅");
        sb.replace("%%d", "°").replace("%%D", "°");
        // "%%%" is reduced before "%%p" is handled, so "%%%p" becomes "%p" rather than "%±".
        sb.replace("%%%", "%");
        sb.replace("%%p", "±").replace("%%P", "±");

        String text = sb.toString();
        // Any code left unrecognised is dropped together with the character after it, or fewer
        // characters at the end of the text. For example, "a%%u" becomes "a" and "x%%" becomes
        // "x".
        while((index = StringUtils.indexOf(text, "%%", (short)4)) >= 0) {
            text = StringUtils.removeAt(text, index, MathUtils.min(text.length() - index, 3));
        }

        return text;
    }

    /**
     * Replace percent-encoded string values.
     *
     * @param originalString Percent-encoded string.
     * @return Converted string.
     */
    public static String replacePercentCodes(String originalString) {
        // Same substitutions as expandPercentCodes, but unknown "%%" codes are kept.
        TextBuilder sb = new TextBuilder(originalString);

        sb.replace("%%c", "∅").replace("%%C", "∅");
        sb.replace("%%d", "°").replace("%%D", "°");
        sb.replace("%%%", "%");
        sb.replace("%%p", "±").replace("%%P", "±");

        return sb.toString();
    }

    /**
     * Strips characters not supported in formatted text.
     *
     * @param text Initial text.
     * @return String stripped from invalid text.
     */
    public static String stripNonFormatChars(String text) {
        // Only these letters survive. Each disallowed character removes all of its occurrences at
        // once, so "w1x1" becomes "wx".
        String allowedChars = "wWoOxXnNaAdDcCbB";
        String newText = text;
        for (int i = 0; i < text.length(); i++) {
            char ch = text.charAt(i);
            if (StringUtils.indexOf(allowedChars, ch) == -1) {
                newText = StringUtils.replace(newText, CharClassifier.charToString(ch), StringUtils.EMPTY);
            }
        }
        return newText;
    }
}
