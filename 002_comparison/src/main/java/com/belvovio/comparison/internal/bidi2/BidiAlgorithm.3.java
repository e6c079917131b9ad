/*
 * Builds, once when the class loads, static lookup tables that classify characters and map each
 * character to a mirrored partner. The static initializer first fixes the character lists, then
 * fills charFlags in layers: class values from charClassRanges are assigned, and later passes OR
 * further bits into each entry. It then fills mirrorMap from bracketPairs and calls buildLookup,
 * which indexes characters by high byte into BidiEntry tables. Each later step reads fields set by
 * an earlier one, so the order of the initializer is part of its correctness.
 */
package com.belvovio.comparison.internal.bidi2;

import com.belvovio.comparison.internal.core.common.system.collections.generic.ItemList;
import com.belvovio.comparison.internal.core.common.system.util.bits.BitOps;

/**
 * Holds only static tables, and all of them are filled inside the static initializer and
 * buildLookup.
 */
public class BidiAlgorithm {
    /**
     * Indexed by a value derived from a character's high byte; a slot stays null when no listed
     * character has that high byte, so readers must check for null.
     */
    private static final BidiEntry[] blockTables;
    /**
     * One int of combined flags per char value, 65536 entries, so any char can index it directly
     * without a bounds check.
     */
    private static final int[] charFlags;
    /**
     * Maps each char to its partner; a char not listed in bracketPairs maps to itself.
     */
    private static final char[] mirrorMap;
    /**
     * As raw numbers, the four masks start from 1024, 2048, 4096 and 8192, which are bits 10 to
     * 13. They sit above 3 << 8 = 768, the largest shifted script class from charRanges, so the
     * flags do not overlap the class bits.
     */
    private static final int breakMask;
    private static final int catchMask;
    private static final int classMask;
    private static final int closingFlag;
    /**
     * buildLookup marks these chars in shapeFlags.
     */
    private static final char[] charTable;
    /**
     * buildLookup marks these chars in trailingFlags.
     */
    private static final char[] altCharTable;
    private static final int[] charRanges;
    /**
     * Filled here but not read by the code in this class.
     */
    private static final ItemList<Character> rtlLetters;
    private static final char[] commaChars;
    /**
     * Read two at a time as key and partner. Most keys are followed, two entries later, by the
     * reverse pair, e.g. '(' then ')' and ')' then '('.
     */
    private static final char[] bracketPairs;
    private static final char[] spaceChars;
    private static final char[] zeroWidthChars;
    private static final char[] fullwidthPunctuation;
    private static final char[] closingPunctuation;
    /**
     * Public list of three control characters, built last in the initializer.
     */
    public static final ItemList<Character> bidiControls;

