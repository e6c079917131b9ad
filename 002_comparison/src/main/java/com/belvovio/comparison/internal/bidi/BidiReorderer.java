/*
 * Reorders a single line of text from logical (stored) order into display order for right-to-left
 * scripts. Every working buffer is static, so all instances and calls share the same chars, levels
 * and order arrays, and each call overwrites whatever the previous one left. Each public entry
 * point copies the line into chars and passes it to SetFontNameOp.sanitize and then to a
 * ClearStateOp resolver. It then fills levels and sets order to the identity permutation. reorder
 * may rewrite Arabic runs, then mirrors paired characters at odd levels and reverses order level
 * by level; reorderKeepingNeutrals only reverses runs of right-to-left characters joined by
 * spaces. Both read chars through order, drop bidi control characters and store the string in
 * result.
 */
package com.belvovio.comparison.internal.bidi;

import com.belvovio.comparison.internal.core.common.pdf.engine.runtime.arrays.ArrayHelper;
import com.belvovio.comparison.internal.core.common.pdf.engine.text.TextBuilder;
import com.belvovio.comparison.internal.core.common.pdf.engine.collections.ValueList;
import com.belvovio.comparison.internal.core.common.pdf.engine.conversion.CssUtils;

/**
 * Holds no instance state: the two instance methods and every helper work on the static fields
 * below, so a call's output depends only on its arguments and the shared buffers it rebuilds.
 * containsRtl and isRtlChar are pure checks over the same five code-point ranges. A caller can use
 * them to skip reordering for lines with no right-to-left characters.
 */
public class BidiReorderer {

    /**
     * Current size of chars. It starts at 128 and only grows, doubled by appendChar whenever a
     * line needs more room. It is also the size given to levels and order when those are
     * reallocated.
     */
    private static int capacity = 128;
    /**
     * Working copy of the current line, indexed by logical position. It is written by appendChar
     * and then modified in place by sanitize, by reverseArabicRuns and by mirrorBrackets before it
     * is read back through order.
     */
    private static char[] chars = new char[128];
    /**
     * Number of valid characters in chars. Each public call resets it to 0 and counts it up while
     * copying the line. reverseArabicRuns can lower it when a rewritten run comes back shorter,
     * and every later step reads only positions 0..length-1.
     */
    private static int length = 0;
    /**
     * Embedding level per logical position, parallel to chars; an odd value marks a right-to-left
     * position. The array is never permuted, so levels[i] always describes chars[i] even after
     * order has been reversed.
     */
    private static byte[] levels = new byte[capacity];
    /**
     * Display permutation: the output character at visual position v is chars[order[v]]. It starts
     * as the identity and is changed only by reverseRange, so it stays a permutation of
     * 0..length-1.
     */
    private static int[] order = new int[capacity];
    private static SetFontHeaderOp[] scratchRuns = null;
    /**
     * Character-to-mirrored-character table. It is filled by initMirrorMap from the static
     * initializer, and getMirrorMap rebuilds it if the field is ever null.
     */
    private static ValueList mirrorMap = null;
    /**
     * Last string produced by either public method. It is overwritten on every non-empty call;
     * empty input returns early and leaves it unchanged.
     */
    private static String result;

    static {
        // Builds the mirror table once when the class loads, so the first mirrorBrackets call does
        // not pay for the full set of insertions.
        initMirrorMap();
    }

    /**
     * Lazy accessor used by mirrorBrackets. The static initializer already sets the field, so the
     * null branch only runs if mirrorMap has been cleared elsewhere; in that case the whole table
     * is rebuilt before it is returned.
     */
    private static ValueList getMirrorMap() {
        if (mirrorMap == null) {
            initMirrorMap();
        }
        return mirrorMap;
    }

    /**
     * Linear scan that stops at the first character in any of the five ranges. An empty string
     * returns false, and a null string fails on str.length(). The ranges repeat those in isRtlChar
     * exactly, so a change to one method needs the same change in the other.
     */
    public static boolean containsRtl(String str) {
        for (int i = 0; i < str.length(); i++) {
            char c = str.charAt(i);
            // Arabic / Persian / Urdu
            if (c >= '\u0600' && c <= '\u06FF' ||
                c >= '\u0750' && c <= '\u077F' ||
                // Hebrew
                c >= '\u0590' && c <= '\u05FF' ||
                // Arabic Presentation Forms
                c >= '\uFE70' && c <= '\uFEFF' ||
                c >= '\uFB50' && c <= '\uFDFF') {
                // Early exit: a single right-to-left character is enough, so the rest of the
                // string is not examined. For example, "ab" followed by U+05D0 returns on the
                // third character.
                return true;
            }
        }
        return false;
    }

    /**
     * Range test shared by resolveNeutrals and usable by callers. It accepts U+0590–U+05FF,
     * U+0600–U+06FF, U+0750–U+077F, U+FB50–U+FDFF and U+FE70–U+FEFF, the same ranges containsRtl
     * checks. Characters outside them, including digits and spaces, count as not right-to-left
     * here.
     */
    public static boolean isRtlChar(char c) {
        return c >= '\u0600' && c <= '\u06FF' ||
               c >= '\u0750' && c <= '\u077F' ||
               c >= '\u0590' && c <= '\u05FF' ||
               c >= '\uFE70' && c <= '\uFEFF' ||
               c >= '\uFB50' && c <= '\uFDFF';
    }

    /**
     * Full reordering path. It copies the line, sanitizes it, resolves levels and seeds the
     * identity order, optionally rewrites Arabic runs, mirrors paired characters at odd levels,
     * and reverses order by level. It then emits chars in that order without control characters.
     * When noReverseArabic is true the Arabic run rewrite is skipped, and every other step still
     * runs.
     */
    public String reorder(String line, boolean noReverseArabic) {
        int i = 0;
        int count = line.length();
        // Reset before copying, because appendChar writes at chars[length] and would otherwise
        // append after the previous call's text.
        length = 0;

        // appendChar stores at the current length and the loop then advances length. After the
        // loop, length equals line.length() and capacity is at least that large.
        while (i < count) {
            appendChar(line.charAt(i));
            length++;
            i++;
        }

        // An empty line returns the same string object. No buffers are touched beyond the reset
        // length, and result keeps its previous value.
        if (length == 0) {
            return line;
        }

        // appendChar has already raised capacity to cover length, so reallocating both parallel
        // arrays at capacity makes them large enough for every index used below. Their old
        // contents are not needed because both are fully rewritten next.
        if (levels.length < length) {
            levels = new byte[capacity];
            order = new int[capacity];
        }

        // Applied to exactly the copied range 0..length-1 of the shared buffer before levels are
        // resolved, so the resolver sees the sanitized characters.
        SetFontNameOp.sanitize(chars, 0, length, 0);

        // A new resolver is built per call over the same buffer range. The returned array is read
        // only at positions 0..length-1.
        ClearStateOp resolver = new ClearStateOp(chars, 0, length, ((byte) 1));
        byte[] resolvedLevels = resolver.resolveLevels();

        // Copies the resolved levels into the shared array and seeds order with the identity, so
        // order[i] == i before any reversal.
        i = 0;
        while (i < length) {
            levels[i] = resolvedLevels[i];
            order[i] = i;
            i++;
        }

        // Optional step that compacts chars and levels around runs of U+0600–U+06FF characters.
        // order needs no update here, because length can only shrink and the identity still covers
        // the shorter range.
        if (!noReverseArabic) {
            reverseArabicRuns();
        }

        // Runs before sortByLevel while chars and levels are both still indexed by logical
        // position. Each character sitting at an odd level is swapped for its mirror image, for
        // example '(' becomes ')'.
        mirrorBrackets();
        // Reverses order so that the higher-level runs read backwards. The call covers the whole
        // line from 0 to length-1.
        sortByLevel(0, length - 1);

        // Reads chars through order, so the output at position v is chars[order[v]]. For example,
        // order [0,2,1] over "abc" gives "acb".
        TextBuilder result = new TextBuilder();
        i = 0;
        while (i <= length - 1) {
            int idx = order[i];
            char c = chars[idx];
            // Bidi control characters stay in chars and in order while levels are resolved, and
            // are dropped only here. The output can therefore be shorter than length.
            if (!isBidiControl(identity(c))) {
                result.append(c);
            }
            i++;
        }

        // The string is kept in the static field as well as returned; the next non-empty call
        // replaces it.
        BidiReorderer.result = result.toString();
        return BidiReorderer.result;
    }

    /**
     * Lighter reordering path. It prepares chars, levels and the identity order exactly as reorder
     * does and may rewrite Arabic runs. It then reverses only runs of right-to-left characters,
     * including the spaces inside them. It does not mirror brackets or reorder by level, so levels
     * influence the result only through reverseArabicRuns.
     */
    public String reorderKeepingNeutrals(String line, boolean reversed) {
        int i = 0;
        int count = line.length();
        length = 0;

        while (i < count) {
            appendChar(line.charAt(i));
            length++;
            i++;
        }

        if (length == 0) {
            return line;
        }

        if (levels.length < length) {
            levels = new byte[capacity];
            order = new int[capacity];
        }

        SetFontNameOp.sanitize(chars, 0, length, 0);

        ClearStateOp resolver = new ClearStateOp(chars, 0, length, ((byte) 1));
        byte[] levs = resolver.resolveLevels();

        i = 0;
        while (i < length) {
            levels[i] = levs[i];
            order[i] = i;
            i++;
        }

        // Same optional Arabic run rewrite as reorder, but the flag is inverted in name only:
        // false runs the step.
        if (!reversed) {
            reverseArabicRuns();
        }

        // Works on order while it is still the identity, so the positions it reverses are logical
        // indexes into chars.
        resolveNeutrals();

        TextBuilder result = new TextBuilder();
        i = 0;
        while (i <= length - 1) {
            int idx = order[i];
            char c = chars[idx];
            if (!isBidiControl(identity(c))) {
                result.append(c);
            }
            i++;
        }

        BidiReorderer.result = result.toString();
        return BidiReorderer.result;
    }

