/*
 * Turns characters into RTF output on a TextBuilder, and maps RTF symbol names back to characters.
 * writeCodePoint is the output entry point: values above its threshold become a formatted
 * surrogate pair, and the rest go to writeChar. writeChar classifies each character through
 * findCharIndex and sends it to the escaped-byte, encoded, special or Unicode-escape writer. The
 * one-element ignoreCR array is an out-flag read by the caller; it ends true only after
 * writeSpecialChar handles a character that is not a line break. lookupSymbolChar works the other
 * way, and RtfTextExtractor.writeGroup calls it for control words that carry no numeric value.
 */
package com.belvovio.comparison.internal.fields;

import com.belvovio.comparison.internal.fields.runtime.text.TextBuilder;
import com.belvovio.comparison.internal.fields.runtime.util.BitUtils;
import com.belvovio.comparison.internal.fields.runtime.util.StringSwitchMap;

class RtfSymbolWriter {
    /**
     * Sorted keys for findCharIndex's binary search; the entry at the same index in mappedValues
     * gives that character's class.
     */
    private static final int[] codePoints = new int[]{};
    private static final int[] mappedValues = new int[]{};
    /**
     * The lookup index of a name selects the character in lookupSymbolChar's switch, so the order
     * of these entries must match its cases 0 to 11.
     */
    private static final StringSwitchMap symbolNameTable = new StringSwitchMap(
            XorStringDecoder.decode(new byte[]{}),
            XorStringDecoder.decode(new byte[]{}),
            XorStringDecoder.decode(new byte[]{}),
            XorStringDecoder.decode(new byte[]{}),
            XorStringDecoder.decode(new byte[]{}),
            XorStringDecoder.decode(new byte[]{}),
            XorStringDecoder.decode(new byte[]{}),
            XorStringDecoder.decode(new byte[]{}),
            XorStringDecoder.decode(new byte[]{}),
            XorStringDecoder.decode(new byte[]{}),
            XorStringDecoder.decode(new byte[]{}),
            XorStringDecoder.decode(new byte[]{}));

    public static void writeCodePoint(TextBuilder sb, int cp, boolean appendChar, boolean[] ignoreCR) {
        if (cp > BitUtils.shiftRight(65535, 8)) {
            // Split into a UTF-16 surrogate pair.
            cp -= 65536;
            sb.appendFormat(
                    XorStringDecoder.decode(new byte[]{}),
                    BitUtils.wrapArg(Integer.valueOf((short) (cp >> 10 | 0xd800))),
                    BitUtils.wrapArg(Integer.valueOf((short) (cp & 0x3ff | 0xdc00))));
            ignoreCR[0] = false;
        } else {
            writeChar(sb, (char) cp, appendChar, ignoreCR);
        }
    }

    private static void writeChar(TextBuilder sb, char ch, boolean appendChar, boolean[] ignoreCR) {
        // Cleared first, so only a writeSpecialChar call can leave it true.
        ignoreCR[0] = false;
        CodePointInfo cpInfo = CodePointInfo.forCodePoint(ch);
        // The class is looked up from the unmapped character, before the U+F000 shift below, so a
        // private-use character keeps its own class but is written as its low byte.
        int t = findCharIndex(ch);
        String placeholder = XorStringDecoder.decode(new byte[]{});
        if (SurrogateChars.isSurrogate(ch)) {
            sb.append(placeholder);
        } else {
            // Map the U+F000-U+F0FF private-use range down to 0-255.
            if (ch >= '\uF000' && ch <= '\uF0FF') {
                // Example: U+F041 minus 61440 is 0x41.
                ch = (char) (ch - 61440);
            }

            switch (t) {
                // Characters not found in codePoints get the same placeholder as lone surrogates.
                case -1:
                    sb.append(placeholder);
                    break;
                case 1:
                    writeEscapedByte(sb, ch);
                    break;
                case 2:
                case 3:
                    writeEncodedChar(sb, ch, cpInfo);
                    break;
                case 4:
                    writeSpecialChar(sb, ch, ignoreCR);
                    break;
                case 5:
                    if (appendChar)
                        sb.appendChar(' ');

                    sb.appendChar(BitUtils.lowBits((byte) ch, 6));
                    break;
                case 6:
                    sb.append(XorStringDecoder.decode(new byte[]{}));
                    break;
                case 7:
                    writeUnicodeEscape(sb, ch);
                    break;
                default:
                    break;
            }
        }

    }