    static {
        blockTables = new BidiEntry[256];
        charFlags = new int[65536];
        mirrorMap = new char[65536];
        breakMask = BitOps.pack(1024, 9);
        catchMask = BitOps.pack(2048, 9);
        classMask = BitOps.pack(4096, 9);
        closingFlag = BitOps.pack(8192, 9);
        charTable = new char[] { '\u0621', '\u0625', '\u0627', '\u062f', '\u0630', '\u0631', '\u0632', '\u0648' };
        altCharTable = new char[] { '\u060c', '\u061b', '\u061f' };
        // Triples of (first char, last char, script class)
        charRanges = new int[] { 61440, 61695, 3, 11904, 12031, 1, 12288, 12351, 1, 12352, 12447, 1, 12448, 12543, 1, 12544, 12591, 1, 12592, 12687, 1, 12736, 12783, 1, 12784, 12799, 1, 12800, 13055, 1, 13056, 13311, 1, 13312, 19903, 1, 19968, 40959, 1, 44032, 55215, 1, 63744, 64255, 1, 65072, 65103, 1, 65281, 65535, 1, 1424, 1535, 2, 1536, 1791, 2, 1872, 1919, 2, 2304, 2431, 2, 2432, 2559, 2, 2560, 2687, 2, 2688, 2815, 2, 2816, 2943, 2, 2944, 3071, 2, 3072, 3199, 2, 3200, 3327, 2, 3328, 3455, 2, 3456, 3583, 2, 3584, 3711, 2 };
        rtlLetters = new ItemList<Character>();
        BidiAlgorithm.rtlLetters.addItem('\u0627');
        BidiAlgorithm.rtlLetters.addItem('\u062f');
        BidiAlgorithm.rtlLetters.addItem('\u0631');
        BidiAlgorithm.rtlLetters.addItem('\u0632');
        BidiAlgorithm.rtlLetters.addItem('\u071b');
        BidiAlgorithm.rtlLetters.addItem('\u0648');
        BidiAlgorithm.rtlLetters.addItem('\u0623');
        BidiAlgorithm.rtlLetters.addItem('\u064d');
        BidiAlgorithm.rtlLetters.addItem('\u0629');
        commaChars = new char[] { ',', '.', '\u3001', '\u3002', '\u30fc' };
        // Pairs of (char, mirrored char)
        bracketPairs = new char[] { '(', ')', ')', '(', '<', '>', '>', '<', '[', ']', ']', '[', '{', '}', '}', '{', '\u00ab', '\u00bb', '\u00bb', '\u00ab', '\u2039', '\u203a', '\u203a', '\u2039', '\u2045', '\u2046', '\u2046', '\u2045', '\u207d', '\u207e', '\u207e', '\u207d', '\u208d', '\u208e', '\u208e', '\u208d', '\u2208', '\u220b', '\u2209', '\u220c', '\u220a', '\u220d', '\u220b', '\u2208', '\u220c', '\u2209', '\u220d', '\u220a', '\u2215', '\u29f5', '\u223c', '\u223d', '\u223d', '\u223c', '\u2243', '\u22cd', '\u2252', '\u2253', '\u2253', '\u2252', '\u2254', '\u2255', '\u2255', '\u2254', '\u2264', '\u2265', '\u2265', '\u2264', '\u2266', '\u2267', '\u2267', '\u2266', '\u2268', '\u2269', '\u2269', '\u2268', '\u226a', '\u226b', '\u226b', '\u226a', '\u226e', '\u226f', '\u226f', '\u226e', '\u2270', '\u2271', '\u2271', '\u2270', '\u2272', '\u2273', '\u2273', '\u2272', '\u2274', '\u2275', '\u2275', '\u2274', '\u2276', '\u2277', '\u2277', '\u2276', '\u2278', '\u2279', '\u2279', '\u2278', '\u227a', '\u227b', '\u227b', '\u227a', '\u227c', '\u227d', '\u227d', '\u227c', '\u227e', '\u227f', '\u227f', '\u227e', '\u2280', '\u2281', '\u2281', '\u2280', '\u2282', '\u2283', '\u2283', '\u2282', '\u2284', '\u2285', '\u2285', '\u2284', '\u2286', '\u2287', '\u2287', '\u2286', '\u2288', '\u2289', '\u2289', '\u2288', '\u228a', '\u228b', '\u228b', '\u228a', '\u228f', '\u2290', '\u2290', '\u228f', '\u2291', '\u2292', '\u2292', '\u2291', '\u2298', '\u29b8', '\u22a2', '\u22a3', '\u22a3', '\u22a2', '\u22a6', '\u2ade', '\u22a8', '\u2ae4', '\u22a9', '\u2ae3', '\u22ab', '\u2ae5', '\u22b0', '\u22b1', '\u22b1', '\u22b0', '\u22b2', '\u22b3', '\u22b3', '\u22b2', '\u22b4', '\u22b5', '\u22b5', '\u22b4', '\u22b6', '\u22b7', '\u22b7', '\u22b6', '\u22c9', '\u22ca', '\u22ca', '\u22c9', '\u22cb', '\u22cc', '\u22cc', '\u22cb', '\u22cd', '\u2243', '\u22d0', '\u22d1', '\u22d1', '\u22d0', '\u22d6', '\u22d7', '\u22d7', '\u22d6', '\u22d8', '\u22d9', '\u22d9', '\u22d8', '\u22da', '\u22db', '\u22db', '\u22da', '\u22dc', '\u22dd', '\u22dd', '\u22dc', '\u22de', '\u22df', '\u22df', '\u22de', '\u22e0', '\u22e1', '\u22e1', '\u22e0', '\u22e2', '\u22e3', '\u22e3', '\u22e2', '\u22e4', '\u22e5', '\u22e5', '\u22e4', '\u22e6', '\u22e7', '\u22e7', '\u22e6', '\u22e8', '\u22e9', '\u22e9', '\u22e8', '\u22ea', '\u22eb', '\u22eb', '\u22ea', '\u22ec', '\u22ed', '\u22ed', '\u22ec', '\u22f0', '\u22f1', '\u22f1', '\u22f0', '\u22f2', '\u22fa', '\u22f3', '\u22fb', '\u22f4', '\u22fc', '\u22f6', '\u22fd', '\u22f7', '\u22fe', '\u22fa', '\u22f2', '\u22fb', '\u22f3', '\u22fc', '\u22f4', '\u22fd', '\u22f6', '\u22fe', '\u22f7', '\u2308', '\u2309', '\u2309', '\u2308', '\u230a', '\u230b', '\u230b', '\u230a', '\u2329', '\u232a', '\u232a', '\u2329', '\u2768', '\u2769', '\u2769', '\u2768', '\u276a', '\u276b', '\u276b', '\u276a', '\u276c', '\u276d', '\u276d', '\u276c', '\u276e', '\u276f', '\u276f', '\u276e', '\u2770', '\u2771', '\u2771', '\u2770', '\u2772', '\u2773', '\u2773', '\u2772', '\u2774', '\u2775', '\u2775', '\u2774', '\u27d5', '\u27d6', '\u27d6', '\u27d5', '\u27dd', '\u27de', '\u27de', '\u27dd', '\u27e2', '\u27e3', '\u27e3', '\u27e2', '\u27e4', '\u27e5', '\u27e5', '\u27e4', '\u27e6', '\u27e7', '\u27e7', '\u27e6', '\u27e8', '\u27e9', '\u27e9', '\u27e8', '\u27ea', '\u27eb', '\u27eb', '\u27ea', '\u2983', '\u2984', '\u2984', '\u2983', '\u2985', '\u2986', '\u2986', '\u2985', '\u2987', '\u2988', '\u2988', '\u2987', '\u2989', '\u298a', '\u298a', '\u2989', '\u298b', '\u298c', '\u298c', '\u298b', '\u298d', '\u2990', '\u298e', '\u298f', '\u298f', '\u298e', '\u2990', '\u298d', '\u2991', '\u2992', '\u2992', '\u2991', '\u2993', '\u2994', '\u2994', '\u2993', '\u2995', '\u2996', '\u2996', '\u2995', '\u2997', '\u2998', '\u2998', '\u2997', '\u29b8', '\u2298', '\u29c0', '\u29c1', '\u29c1', '\u29c0', '\u29c4', '\u29c5', '\u29c5', '\u29c4', '\u29cf', '\u29d0', '\u29d0', '\u29cf', '\u29d1', '\u29d2', '\u29d2', '\u29d1', '\u29d4', '\u29d5', '\u29d5', '\u29d4', '\u29d8', '\u29d9', '\u29d9', '\u29d8', '\u29da', '\u29db', '\u29db', '\u29da', '\u29f5', '\u2215', '\u29f8', '\u29f9', '\u29f9', '\u29f8', '\u29fc', '\u29fd', '\u29fd', '\u29fc', '\u2a2b', '\u2a2c', '\u2a2c', '\u2a2b', '\u2a2d', '\u2a2c', '\u2a2e', '\u2a2d', '\u2a34', '\u2a35', '\u2a35', '\u2a34', '\u2a3c', '\u2a3d', '\u2a3d', '\u2a3c', '\u2a64', '\u2a65', '\u2a65', '\u2a64', '\u2a79', '\u2a7a', '\u2a7a', '\u2a79', '\u2a7d', '\u2a7e', '\u2a7e', '\u2a7d', '\u2a7f', '\u2a80', '\u2a80', '\u2a7f', '\u2a81', '\u2a82', '\u2a82', '\u2a81', '\u2a83', '\u2a84', '\u2a84', '\u2a83', '\u2a8b', '\u2a8c', '\u2a8c', '\u2a8b', '\u2a91', '\u2a92', '\u2a92', '\u2a91', '\u2a93', '\u2a94', '\u2a94', '\u2a93', '\u2a95', '\u2a96', '\u2a96', '\u2a95', '\u2a97', '\u2a98', '\u2a98', '\u2a97', '\u2a99', '\u2a9a', '\u2a9a', '\u2a99', '\u2a9b', '\u2a9c', '\u2a9c', '\u2a9b', '\u2aa1', '\u2aa2', '\u2aa2', '\u2aa1', '\u2aa6', '\u2aa7', '\u2aa7', '\u2aa6', '\u2aa8', '\u2aa9', '\u2aa9', '\u2aa8', '\u2aaa', '\u2aab', '\u2aab', '\u2aaa', '\u2aac', '\u2aad', '\u2aad', '\u2aac', '\u2aaf', '\u2ab0', '\u2ab0', '\u2aaf', '\u2ab3', '\u2ab4', '\u2ab4', '\u2ab3', '\u2abb', '\u2abc', '\u2abc', '\u2abb', '\u2abd', '\u2abe', '\u2abe', '\u2abd', '\u2abf', '\u2ac0', '\u2ac0', '\u2abf', '\u2ac1', '\u2ac2', '\u2ac2', '\u2ac1', '\u2ac3', '\u2ac4', '\u2ac4', '\u2ac3', '\u2ac5', '\u2ac6', '\u2ac6', '\u2ac5', '\u2acd', '\u2ace', '\u2ace', '\u2acd', '\u2acf', '\u2ad0', '\u2ad0', '\u2acf', '\u2ad1', '\u2ad2', '\u2ad2', '\u2ad1', '\u2ad3', '\u2ad4', '\u2ad4', '\u2ad3', '\u2ad5', '\u2ad6', '\u2ad6', '\u2ad5', '\u2ade', '\u22a6', '\u2ae3', '\u22a9', '\u2ae4', '\u22a8', '\u2ae5', '\u22ab', '\u2aec', '\u2aed', '\u2aed', '\u2aec', '\u2af7', '\u2af8', '\u2af8', '\u2af7', '\u2af9', '\u2afa', '\u2afa', '\u2af9', '\u3008', '\u3009', '\u3009', '\u3008', '\u300a', '\u300b', '\u300b', '\u300a', '\u300c', '\u300d', '\u300d', '\u300c', '\u300e', '\u300f', '\u300f', '\u300e', '\u3010', '\u3011', '\u3011', '\u3010', '\u3014', '\u3015', '\u3015', '\u3014', '\u3016', '\u3017', '\u3017', '\u3016', '\u3018', '\u3019', '\u3019', '\u3018', '\u301a', '\u301b', '\u301b', '\u301a', '\uff08', '\uff09', '\uff09', '\uff08', '\uff1c', '\uff1e', '\uff1e', '\uff1c', '\uff3b', '\uff3d', '\uff3d', '\uff3b', '\uff5b', '\uff5d', '\uff5d', '\uff5b', '\uff5f', '\uff60', '\uff60', '\uff5f', '\uff62', '\uff63', '\uff63', '\uff62' };
        spaceChars = new char[] { ' ', '\u2002', '\u2003', '\u3000' };
        zeroWidthChars = new char[] { '\u00a0', '\u180e', '\u2000', '\u2001', '\u2004', '\u2005', '\u2006', '\u2007', '\u2008', '\u2009', '\u200a', '\u200b', '\u205f', '\u202f', '\ufeff' };
        fullwidthPunctuation = new char[] { '\uff08', '\uff09', '\uff1d', '\uff3f', '\uff5b', '\uff5c', '\uff5d', '\uff5e', '\uff5f', '\uff60', '\uff62', '\uff63', '\uffe3', '\uffe4', '\uffe8', '\uffe9', '\uffea', '\uffeb', '\uffec', '\u30fc' };
        closingPunctuation = new char[] { '\uff09', '\uff5d', '\uff63', '\uff1a', '\uff1b', '\uff0c', '\u3001', '\u3002' };
        // This pass assigns rather than ORs, so it must run before every pass that ORs bits into
        // charFlags, or it would erase them. Ranges are inclusive, and a range whose start is past
        // its end writes nothing.
        for (int i = 0; i < BidiAlgorithm.charClassRanges.length; i += 3) {
            int start = BitOps.extract(BidiAlgorithm.charClassRanges[i], 8);
            final int end = BitOps.extract(BidiAlgorithm.charClassRanges[i + 1], 8);
            final byte value = BitOps.extractByte(BidiAlgorithm.charClassRanges[i + 2], 8);
            while (start <= end) {
                BidiAlgorithm.charFlags[start++] = BitOps.pack(value, 6);
            }
        }
        // ORs an extra bit into each comma char and keeps the class already stored for it.
        for (int i = 0; i < BidiAlgorithm.commaChars.length; ++i) {
            BidiAlgorithm.charFlags[BidiAlgorithm.commaChars[i]] = BitOps.pack(BitOps.extract(BidiAlgorithm.charFlags[BidiAlgorithm.commaChars[i]], 8) | BitOps.extract((byte) 64, 6), 9);
        }
        // This range and the next two are the same ranges that charRanges gives class 1. Each char
        // in all three gets one more bit ORed in, with no other bit of its entry lost.
        for (int i = 19968; i <= 40959; ++i) {
            BidiAlgorithm.charFlags[i] = BitOps.pack(BitOps.extract(BidiAlgorithm.charFlags[i], 8) | BitOps.extract((byte) -128, 6), 9);
        }
        for (int i = 13312; i <= 19903; ++i) {
            BidiAlgorithm.charFlags[i] = BitOps.pack(BitOps.extract(BidiAlgorithm.charFlags[i], 8) | BitOps.extract((byte) -128, 6), 9);
        }
        for (int i = 63744; i <= 64255; ++i) {
            BidiAlgorithm.charFlags[i] = BitOps.pack(BitOps.extract(BidiAlgorithm.charFlags[i], 8) | BitOps.extract((byte) -128, 6), 9);
        }
        // Each triple marks an inclusive range. For example, 1424..1535 with class 2 updates 1535
        // - 1424 + 1 = 112 entries.
        for (int i = 0; i < BidiAlgorithm.charRanges.length; i += 3) {
            final int end = BitOps.extract(BidiAlgorithm.charRanges[i + 1], 8);
            // The script class is shifted left eight bits before it is ORed in, so it lands above
            // the low byte set by the charClassRanges pass.
            final int value2 = BitOps.pack(BidiAlgorithm.charRanges[i + 2], 8) << 8;
            for (int j = BitOps.extract(BidiAlgorithm.charRanges[i], 8); j <= end; ++j) {
                BidiAlgorithm.charFlags[j] = BitOps.pack(BitOps.extract(BidiAlgorithm.charFlags[j], 8) | BitOps.extract(BitOps.pack(value2, 9), 8), 9);
            }
        }
        for (int i = 0; i < BidiAlgorithm.spaceChars.length; ++i) {
            BidiAlgorithm.charFlags[BidiAlgorithm.spaceChars[i]] = BitOps.pack(BitOps.extract(BidiAlgorithm.charFlags[BidiAlgorithm.spaceChars[i]], 8) | BitOps.extract(BidiAlgorithm.breakMask, 8), 9);
        }
        for (int i = 0; i < BidiAlgorithm.zeroWidthChars.length; ++i) {
            BidiAlgorithm.charFlags[BidiAlgorithm.zeroWidthChars[i]] = BitOps.pack(BitOps.extract(BidiAlgorithm.charFlags[BidiAlgorithm.zeroWidthChars[i]], 8) | BitOps.extract(BidiAlgorithm.catchMask, 8), 9);
        }
        for (int i = 0; i < BidiAlgorithm.fullwidthPunctuation.length; ++i) {
            BidiAlgorithm.charFlags[BidiAlgorithm.fullwidthPunctuation[i]] = BitOps.pack(BitOps.extract(BidiAlgorithm.charFlags[BidiAlgorithm.fullwidthPunctuation[i]], 8) | BitOps.extract(BidiAlgorithm.classMask, 8), 9);
        }
        for (int i = 0; i < BidiAlgorithm.closingPunctuation.length; ++i) {
            BidiAlgorithm.charFlags[BidiAlgorithm.closingPunctuation[i]] = BitOps.pack(BitOps.extract(BidiAlgorithm.charFlags[BidiAlgorithm.closingPunctuation[i]], 8) | BitOps.extract(BidiAlgorithm.closingFlag, 8), 9);
        }
        // Makes every char its own mirror first, so the pair pass only has to overwrite the
        // entries that differ.
        for (int i = 0; i < BidiAlgorithm.mirrorMap.length; ++i) {
            BidiAlgorithm.mirrorMap[i] = (char)i;
        }
        // When a key appears more than once, the later pair wins, because each assignment
        // overwrites the slot.
        for (int i = 0; i < BidiAlgorithm.bracketPairs.length; i += 2) {
            BidiAlgorithm.mirrorMap[BidiAlgorithm.bracketPairs[i]] = BidiAlgorithm.bracketPairs[i + 1];
        }
        // Must run after charTable and altCharTable are set, since buildLookup reads both.
        buildLookup();
        bidiControls = new ItemList<Character>();
        BidiAlgorithm.bidiControls.addItem('\u202d');
        BidiAlgorithm.bidiControls.addItem('\u202e');
        BidiAlgorithm.bidiControls.addItem('\u202c');
    }

