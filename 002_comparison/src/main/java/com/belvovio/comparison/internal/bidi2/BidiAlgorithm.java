/*
 * Holds static lookup storage for bidirectional text handling: block entries, per-character flag
 * and mirror tables, four flag masks and a table of code lengths, with no methods that fill or
 * read them.
 */
package com.belvovio.comparison.internal.bidi2;

import com.belvovio.comparison.internal.core.api.shared.base.bits.BitOps;

public class BidiAlgorithm {

    private static final BidiEntry[] blockTables = new BidiEntry[256];

    /**
     * Sized 65536 so any char value can index this array directly; mirrorMap uses the same
     * indexing.
     */
    private static final int[] charFlags = new int[65536];
    private static final char[] mirrorMap = new char[65536];

    /* ---- Bitfields to test stuff on Char flags ---- */

    private static final int breakMask = BitOps.shiftLeft(1024, 9);
    private static final int catchMask = BitOps.shiftLeft(2048, 9);
    private static final int classMask = BitOps.shiftLeft(4096, 9);
    private static final int closingFlag = BitOps.shiftLeft(8192, 9);

    /**
     * Holds nineteen entries.
     */
    private static final int[] codeLengths = {1,1,1,
            2,2,2,2,
            0,1,0,0,
            1,0,0,0,
            0,0,0,
            0 };

    private static final short[] shortTable = {};
    private static final short[] altShortTable = {};
    private static final char[] charTable = {};
    private static final char[] altCharTable = {};
    private static final char[] emptyCharTable = {};
}