    private static void writeSpecialChar(TextBuilder sb, int ch, boolean[] ignoreCR) {
        // Set before the switch, so a character with no case writes nothing but still leaves the
        // flag true.
        ignoreCR[0] = true;
        switch (ch) {
            case 9:
                sb.append(XorStringDecoder.decode(new byte[]{}));
                break;
            case 10:
            case 13:
            case 8233:
                // Line and paragraph breaks (LF, CR, U+2029) are the only specials that clear the
                // flag again.
                ignoreCR[0] = false;
                sb.append(XorStringDecoder.decode(new byte[]{}));
                break;
            case 11:
            case 8232:
                sb.append(XorStringDecoder.decode(new byte[]{}));
                break;
            case 12:
                sb.append(XorStringDecoder.decode(new byte[]{}));
                break;
            case 8194:
                sb.append(XorStringDecoder.decode(new byte[]{}));
                break;
            case 8195:
                sb.append(XorStringDecoder.decode(new byte[]{}));
                break;
            case 8211:
                sb.append(XorStringDecoder.decode(new byte[]{}));
                break;
            case 8212:
                sb.append(XorStringDecoder.decode(new byte[]{}));
                break;
            case 8216:
                sb.append(XorStringDecoder.decode(new byte[]{}));
                break;
            case 8217:
                sb.append(XorStringDecoder.decode(new byte[]{}));
                break;
            case 8220:
                sb.append(XorStringDecoder.decode(new byte[]{}));
                break;
            case 8221:
                sb.append(XorStringDecoder.decode(new byte[]{}));
                break;
            case 8226:
                sb.append(XorStringDecoder.decode(new byte[]{}));
        }

    }

    /**
     * Returns the result through sym[0], so the caller must pass an array of at least one element.
     * Unknown names return false and store 0. The names map to tab, vertical tab, form feed, en
     * and em spaces, en and em dashes, curly quotes and a bullet, which are the same characters
     * writeSpecialChar handles apart from the line breaks.
     */
    public static boolean lookupSymbolChar(String symbolName, char[] sym) {
        boolean retval = true;
        switch (symbolNameTable.lookup(symbolName)) {
            case 0:
                sym[0] = '\t';
                break;
            case 1:
                sym[0] = 11;
                break;
            case 2:
                sym[0] = '\f';
                break;
            case 3:
                sym[0] = 8194;
                break;
            case 4:
                sym[0] = 8195;
                break;
            case 5:
                sym[0] = 8211;
                break;
            case 6:
                sym[0] = 8212;
                break;
            case 7:
                sym[0] = 8216;
                break;
            case 8:
                sym[0] = 8217;
                break;
            case 9:
                sym[0] = 8220;
                break;
            case 10:
                sym[0] = 8221;
                break;
            case 11:
                sym[0] = 8226;
                break;
            default:
                retval = false;
                sym[0] = 0;
        }

        return retval;
    }

    private static void writeUnicodeEscape(TextBuilder sb, int c) {
        sb.appendFormat(
                XorStringDecoder.decode(new byte[]{}),
                BitUtils.wrapArg(c));
    }

    /**
     * With a category, the character is encoded and written as one or two formatted bytes; any
     * other byte count falls back to a Unicode escape. Without a category, values up to 255 are
     * written as a single formatted value and larger ones as a Unicode escape.
     */
    private static void writeEncodedChar(TextBuilder sb, int c, CodePointInfo cpInfo) {
        if (cpInfo.category != null) {
            char[] input = new char[]{(char) c};
            byte[] output = cpInfo.category.encode(input);
            if (output.length == 1) {
                sb.appendFormat(
                        XorStringDecoder.decode(new byte[]{}),
                        BitUtils.wrapArg(output[0]));
            } else if (output.length == 2) {
                sb.appendFormat(
                        XorStringDecoder.decode(new byte[]{}),
                        BitUtils.wrapArg(output[0]),
                        BitUtils.wrapArg(output[1]));
            } else {
                writeUnicodeEscape(sb, c);
            }
        } else if (c <= 255) {
            sb.appendFormat(
                    XorStringDecoder.decode(new byte[]{}),
                    BitUtils.wrapArg(c));
        } else {
            writeUnicodeEscape(sb, c);
        }

    }

    private static void writeEscapedByte(TextBuilder sb, int scd) {
        // 160 (no-break space) and 173 (soft hyphen) get fixed replacements; any other byte is
        // written as a backslash followed by the lowBits result.
        if (scd == 160) {
            sb.append(XorStringDecoder.decode(new byte[]{}));
        } else if (scd == 173) {
            sb.append(XorStringDecoder.decode(new byte[]{}));
        } else {
            sb.appendChar('\\');
            sb.appendChar(BitUtils.lowBits((byte) scd, 6));
        }

    }

    private static int findCharIndex(int ch) {
        // 1114111 is the largest Unicode code point and is passed as the search bound. A negative
        // result means the character is not in the table and maps to -1.
        int index = IndexSearch.binarySearch(ch, codePoints, 1114111);
        return index < 0 ? -1 : mappedValues[index];
    }
}
