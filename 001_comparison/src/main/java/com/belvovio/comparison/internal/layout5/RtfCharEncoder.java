/*
 * Writes characters to a TextWriter, choosing per character among formatted byte output, a
 * backslash escape, a fixed replacement string and a Unicode escape. writeCodePoint is the entry
 * point. Code points above 0xFFFF are split into a surrogate pair and written with one format
 * call; all others go to writeCharacter, which looks up a category through getCharCategory and
 * dispatches to a helper. The boolean[] delimiterNeeded is an out-parameter that tells the caller
 * whether later text needs a separator, while pendingDelimiter is the caller's incoming flag.
 * lookupNamedChar maps a name to one of twelve characters, each of which writeWhitespaceChar also
 * handles.
 */
package com.belvovio.comparison.internal.layout5;

class RtfCharEncoder {
    /**
     * Parallel to charCategories: RangeSearch.find locates a code among these keys, and the index
     * it returns selects the category.
     */
    private static final int[] charCodeKeys = new int[0];
    private static final int[] charCategories = new int[0];
    /**
     * Positions 0 to 11 of this lookup correspond to the cases in lookupNamedChar, so the order of
     * the names must match that switch.
     */
    private static final com.belvovio.comparison.internal.layout5.core.BitOps.FieldLookup nameTable = new com.belvovio.comparison.internal.layout5.core.BitOps.FieldLookup(
            StringDecoder.decode(new byte[0]),
            StringDecoder.decode(new byte[0]),
            StringDecoder.decode(new byte[0]),
            StringDecoder.decode(new byte[0]),
            StringDecoder.decode(new byte[0]),
            StringDecoder.decode(new byte[0]),
            StringDecoder.decode(new byte[0]),
            StringDecoder.decode(new byte[0]),
            StringDecoder.decode(new byte[0]),
            StringDecoder.decode(new byte[0]),
            StringDecoder.decode(new byte[0]),
            StringDecoder.decode(new byte[0])
    );
    /**
     * With no charClass payload, codes up to 0xFF are formatted directly and larger codes become a
     * Unicode escape. With a payload, the character is converted to bytes first.
     */
    private static void writeCodePageChar(com.belvovio.comparison.internal.layout5.core.io.text.writers.TextWriter writer, int code, CharClass charClass) {
        if (charClass == null || charClass.getPayload() == null) {
            if (code <= 0xFF) {
                writer.writeFormat(StringDecoder.decode(new byte[0]), code);
            } else {
                writeUnicodeEscape(writer, code);
            }
            return;
        }
        byte[] bytes = charClass.getPayload().getBytes(new char[]{(char) code}); // charSet::toBytes

        // One or two bytes are each passed to the format call as Java signed byte values. Zero
        // bytes or more than two fall back to the Unicode escape.
        switch (bytes.length) {
            case 1:
                writer.writeFormat(StringDecoder.decode(new byte[0]), bytes[0]);
                break;
            case 2:
                writer.writeFormat(StringDecoder.decode(new byte[0]), bytes[0], bytes[1]);
                break;
            default:
                writeUnicodeEscape(writer, code);
                break;
        }
    }

    /**
     * 0xA0 and 0xAD get fixed strings. Any other code is written as a backslash followed by the
     * character for its low byte; for example, 0x7B gives a backslash then '{'.
     */
    private static void writeSpecialChar(com.belvovio.comparison.internal.layout5.core.io.text.writers.TextWriter writer, int code) {
        switch (code) {
            case 0xa0:
                writer.writeString(StringDecoder.decode(new byte[0]));
                break;
            case 0xad:
                writer.writeString(StringDecoder.decode(new byte[0]));
                break;
            default:
                writer.writeChar('\\');
                writer.writeChar((char) (code & 0xFF));
                break;
        }
    }

    private static void writeWhitespaceChar(com.belvovio.comparison.internal.layout5.core.io.text.writers.TextWriter writer, int code, boolean[] delimiterNeeded) {
        // Set before the switch, so any code this method handles leaves the flag true, even one
        // that matches no case and writes nothing. Only the line-break codes clear it.
        delimiterNeeded[0] = true;
        switch (code) {
            case 0x9:
                writer.writeString(StringDecoder.decode(new byte[0]));
                break;
            case 0xb:
            case 0x2028:
                writer.writeString(StringDecoder.decode(new byte[0]));
                break;
            case 0xc:
                writer.writeString(StringDecoder.decode(new byte[0]));
                break;
            case 0xa:
            case 0xd:
            case 0x2029:
                delimiterNeeded[0] = false;
                writer.writeString(StringDecoder.decode(new byte[0]));
                break;
            case 0x2002:
                writer.writeString(StringDecoder.decode(new byte[0]));
                break;
            case 0x2003:
                writer.writeString(StringDecoder.decode(new byte[0]));
                break;
            case 0x2013:
                writer.writeString(StringDecoder.decode(new byte[0]));
                break;
            case 0x2014:
                writer.writeString(StringDecoder.decode(new byte[0]));
                break;
            case 0x2018:
                writer.writeString(StringDecoder.decode(new byte[0]));
                break;
            case 0x2019:
                writer.writeString(StringDecoder.decode(new byte[0]));
                break;
            case 0x201C:
                writer.writeString(StringDecoder.decode(new byte[0]));
                break;
            case 0x201D:
                writer.writeString(StringDecoder.decode(new byte[0]));
                break;
            case 0x2022:
                writer.writeString(StringDecoder.decode(new byte[0]));
                break;
        }
    }

