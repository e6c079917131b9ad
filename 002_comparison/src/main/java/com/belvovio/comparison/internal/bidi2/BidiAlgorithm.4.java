/*
 * Classifies characters through static lookup tables and uses those classes to reorder and shape
 * bidirectional text. The tables are a per-character flag word, a mirror table and 256 block
 * tables, all static and shared by every caller. reorderString gives each character a class,
 * starts every level at 3, and lets resolveNeutralTypes rewrite both types and levels. It then
 * cuts the string wherever level parity changes and passes each piece to formatRun. formatRun
 * shapes and mirrors single characters, reverses odd runs, and wraps grouped characters in control
 * characters. markArabicJoining writes per-character bits 4, 8, 16 and 32, the same bits formatRun
 * reads from its attribute bytes.
 */
package com.belvovio.comparison.internal.bidi2;

import com.belvovio.comparison.internal.core.api.system.base.binary.BitOps;
import com.belvovio.comparison.internal.core.api.system.base.util.ArrayHelper;
import com.belvovio.comparison.internal.core.api.system.base.util.StringUtil;
import com.belvovio.comparison.internal.core.api.system.base.util.text.RunBuilder;
import com.belvovio.comparison.internal.core.api.system.collections.generic.ItemList;

public class BidiAlgorithm {
    // Map of character blocks to their respective character tables.
    private static final BidiEntry[] blockTables = new BidiEntry[256];
    // Stores per-character property flags.
    private static final int[] charFlags = new int[65536];
    // A map of mirrored characters for RTL text.
    private static final char[] mirrorMap = new char[65536];
    // Masks for bit operations related to character properties.
    private static final int breakMask = BitOps.convertInt(0x400, 9);
    private static final int catchMask = BitOps.convertInt(0x800, 9);
    private static final int classMask = BitOps.convertInt(0x1000, 9);
    private static final int closingFlag = BitOps.convertInt(0x2000, 9);
    /**
     * Maps a bidi class (valid indices 0 to 18) to a strength: 1 for classes 0, 1, 2, 8 and 11, 2
     * for classes 3 to 6, and 0 otherwise. getTypeStrength and getStrengthOf are the only readers.
     */
    private static final int[] codeLengths = {1, 1, 1, 2, 2, 2, 2, 0, 1, 0, 0, 1, 0, 0, 0, 0, 0, 0, 0};
    private static final ItemList<Character> rtlLetters;

    /**
     * markArabicJoining calls this on the previous character to decide whether a join is cut
     * before the current one.
     */
    static boolean hasLeadingFlag(char c) {
        int blockIndex = c >> 8 & 255;
        if (blockTables[blockIndex] == null) {
            return false;
        }
        return blockTables[blockIndex].leadingFlags[c & 255];
    }

    static boolean hasTrailingFlag(char c) {
        int blockIndex = c >> 8 & 255;
        if (blockTables[blockIndex] == null) {
            return false;
        }
        return blockTables[blockIndex].trailingFlags[c & 255];
    }

    /**
     * Tests bit 64 of the character's flag word; both the index and the mask pass through
     * BitOps.toInt first.
     */
    public static boolean isCombiningMark(char c) {
        return (BitOps.toInt(Integer.valueOf(charFlags[BitOps.toInt(Integer.valueOf(c), 8)]), 8)
                & BitOps.toInt(Byte.valueOf((byte) 64), 6)) == BitOps.toInt(Byte.valueOf((byte) 64), 6);
    }

    public static boolean isRtlLetter(char c) {
        return getCharType(c) == 1;
    }

    public static byte getCharType(char c) {
        return (byte) (BitOps.convertInt(charFlags[BitOps.toIntValue((int) c, 8)], 8) >> 8 & 3);
    }

