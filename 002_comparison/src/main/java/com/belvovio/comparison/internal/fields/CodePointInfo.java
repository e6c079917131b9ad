/*
 * Maps a Unicode code point to one of nineteen shared CodePointInfo records, each holding two
 * flags, an optional numeric value, a label and a TextCodec category. The records are built once
 * during class initialization. Each constructor call asks CodePageTable.tryGetCodePage for an int
 * and a TextCodec, reading them back from one-element arrays. forCodePoint searches CODE_OFFSETS
 * with IndexSearch.binarySearch and uses the returned index to pick an entry from CODE_TABLE, or
 * returns null when the index is negative. The table reuses the same record objects at many
 * positions, so forCodePoint hands out shared records rather than new ones.
 */
package com.belvovio.comparison.internal.fields;

import com.belvovio.comparison.internal.core.common.fields.runtime.text.TextCodec;

/**
 * All fields are final and set once in the constructor, so one instance can stand in CODE_TABLE at
 * many positions without callers seeing different state.
 */
class CodePointInfo {
    /**
     * Takes the value of the constructor's comb parameter; the ign parameter is not read.
     */
    public final boolean ignorable;
    public final boolean breakable;
    /**
     * Null when CodePageTable.tryGetCodePage returns false; otherwise the int that was left in
     * intRef[0] after the call.
     */
    public final Integer numericValue;
    public final String label;
    /**
     * Whatever the lookup left in refcat[0], which starts as null, whether or not a match was
     * reported.
     */
    public final TextCodec category;

    /**
     * The num and ign arguments are not read, and cat is overwritten before use, so a record's
     * numeric value and category depend only on the second argument through CodePageTable.
     */
    public CodePointInfo(int cat, int it, boolean ign, Integer num, boolean brk, boolean comb, String s) {
        // The two one-element arrays let tryGetCodePage hand back an int and a TextCodec besides
        // its boolean result; the constructor reads index 0 of each afterwards.
        int[] intRef = {0};
        TextCodec[] refcat = new TextCodec[1];
        boolean has = CodePageTable.tryGetCodePage(it, intRef, refcat);
        // cat now holds the lookup's int; it starts at 0, and on a false return it is not used
        // because numericValue becomes null below.
        cat = intRef[0];
        this.category = refcat[0];
        // The boolean result alone decides whether the looked-up int is kept, so an int of 0 is
        // still stored when the lookup reports a match.
        if (has) {
            this.numericValue = cat;
        } else {
            this.numericValue = null;
        }
        this.ignorable = comb;
        this.breakable = brk;
        this.label = s;
    }

    /**
     * The first argument is replaced inside the constructor, so the ordinals 0 to 18 across these
     * constants do not reach the records; the second argument is the only one passed to
     * CodePageTable.
     */
    private static final CodePointInfo CLASS_OTHER
        = new CodePointInfo(0, 238, true, null, false, false, StringDecoder.decode(new byte[] {}));

    private static final CodePointInfo CLASS_ALPHA
        = new CodePointInfo(1, 0, true, null, false, false, StringDecoder.decode(new byte[] {}));

    private static final CodePointInfo CLASS_DIGIT
        = new CodePointInfo(2, 161, true, null, false, false, StringDecoder.decode(new byte[] {}));

    private static final CodePointInfo CLASS_PUNCT
        = new CodePointInfo(3, 204, true, null, false, false, StringDecoder.decode(new byte[] {}));

    /**
     * The num argument given here, and for CLASS_NUMBER, CLASS_SIGN and CLASS_MODIFIER, is not
     * stored; their numericValue also comes from the lookup.
     */
    private static final CodePointInfo CLASS_SPACE
        = new CodePointInfo(4, 0, true, 7535, false, false, StringDecoder.decode(new byte[] {}));

    /**
     * breakable is true only for CLASS_CONTROL, CLASS_SYMBOL, CLASS_MARK and CLASS_ACCENT; all
     * other constants pass false.
     */
    private static final CodePointInfo CLASS_CONTROL
        = new CodePointInfo(5, 0, true, null, true, false, StringDecoder.decode(new byte[] {}));

    /**
     * Passes comb as true, so this record is ignorable; of all the constants only CLASS_SYMBOL,
     * CLASS_MARK and CLASS_EXT6 do so.
     */
    private static final CodePointInfo CLASS_SYMBOL
        = new CodePointInfo(6, 177, true, null, true, true, StringDecoder.decode(new byte[] {}));