    private static void writeCharacter(com.belvovio.comparison.internal.layout5.core.io.text.writers.TextWriter writer, char ch, boolean pendingDelimiter, boolean[] delimiterNeeded) {
        // Cleared first, so every path except category 4 and the writeCodePoint pair path reports
        // that no delimiter is needed.
        delimiterNeeded[0] = false;

        CharClass charClass = CharClass.fromCode(ch);
        int category = getCharCategory(ch);
        String fallback = StringDecoder.decode(new byte[0]);
        // A lone surrogate half is written as the fallback; paired code points above 0xFFFF are
        // handled in writeCodePoint instead.
        if (CharHelper.isSurrogate(ch)) { // char.isSurrogate
            writer.writeString(fallback);
        } else {
            int code = ch;
            // fold the U+F000..U+F0FF range down to single-byte codes
            if (ch >= 0xF000 && ch <= 0xF0FF) {
                code -= 0xF000;
            }

            switch (category) {
                // getCharCategory returns -1 when the range search finds no entry.
                case -1:
                    writer.writeString(fallback);
                    break;
                case 1:
                    writeSpecialChar(writer, code);
                    break;
                case 2:
                case 3:
                    writeCodePageChar(writer, code, charClass);
                    break;
                case 4:
                    writeWhitespaceChar(writer, code, delimiterNeeded);
                    break;
                case 5:
                    // A space separates this character from preceding output when the caller
                    // reports a pending delimiter.
                    if (pendingDelimiter) {
                        writer.writeChar(' ');
                    }

                    writer.writeChar((char) (code & 0xFF));
                    break;
                case 6:
                    writer.writeString(StringDecoder.decode(new byte[0]));
                    break;
                case 7:
                    // Category values not listed here write nothing.
                    writeUnicodeEscape(writer, code);
            }
        }
    }

    public static void writeCodePoint(com.belvovio.comparison.internal.layout5.core.io.text.writers.TextWriter writer, int codePoint, boolean pendingDelimiter, boolean[] delimiterNeeded) {
        if (codePoint > 0xFFFF) {
            // Worked example: 0x1F600 gives offset 0xF600, a high half of 0xD83D (-10179 as a
            // short) and a low half of 0xDE00 (-8704 as a short).
            int offset = codePoint - 0x10000;
            // surrogate halves are passed as signed 16-bit values
            int highSurrogate = (short) (0xD800 | offset >> 10);
            int lowSurrogate = (short) (0xDC00 | offset & 0x3FF);
            writer.writeFormat(StringDecoder.decode(new byte[0]), highSurrogate, lowSurrogate);
            // The pair is written as a single unit, so no delimiter is requested after it.
            delimiterNeeded[0] = false;
        } else {
            char ch = (char) codePoint;
            writeCharacter(writer, ch, pendingDelimiter, delimiterNeeded);
        }
    }

    private static void writeUnicodeEscape(com.belvovio.comparison.internal.layout5.core.io.text.writers.TextWriter writer, int code) {
        writer.writeFormat(StringDecoder.decode(new byte[0]), code);
    }

    /**
     * On a match, stores the character in result[0] and returns true. An unknown name sets
     * result[0] to 0 and returns false. The result array must have at least one element.
     */
    public static boolean lookupNamedChar(String name, char[] result) {
        int index = nameTable.indexOf(name);
        switch (index) {
            case 0:
                result[0] = 0x09;
                break;
            case 1:
                result[0] = 0x0B;
                break;
            case 2:
                result[0] = 0x0C;
                break;
            case 3:
                result[0] = 0x2002;
                break;
            case 4:
                result[0] = 0x2003;
                break;
            case 5:
                result[0] = 0x2013;
                break;
            case 6:
                result[0] = 0x2014;
                break;
            case 7:
                result[0] = 0x2018;
                break;
            case 8:
                result[0] = 0x2019;
                break;
            case 9:
                result[0] = 0x201C;
                break;
            case 10:
                result[0] = 0x201D;
                break;
            case 11:
                result[0] = 0x2022;
                break;
            default:
                result[0] = 0;
                return false;
        }
        return true;
    }

    private static int getCharCategory(int code) {
        // A negative index from the range search becomes -1, which writeCharacter writes as the
        // fallback string.
        int index = RangeSearch.find(code, charCodeKeys, 0x10FFFF);
        return index < 0 ? -1 : charCategories[index];
    }
}