    /**
     * Stores one character at chars[length] without changing length; the caller advances length
     * afterwards. When the buffer is full, capacity doubles and the first length characters are
     * copied into the new array, so a 129th character raises capacity from 128 to 256.
     */
    private static void appendChar(char c) {
        // The >= test runs before the write, so chars[length] is always inside the array when it
        // is assigned.
        if (length >= capacity) {
            char[] oldChars = chars;
            capacity *= 2;
            chars = new char[capacity];
            ArrayHelper.arraycopy(ArrayHelper.asArray(oldChars), 0, ArrayHelper.asArray(chars), 0, length);
        }
        chars[length] = c;
    }

    /**
     * Walks positions 0..length-1 in logical order and replaces each character at an odd level
     * that has an entry in the table. A character with no entry, or one at an even level, is left
     * as it is.
     */
    private static void mirrorBrackets() {
        int i = 0;
        while (i < length) {
            // The low bit of the level decides direction. Level 1 or 3 is mirrored, while level 0
            // or 2 is not.
            if ((CssUtils.objectToInt(Byte.valueOf(levels[i]), 6) & 1) == 1) {
                // Keys and lookups both go through CssUtils.toKey, so a lookup matches exactly the
                // keys written in initMirrorMap. A miss returns null and leaves the character
                // unchanged.
                Object mirrored = getMirrorMap().get_Item(CssUtils.toKey(Character.valueOf(chars[i])));
                if (mirrored != null) {
                    chars[i] = CssUtils.convert(mirrored, char.class).charValue();
                }
            }
            i++;
        }
    }

    /**
     * Compacts chars and levels in place using a read index i and a write index outIdx, with
     * outIdx <= i at every step. Characters outside U+0600–U+06FF are copied one for one. Each
     * maximal run inside that range is handed to SetFontNameOp.moveRun, which writes at outIdx and
     * reports how many characters it produced. At the end length becomes the number written.
     */
    private static void reverseArabicRuns() {
        int i = 0;
        int outIdx = 0;

        // Each pass either copies one non-Arabic character and continues, finishes at the end of
        // the buffer, or handles one whole Arabic run.
        while (true) {
            if (i < length) {
                char c = chars[i];
                // Copying is skipped while i == outIdx, which holds until the first run comes back
                // shorter than it went in.
                if (c < '\u0600' || c > '\u06FF') {
                    if (i != outIdx) {
                        chars[outIdx] = chars[i];
                        levels[outIdx] = levels[i];
                    }
                    i++;
                    outIdx++;
                    continue;
                }
            }

            // Reached when i hits the end. The loop exits here rather than at the top because i
            // can also stop on an Arabic character. Setting length to outIdx drops any tail left
            // over by shorter runs.
            if (i >= length) {
                length = outIdx;
                return;
            }

            // Found start of Arabic run
            int runStart = i;
            // i now sits on the first Arabic character; the scan below extends the run past every
            // following character in the same range.
            i++;

            // Stops at the first character outside the range or at the end of the buffer, so the
            // run is maximal. For example, with U+0627 U+0644 ' ' the run covers positions 0 and 1
            // and runLen is 2.
            while (i < length) {
                char c = chars[i];
                if (c >= '\u0600' && c <= '\u06FF') {
                    i++;
                } else {
                    break;
                }
            }

            int runLen = i - runStart;
            // Source and destination are the same array, with the destination starting at outIdx,
            // which is at or before runStart. The return value, not runLen, decides how far outIdx
            // moves.
            int written = SetFontNameOp.moveRun(chars, runStart, runLen, chars, outIdx, runLen, 0);

            // When characters have shifted left, levels are moved by the same amount: the k-th
            // written position takes the level of the k-th run position. When nothing has shifted,
            // the levels are already in place and only outIdx advances.
            if (runStart != outIdx) {
                for (int k = 0; k < written; k++) {
                    levels[outIdx++] = levels[runStart++];
                }
            } else {
                outIdx += written;
            }
        }
    }

    /**
     * Reverses order over the inclusive range start..end, level by level. First it gathers the
     * maximum level, the minimum level, and the AND and OR of all levels. Then, from the maximum
     * level down to the lowest odd level at or above the minimum, it reverses every maximal
     * stretch whose levels are at least the current one. levels itself is never permuted. Each
     * inner reversed stretch lies inside the stretch for the lower level, so the run boundaries
     * taken from levels stay valid for the later passes.
     */
    private static void sortByLevel(int start, int end) {
        // Seeds all four accumulators with the first level, so a one-element range compares
        // nothing and is decided by that element alone.
        byte maxLevel = levels[start];
        byte minLevel = maxLevel;
        byte allBits = maxLevel;
        byte anyBit = maxLevel;

        int i = start + 1;
        while (i <= end) {
            byte b = levels[i];
            if (CssUtils.byteToInt(b, 6) > CssUtils.byteToInt(maxLevel, 6)) {
                maxLevel = b;
            } else if (CssUtils.byteToInt(b, 6) < CssUtils.byteToInt(minLevel, 6)) {
                minLevel = b;
            }
            // allBits keeps a low bit of 1 only if every level is odd; anyBit has a low bit of 1
            // if at least one level is odd.
            allBits = (byte) (CssUtils.byteToInt(allBits, 6) & CssUtils.byteToInt(b, 6));
            anyBit = (byte) (CssUtils.byteToInt(anyBit, 6) | CssUtils.byteToInt(b, 6));
            i++;
        }

        // With no odd level anywhere, nothing reads right to left and order stays the identity.
        if ((CssUtils.objectToInt(Byte.valueOf(anyBit), 6) & 1) == 0) {
            return;
        }

        // With every level odd, the whole range is one reversal; reverseRange takes an exclusive
        // end, hence end + 1. For levels [1,1,1], order [0,1,2] becomes [2,1,0].
        if ((CssUtils.objectToInt(Byte.valueOf(allBits), 6) & 1) == 1) {
            reverseRange(start, end + 1);
            return;
        }

        // The lowest odd level at or above minLevel, which is where the passes stop. A minimum of
        // 0 gives 1 and a minimum of 2 gives 3.
        byte rtlMinLevel = (byte) (CssUtils.byteToInt(minLevel, 6) | 1);

        // For example, levels [0,1,1,2,2,0] give maxLevel 2 and rtlMinLevel 1. The pass at 2
        // reverses positions 3..4, giving [0,1,2,4,3,5]. The pass at 1 reverses positions 1..4,
        // giving [0,3,4,2,1,5]. maxLevel then drops to 0 and the loop ends.
        while (CssUtils.byteToInt(maxLevel, 6) >= CssUtils.byteToInt(rtlMinLevel, 6)) {
            i = start;
            while (true) {
                // Skips positions below the current level; a stretch starts at the first position
                // that is at or above it.
                if (i <= end && CssUtils.byteToInt(levels[i], 6) < CssUtils.byteToInt(maxLevel, 6)) {
                    i++;
                } else {
                    // The scan has passed end, so this level is finished; lowering maxLevel by one
                    // starts the next pass, which is wider.
                    if (i > end) {
                        maxLevel--;
                        break;
                    }
                    // runEnd ends up one past the last position whose level is at least maxLevel,
                    // which is the exclusive bound reverseRange expects.
                    int runEnd = i + 1;
                    while (runEnd <= end && CssUtils.byteToInt(levels[runEnd], 6) >= CssUtils.byteToInt(maxLevel, 6)) {
                        runEnd++;
                    }
                    reverseRange(i, runEnd);
                    // Position runEnd is either below maxLevel or past end, so the scan resumes
                    // one step after it.
                    i = runEnd + 1;
                }
            }
        }
    }

    /**
     * Reverses order over each stretch that starts at a right-to-left character and continues
     * through further right-to-left characters and spaces (code 32). The stretch ends at the first
     * other character. Trailing spaces are not included, because runEnd moves only on a
     * right-to-left character. A stretch holding one such character is not reversed. For example,
     * "a", R1, ' ', R3, ' ', "b" reverses positions 1..3, giving order [0,3,2,1,4,5].
     */
    private static void resolveNeutrals() {
        int i = 0;
        while (i < length) {
            if (isRtlChar(chars[i])) {
                int runStart = i;
                // runEnd is an exclusive bound; starting it at runStart keeps a lone right-to-left
                // character below the reverse threshold.
                int runEnd = runStart;
                boolean done = false;

                // The bound i < length - 1 lets the loop look at the last character without going
                // past it; if the stretch runs to the end of the line, the outer i++ then ends the
                // scan.
                while (i < length - 1 && !done) {
                    i++;
                    char c = chars[i];
                    // Only a right-to-left character extends the reversed range, so the range
                    // always ends on one.
                    if (isRtlChar(c)) {
                        runEnd = i + 1;
                    } else if (c != 32) {
                        done = true;
                        i--; // went one past end
                    }
                }

                // Needs at least two positions in the range, for example two adjacent
                // right-to-left characters, giving runEnd = runStart + 2.
                if (runEnd > runStart + 1) {
                    reverseRange(runStart, runEnd);
                }
            }
            i++;
        }
    }