    private static final CodePointInfo CLASS_MARK
        = new CodePointInfo(7, 178, true, null, true, true, StringDecoder.decode(new byte[] {}));

    private static final CodePointInfo CLASS_ACCENT
        = new CodePointInfo(8, 238, true, null, true, false, StringDecoder.decode(new byte[] {}));

    private static final CodePointInfo CLASS_NUMBER
        = new CodePointInfo(9, 0, true, 8534, false, false, StringDecoder.decode(new byte[] {}));

    private static final CodePointInfo CLASS_SIGN
        = new CodePointInfo(10, 0, true, 8532, false, false, StringDecoder.decode(new byte[] {}));

    private static final CodePointInfo CLASS_CURRENCY
        = new CodePointInfo(11, 222, true, null, false, false, StringDecoder.decode(new byte[] {}));

    private static final CodePointInfo CLASS_MODIFIER
        = new CodePointInfo(12, 0, true, 7536, false, false, StringDecoder.decode(new byte[] {}));

    /**
     * ign is false only for CLASS_EXT1 to CLASS_EXT4, but since ign is not stored, this difference
     * does not show in the resulting records.
     */
    private static final CodePointInfo CLASS_EXT1
        = new CodePointInfo(13, 129, false, null, false, false, StringDecoder.decode(new byte[] {}));

    private static final CodePointInfo CLASS_EXT2
        = new CodePointInfo(14, 134, false, null, false, false, StringDecoder.decode(new byte[] {}));

    private static final CodePointInfo CLASS_EXT3
        = new CodePointInfo(15, 128, false, null, false, false, StringDecoder.decode(new byte[] {}));

    private static final CodePointInfo CLASS_EXT4
        = new CodePointInfo(16, 2, false, null, false, false, StringDecoder.decode(new byte[] {}));

    private static final CodePointInfo CLASS_EXT5
        = new CodePointInfo(17, 0, true, null, false, false, StringDecoder.decode(new byte[] {}));

    private static final CodePointInfo CLASS_EXT6
        = new CodePointInfo(18, 178, true, null, false, true, StringDecoder.decode(new byte[] {}));

    /**
     * forCodePoint uses each index the search returns directly as a CODE_TABLE index, so the two
     * arrays have to stay aligned position by position. As declared, it has no elements.
     */
    private static final int[] CODE_OFFSETS = new int[] {};