    /**
     * Works through a one-element array as an in/out parameter. It returns early for strength-0
     * characters, for blocks without a table and for negative shape indices. Each shape index owns
     * five consecutive table entries, and form counts down from the top one. For example, shape
     * index 2 with form 1 reads entry 4 + 10 - 1 = 13. A zero entry leaves the character
     * unchanged.
     */
    static void shapeArabic(char[] chars, byte form) {
        if (getTypeStrength(chars[0]) == 0) {
            return;
        }
        // Single-element arrays carry the block and shape index back from the helper methods.
        int[] blockRef = {0};
        boolean noBlock = !hasBlockTable(chars[0], blockRef);
        int block = blockRef[0];
        if (noBlock) {
            return;
        }
        int[] shapeRef = {0};
        boolean noShape = !tryGetShapeIndex(chars[0], block, shapeRef);
        int shapeIndex = shapeRef[0];
        if (noShape) {
            return;
        }
        char shaped = emptyCharTable[((4 + (shapeIndex * 5)) - BitOps.toIntValue(form, 6))];
        if (shaped > 0) {
            chars[0] = shaped; // Set the shaped Arabic character.
        }
    }

    private static boolean hasBlockTable(char c, int[] blockRef) {
        blockRef[0] = (c >> 8) & 255; // Get block index for character.
        return blockTables[blockRef[0]] != null;
    }

    private static boolean tryGetShapeIndex(char c, int blockIndex, int[] shapeIndexArr) {
        int shapeIndex = blockTables[blockIndex].shapeIndices[c & 255];
        shapeIndexArr[0] = shapeIndex; // Store shape index.
        return shapeIndex >= 0; // Return true if shape index is valid.
    }

    /**
     * Bit 0 of the first attribute sets the direction for the whole run. Characters whose
     * attribute has bits 4 and 5 clear are shaped, mirrored when the run is odd, and collected
     * into a pending run. Any other character flushes the pending run first. An odd run is
     * reversed and prepended, and an even run is appended.
     */
    public static String formatRun(char[] chars, int count, byte[] attributes, int offset) {
        char ligature;
        int length = chars.length;
        // Keeps the unshaped characters, because shaping overwrites chars while the later check of
        // the preceding character must see its value before shaping.
        char[] original = new char[length]; // Create a copy of the input character array.
        ArrayHelper.copy(ArrayHelper.wrap(chars), ArrayHelper.wrap(original), length);
        boolean rtl = (BitOps.toInt(Byte.valueOf(attributes[offset]), 6) & 1) != 0; // Check if the first character is RTL.
        RunBuilder runBuilder = new RunBuilder();
        int runStart = 0;
        int pos = 0;
        while (pos < count) {
            byte attr = attributes[offset + pos];
            if ((BitOps.toInt(Byte.valueOf(attr), 6) & 0x30) == 0) {
                char[] shaped = {chars[pos]};
                // Bits 2 and 3 of the attribute select the contextual form passed to shapeArabic.
                shapeArabic(shaped, (byte) ((BitOps.toInt(Byte.valueOf(attr), 6) >> 2) & 3));
                chars[pos] = shaped[0];
                if (rtl) {
                    chars[pos] = getMirror(chars[pos]);
                }
                pos++;
            } else {
                if (pos - runStart > 0) {
                    if (rtl) {
                        ArrayHelper.reverse(ArrayHelper.wrap(chars), runStart, pos - runStart); // Reverse if necessary.
                        runBuilder.insertChars(0, chars, runStart, pos - runStart);
                    } else {
                        runBuilder.appendChars(chars, runStart, pos - runStart);
                    }
                }
                // Only bit 4 set with bit 5 clear starts a group. Attributes with bit 5 set drop
                // the character without emitting it.
                if ((BitOps.toInt(Byte.valueOf(attr), 6) & 0x30) == 16) {
                    int ligatureStart = pos;
                    // A clear bit 2 on the group's first character marks it as unjoined. That adds
                    // 1 to each replacement base and an extra leading control character.
                    boolean unjoined = (BitOps.toInt(Byte.valueOf(attr), 6) & 4) == 0;
                    // Advances at least once, stops at the first attribute with bit 4 clear, then
                    // includes that character. For example, attributes 16, 48, 32 at positions 3
                    // to 5 give a group from 3 to 5 and leave pos at 6. The scan has no bound, so
                    // a group must end with a bit-4-clear attribute.
                    do {
                        pos++;
                    } while ((BitOps.toInt(Byte.valueOf(attributes[offset + pos]), 6) & 16) != 0);
                    pos++;
                    String s = "";
                    int consumed = 1;
                    // Only a group starting with this code point produces a replacement. The
                    // second character selects base 65269, 65271, 65273 or 65275, and two source
                    // characters count as consumed.
                    if (chars[ligatureStart] == 1604) {
                        int formOffset = unjoined ? 1 : 0;
                        char next = chars[ligatureStart + 1];
                        if (next == 1570) {
                            s = StringUtil.concatChar(s, (char) (65269 + formOffset));
                        }
                        if (next == 1571) {
                            s = StringUtil.concatChar(s, (char) (65271 + formOffset));
                        }
                        if (next == 1573) {
                            s = StringUtil.concatChar(s, (char) (65273 + formOffset));
                        }
                        if (next == 1575) {
                            // If the unshaped character before the group is in rtlLetters, the
                            // base value is used without the unjoined offset.
                            boolean afterSpecial = ligatureStart > 0 && isSpecialChar(original[ligatureStart - 1]);
                            if (afterSpecial) {
                                ligature = 65275;
                            } else {
                                ligature = (char) (65275 + formOffset);
                            }
                            s = StringUtil.addChar(s, ligature);
                        }
                        consumed = 2;
                    }
                    // Pad with spaces for the remaining characters covered by the ligature.
                    if (pos - ligatureStart - consumed > 1) {
                        s = StringUtil.concat(StringUtil.repeat(' ', pos - ligatureStart - consumed - 1), s);
                    }
                    if (unjoined) {
                        // All three wrapper characters fall inside the range isBidiControl
                        // accepts.
                        s = StringUtil.format("{0}{1}{2}{3}", (char) 8238, (char) 8237, s, (char) 8236);
                    } else {
                        s = StringUtil.format("{0}{1}{2}", (char) 8238, s, (char) 8236);
                    }
                    if (s.length() > 0) {
                        if (rtl) {
                            runBuilder.insertString(0, s);
                        } else {
                            runBuilder.appendString(s);
                        }
                    }
                } else {
                    // A lone character with bit 5 set is skipped.
                    pos++;
                }
                // The next pending run starts after the group or the skipped character.
                runStart = pos;
            }
        }
        // Flushes the trailing run with the same reverse-and-prepend rule for odd runs.
        if (pos - runStart > 0) {
            if (rtl) {
                ArrayHelper.reverse(ArrayHelper.wrap(chars), runStart, pos - runStart);
                runBuilder.insertChars(0, chars, runStart, pos - runStart);
            } else {
                runBuilder.appendChars(chars, runStart, pos - runStart);
            }
        }
        // In an odd run longer than one character, the first strength-2 character found causes one
        // wrap of the whole output; the break prevents a second wrap.
        if (rtl && runBuilder.length() > 1) {
            for (int k = 0; k < runBuilder.length(); k++) {
                if (getTypeStrength(runBuilder.charAt(k)) == 2) {
                    runBuilder.insertChar(0, (char) 8237);
                    runBuilder.appendChar((char) 8236);
                    break;
                }
            }
        }
        return runBuilder.toString();
    }