    /**
     * Reverses order over the half-open range [start, end) by swapping from both ends toward the
     * middle. For start 1 and end 5, mid is 3 and the pairs (1,4) and (2,3) are swapped. For an
     * odd count such as [0,3), only (0,2) is swapped and index 1 stays where it is. An empty or
     * single-element range swaps nothing.
     */
    private static void reverseRange(int start, int end) {
        int mid = (start + end) / 2;
        // Turns the exclusive bound into the index of the last element before the first swap.
        end--;
        while (start < mid) {
            int tmp = order[start];
            order[start] = order[end];
            order[end] = tmp;
            start++;
            end--;
        }
    }

    /**
     * Replaces mirrorMap with a new table. Each mirrored pair is entered in both directions, so
     * '(' maps to ')' and ')' maps back to '('. Entries are listed roughly in ascending key order,
     * and keys and values both go through CssUtils.toKey, the same conversion mirrorBrackets uses
     * for lookups.
     */
    private static void initMirrorMap() {
        mirrorMap = new ValueList();
        // The ASCII bracket pairs come first: parentheses, angle brackets, square brackets and
        // braces.
        mirrorMap.set_Item(CssUtils.toKey(Character.valueOf('('))
        , CssUtils.toKey(Character.valueOf(')'))
        );
        mirrorMap.set_Item(CssUtils.toKey(Character.valueOf(')'))
        , CssUtils.toKey(Character.valueOf('('))
        );
        mirrorMap.set_Item(CssUtils.toKey(Character.valueOf('<'))
        , CssUtils.toKey(Character.valueOf('>'))
        );
        mirrorMap.set_Item(CssUtils.toKey(Character.valueOf('>'))
        , CssUtils.toKey(Character.valueOf('<'))
        );
        mirrorMap.set_Item(CssUtils.toKey(Character.valueOf('['))
        , CssUtils.toKey(Character.valueOf(']'))
        );
        mirrorMap.set_Item(CssUtils.toKey(Character.valueOf(']'))
        , CssUtils.toKey(Character.valueOf('['))
        );
        mirrorMap.set_Item(CssUtils.toKey(Character.valueOf('{'))
        , CssUtils.toKey(Character.valueOf('}'))
        );
        mirrorMap.set_Item(CssUtils.toKey(Character.valueOf('}'))
        , CssUtils.toKey(Character.valueOf('{'))
        );
        // The guillemet pair U+00AB and U+00BB; each one maps to the other.
        mirrorMap.set_Item(CssUtils.toKey(Character.valueOf('\u00AB'))
        , CssUtils.toKey(Character.valueOf('\u00BB'))
        );
        mirrorMap.set_Item(CssUtils.toKey(Character.valueOf('\u00BB'))
        , CssUtils.toKey(Character.valueOf('\u00AB'))
        );
        mirrorMap.set_Item(CssUtils.toKey(Character.valueOf('\u2039'))
        , CssUtils.toKey(Character.valueOf('\u203A'))
        );
        mirrorMap.set_Item(CssUtils.toKey(Character.valueOf('\u203A'))
        , CssUtils.toKey(Character.valueOf('\u2039'))
        );
        mirrorMap.set_Item(CssUtils.toKey(Character.valueOf('\u2045'))
        , CssUtils.toKey(Character.valueOf('\u2046'))
        );
        mirrorMap.set_Item(CssUtils.toKey(Character.valueOf('\u2046'))
        , CssUtils.toKey(Character.valueOf('\u2045'))
        );
        mirrorMap.set_Item(CssUtils.toKey(Character.valueOf('\u207D'))
        , CssUtils.toKey(Character.valueOf('\u207E'))
        );
        mirrorMap.set_Item(CssUtils.toKey(Character.valueOf('\u207E'))
        , CssUtils.toKey(Character.valueOf('\u207D'))
        );
        mirrorMap.set_Item(CssUtils.toKey(Character.valueOf('\u208D'))
        , CssUtils.toKey(Character.valueOf('\u208E'))
        );
        mirrorMap.set_Item(CssUtils.toKey(Character.valueOf('\u208E'))
        , CssUtils.toKey(Character.valueOf('\u208D'))
        );
        // This stretch pairs characters in the U+2200 block. Some partners are not neighbours in
        // the listing, for example U+2208 pairs with U+220B and U+2209 with U+220C.
        mirrorMap.set_Item(CssUtils.toKey(Character.valueOf('\u2208'))
        , CssUtils.toKey(Character.valueOf('\u220B'))
        );
        mirrorMap.set_Item(CssUtils.toKey(Character.valueOf('\u2209'))
        , CssUtils.toKey(Character.valueOf('\u220C'))
        );
        mirrorMap.set_Item(CssUtils.toKey(Character.valueOf('\u220A'))
        , CssUtils.toKey(Character.valueOf('\u220D'))
        );
        mirrorMap.set_Item(CssUtils.toKey(Character.valueOf('\u220B'))
        , CssUtils.toKey(Character.valueOf('\u2208'))
        );
        mirrorMap.set_Item(CssUtils.toKey(Character.valueOf('\u220C'))
        , CssUtils.toKey(Character.valueOf('\u2209'))
        );
        mirrorMap.set_Item(CssUtils.toKey(Character.valueOf('\u220D'))
        , CssUtils.toKey(Character.valueOf('\u220A'))
        );
        // U+2215 maps to U+29F5, and the reverse entry appears much further down under U+29F5.
        // Both lines must change together to keep the pair consistent.
        mirrorMap.set_Item(CssUtils.toKey(Character.valueOf('\u2215'))
        , CssUtils.toKey(Character.valueOf('\u29F5'))
        );
        mirrorMap.set_Item(CssUtils.toKey(Character.valueOf('\u223C'))
        , CssUtils.toKey(Character.valueOf('\u223D'))
        );
        mirrorMap.set_Item(CssUtils.toKey(Character.valueOf('\u223D'))
        , CssUtils.toKey(Character.valueOf('\u223C'))
        );
        // U+2243 pairs with U+22CD, and the reverse entry is listed later under U+22CD rather than
        // next to this one.
        mirrorMap.set_Item(CssUtils.toKey(Character.valueOf('\u2243'))
        , CssUtils.toKey(Character.valueOf('\u22CD'))
        );
        mirrorMap.set_Item(CssUtils.toKey(Character.valueOf('\u2252'))
        , CssUtils.toKey(Character.valueOf('\u2253'))
        );
        mirrorMap.set_Item(CssUtils.toKey(Character.valueOf('\u2253'))
        , CssUtils.toKey(Character.valueOf('\u2252'))
        );
        mirrorMap.set_Item(CssUtils.toKey(Character.valueOf('\u2254'))
        , CssUtils.toKey(Character.valueOf('\u2255'))
        );
        mirrorMap.set_Item(CssUtils.toKey(Character.valueOf('\u2255'))
        , CssUtils.toKey(Character.valueOf('\u2254'))
        );
        mirrorMap.set_Item(CssUtils.toKey(Character.valueOf('\u2264'))
        , CssUtils.toKey(Character.valueOf('\u2265'))
        );
        mirrorMap.set_Item(CssUtils.toKey(Character.valueOf('\u2265'))
        , CssUtils.toKey(Character.valueOf('\u2264'))
        );
        mirrorMap.set_Item(CssUtils.toKey(Character.valueOf('\u2266'))
        , CssUtils.toKey(Character.valueOf('\u2267'))
        );
        mirrorMap.set_Item(CssUtils.toKey(Character.valueOf('\u2267'))
        , CssUtils.toKey(Character.valueOf('\u2266'))
        );
        mirrorMap.set_Item(CssUtils.toKey(Character.valueOf('\u2268'))
        , CssUtils.toKey(Character.valueOf('\u2269'))
        );
        mirrorMap.set_Item(CssUtils.toKey(Character.valueOf('\u2269'))
        , CssUtils.toKey(Character.valueOf('\u2268'))
        );
        mirrorMap.set_Item(CssUtils.toKey(Character.valueOf('\u226A'))
        , CssUtils.toKey(Character.valueOf('\u226B'))
        );
        mirrorMap.set_Item(CssUtils.toKey(Character.valueOf('\u226B'))
        , CssUtils.toKey(Character.valueOf('\u226A'))
        );
        mirrorMap.set_Item(CssUtils.toKey(Character.valueOf('\u226E'))
        , CssUtils.toKey(Character.valueOf('\u226F'))
        );
        mirrorMap.set_Item(CssUtils.toKey(Character.valueOf('\u226F'))
        , CssUtils.toKey(Character.valueOf('\u226E'))
        );
        mirrorMap.set_Item(CssUtils.toKey(Character.valueOf('\u2270'))
        , CssUtils.toKey(Character.valueOf('\u2271'))
        );
        mirrorMap.set_Item(CssUtils.toKey(Character.valueOf('\u2271'))
        , CssUtils.toKey(Character.valueOf('\u2270'))
        );
        mirrorMap.set_Item(CssUtils.toKey(Character.valueOf('\u2272'))
        , CssUtils.toKey(Character.valueOf('\u2273'))
        );
        mirrorMap.set_Item(CssUtils.toKey(Character.valueOf('\u2273'))
        , CssUtils.toKey(Character.valueOf('\u2272'))
        );
        mirrorMap.set_Item(CssUtils.toKey(Character.valueOf('\u2274'))
        , CssUtils.toKey(Character.valueOf('\u2275'))
        );
        mirrorMap.set_Item(CssUtils.toKey(Character.valueOf('\u2275'))
        , CssUtils.toKey(Character.valueOf('\u2274'))
        );
        mirrorMap.set_Item(CssUtils.toKey(Character.valueOf('\u2276'))
        , CssUtils.toKey(Character.valueOf('\u2277'))
        );
        mirrorMap.set_Item(CssUtils.toKey(Character.valueOf('\u2277'))
        , CssUtils.toKey(Character.valueOf('\u2276'))
        );
        mirrorMap.set_Item(CssUtils.toKey(Character.valueOf('\u2278'))
        , CssUtils.toKey(Character.valueOf('\u2279'))
        );
        mirrorMap.set_Item(CssUtils.toKey(Character.valueOf('\u2279'))
        , CssUtils.toKey(Character.valueOf('\u2278'))
        );
        mirrorMap.set_Item(CssUtils.toKey(Character.valueOf('\u227A'))
        , CssUtils.toKey(Character.valueOf('\u227B'))
        );
        mirrorMap.set_Item(CssUtils.toKey(Character.valueOf('\u227B'))
        , CssUtils.toKey(Character.valueOf('\u227A'))
        );
        mirrorMap.set_Item(CssUtils.toKey(Character.valueOf('\u227C'))
        , CssUtils.toKey(Character.valueOf('\u227D'))
        );
        mirrorMap.set_Item(CssUtils.toKey(Character.valueOf('\u227D'))
        , CssUtils.toKey(Character.valueOf('\u227C'))
        );
        mirrorMap.set_Item(CssUtils.toKey(Character.valueOf('\u227E'))
        , CssUtils.toKey(Character.valueOf('\u227F'))
        );
        mirrorMap.set_Item(CssUtils.toKey(Character.valueOf('\u227F'))
        , CssUtils.toKey(Character.valueOf('\u227E'))
        );
        mirrorMap.set_Item(CssUtils.toKey(Character.valueOf('\u2280'))
        , CssUtils.toKey(Character.valueOf('\u2281'))
        );
        mirrorMap.set_Item(CssUtils.toKey(Character.valueOf('\u2281'))
        , CssUtils.toKey(Character.valueOf('\u2280'))
        );
        mirrorMap.set_Item(CssUtils.toKey(Character.valueOf('\u2282'))
        , CssUtils.toKey(Character.valueOf('\u2283'))
        );
        mirrorMap.set_Item(CssUtils.toKey(Character.valueOf('\u2283'))
        , CssUtils.toKey(Character.valueOf('\u2282'))
        );
        mirrorMap.set_Item(CssUtils.toKey(Character.valueOf('\u2284'))
        , CssUtils.toKey(Character.valueOf('\u2285'))
        );
        mirrorMap.set_Item(CssUtils.toKey(Character.valueOf('\u2285'))
        , CssUtils.toKey(Character.valueOf('\u2284'))
        );
        mirrorMap.set_Item(CssUtils.toKey(Character.valueOf('\u2286'))
        , CssUtils.toKey(Character.valueOf('\u2287'))
        );
        mirrorMap.set_Item(CssUtils.toKey(Character.valueOf('\u2287'))
        , CssUtils.toKey(Character.valueOf('\u2286'))
        );
        mirrorMap.set_Item(CssUtils.toKey(Character.valueOf('\u2288'))
        , CssUtils.toKey(Character.valueOf('\u2289'))
        );
        mirrorMap.set_Item(CssUtils.toKey(Character.valueOf('\u2289'))
        , CssUtils.toKey(Character.valueOf('\u2288'))
        );
        mirrorMap.set_Item(CssUtils.toKey(Character.valueOf('\u228A'))
        , CssUtils.toKey(Character.valueOf('\u228B'))
        );
        mirrorMap.set_Item(CssUtils.toKey(Character.valueOf('\u228B'))
        , CssUtils.toKey(Character.valueOf('\u228A'))
        );
        mirrorMap.set_Item(CssUtils.toKey(Character.valueOf('\u228F'))
        , CssUtils.toKey(Character.valueOf('\u2290'))
        );
        mirrorMap.set_Item(CssUtils.toKey(Character.valueOf('\u2290'))
        , CssUtils.toKey(Character.valueOf('\u228F'))
        );
        mirrorMap.set_Item(CssUtils.toKey(Character.valueOf('\u2291'))
        , CssUtils.toKey(Character.valueOf('\u2292'))
        );
        mirrorMap.set_Item(CssUtils.toKey(Character.valueOf('\u2292'))
        , CssUtils.toKey(Character.valueOf('\u2291'))
        );
        // U+2298 pairs with U+29B8; the reverse entry sits later in the list under U+29B8.
        mirrorMap.set_Item(CssUtils.toKey(Character.valueOf('\u2298'))
        , CssUtils.toKey(Character.valueOf('\u29B8'))
        );
        mirrorMap.set_Item(CssUtils.toKey(Character.valueOf('\u22A2'))
        , CssUtils.toKey(Character.valueOf('\u22A3'))
        );
        mirrorMap.set_Item(CssUtils.toKey(Character.valueOf('\u22A3'))
        , CssUtils.toKey(Character.valueOf('\u22A2'))
        );
        // This entry and the three after it pair U+22A6, U+22A8, U+22A9 and U+22AB with characters
        // in the U+2AD0 range. Their reverse entries appear near the end of the table.
        mirrorMap.set_Item(CssUtils.toKey(Character.valueOf('\u22A6'))
        , CssUtils.toKey(Character.valueOf('\u2ADE'))
        );
        mirrorMap.set_Item(CssUtils.toKey(Character.valueOf('\u22A8'))
        , CssUtils.toKey(Character.valueOf('\u2AE4'))
        );
        mirrorMap.set_Item(CssUtils.toKey(Character.valueOf('\u22A9'))
        , CssUtils.toKey(Character.valueOf('\u2AE3'))
        );
        mirrorMap.set_Item(CssUtils.toKey(Character.valueOf('\u22AB'))
        , CssUtils.toKey(Character.valueOf('\u2AE5'))
        );
        mirrorMap.set_Item(CssUtils.toKey(Character.valueOf('\u22B0'))
        , CssUtils.toKey(Character.valueOf('\u22B1'))
        );
        mirrorMap.set_Item(CssUtils.toKey(Character.valueOf('\u22B1'))
        , CssUtils.toKey(Character.valueOf('\u22B0'))
        );
        mirrorMap.set_Item(CssUtils.toKey(Character.valueOf('\u22B2'))
        , CssUtils.toKey(Character.valueOf('\u22B3'))
        );
        mirrorMap.set_Item(CssUtils.toKey(Character.valueOf('\u22B3'))
        , CssUtils.toKey(Character.valueOf('\u22B2'))
        );
        mirrorMap.set_Item(CssUtils.toKey(Character.valueOf('\u22B4'))
        , CssUtils.toKey(Character.valueOf('\u22B5'))
        );
        mirrorMap.set_Item(CssUtils.toKey(Character.valueOf('\u22B5'))
        , CssUtils.toKey(Character.valueOf('\u22B4'))
        );
        mirrorMap.set_Item(CssUtils.toKey(Character.valueOf('\u22B6'))
        , CssUtils.toKey(Character.valueOf('\u22B7'))
        );
        mirrorMap.set_Item(CssUtils.toKey(Character.valueOf('\u22B7'))
        , CssUtils.toKey(Character.valueOf('\u22B6'))
        );
        mirrorMap.set_Item(CssUtils.toKey(Character.valueOf('\u22C9'))
        , CssUtils.toKey(Character.valueOf('\u22CA'))
        );
        mirrorMap.set_Item(CssUtils.toKey(Character.valueOf('\u22CA'))
        , CssUtils.toKey(Character.valueOf('\u22C9'))
        );
        mirrorMap.set_Item(CssUtils.toKey(Character.valueOf('\u22CB'))
        , CssUtils.toKey(Character.valueOf('\u22CC'))
        );
        mirrorMap.set_Item(CssUtils.toKey(Character.valueOf('\u22CC'))
        , CssUtils.toKey(Character.valueOf('\u22CB'))
        );
        mirrorMap.set_Item(CssUtils.toKey(Character.valueOf('\u22CD'))
        , CssUtils.toKey(Character.valueOf('\u2243'))
        );
        mirrorMap.set_Item(CssUtils.toKey(Character.valueOf('\u22D0'))
        , CssUtils.toKey(Character.valueOf('\u22D1'))
        );
        mirrorMap.set_Item(CssUtils.toKey(Character.valueOf('\u22D1'))
        , CssUtils.toKey(Character.valueOf('\u22D0'))
        );
        mirrorMap.set_Item(CssUtils.toKey(Character.valueOf('\u22D6'))
        , CssUtils.toKey(Character.valueOf('\u22D7'))
        );
        mirrorMap.set_Item(CssUtils.toKey(Character.valueOf('\u22D7'))
        , CssUtils.toKey(Character.valueOf('\u22D6'))
        );
        mirrorMap.set_Item(CssUtils.toKey(Character.valueOf('\u22D8'))
        , CssUtils.toKey(Character.valueOf('\u22D9'))
        );
        mirrorMap.set_Item(CssUtils.toKey(Character.valueOf('\u22D9'))
        , CssUtils.toKey(Character.valueOf('\u22D8'))
        );
        mirrorMap.set_Item(CssUtils.toKey(Character.valueOf('\u22DA'))
        , CssUtils.toKey(Character.valueOf('\u22DB'))
        );
        mirrorMap.set_Item(CssUtils.toKey(Character.valueOf('\u22DB'))
        , CssUtils.toKey(Character.valueOf('\u22DA'))
        );
        mirrorMap.set_Item(CssUtils.toKey(Character.valueOf('\u22DC'))
        , CssUtils.toKey(Character.valueOf('\u22DD'))
        );
        mirrorMap.set_Item(CssUtils.toKey(Character.valueOf('\u22DD'))
        , CssUtils.toKey(Character.valueOf('\u22DC'))
        );
        mirrorMap.set_Item(CssUtils.toKey(Character.valueOf('\u22DE'))
        , CssUtils.toKey(Character.valueOf('\u22DF'))
        );
        mirrorMap.set_Item(CssUtils.toKey(Character.valueOf('\u22DF'))
        , CssUtils.toKey(Character.valueOf('\u22DE'))
        );
        mirrorMap.set_Item(CssUtils.toKey(Character.valueOf('\u22E0'))
        , CssUtils.toKey(Character.valueOf('\u22E1'))
        );
        mirrorMap.set_Item(CssUtils.toKey(Character.valueOf('\u22E1'))
        , CssUtils.toKey(Character.valueOf('\u22E0'))
        );
        mirrorMap.set_Item(CssUtils.toKey(Character.valueOf('\u22E2'))
        , CssUtils.toKey(Character.valueOf('\u22E3'))
        );
        mirrorMap.set_Item(CssUtils.toKey(Character.valueOf('\u22E3'))
        , CssUtils.toKey(Character.valueOf('\u22E2'))
        );
        mirrorMap.set_Item(CssUtils.toKey(Character.valueOf('\u22E4'))
        , CssUtils.toKey(Character.valueOf('\u22E5'))
        );
        mirrorMap.set_Item(CssUtils.toKey(Character.valueOf('\u22E5'))
        , CssUtils.toKey(Character.valueOf('\u22E4'))
        );
        mirrorMap.set_Item(CssUtils.toKey(Character.valueOf('\u22E6'))
        , CssUtils.toKey(Character.valueOf('\u22E7'))
        );
        mirrorMap.set_Item(CssUtils.toKey(Character.valueOf('\u22E7'))
        , CssUtils.toKey(Character.valueOf('\u22E6'))
        );
        mirrorMap.set_Item(CssUtils.toKey(Character.valueOf('\u22E8'))
        , CssUtils.toKey(Character.valueOf('\u22E9'))
        );
        mirrorMap.set_Item(CssUtils.toKey(Character.valueOf('\u22E9'))
        , CssUtils.toKey(Character.valueOf('\u22E8'))
        );
        mirrorMap.set_Item(CssUtils.toKey(Character.valueOf('\u22EA'))
        , CssUtils.toKey(Character.valueOf('\u22EB'))
        );
        mirrorMap.set_Item(CssUtils.toKey(Character.valueOf('\u22EB'))
        , CssUtils.toKey(Character.valueOf('\u22EA'))
        );
        mirrorMap.set_Item(CssUtils.toKey(Character.valueOf('\u22EC'))
        , CssUtils.toKey(Character.valueOf('\u22ED'))
        );
        mirrorMap.set_Item(CssUtils.toKey(Character.valueOf('\u22ED'))
        , CssUtils.toKey(Character.valueOf('\u22EC'))
        );
        mirrorMap.set_Item(CssUtils.toKey(Character.valueOf('\u22F0'))
        , CssUtils.toKey(Character.valueOf('\u22F1'))
        );
        mirrorMap.set_Item(CssUtils.toKey(Character.valueOf('\u22F1'))
        , CssUtils.toKey(Character.valueOf('\u22F0'))
        );
        // U+22F2–U+22F7 map forward to U+22FA–U+22FE, with U+22F5 left out. The five reverse
        // entries follow directly after.
        mirrorMap.set_Item(CssUtils.toKey(Character.valueOf('\u22F2'))
        , CssUtils.toKey(Character.valueOf('\u22FA'))
        );
        mirrorMap.set_Item(CssUtils.toKey(Character.valueOf('\u22F3'))
        , CssUtils.toKey(Character.valueOf('\u22FB'))
        );
        mirrorMap.set_Item(CssUtils.toKey(Character.valueOf('\u22F4'))
        , CssUtils.toKey(Character.valueOf('\u22FC'))
        );
        mirrorMap.set_Item(CssUtils.toKey(Character.valueOf('\u22F6'))
        , CssUtils.toKey(Character.valueOf('\u22FD'))
        );
        mirrorMap.set_Item(CssUtils.toKey(Character.valueOf('\u22F7'))
        , CssUtils.toKey(Character.valueOf('\u22FE'))
        );
        mirrorMap.set_Item(CssUtils.toKey(Character.valueOf('\u22FA'))
        , CssUtils.toKey(Character.valueOf('\u22F2'))
        );
        mirrorMap.set_Item(CssUtils.toKey(Character.valueOf('\u22FB'))
        , CssUtils.toKey(Character.valueOf('\u22F3'))
        );
        mirrorMap.set_Item(CssUtils.toKey(Character.valueOf('\u22FC'))
        , CssUtils.toKey(Character.valueOf('\u22F4'))
        );
        mirrorMap.set_Item(CssUtils.toKey(Character.valueOf('\u22FD'))
        , CssUtils.toKey(Character.valueOf('\u22F6'))
        );
        mirrorMap.set_Item(CssUtils.toKey(Character.valueOf('\u22FE'))
        , CssUtils.toKey(Character.valueOf('\u22F7'))
        );
        // U+2308–U+230B form two pairs, each mapped both ways, followed by the U+2329 and U+232A
        // pair.
        mirrorMap.set_Item(CssUtils.toKey(Character.valueOf('\u2308'))
        , CssUtils.toKey(Character.valueOf('\u2309'))
        );
        mirrorMap.set_Item(CssUtils.toKey(Character.valueOf('\u2309'))
        , CssUtils.toKey(Character.valueOf('\u2308'))
        );
        mirrorMap.set_Item(CssUtils.toKey(Character.valueOf('\u230A'))
        , CssUtils.toKey(Character.valueOf('\u230B'))
        );
        mirrorMap.set_Item(CssUtils.toKey(Character.valueOf('\u230B'))
        , CssUtils.toKey(Character.valueOf('\u230A'))
        );
        mirrorMap.set_Item(CssUtils.toKey(Character.valueOf('\u2329'))
        , CssUtils.toKey(Character.valueOf('\u232A'))
        );
        mirrorMap.set_Item(CssUtils.toKey(Character.valueOf('\u232A'))
        , CssUtils.toKey(Character.valueOf('\u2329'))
        );
        mirrorMap.set_Item(CssUtils.toKey(Character.valueOf('\u2768'))
        , CssUtils.toKey(Character.valueOf('\u2769'))
        );
        mirrorMap.set_Item(CssUtils.toKey(Character.valueOf('\u2769'))
        , CssUtils.toKey(Character.valueOf('\u2768'))
        );
        mirrorMap.set_Item(CssUtils.toKey(Character.valueOf('\u276A'))
        , CssUtils.toKey(Character.valueOf('\u276B'))
        );
        mirrorMap.set_Item(CssUtils.toKey(Character.valueOf('\u276B'))
        , CssUtils.toKey(Character.valueOf('\u276A'))
        );
        mirrorMap.set_Item(CssUtils.toKey(Character.valueOf('\u276C'))
        , CssUtils.toKey(Character.valueOf('\u276D'))
        );
        mirrorMap.set_Item(CssUtils.toKey(Character.valueOf('\u276D'))
        , CssUtils.toKey(Character.valueOf('\u276C'))
        );
        mirrorMap.set_Item(CssUtils.toKey(Character.valueOf('\u276E'))
        , CssUtils.toKey(Character.valueOf('\u276F'))
        );
        mirrorMap.set_Item(CssUtils.toKey(Character.valueOf('\u276F'))
        , CssUtils.toKey(Character.valueOf('\u276E'))
        );
        mirrorMap.set_Item(CssUtils.toKey(Character.valueOf('\u2770'))
        , CssUtils.toKey(Character.valueOf('\u2771'))
        );
        mirrorMap.set_Item(CssUtils.toKey(Character.valueOf('\u2771'))
        , CssUtils.toKey(Character.valueOf('\u2770'))
        );
        mirrorMap.set_Item(CssUtils.toKey(Character.valueOf('\u2772'))
        , CssUtils.toKey(Character.valueOf('\u2773'))
        );
        mirrorMap.set_Item(CssUtils.toKey(Character.valueOf('\u2773'))
        , CssUtils.toKey(Character.valueOf('\u2772'))
        );
        mirrorMap.set_Item(CssUtils.toKey(Character.valueOf('\u2774'))
        , CssUtils.toKey(Character.valueOf('\u2775'))
        );
        mirrorMap.set_Item(CssUtils.toKey(Character.valueOf('\u2775'))
        , CssUtils.toKey(Character.valueOf('\u2774'))
        );
        mirrorMap.set_Item(CssUtils.toKey(Character.valueOf('\u27D5'))
        , CssUtils.toKey(Character.valueOf('\u27D6'))
        );
        mirrorMap.set_Item(CssUtils.toKey(Character.valueOf('\u27D6'))
        , CssUtils.toKey(Character.valueOf('\u27D5'))
        );
        mirrorMap.set_Item(CssUtils.toKey(Character.valueOf('\u27DD'))
        , CssUtils.toKey(Character.valueOf('\u27DE'))
        );
        mirrorMap.set_Item(CssUtils.toKey(Character.valueOf('\u27DE'))
        , CssUtils.toKey(Character.valueOf('\u27DD'))
        );
        mirrorMap.set_Item(CssUtils.toKey(Character.valueOf('\u27E2'))
        , CssUtils.toKey(Character.valueOf('\u27E3'))
        );
        mirrorMap.set_Item(CssUtils.toKey(Character.valueOf('\u27E3'))
        , CssUtils.toKey(Character.valueOf('\u27E2'))
        );
        mirrorMap.set_Item(CssUtils.toKey(Character.valueOf('\u27E4'))
        , CssUtils.toKey(Character.valueOf('\u27E5'))
        );
        mirrorMap.set_Item(CssUtils.toKey(Character.valueOf('\u27E5'))
        , CssUtils.toKey(Character.valueOf('\u27E4'))
        );
        mirrorMap.set_Item(CssUtils.toKey(Character.valueOf('\u27E6'))
        , CssUtils.toKey(Character.valueOf('\u27E7'))
        );
        mirrorMap.set_Item(CssUtils.toKey(Character.valueOf('\u27E7'))
        , CssUtils.toKey(Character.valueOf('\u27E6'))
        );
        mirrorMap.set_Item(CssUtils.toKey(Character.valueOf('\u27E8'))
        , CssUtils.toKey(Character.valueOf('\u27E9'))
        );
        mirrorMap.set_Item(CssUtils.toKey(Character.valueOf('\u27E9'))
        , CssUtils.toKey(Character.valueOf('\u27E8'))
        );
        mirrorMap.set_Item(CssUtils.toKey(Character.valueOf('\u27EA'))
        , CssUtils.toKey(Character.valueOf('\u27EB'))
        );
        mirrorMap.set_Item(CssUtils.toKey(Character.valueOf('\u27EB'))
        , CssUtils.toKey(Character.valueOf('\u27EA'))
        );
        mirrorMap.set_Item(CssUtils.toKey(Character.valueOf('\u2983'))
        , CssUtils.toKey(Character.valueOf('\u2984'))
        );
        mirrorMap.set_Item(CssUtils.toKey(Character.valueOf('\u2984'))
        , CssUtils.toKey(Character.valueOf('\u2983'))
        );
        mirrorMap.set_Item(CssUtils.toKey(Character.valueOf('\u2985'))
        , CssUtils.toKey(Character.valueOf('\u2986'))
        );
        mirrorMap.set_Item(CssUtils.toKey(Character.valueOf('\u2986'))
        , CssUtils.toKey(Character.valueOf('\u2985'))
        );
        mirrorMap.set_Item(CssUtils.toKey(Character.valueOf('\u2987'))
        , CssUtils.toKey(Character.valueOf('\u2988'))
        );
        mirrorMap.set_Item(CssUtils.toKey(Character.valueOf('\u2988'))
        , CssUtils.toKey(Character.valueOf('\u2987'))
        );
        mirrorMap.set_Item(CssUtils.toKey(Character.valueOf('\u2989'))
        , CssUtils.toKey(Character.valueOf('\u298A'))
        );
        mirrorMap.set_Item(CssUtils.toKey(Character.valueOf('\u298A'))
        , CssUtils.toKey(Character.valueOf('\u2989'))
        );
        mirrorMap.set_Item(CssUtils.toKey(Character.valueOf('\u298B'))
        , CssUtils.toKey(Character.valueOf('\u298C'))
        );
        mirrorMap.set_Item(CssUtils.toKey(Character.valueOf('\u298C'))
        , CssUtils.toKey(Character.valueOf('\u298B'))
        );
        mirrorMap.set_Item(CssUtils.toKey(Character.valueOf('\u298D'))
        , CssUtils.toKey(Character.valueOf('\u2990'))
        );
        mirrorMap.set_Item(CssUtils.toKey(Character.valueOf('\u298E'))
        , CssUtils.toKey(Character.valueOf('\u298F'))
        );
        mirrorMap.set_Item(CssUtils.toKey(Character.valueOf('\u298F'))
        , CssUtils.toKey(Character.valueOf('\u298E'))
        );
        mirrorMap.set_Item(CssUtils.toKey(Character.valueOf('\u2990'))
        , CssUtils.toKey(Character.valueOf('\u298D'))
        );
        mirrorMap.set_Item(CssUtils.toKey(Character.valueOf('\u2991'))
        , CssUtils.toKey(Character.valueOf('\u2992'))
        );
        mirrorMap.set_Item(CssUtils.toKey(Character.valueOf('\u2992'))
        , CssUtils.toKey(Character.valueOf('\u2991'))
        );
        mirrorMap.set_Item(CssUtils.toKey(Character.valueOf('\u2993'))
        , CssUtils.toKey(Character.valueOf('\u2994'))
        );
        mirrorMap.set_Item(CssUtils.toKey(Character.valueOf('\u2994'))
        , CssUtils.toKey(Character.valueOf('\u2993'))
        );
        mirrorMap.set_Item(CssUtils.toKey(Character.valueOf('\u2995'))
        , CssUtils.toKey(Character.valueOf('\u2996'))
        );
        mirrorMap.set_Item(CssUtils.toKey(Character.valueOf('\u2996'))
        , CssUtils.toKey(Character.valueOf('\u2995'))
        );
        mirrorMap.set_Item(CssUtils.toKey(Character.valueOf('\u2997'))
        , CssUtils.toKey(Character.valueOf('\u2998'))
        );
        mirrorMap.set_Item(CssUtils.toKey(Character.valueOf('\u2998'))
        , CssUtils.toKey(Character.valueOf('\u2997'))
        );
        // Reverse of the U+2298 entry listed earlier, so mirroring in either direction is covered.
        mirrorMap.set_Item(CssUtils.toKey(Character.valueOf('\u29B8'))
        , CssUtils.toKey(Character.valueOf('\u2298'))
        );
        mirrorMap.set_Item(CssUtils.toKey(Character.valueOf('\u29C0'))
        , CssUtils.toKey(Character.valueOf('\u29C1'))
        );
        mirrorMap.set_Item(CssUtils.toKey(Character.valueOf('\u29C1'))
        , CssUtils.toKey(Character.valueOf('\u29C0'))
        );
        mirrorMap.set_Item(CssUtils.toKey(Character.valueOf('\u29C4'))
        , CssUtils.toKey(Character.valueOf('\u29C5'))
        );
        mirrorMap.set_Item(CssUtils.toKey(Character.valueOf('\u29C5'))
        , CssUtils.toKey(Character.valueOf('\u29C4'))
        );
        mirrorMap.set_Item(CssUtils.toKey(Character.valueOf('\u29CF'))
        , CssUtils.toKey(Character.valueOf('\u29D0'))
        );
        mirrorMap.set_Item(CssUtils.toKey(Character.valueOf('\u29D0'))
        , CssUtils.toKey(Character.valueOf('\u29CF'))
        );
        mirrorMap.set_Item(CssUtils.toKey(Character.valueOf('\u29D1'))
        , CssUtils.toKey(Character.valueOf('\u29D2'))
        );
        mirrorMap.set_Item(CssUtils.toKey(Character.valueOf('\u29D2'))
        , CssUtils.toKey(Character.valueOf('\u29D1'))
        );
        mirrorMap.set_Item(CssUtils.toKey(Character.valueOf('\u29D4'))
        , CssUtils.toKey(Character.valueOf('\u29D5'))
        );
        mirrorMap.set_Item(CssUtils.toKey(Character.valueOf('\u29D5'))
        , CssUtils.toKey(Character.valueOf('\u29D4'))
        );
        mirrorMap.set_Item(CssUtils.toKey(Character.valueOf('\u29D8'))
        , CssUtils.toKey(Character.valueOf('\u29D9'))
        );
        mirrorMap.set_Item(CssUtils.toKey(Character.valueOf('\u29D9'))
        , CssUtils.toKey(Character.valueOf('\u29D8'))
        );
        mirrorMap.set_Item(CssUtils.toKey(Character.valueOf('\u29DA'))
        , CssUtils.toKey(Character.valueOf('\u29DB'))
        );
        mirrorMap.set_Item(CssUtils.toKey(Character.valueOf('\u29DB'))
        , CssUtils.toKey(Character.valueOf('\u29DA'))
        );
        mirrorMap.set_Item(CssUtils.toKey(Character.valueOf('\u29F5'))
        , CssUtils.toKey(Character.valueOf('\u2215'))
        );
        mirrorMap.set_Item(CssUtils.toKey(Character.valueOf('\u29F8'))
        , CssUtils.toKey(Character.valueOf('\u29F9'))
        );
        mirrorMap.set_Item(CssUtils.toKey(Character.valueOf('\u29F9'))
        , CssUtils.toKey(Character.valueOf('\u29F8'))
        );
        mirrorMap.set_Item(CssUtils.toKey(Character.valueOf('\u29FC'))
        , CssUtils.toKey(Character.valueOf('\u29FD'))
        );
        mirrorMap.set_Item(CssUtils.toKey(Character.valueOf('\u29FD'))
        , CssUtils.toKey(Character.valueOf('\u29FC'))
        );
        mirrorMap.set_Item(CssUtils.toKey(Character.valueOf('\u2A2B'))
        , CssUtils.toKey(Character.valueOf('\u2A2C'))
        );
        mirrorMap.set_Item(CssUtils.toKey(Character.valueOf('\u2A2C'))
        , CssUtils.toKey(Character.valueOf('\u2A2B'))
        );
        mirrorMap.set_Item(CssUtils.toKey(Character.valueOf('\u2A2D'))
        , CssUtils.toKey(Character.valueOf('\u2A2C'))
        );
        mirrorMap.set_Item(CssUtils.toKey(Character.valueOf('\u2A2E'))
        , CssUtils.toKey(Character.valueOf('\u2A2D'))
        );
        mirrorMap.set_Item(CssUtils.toKey(Character.valueOf('\u2A34'))
        , CssUtils.toKey(Character.valueOf('\u2A35'))
        );
        mirrorMap.set_Item(CssUtils.toKey(Character.valueOf('\u2A35'))
        , CssUtils.toKey(Character.valueOf('\u2A34'))
        );
        mirrorMap.set_Item(CssUtils.toKey(Character.valueOf('\u2A3C'))
        , CssUtils.toKey(Character.valueOf('\u2A3D'))
        );
        mirrorMap.set_Item(CssUtils.toKey(Character.valueOf('\u2A3D'))
        , CssUtils.toKey(Character.valueOf('\u2A3C'))
        );
        mirrorMap.set_Item(CssUtils.toKey(Character.valueOf('\u2A64'))
        , CssUtils.toKey(Character.valueOf('\u2A65'))
        );
        mirrorMap.set_Item(CssUtils.toKey(Character.valueOf('\u2A65'))
        , CssUtils.toKey(Character.valueOf('\u2A64'))
        );
        mirrorMap.set_Item(CssUtils.toKey(Character.valueOf('\u2A79'))
        , CssUtils.toKey(Character.valueOf('\u2A7A'))
        );
        mirrorMap.set_Item(CssUtils.toKey(Character.valueOf('\u2A7A'))
        , CssUtils.toKey(Character.valueOf('\u2A79'))
        );
        mirrorMap.set_Item(CssUtils.toKey(Character.valueOf('\u2A7D'))
        , CssUtils.toKey(Character.valueOf('\u2A7E'))
        );
        mirrorMap.set_Item(CssUtils.toKey(Character.valueOf('\u2A7E'))
        , CssUtils.toKey(Character.valueOf('\u2A7D'))
        );
        mirrorMap.set_Item(CssUtils.toKey(Character.valueOf('\u2A7F'))
        , CssUtils.toKey(Character.valueOf('\u2A80'))
        );
        mirrorMap.set_Item(CssUtils.toKey(Character.valueOf('\u2A80'))
        , CssUtils.toKey(Character.valueOf('\u2A7F'))
        );
        mirrorMap.set_Item(CssUtils.toKey(Character.valueOf('\u2A81'))
        , CssUtils.toKey(Character.valueOf('\u2A82'))
        );
        mirrorMap.set_Item(CssUtils.toKey(Character.valueOf('\u2A82'))
        , CssUtils.toKey(Character.valueOf('\u2A81'))
        );
        mirrorMap.set_Item(CssUtils.toKey(Character.valueOf('\u2A83'))
        , CssUtils.toKey(Character.valueOf('\u2A84'))
        );
        mirrorMap.set_Item(CssUtils.toKey(Character.valueOf('\u2A84'))
        , CssUtils.toKey(Character.valueOf('\u2A83'))
        );
        mirrorMap.set_Item(CssUtils.toKey(Character.valueOf('\u2A8B'))
        , CssUtils.toKey(Character.valueOf('\u2A8C'))
        );
        mirrorMap.set_Item(CssUtils.toKey(Character.valueOf('\u2A8C'))
        , CssUtils.toKey(Character.valueOf('\u2A8B'))
        );
        mirrorMap.set_Item(CssUtils.toKey(Character.valueOf('\u2A91'))
        , CssUtils.toKey(Character.valueOf('\u2A92'))
        );
        mirrorMap.set_Item(CssUtils.toKey(Character.valueOf('\u2A92'))
        , CssUtils.toKey(Character.valueOf('\u2A91'))
        );
        mirrorMap.set_Item(CssUtils.toKey(Character.valueOf('\u2A93'))
        , CssUtils.toKey(Character.valueOf('\u2A94'))
        );
        mirrorMap.set_Item(CssUtils.toKey(Character.valueOf('\u2A94'))
        , CssUtils.toKey(Character.valueOf('\u2A93'))
        );
        mirrorMap.set_Item(CssUtils.toKey(Character.valueOf('\u2A95'))
        , CssUtils.toKey(Character.valueOf('\u2A96'))
        );
        mirrorMap.set_Item(CssUtils.toKey(Character.valueOf('\u2A96'))
        , CssUtils.toKey(Character.valueOf('\u2A95'))
        );
        mirrorMap.set_Item(CssUtils.toKey(Character.valueOf('\u2A97'))
        , CssUtils.toKey(Character.valueOf('\u2A98'))
        );
        mirrorMap.set_Item(CssUtils.toKey(Character.valueOf('\u2A98'))
        , CssUtils.toKey(Character.valueOf('\u2A97'))
        );
        mirrorMap.set_Item(CssUtils.toKey(Character.valueOf('\u2A99'))
        , CssUtils.toKey(Character.valueOf('\u2A9A'))
        );
        mirrorMap.set_Item(CssUtils.toKey(Character.valueOf('\u2A9A'))
        , CssUtils.toKey(Character.valueOf('\u2A99'))
        );
        mirrorMap.set_Item(CssUtils.toKey(Character.valueOf('\u2A9B'))
        , CssUtils.toKey(Character.valueOf('\u2A9C'))
        );
        mirrorMap.set_Item(CssUtils.toKey(Character.valueOf('\u2A9C'))
        , CssUtils.toKey(Character.valueOf('\u2A9B'))
        );
        mirrorMap.set_Item(CssUtils.toKey(Character.valueOf('\u2AA1'))
        , CssUtils.toKey(Character.valueOf('\u2AA2'))
        );
        mirrorMap.set_Item(CssUtils.toKey(Character.valueOf('\u2AA2'))
        , CssUtils.toKey(Character.valueOf('\u2AA1'))
        );
        mirrorMap.set_Item(CssUtils.toKey(Character.valueOf('\u2AA6'))
        , CssUtils.toKey(Character.valueOf('\u2AA7'))
        );
        mirrorMap.set_Item(CssUtils.toKey(Character.valueOf('\u2AA7'))
        , CssUtils.toKey(Character.valueOf('\u2AA6'))
        );
        mirrorMap.set_Item(CssUtils.toKey(Character.valueOf('\u2AA8'))
        , CssUtils.toKey(Character.valueOf('\u2AA9'))
        );
        mirrorMap.set_Item(CssUtils.toKey(Character.valueOf('\u2AA9'))
        , CssUtils.toKey(Character.valueOf('\u2AA8'))
        );
        mirrorMap.set_Item(CssUtils.toKey(Character.valueOf('\u2AAA'))
        , CssUtils.toKey(Character.valueOf('\u2AAB'))
        );
        mirrorMap.set_Item(CssUtils.toKey(Character.valueOf('\u2AAB'))
        , CssUtils.toKey(Character.valueOf('\u2AAA'))
        );
        mirrorMap.set_Item(CssUtils.toKey(Character.valueOf('\u2AAC'))
        , CssUtils.toKey(Character.valueOf('\u2AAD'))
        );
        mirrorMap.set_Item(CssUtils.toKey(Character.valueOf('\u2AAD'))
        , CssUtils.toKey(Character.valueOf('\u2AAC'))
        );
        mirrorMap.set_Item(CssUtils.toKey(Character.valueOf('\u2AAF'))
        , CssUtils.toKey(Character.valueOf('\u2AB0'))
        );
        mirrorMap.set_Item(CssUtils.toKey(Character.valueOf('\u2AB0'))
        , CssUtils.toKey(Character.valueOf('\u2AAF'))
        );
        mirrorMap.set_Item(CssUtils.toKey(Character.valueOf('\u2AB3'))
        , CssUtils.toKey(Character.valueOf('\u2AB4'))
        );
        mirrorMap.set_Item(CssUtils.toKey(Character.valueOf('\u2AB4'))
        , CssUtils.toKey(Character.valueOf('\u2AB3'))
        );
        mirrorMap.set_Item(CssUtils.toKey(Character.valueOf('\u2ABB'))
        , CssUtils.toKey(Character.valueOf('\u2ABC'))
        );
        mirrorMap.set_Item(CssUtils.toKey(Character.valueOf('\u2ABC'))
        , CssUtils.toKey(Character.valueOf('\u2ABB'))
        );
        mirrorMap.set_Item(CssUtils.toKey(Character.valueOf('\u2ABD'))
        , CssUtils.toKey(Character.valueOf('\u2ABE'))
        );
        mirrorMap.set_Item(CssUtils.toKey(Character.valueOf('\u2ABE'))
        , CssUtils.toKey(Character.valueOf('\u2ABD'))
        );
        mirrorMap.set_Item(CssUtils.toKey(Character.valueOf('\u2ABF'))
        , CssUtils.toKey(Character.valueOf('\u2AC0'))
        );
        mirrorMap.set_Item(CssUtils.toKey(Character.valueOf('\u2AC0'))
        , CssUtils.toKey(Character.valueOf('\u2ABF'))
        );
        mirrorMap.set_Item(CssUtils.toKey(Character.valueOf('\u2AC1'))
        , CssUtils.toKey(Character.valueOf('\u2AC2'))
        );
        mirrorMap.set_Item(CssUtils.toKey(Character.valueOf('\u2AC2'))
        , CssUtils.toKey(Character.valueOf('\u2AC1'))
        );
        mirrorMap.set_Item(CssUtils.toKey(Character.valueOf('\u2AC3'))
        , CssUtils.toKey(Character.valueOf('\u2AC4'))
        );
        mirrorMap.set_Item(CssUtils.toKey(Character.valueOf('\u2AC4'))
        , CssUtils.toKey(Character.valueOf('\u2AC3'))
        );
        mirrorMap.set_Item(CssUtils.toKey(Character.valueOf('\u2AC5'))
        , CssUtils.toKey(Character.valueOf('\u2AC6'))
        );
        mirrorMap.set_Item(CssUtils.toKey(Character.valueOf('\u2AC6'))
        , CssUtils.toKey(Character.valueOf('\u2AC5'))
        );
        mirrorMap.set_Item(CssUtils.toKey(Character.valueOf('\u2ACD'))
        , CssUtils.toKey(Character.valueOf('\u2ACE'))
        );
        mirrorMap.set_Item(CssUtils.toKey(Character.valueOf('\u2ACE'))
        , CssUtils.toKey(Character.valueOf('\u2ACD'))
        );
        mirrorMap.set_Item(CssUtils.toKey(Character.valueOf('\u2ACF'))
        , CssUtils.toKey(Character.valueOf('\u2AD0'))
        );
        mirrorMap.set_Item(CssUtils.toKey(Character.valueOf('\u2AD0'))
        , CssUtils.toKey(Character.valueOf('\u2ACF'))
        );
        mirrorMap.set_Item(CssUtils.toKey(Character.valueOf('\u2AD1'))
        , CssUtils.toKey(Character.valueOf('\u2AD2'))
        );
        mirrorMap.set_Item(CssUtils.toKey(Character.valueOf('\u2AD2'))
        , CssUtils.toKey(Character.valueOf('\u2AD1'))
        );
        mirrorMap.set_Item(CssUtils.toKey(Character.valueOf('\u2AD3'))
        , CssUtils.toKey(Character.valueOf('\u2AD4'))
        );
        mirrorMap.set_Item(CssUtils.toKey(Character.valueOf('\u2AD4'))
        , CssUtils.toKey(Character.valueOf('\u2AD3'))
        );
        mirrorMap.set_Item(CssUtils.toKey(Character.valueOf('\u2AD5'))
        , CssUtils.toKey(Character.valueOf('\u2AD6'))
        );
        mirrorMap.set_Item(CssUtils.toKey(Character.valueOf('\u2AD6'))
        , CssUtils.toKey(Character.valueOf('\u2AD5'))
        );
        // Reverse entries for the U+22A6, U+22A9, U+22A8 and U+22AB keys listed earlier.
        mirrorMap.set_Item(CssUtils.toKey(Character.valueOf('\u2ADE'))
        , CssUtils.toKey(Character.valueOf('\u22A6'))
        );
        mirrorMap.set_Item(CssUtils.toKey(Character.valueOf('\u2AE3'))
        , CssUtils.toKey(Character.valueOf('\u22A9'))
        );
        mirrorMap.set_Item(CssUtils.toKey(Character.valueOf('\u2AE4'))
        , CssUtils.toKey(Character.valueOf('\u22A8'))
        );
        mirrorMap.set_Item(CssUtils.toKey(Character.valueOf('\u2AE5'))
        , CssUtils.toKey(Character.valueOf('\u22AB'))
        );
        mirrorMap.set_Item(CssUtils.toKey(Character.valueOf('\u2AEC'))
        , CssUtils.toKey(Character.valueOf('\u2AED'))
        );
        mirrorMap.set_Item(CssUtils.toKey(Character.valueOf('\u2AED'))
        , CssUtils.toKey(Character.valueOf('\u2AEC'))
        );
        mirrorMap.set_Item(CssUtils.toKey(Character.valueOf('\u2AF7'))
        , CssUtils.toKey(Character.valueOf('\u2AF8'))
        );
        mirrorMap.set_Item(CssUtils.toKey(Character.valueOf('\u2AF8'))
        , CssUtils.toKey(Character.valueOf('\u2AF7'))
        );
        mirrorMap.set_Item(CssUtils.toKey(Character.valueOf('\u2AF9'))
        , CssUtils.toKey(Character.valueOf('\u2AFA'))
        );
        mirrorMap.set_Item(CssUtils.toKey(Character.valueOf('\u2AFA'))
        , CssUtils.toKey(Character.valueOf('\u2AF9'))
        );
        // From here the table covers the CJK bracket pairs U+3008–U+301B, with U+3012 and U+3013
        // left out. Each is entered in both directions.
        mirrorMap.set_Item(CssUtils.toKey(Character.valueOf('\u3008'))
        , CssUtils.toKey(Character.valueOf('\u3009'))
        );
        mirrorMap.set_Item(CssUtils.toKey(Character.valueOf('\u3009'))
        , CssUtils.toKey(Character.valueOf('\u3008'))
        );
        mirrorMap.set_Item(CssUtils.toKey(Character.valueOf('\u300A'))
        , CssUtils.toKey(Character.valueOf('\u300B'))
        );
        mirrorMap.set_Item(CssUtils.toKey(Character.valueOf('\u300B'))
        , CssUtils.toKey(Character.valueOf('\u300A'))
        );
        mirrorMap.set_Item(CssUtils.toKey(Character.valueOf('\u300C'))
        , CssUtils.toKey(Character.valueOf('\u300D'))
        );
        mirrorMap.set_Item(CssUtils.toKey(Character.valueOf('\u300D'))
        , CssUtils.toKey(Character.valueOf('\u300C'))
        );
        mirrorMap.set_Item(CssUtils.toKey(Character.valueOf('\u300E'))
        , CssUtils.toKey(Character.valueOf('\u300F'))
        );
        mirrorMap.set_Item(CssUtils.toKey(Character.valueOf('\u300F'))
        , CssUtils.toKey(Character.valueOf('\u300E'))
        );
        mirrorMap.set_Item(CssUtils.toKey(Character.valueOf('\u3010'))
        , CssUtils.toKey(Character.valueOf('\u3011'))
        );
        mirrorMap.set_Item(CssUtils.toKey(Character.valueOf('\u3011'))
        , CssUtils.toKey(Character.valueOf('\u3010'))
        );
        mirrorMap.set_Item(CssUtils.toKey(Character.valueOf('\u3014'))
        , CssUtils.toKey(Character.valueOf('\u3015'))
        );
        mirrorMap.set_Item(CssUtils.toKey(Character.valueOf('\u3015'))
        , CssUtils.toKey(Character.valueOf('\u3014'))
        );
        mirrorMap.set_Item(CssUtils.toKey(Character.valueOf('\u3016'))
        , CssUtils.toKey(Character.valueOf('\u3017'))
        );
        mirrorMap.set_Item(CssUtils.toKey(Character.valueOf('\u3017'))
        , CssUtils.toKey(Character.valueOf('\u3016'))
        );
        mirrorMap.set_Item(CssUtils.toKey(Character.valueOf('\u3018'))
        , CssUtils.toKey(Character.valueOf('\u3019'))
        );
        mirrorMap.set_Item(CssUtils.toKey(Character.valueOf('\u3019'))
        , CssUtils.toKey(Character.valueOf('\u3018'))
        );
        mirrorMap.set_Item(CssUtils.toKey(Character.valueOf('\u301A'))
        , CssUtils.toKey(Character.valueOf('\u301B'))
        );
        mirrorMap.set_Item(CssUtils.toKey(Character.valueOf('\u301B'))
        , CssUtils.toKey(Character.valueOf('\u301A'))
        );
        // The fullwidth and halfwidth bracket forms from U+FF08 close the table, each entered in
        // both directions.
        mirrorMap.set_Item(CssUtils.toKey(Character.valueOf('\uFF08'))
        , CssUtils.toKey(Character.valueOf('\uFF09'))
        );
        mirrorMap.set_Item(CssUtils.toKey(Character.valueOf('\uFF09'))
        , CssUtils.toKey(Character.valueOf('\uFF08'))
        );
        mirrorMap.set_Item(CssUtils.toKey(Character.valueOf('\uFF1C'))
        , CssUtils.toKey(Character.valueOf('\uFF1E'))
        );
        mirrorMap.set_Item(CssUtils.toKey(Character.valueOf('\uFF1E'))
        , CssUtils.toKey(Character.valueOf('\uFF1C'))
        );
        mirrorMap.set_Item(CssUtils.toKey(Character.valueOf('\uFF3B'))
        , CssUtils.toKey(Character.valueOf('\uFF3D'))
        );
        mirrorMap.set_Item(CssUtils.toKey(Character.valueOf('\uFF3D'))
        , CssUtils.toKey(Character.valueOf('\uFF3B'))
        );
        mirrorMap.set_Item(CssUtils.toKey(Character.valueOf('\uFF5B'))
        , CssUtils.toKey(Character.valueOf('\uFF5D'))
        );
        mirrorMap.set_Item(CssUtils.toKey(Character.valueOf('\uFF5D'))
        , CssUtils.toKey(Character.valueOf('\uFF5B'))
        );
        mirrorMap.set_Item(CssUtils.toKey(Character.valueOf('\uFF5F'))
        , CssUtils.toKey(Character.valueOf('\uFF60'))
        );
        mirrorMap.set_Item(CssUtils.toKey(Character.valueOf('\uFF60'))
        , CssUtils.toKey(Character.valueOf('\uFF5F'))
        );
        mirrorMap.set_Item(CssUtils.toKey(Character.valueOf('\uFF62'))
        , CssUtils.toKey(Character.valueOf('\uFF63'))
        );
        mirrorMap.set_Item(CssUtils.toKey(Character.valueOf('\uFF63'))
        , CssUtils.toKey(Character.valueOf('\uFF62'))
        );
    }

    /**
     * Returns its argument unchanged, so both output loops test the character exactly as stored in
     * chars.
     */
    static char identity(char c) {
        return c;
    }

    /**
     * Matches U+200B–U+200F and U+202A–U+202E, written here in decimal as 8203–8207 and 8234–8238.
     * The output loops drop these characters after reordering; everything else is kept.
     */
    static boolean isBidiControl(char c) {
        return c >= 8203 && c <= 8207 || c >= 8234 && c <= 8238;
    }
}