    /**
     * Must stay below the CLASS_ constants: Java runs static field initializers in textual order,
     * so declaring this first would fill the table with nulls. Indices 0 and 1 hold CLASS_OTHER
     * and CLASS_ALPHA, that pair repeats through the opening run, and the last entry is
     * CLASS_OTHER.
     */
    private static CodePointInfo[] CODE_TABLE = new CodePointInfo[] { 
        CLASS_OTHER, 
        CLASS_ALPHA, 
        CLASS_OTHER, 
        CLASS_ALPHA, 
        CLASS_OTHER, 
        CLASS_ALPHA, 
        CLASS_OTHER, 
        CLASS_ALPHA, 
        CLASS_OTHER, 
        CLASS_ALPHA, 
        CLASS_OTHER, 
        CLASS_ALPHA, 
        CLASS_OTHER, 
        CLASS_ALPHA, 
        CLASS_OTHER, 
        CLASS_ALPHA, 
        CLASS_OTHER, 
        CLASS_ALPHA, 
        CLASS_OTHER, 
        CLASS_ALPHA, 
        CLASS_OTHER, 
        CLASS_ALPHA, 
        CLASS_OTHER, 
        CLASS_ALPHA, 
        CLASS_OTHER, 
        CLASS_ALPHA, 
        CLASS_OTHER, 
        CLASS_ALPHA, 
        CLASS_OTHER, 
        CLASS_ALPHA, 
        CLASS_OTHER, 
        CLASS_ALPHA, 
        CLASS_OTHER, 
        CLASS_ALPHA, 
        CLASS_OTHER, 
        CLASS_ALPHA, 
        CLASS_OTHER, 
        CLASS_ALPHA, 
        CLASS_OTHER, 
        CLASS_ALPHA, 
        CLASS_OTHER, 
        CLASS_ALPHA, 
        CLASS_OTHER, 
        CLASS_ALPHA, 
        CLASS_OTHER, 
        CLASS_ALPHA, 
        CLASS_OTHER, 
        CLASS_ALPHA, 
        CLASS_OTHER, 
        CLASS_ALPHA, 
        CLASS_OTHER, 
        CLASS_ALPHA, 
        CLASS_OTHER, 
        CLASS_ALPHA, 
        CLASS_OTHER, 
        CLASS_ALPHA, 
        CLASS_OTHER, 
        CLASS_ALPHA, 
        CLASS_OTHER, 
        CLASS_DIGIT, 
        CLASS_PUNCT, 
        CLASS_SPACE, 
        CLASS_CONTROL, 
        CLASS_SYMBOL, 
        CLASS_CONTROL, 
        CLASS_SYMBOL, 
        CLASS_CONTROL, 
        CLASS_SYMBOL, 
        CLASS_CONTROL, 
        CLASS_MARK, 
        CLASS_CONTROL, 
        CLASS_MARK, 
        CLASS_CONTROL, 
        CLASS_MARK, 
        CLASS_ACCENT, 
        CLASS_MARK, 
        CLASS_ACCENT, 
        CLASS_MARK, 
        CLASS_ACCENT, 
        CLASS_MARK, 
        CLASS_ACCENT, 
        CLASS_MARK, 
        CLASS_ACCENT, 
        CLASS_MARK, 
        CLASS_ACCENT, 
        CLASS_MARK, 
        CLASS_ACCENT, 
        CLASS_MARK, 
        CLASS_ACCENT, 
        CLASS_MARK, 
        CLASS_ACCENT, 
        CLASS_NUMBER, 
        CLASS_OTHER, 
        CLASS_SIGN, 
        CLASS_OTHER, 
        CLASS_CURRENCY, 
        CLASS_OTHER, 
        CLASS_ALPHA, 
        CLASS_MODIFIER, 
        CLASS_EXT1, 
        CLASS_ALPHA, 
        CLASS_OTHER, 
        CLASS_ALPHA, 
        CLASS_MARK, 
        CLASS_ALPHA, 
        CLASS_EXT2, 
        CLASS_ALPHA, 
        CLASS_OTHER, 
        CLASS_ACCENT, 
        CLASS_MARK, 
        CLASS_ACCENT, 
        CLASS_MARK, 
        CLASS_ALPHA, 
        CLASS_SYMBOL, 
        CLASS_ALPHA, 
        CLASS_OTHER, 
        CLASS_ALPHA, 
        CLASS_OTHER, 
        CLASS_ALPHA, 
        CLASS_EXT2, 
        CLASS_ALPHA, 
        CLASS_EXT2, 
        CLASS_EXT3, 
        CLASS_EXT2, 
        CLASS_EXT3, 
        CLASS_EXT2, 
        CLASS_EXT1, 
        CLASS_EXT2, 
        CLASS_EXT1, 
        CLASS_EXT2, 
        CLASS_EXT3, 
        CLASS_EXT2, 
        CLASS_EXT3, 
        CLASS_EXT2, 
        CLASS_EXT1, 
        CLASS_EXT2, 
        CLASS_EXT3, 
        CLASS_EXT2, 
        CLASS_EXT3, 
        CLASS_EXT1, 
        CLASS_EXT2, 
        CLASS_EXT1, 
        CLASS_EXT2, 
        CLASS_EXT1, 
        CLASS_EXT2, 
        CLASS_EXT1, 
        CLASS_EXT2, 
        CLASS_EXT1, 
        CLASS_EXT2, 
        CLASS_EXT3, 
        CLASS_EXT2, 
        CLASS_EXT1, 
        CLASS_EXT2, 
        CLASS_EXT1, 
        CLASS_EXT2, 
        CLASS_EXT1, 
        CLASS_EXT2, 
        CLASS_EXT1, 
        CLASS_EXT2, 
        CLASS_EXT1, 
        CLASS_EXT2, 
        CLASS_EXT1, 
        CLASS_ALPHA, 
        CLASS_EXT4, 
        CLASS_ALPHA, 
        CLASS_EXT1, 
        CLASS_EXT3, 
        CLASS_EXT1, 
        CLASS_EXT2, 
        CLASS_EXT1, 
        CLASS_EXT2, 
        CLASS_EXT1, 
        CLASS_EXT2, 
        CLASS_EXT1, 
        CLASS_EXT3, 
        CLASS_EXT1, 
        CLASS_EXT2, 
        CLASS_EXT1, 
        CLASS_EXT2, 
        CLASS_EXT1, 
        CLASS_EXT2, 
        CLASS_EXT3, 
        CLASS_EXT2, 
        CLASS_EXT3, 
        CLASS_EXT2, 
        CLASS_EXT3, 
        CLASS_EXT2, 
        CLASS_EXT3, 
        CLASS_EXT2, 
        CLASS_EXT3, 
        CLASS_EXT2, 
        CLASS_EXT3, 
        CLASS_EXT2, 
        CLASS_EXT3, 
        CLASS_EXT2, 
        CLASS_ALPHA, 
        CLASS_EXT2, 
        CLASS_ALPHA, 
        CLASS_EXT2, 
        CLASS_EXT3, 
        CLASS_EXT1, 
        CLASS_EXT2, 
        CLASS_EXT1, 
        CLASS_EXT2, 
        CLASS_ALPHA, 
        CLASS_EXT5, 
        CLASS_ALPHA, 
        CLASS_OTHER, 
        CLASS_EXT6, 
        CLASS_OTHER, 
        CLASS_EXT6, 
        CLASS_OTHER, 
        CLASS_EXT6, 
        CLASS_OTHER, 
        CLASS_EXT6, 
        CLASS_OTHER, 
        CLASS_EXT6, 
        CLASS_OTHER, 
        CLASS_EXT6, 
        CLASS_OTHER, 
        CLASS_EXT6, 
        CLASS_OTHER, 
        CLASS_EXT6, 
        CLASS_OTHER, 
        CLASS_EXT6, 
        CLASS_OTHER, 
        CLASS_EXT6, 
        CLASS_OTHER, 
        CLASS_EXT6, 
        CLASS_OTHER, 
        CLASS_EXT6, 
        CLASS_OTHER, 
        CLASS_EXT6, 
        CLASS_OTHER, 
        CLASS_EXT6, 
        CLASS_OTHER, 
        CLASS_EXT6, 
        CLASS_OTHER, 
        CLASS_EXT6, 
        CLASS_OTHER, 
        CLASS_EXT6, 
        CLASS_OTHER, 
        CLASS_EXT6, 
        CLASS_OTHER, 
        CLASS_EXT6, 
        CLASS_OTHER, 
        CLASS_EXT6, 
        CLASS_OTHER, 
        CLASS_EXT6, 
        CLASS_OTHER, 
        CLASS_EXT6, 
        CLASS_OTHER, 
        CLASS_EXT6, 
        CLASS_OTHER, 
        CLASS_EXT6, 
        CLASS_OTHER, 
        CLASS_EXT6, 
        CLASS_OTHER, 
        CLASS_EXT6, 
        CLASS_OTHER, 
        CLASS_EXT6, 
        CLASS_OTHER, 
        CLASS_EXT6, 
        CLASS_OTHER, 
        CLASS_EXT6, 
        CLASS_OTHER, 
        CLASS_EXT6, 
        CLASS_OTHER, 
        CLASS_EXT6, 
        CLASS_OTHER, 
        CLASS_EXT6, 
        CLASS_OTHER, 
        CLASS_EXT6, 
        CLASS_OTHER, 
        CLASS_EXT6, 
        CLASS_OTHER, 
        CLASS_EXT6, 
        CLASS_OTHER, 
        CLASS_EXT6, 
        CLASS_OTHER, 
        CLASS_EXT6, 
        CLASS_OTHER, 
        CLASS_EXT6, 
        CLASS_OTHER, 
        CLASS_EXT6, 
        CLASS_OTHER, 
        CLASS_EXT6, 
        CLASS_OTHER, 
        CLASS_EXT6, 
        CLASS_OTHER 
    };

    /**
     * Returns the shared record itself, so every code point that resolves to the same table slot
     * yields the same object.
     */
    public static CodePointInfo forCodePoint(int cp) {
        // 1114111 is the largest Unicode code point; it is passed to the search along with the key
        // and the offsets.
        int idx = IndexSearch.binarySearch(cp, CODE_OFFSETS, 1114111);
        // A negative index gives null instead of an array access, so callers must handle a null
        // result.
        return idx < 0 ? null : CODE_TABLE[idx];
    }

}