    /**
     * text is a one-element in/out array, and strings shorter than 2 are left unchanged.
     */
    public static void reorderString(String[] text) {
        int length = text[0].length();
        if (length < 2) {
            return;
        }

        byte[] levels = new byte[length];
        byte[] types = new byte[length];

        for (int i = 0; i < length; i++) {
            types[i] = getBidiClass(text[0].charAt(i));
            // Every level starts at 3, an odd level, so resolveNeutralTypes treats the whole
            // string as one run with a start type of 3.
            levels[i] = 3;
        }

        // The wrapper lets resolveNeutralTypes replace the level array.
        byte[][] levelsRef = {levels};
        resolveNeutralTypes(types, levelsRef);

        byte[] resolved = levelsRef[0];
        int runStart = 0;
        RunBuilder runBuilder = new RunBuilder();
        char[] chars = StringUtil.toCharArray(text[0]);
        boolean runRtl = (BitOps.toInt(Byte.valueOf(resolved[0]), 6) & 1) != 0;
        // Splits resolved levels into maximal runs of equal parity. Each run is formatted with the
        // levels as attributes, at the run's own offset.
        for (int i = 0; i < length; i++) {
            boolean rtl = (BitOps.toInt(Byte.valueOf(resolved[i]), 6) & 1) != 0;
            if (runRtl != rtl) {
                // Split formatting by direction change.
                if (i - runStart > 0) {
                    char[] run = new char[i - runStart];
                    ArrayHelper.copyRange(ArrayHelper.wrap(chars), runStart, ArrayHelper.wrap(run), 0, i - runStart);
                    // Prepending reverses run order. Parities even, even, odd, odd, odd give
                    // formatRun of the odd run followed by formatRun of the even run.
                    runBuilder.insertString(0, formatRun(run, i - runStart, resolved, runStart));
                }
                runStart = i;
                runRtl = rtl;
            }
        }
        if (length - runStart > 0) {
            char[] run = new char[length - runStart];
            ArrayHelper.copyRange(ArrayHelper.wrap(chars), runStart, ArrayHelper.wrap(run), 0, length - runStart);
            runBuilder.insertString(0, formatRun(run, length - runStart, resolved, runStart));
        }
        text[0] = runBuilder.toString();
    }