    // Builds per-high-byte tables indexed by the low byte of each character
    static void buildLookup() {
        // Clears all slots first, so calling buildLookup again rebuilds the tables from scratch
        // and drops any earlier entries.
        for (int i = 0; i < 256; ++i) {
            BidiAlgorithm.blockTables[i] = null;
        }
        // emptyCharTable is read in groups of five chars, one group per result number. Integer
        // division drops any trailing chars that do not fill a whole group; a length of 12, for
        // example, gives 2 groups.
        final int count = BidiAlgorithm.emptyCharTable.length / 5;
        for (int i = 0; i < count; ++i) {
            for (int j = 0; j < 5; ++j) {
                final char ch = BidiAlgorithm.emptyCharTable[i * 5 + j];
                // A zero char marks an unused slot, so a group can register fewer than five chars.
                if (ch != '\0') {
                    // The cast to byte is signed, so high bytes from 0x80 up become negative
                    // before BitOps.extract turns them into a table index.
                    final byte byteValue = (byte)(ch >> 8 & 0xFF);
                    // A BidiEntry is created only the first time a char with this high byte is
                    // seen, which keeps blocks with no listed chars null.
                    if (BidiAlgorithm.blockTables[BitOps.extract(byteValue, 6)] == null) {
                        BidiAlgorithm.blockTables[BitOps.extract(byteValue, 6)] = new BidiEntry();
                    }
                    // Stores the group number, so the char at position 7 records group 1. If a
                    // char appears in two groups, the later group overwrites the earlier one.
                    BidiAlgorithm.blockTables[BitOps.extract(byteValue, 6)].blockIndex[ch & '\u00ff'] = i;
                }
            }
        }
        for (int i = 0; i < BidiAlgorithm.charTable.length; ++i) {
            final char ch = BidiAlgorithm.charTable[i];
            final byte byteValue = (byte)(ch >> 8 & 0xFF);
            if (BidiAlgorithm.blockTables[BitOps.extract(byteValue, 6)] == null) {
                BidiAlgorithm.blockTables[BitOps.extract(byteValue, 6)] = new BidiEntry();
            }
            BidiAlgorithm.blockTables[BitOps.extract(byteValue, 6)].shapeFlags[ch & '\u00ff'] = true;
        }
        // Marks altCharTable chars in trailingFlags in the same way. An entry created here for a
        // new high byte has no blockIndex values from emptyCharTable.
        for (int i = 0; i < BidiAlgorithm.altCharTable.length; ++i) {
            final char ch = BidiAlgorithm.altCharTable[i];
            final byte byteValue = (byte)(ch >> 8 & 0xFF);
            if (BidiAlgorithm.blockTables[BitOps.extract(byteValue, 6)] == null) {
                BidiAlgorithm.blockTables[BitOps.extract(byteValue, 6)] = new BidiEntry();
            }
            BidiAlgorithm.blockTables[BitOps.extract(byteValue, 6)].trailingFlags[ch & '\u00ff'] = true;
        }
    }

}