    /**
     * Needs at least one level, since it reads the first level before looping. It resolves each
     * maximal equal-parity run in several passes and then sets each level from its final type's
     * strength.
     */
    public static void resolveNeutralTypes(byte[] types, byte[][] levelsRef) {
        int length = types.length;
        int start = 0;
        byte prev = (BitOps.toInt(Byte.valueOf(levelsRef[0][start]), 6) & 1) != 0 ? (byte) 3 : (byte) 0;
        while (start < length) {
            int end = start;
            boolean rtl = (BitOps.toInt(Byte.valueOf(levelsRef[0][start]), 6) & 1) != 0;
            while (end < length && ((BitOps.toInt(Byte.valueOf(levelsRef[0][end]), 6) & 1) != 0) == rtl) {
                end++;
            }
            // Runs are maximal, so the run after a non-final run has the other parity. The last
            // run keeps its own parity at the end.
            boolean eosRtl = rtl ^ (end < length);
            int sos = rtl ? 3 : 0;
            byte lastStrong = prev;
            for (int k = start; k < end; k++) {
                // Type 13 copies the preceding type. Type 8 after a last type-4 character becomes
                // 11. Type 4 becomes 3, but only after prev has recorded it as 4.
                if (types[k] == 13) {
                    types[k] = prev;
                } else if (types[k] == 8 && lastStrong == 4) {
                    types[k] = 11;
                }
                prev = types[k];
                if (types[k] == 4) {
                    types[k] = 3;
                }
                if (isStrongLtr(prev)) {
                    lastStrong = prev;
                }
            }
            // The first and last positions are excluded, so a single 9 or 12 is joined only
            // between two neighbours inside the run.
            for (int k = start + 1; k < end - 1; k++) {
                if (types[k] == 9) {
                    if (types[k - 1] == 8 && types[k + 1] == 8) {
                        types[k] = 8;
                    }
                } else if (types[k] == 12 && types[k - 1] == types[k + 1] && (types[k - 1] == 11 || types[k - 1] == 8)) {
                    types[k] = types[k - 1];
                }
            }
            // Separators still at either run edge become neutral type 18; separators in the middle
            // keep their type.
            if (types[start] == 9 || types[start] == 12) {
                types[start] = 18;
            }
            if (types[end - 1] == 9 || types[end - 1] == 12) {
                types[end - 1] = 18;
            }
            // The forward and backward passes turn every type-10 stretch touching a type 8 into 8,
            // because each change feeds the next comparison.
            byte prevType = (byte) sos;
            for (int k = start + 1; k < end; k++) {
                if (types[k] == 10 && prevType == 8) {
                    types[k] = 8;
                }
                prevType = types[k];
            }
            byte nextType = eosRtl ? (byte) 3 : (byte) 0;
            for (int k = end - 1; k >= start; k--) {
                if (types[k] == 10 && nextType == 8) {
                    types[k] = 8;
                }
                nextType = types[k];
            }
            // Type 8 becomes 0 when the last type from 0 to 6 before it, or the start type, is 0.
            byte lastStrongType = (byte) sos;
            for (int k = start; k < end; k++) {
                if (types[k] == 8) {
                    if (lastStrongType == 0) {
                        types[k] = 0;
                    }
                } else if (isStrongLtr(types[k])) {
                    lastStrongType = types[k];
                }
            }
            // Any stretch of types above 6 that lies between a 0 and a following 0 (or an even run
            // end) becomes 0.
            byte prevStrong = (byte) sos;
            int pos = start;
            while (pos < end) {
                if (!isStrongLtr(types[pos]) && prevStrong == 0) {
                    int next = pos + 1;
                    while (next < end && !isStrongLtr(types[next])) {
                        next++;
                    }
                    byte following = next < end ? types[next] : eosRtl ? (byte) 3 : (byte) 0;
                    if (following == 0) {
                        while (pos < next) {
                            types[pos] = 0;
                            pos++;
                        }
                    } else {
                        pos = next;
                    }
                } else {
                    prevStrong = types[pos];
                    pos++;
                }
            }
            // A neutral stretch (type 15 or above) after types 0 to 6, 8 or 11 becomes 3 when both
            // sides are in {3, 8, 11}. It becomes 0 when both sides are 0, and otherwise takes the
            // start type. A neutral after any other type becomes the start type one character at a
            // time.
            prev = (byte) sos;
            int idx = start;
            while (idx < end) {
                if (isNeutralType(types[idx])) {
                    if (isStrongLtr(prev) || prev == 8 || prev == 11) {
                        int next = idx + 1;
                        while (next < end && isNeutralType(types[next])) {
                            next++;
                        }
                        byte following = next < end ? types[next] : eosRtl ? (byte) 3 : (byte) 0;
                        byte resolvedType = (prev == 3 || prev == 8 || prev == 11) && (following == 3 || following == 8 || following == 11) ? (byte) 3 : (prev == 0 && following == 0) ? (byte) 0 : (byte) sos;
                        while (idx < next) {
                            types[idx] = resolvedType;
                            idx++;
                        }
                    } else {
                        types[idx] = (byte) sos;
                        idx++;
                    }
                } else {
                    idx++;
                }
                // idx has advanced by at least one here, so idx - 1 is the last written position.
                prev = types[idx - 1];
            }
            start = end;
        }
        // Types 0 to 6 set an absolute level of 0 or 3. Other types only clear or set bit 0, so
        // type 8 turns level 3 into 2. Strength-0 types keep their level.
        for (int k = 0; k < length; k++) {
            byte type = types[k];
            int strength = getStrengthOf(type);
            if (isStrongLtr(type)) {
                if (strength == 1) {
                    levelsRef[0][k] = 0;
                } else if (strength == 2) {
                    levelsRef[0][k] = 3;
                }
            } else if (strength == 1) {
                levelsRef[0][k] = (byte) (BitOps.toIntValue(levelsRef[0][k], 6) & 254);
            } else if (strength == 2) {
                levelsRef[0][k] = (byte) (BitOps.toIntValue(levelsRef[0][k], 6) | 1);
            }
        }
    }

    /**
     * flags is a one-element in/out array. It is allocated zeroed when null; otherwise its
     * existing bits are ORed into, and an empty string allocates nothing.
     */
    public static void markArabicJoining(String str, byte[][] flags) {
        if (str.length() < 1) {
            return; // Exit if string is empty
        }

        int length = str.length();
        if (flags[0] == null) {
            flags[0] = new byte[length];
            ArrayHelper.clear(ArrayHelper.wrap(flags[0]), 0, length);
        }

        char prevChar = 0;
        char currentChar;
        int prevJoinType = 0, joinType;
        boolean isBreak;
        int i = 0;

        StringUtil.toCharArray(str);

        while (i < length) {
            currentChar = str.charAt(i);
            joinType = BidiAlgorithm.getTypeStrength(currentChar);
            // shouldBreak fires when the joining strength changes to a nonzero value; isBreak
            // fires when it changes away from a nonzero one. A previous strength of 0 and a
            // current strength of 2 set only shouldBreak.
            boolean shouldBreak = prevJoinType != joinType && joinType != 0;
            isBreak = prevJoinType != joinType && prevJoinType != 0;

            if (joinType != 0) { // If the current character takes part in joining
                if (!shouldBreak) {
                    shouldBreak = hasLeadingFlag(prevChar); // Check the previous character's leading flag
                    // Marks this pair 16 then 32, which formatRun reads as a two-character group.
                    // i - 1 is valid here because prevChar is 0 before the first character.
                    if (prevChar == 1604 && (currentChar == 1570 || currentChar == 1571 || currentChar == 1573 || currentChar == 1575)) {
                        flags[0][i - 1] = (byte) (BitOps.toIntValue(flags[0][i - 1], 6) | 16);
                        flags[0][i] = (byte) (BitOps.toIntValue(flags[0][i], 6) | 32);
                    }
                }

                // A trailing flag forces a break before the character and clears shouldBreak. It
                // also zeroes joinType, so the next character sees a previous strength of 0.
                if (!isBreak && hasTrailingFlag(currentChar)) { // If the character has a trailing flag
                    isBreak = true;
                    shouldBreak = false;
                    joinType = 0;
                }
            }

            // Marks the character with 32 and walks back, marking 16 until it reaches a character
            // with nonzero strength or index 0. For strengths X, 0, 0 and this character, the
            // flags become 16, 48, 48, 32, a group that formatRun collapses.
            if (currentChar >= 1611 && currentChar <= 1630) { // Check if the character is a vowel or diacritic
                int j = i;
                do {
                    flags[0][j] = (byte) ((flags[0][j] & 255) | 32);
                    if (j > 0) {
                        j--;
                    }
                    flags[0][j] = (byte) ((flags[0][j] & 255) | 16);
                } while (j > 0 && BidiAlgorithm.getTypeStrength(str.charAt(j)) == 0);
            }

            // Bit 8 marks the previous character as the last of its joining stretch.
            if (isBreak && i > 0) {
                flags[0][i - 1] = (byte) ((flags[0][i - 1] & 255) | 8);
            }

            if (shouldBreak) {
                // Bit 4 marks the character that opens a new joining stretch; formatRun treats it
                // as the joined case of a group.
                flags[0][i] = (byte) ((flags[0][i] & 255) | 4);
            }

            prevChar = str.charAt(i);
            prevJoinType = joinType;
            i++;
        }

        // Closes a stretch that reaches the end of the string.
        if (i > 0 && prevJoinType != 0) {
            flags[0][i - 1] = (byte) ((flags[0][i - 1] & 255) | 8);
        }
    }

    /**
     * Indexes the flag table with the full char and keeps the low five bits, giving 0 to 31.
     */
    public static byte getBidiClass(char c) {
        return (byte) (BitOps.toIntValue(charFlags[c], 8) & BitOps.toIntValue((byte) 31, 6));
    }

    public static boolean isMirroredChar(char c) {
        return (BitOps.toInt(Integer.valueOf(charFlags[c]), 8) & BitOps.toInt(Byte.valueOf((byte) 32), 6)) != 0;
    }

    public static int getTypeStrength(char c) {
        return codeLengths[getBidiClass(c)];
    }

    public static int getStrengthOf(byte b) {
        return codeLengths[b];
    }

    public static boolean isBidiControl(char c) {
        if (c <= '\u200f') {
            return c >= '\u200e';
        }
        if (c <= '\u202f') {
            return c >= '\u202a';
        }
        return false;
    }

    /**
     * True for types 0 to 6, which covers strengths 1 and 2 alike.
     */
    public static boolean isStrongLtr(byte b) {
        return b <= 6;
    }

    /**
     * Types 15 and above count as neutral, which includes the 18 assigned to edge separators.
     */
    public static boolean isNeutralType(byte b) {
        return b >= 15;
    }

    public static char getMirror(char c) {
        return mirrorMap[c];
    }

    public static boolean isBreakOpportunity(char c) {
        return (BitOps.toInt(Integer.valueOf(charFlags[c]), 8) & BitOps.toInt(Integer.valueOf(breakMask), 8)) != 0;
    }

    public static boolean isClassChar(char c) {
        return (BitOps.toInt(Integer.valueOf(charFlags[c]), 8) & BitOps.toInt(Integer.valueOf(classMask), 8)) != 0;
    }

    public static boolean isConstChar(char c) {
        return (BitOps.toInt(Integer.valueOf(charFlags[c]), 8) & BitOps.toInt(Integer.valueOf(closingFlag), 8)) != 0;
    }

    public static boolean isHighSurrogate(char c) {
        return c >= '\ud800' && c <= '\udbff';
    }

    /**
     * formatRun calls this with the unshaped character that precedes a group.
     */
    private static boolean isSpecialChar(char c) {
        return rtlLetters.containsItem(c);
    }
}
