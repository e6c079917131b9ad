/*
 * Supplies fixed metrics for a bold Times face under WinAnsiEncoding: vertical measures scaled by
 * point size, per-code advance widths, kerning adjustments between pairs of codes, and the mapping
 * from a character to a code. Two static blocks run once at class load, in textual order after the
 * static field initializers. The first fills a 256-slot width table and the second builds a
 * two-level kerning dictionary keyed by leading code and then following code; every instance
 * shares both. Each instance holds its own encoding object, which getGlyphCode and isEncodable
 * consult, and getGlyphCode substitutes 0x23 when the encoding yields 0. Every measurement is a
 * table value or constant multiplied by the integer point size, with no division applied here.
 */
package com.belvovio.comparison.internal.font.metrics.standard;

import com.belvovio.comparison.internal.collections.Dictionary2;
import com.belvovio.comparison.internal.collections.ItemList;
import com.belvovio.comparison.internal.font.encoding.FontEncoding;

/**
 * Overrides the superclass hooks with constants and table lookups; the only per-instance state is
 * the encoding object and the flag passed to the constructor, so instances differ only in what
 * isSymbolic reports.
 */
public class TimesBoldMetrics extends TopologyRasterizer {
    /**
     * Gets its single entry at the end of the second static block; static initializers run top to
     * bottom, so the list already exists by then.
     */
    private static final ItemList<String> families = new ItemList<String>();
    /**
     * Advance widths indexed by code 0 to 255; Java zero-fills a new int array, so any code the
     * first static block does not assign keeps width 0.
     */
    private static final int[] charWidths = new int[256];
    /**
     * Looked up per instance by the same name that getEncodingName returns, so the encoding used
     * for lookups matches the reported one.
     */
    private final FontEncoding encoding = FontEncoding.forName("WinAnsiEncoding");
    /**
     * Outer key is the code of the first character of a pair; the inner dictionary maps the
     * following code to a signed adjustment. Being static, one copy backs every instance and every
     * getKerningPairs call.
     */
    private static final Dictionary2<Integer, Dictionary2<Integer, Integer>> kerningPairs = new Dictionary2<Integer, Dictionary2<Integer, Integer>>();
    /**
     * Set once by the constructor and read only by isSymbolic.
     */
    private boolean mixed = false;

    /**
     * The no-argument form gives the variant whose isSymbolic answers false.
     */
    public TimesBoldMetrics() {
        this(false);
    }

    /**
     * The flag changes neither widths, kerning nor encoding; it only decides what isSymbolic
     * answers.
     */
    public TimesBoldMetrics(boolean mixed) {
        this.mixed = mixed;
    }

    @Override
    public String getEncodingName() {
        return "WinAnsiEncoding";
    }

    @Override
    public String getFontName() {
        // Hyphenated form of the name; getFullName returns the spaced form of the same face.
        return "Times-Bold";
    }

    @Override
    public String getFullName() {
        return "Times Bold";
    }

    @Override
    public int getAscender(int fontSizePt) {
        // Plain int multiplication, so size 12 gives 676 * 12 = 8112; a size above
        // Integer.MAX_VALUE / 676 would wrap around rather than fail.
        return fontSizePt * 676;
    }

    @Override
    public int getCapHeight(int fontSizePt) {
        // Uses the same 676 constant as getAscender, so the two values match for any size.
        return fontSizePt * 676;
    }

    @Override
    public int getDescender(int fontSizePt) {
        // The constant is negative, so the result is negative for a positive size: size 10 gives
        // -2050.
        return fontSizePt * -205;
    }

    @Override
    public int getXHeight(int fontSizePt) {
        // Size 12 gives 461 * 12 = 5532.
        return fontSizePt * 461;
    }

    @Override
    public int getCharWidth(int code, int fontSizePt) {
        // Looks up the unscaled width by code and multiplies by the size: code 0x20 at size 12
        // gives 250 * 12 = 3000. A code with no entry yields 0, and a code below 0 or above 255
        // throws ArrayIndexOutOfBoundsException.
        return fontSizePt * charWidths[code];
    }

    @Override
    public boolean isSymbolic() {
        // Returns the constructor flag unchanged.
        return mixed;
    }

    @Override
    public Dictionary2<Integer, Dictionary2<Integer, Integer>> getKerningPairs() {
        // Hands out the static dictionary itself rather than a copy, so an entry a caller adds
        // with addItem is seen through every instance.
        return kerningPairs;
    }

    @Override
    public int getGlyphCode(int code) {
        // The superclass check runs on every call, before the encoding lookup.
        checkInitialized();
        // Any nonzero result, negative values included, is returned as the code.
        int srcCode = encoding.encode(code);
        if (srcCode != 0) {
            return srcCode;
        }
        // Reached only when the encoding gives 0; the superclass hook receives the original
        // character before the substitute is returned.
        reportMissingGlyph(code);
        // With the substitute's table width of 500, an unencodable character still advances 500 *
        // 12 = 6000 at size 12.
        return 0x23; // '#'
    }

    @Override
    public boolean isEncodable(char ch) {
        // Only a positive encode result counts, so both 0 and a negative value give false.
        return (encoding.encode(ch) > 0);
    }

    static {
        // Runs once at class load. The assignments are not in code order; each writes a fixed
        // slot, so order would matter only if a slot were written twice, in which case the later
        // write wins.
        charWidths[0x41] = 722;
        charWidths[0xC6] = 1000;
        charWidths[0xC1] = 722;
        charWidths[0xC2] = 722;
        charWidths[0xC4] = 722;
        charWidths[0xC0] = 722;
        charWidths[0xC5] = 722;
        charWidths[0xC3] = 722;
        charWidths[0x42] = 667;
        charWidths[0x43] = 722;
        charWidths[0xC7] = 722;
        charWidths[0x44] = 722;
        charWidths[0x45] = 667;
        charWidths[0xC9] = 667;
        charWidths[0xCA] = 667;
        charWidths[0xCB] = 667;
        charWidths[0xC8] = 667;
        charWidths[0xD0] = 722;
        // Slots above 0x7F are filled as well, so getCharWidth returns a real width for these
        // codes instead of the default 0.
        charWidths[0x80] = 500;
        charWidths[0x46] = 611;
        charWidths[0x47] = 778;
        charWidths[0x48] = 778;
        charWidths[0x49] = 389;
        charWidths[0xCD] = 389;
        charWidths[0xCE] = 389;
        charWidths[0xCF] = 389;
        charWidths[0xCC] = 389;
        charWidths[0x4A] = 500;
        charWidths[0x4B] = 778;
        charWidths[0x4C] = 667;
        charWidths[0x4D] = 944;
        charWidths[0x4E] = 722;
        charWidths[0xD1] = 722;
        charWidths[0x4F] = 778;
        charWidths[0x8C] = 1000;
        charWidths[0xD3] = 778;
        charWidths[0xD4] = 778;
        charWidths[0xD6] = 778;
        charWidths[0xD2] = 778;
        charWidths[0xD8] = 778;
        charWidths[0xD5] = 778;
        charWidths[0x50] = 611;
        charWidths[0x51] = 778;
        charWidths[0x52] = 722;
        charWidths[0x53] = 556;
        charWidths[0x8A] = 556;
        charWidths[0x54] = 667;
        charWidths[0xDE] = 611;
        charWidths[0x55] = 722;
        charWidths[0xDA] = 722;
        charWidths[0xDB] = 722;
        charWidths[0xDC] = 722;
        charWidths[0xD9] = 722;
        charWidths[0x56] = 722;
        charWidths[0x57] = 1000;
        charWidths[0x58] = 722;
        charWidths[0x59] = 722;
        charWidths[0xDD] = 722;
        charWidths[0x9F] = 722;
        charWidths[0x5A] = 667;
        charWidths[0x8E] = 667;
        charWidths[0x61] = 500;
        charWidths[0xE1] = 500;
        charWidths[0xE2] = 500;
        charWidths[0xB4] = 333;
        charWidths[0xE4] = 500;
        charWidths[0xE6] = 722;
        charWidths[0xE0] = 500;
        charWidths[0x26] = 833;
        charWidths[0xE5] = 500;
        charWidths[0x5E] = 581;
        charWidths[0x7E] = 520;
        charWidths[0x2A] = 500;
        charWidths[0x40] = 930;
        charWidths[0xE3] = 500;
        charWidths[0x62] = 556;
        charWidths[0x5C] = 278;
        charWidths[0x7C] = 220;
        charWidths[0x7B] = 394;
        charWidths[0x7D] = 394;
        charWidths[0x5B] = 333;
        charWidths[0x5D] = 333;
        charWidths[0xA6] = 220;
        charWidths[0x95] = 350;
        charWidths[0x63] = 444;
        charWidths[0xE7] = 444;
        charWidths[0xB8] = 333;
        charWidths[0xA2] = 500;
        charWidths[0x88] = 333;
        charWidths[0x3A] = 333;
        charWidths[0x2C] = 250;
        charWidths[0xA9] = 747;
        charWidths[0xA4] = 500;
        charWidths[0x64] = 556;
        charWidths[0x86] = 500;
        charWidths[0x87] = 500;
        charWidths[0xB0] = 400;
        charWidths[0xA8] = 333;
        charWidths[0xF7] = 570;
        charWidths[0x24] = 500;
        charWidths[0x65] = 444;
        charWidths[0xE9] = 444;
        charWidths[0xEA] = 444;
        charWidths[0xEB] = 444;
        charWidths[0xE8] = 444;
        charWidths[0x38] = 500;
        charWidths[0x85] = 1000;
        charWidths[0x97] = 1000;
        charWidths[0x96] = 500;
        charWidths[0x3D] = 570;
        charWidths[0xF0] = 500;
        charWidths[0x21] = 333;
        charWidths[0xA1] = 333;
        charWidths[0x66] = 333;
        charWidths[0x35] = 500;
        charWidths[0x83] = 500;
        charWidths[0x34] = 500;
        charWidths[0x67] = 500;
        charWidths[0xDF] = 556;
        charWidths[0x60] = 333;
        charWidths[0x3E] = 570;
        charWidths[0xAB] = 500;
        charWidths[0xBB] = 500;
        charWidths[0x8B] = 333;
        charWidths[0x9B] = 333;
        charWidths[0x68] = 556;
        charWidths[0x2D] = 333;
        charWidths[0x69] = 278;
        charWidths[0xED] = 278;
        charWidths[0xEE] = 278;
        charWidths[0xEF] = 278;
        charWidths[0xEC] = 278;
        charWidths[0x6A] = 333;
        charWidths[0x6B] = 556;
        charWidths[0x6C] = 278;
        charWidths[0x3C] = 570;
        charWidths[0xAC] = 570;
        charWidths[0x6D] = 833;
        charWidths[0xAF] = 333;
        charWidths[0xB5] = 556;
        charWidths[0xD7] = 570;
        charWidths[0x6E] = 556;
        charWidths[0x39] = 500;
        charWidths[0xF1] = 556;
        // Slot 0x23 is the substitute that getGlyphCode returns for input it cannot encode, so
        // this width is what every such character measures.
        charWidths[0x23] = 500;
        charWidths[0x6F] = 500;
        charWidths[0xF3] = 500;
        charWidths[0xF4] = 500;
        charWidths[0xF6] = 500;
        charWidths[0x9C] = 722;
        charWidths[0xF2] = 500;
        charWidths[0x31] = 500;
        charWidths[0xBD] = 750;
        charWidths[0xBC] = 750;
        charWidths[0xB9] = 300;
        charWidths[0xAA] = 300;
        charWidths[0xBA] = 330;
        charWidths[0xF8] = 500;
        charWidths[0xF5] = 500;
        charWidths[0x70] = 556;
        charWidths[0xB6] = 540;
        charWidths[0x28] = 333;
        charWidths[0x29] = 333;
        charWidths[0x25] = 1000;
        charWidths[0x2E] = 250;
        charWidths[0xB7] = 250;
        charWidths[0x89] = 1000;
        charWidths[0x2B] = 570;
        charWidths[0xB1] = 570;
        charWidths[0x71] = 556;
        charWidths[0x3F] = 500;
        charWidths[0xBF] = 500;
        charWidths[0x22] = 555;
        charWidths[0x84] = 500;
        charWidths[0x93] = 500;
        charWidths[0x94] = 500;
        charWidths[0x91] = 333;
        charWidths[0x92] = 333;
        charWidths[0x82] = 333;
        charWidths[0x27] = 278;
        charWidths[0x72] = 444;
        charWidths[0xAE] = 747;
        charWidths[0x73] = 389;
        charWidths[0x9A] = 389;
        charWidths[0xA7] = 500;
        charWidths[0x3B] = 333;
        charWidths[0x37] = 500;
        charWidths[0x36] = 500;
        charWidths[0x2F] = 278;
        // This is the slot behind the getCharWidth example: 250 per unit of size.
        charWidths[0x20] = 250;
        charWidths[0xA3] = 500;
        charWidths[0x74] = 333;
        charWidths[0xFE] = 556;
        charWidths[0x33] = 500;
        charWidths[0xBE] = 750;
        charWidths[0xB3] = 300;
        charWidths[0x98] = 333;
        charWidths[0x99] = 1000;
        charWidths[0x32] = 500;
        charWidths[0xB2] = 300;
        charWidths[0x75] = 556;
        charWidths[0xFA] = 556;
        charWidths[0xFB] = 556;
        charWidths[0xFC] = 556;
        charWidths[0xF9] = 556;
        charWidths[0x5F] = 500;
        charWidths[0x76] = 500;
        charWidths[0x77] = 722;
        charWidths[0x78] = 500;
        charWidths[0x79] = 500;
        charWidths[0xFD] = 500;
        charWidths[0xFF] = 500;
        charWidths[0xA5] = 500;
        charWidths[0x7A] = 444;
        charWidths[0x9E] = 444;
        // Last write of the block; slots never listed, such as 0x00 through 0x1F, remain 0.
        charWidths[0x30] = 500;
    }

    static {
        // KERNING
        Dictionary2<Integer, Integer> 
			glyphCode = null;
        // receives the existing entry from tryGetValue
        @SuppressWarnings("unchecked")
        Dictionary2<Integer, Integer>[] holder = new Dictionary2[1];
        // O
        if (!kerningPairs.tryGetValue(79, holder)) { glyphCode = new Dictionary2<Integer, Integer>(); kerningPairs.addItem(79, glyphCode); } else { glyphCode = holder[0]; }
        // The fetch-or-create step above each group either reuses the map already stored for a
        // lead code through the one-slot holder or registers a new empty one. Every lead code in
        // this block is distinct, so each step creates a fresh map.
        glyphCode.addItem(65, -40);
        // Pairs read as lead code, following code, adjustment: a lookup of 79 and then 87 yields
        // -50.
        glyphCode.addItem(87, -50);
        glyphCode.addItem(89, -50);
        glyphCode.addItem(84, -40);
        // A zero adjustment is still stored, so a lookup of this pair finds an entry of 0 rather
        // than no entry.
        glyphCode.addItem(46, 0);
        glyphCode.addItem(86, -50);
        glyphCode.addItem(88, -40);
        glyphCode.addItem(44, 0);
        // k
        if (!kerningPairs.tryGetValue(107, holder)) { glyphCode = new Dictionary2<Integer, Integer>(); kerningPairs.addItem(107, glyphCode); } else { glyphCode = holder[0]; }
        glyphCode.addItem(111, -15);
        glyphCode.addItem(121, -15);
        // The k map stops here with three entries, so k followed by any other code has no entry.
        glyphCode.addItem(101, -10);
        // p
        if (!kerningPairs.tryGetValue(112, holder)) { glyphCode = new Dictionary2<Integer, Integer>(); kerningPairs.addItem(112, glyphCode); } else { glyphCode = holder[0]; }
        glyphCode.addItem(121, 0);
        // P
        if (!kerningPairs.tryGetValue(80, holder)) { glyphCode = new Dictionary2<Integer, Integer>(); kerningPairs.addItem(80, glyphCode); } else { glyphCode = holder[0]; }
        glyphCode.addItem(111, -20);
        glyphCode.addItem(97, -10);
        glyphCode.addItem(65, -74);
        // P followed by 46 gives -110, against -74 for P followed by 65 two lines above.
        glyphCode.addItem(46, -110);
        glyphCode.addItem(101, -20);
        glyphCode.addItem(44, -92);
        // V
        if (!kerningPairs.tryGetValue(86, holder)) { glyphCode = new Dictionary2<Integer, Integer>(); kerningPairs.addItem(86, glyphCode); } else { glyphCode = holder[0]; }
        glyphCode.addItem(111, -100);
        glyphCode.addItem(79, -45);
        glyphCode.addItem(58, -92);
        glyphCode.addItem(71, -30);
        glyphCode.addItem(44, -129);
        glyphCode.addItem(59, -92);
        glyphCode.addItem(45, -74);
        glyphCode.addItem(105, -37);
        // Order within a pair matters: V followed by A is -135 here, while the A map further down
        // stores -145 for A followed by V.
        glyphCode.addItem(65, -135);
        glyphCode.addItem(97, -92);
        glyphCode.addItem(117, -92);
        glyphCode.addItem(46, -145);
        glyphCode.addItem(101, -100);
        // v
        if (!kerningPairs.tryGetValue(118, holder)) { glyphCode = new Dictionary2<Integer, Integer>(); kerningPairs.addItem(118, glyphCode); } else { glyphCode = holder[0]; }
        glyphCode.addItem(111, -10);
        glyphCode.addItem(97, -10);
        glyphCode.addItem(46, -70);
        glyphCode.addItem(101, -10);
        glyphCode.addItem(44, -55);
        // space
        if (!kerningPairs.tryGetValue(32, holder)) { glyphCode = new Dictionary2<Integer, Integer>(); kerningPairs.addItem(32, glyphCode); } else { glyphCode = holder[0]; }
        glyphCode.addItem(65, -55);
        glyphCode.addItem(87, -30);
        // Space followed by 147 is stored as 0 under lead 32; the reverse order is looked up in
        // the separate map stored under lead 147.
        glyphCode.addItem(147, 0);
        glyphCode.addItem(89, -55);
        glyphCode.addItem(84, -30);
        glyphCode.addItem(145, 0);
        glyphCode.addItem(86, -45);
        // a
        if (!kerningPairs.tryGetValue(97, holder)) { glyphCode = new Dictionary2<Integer, Integer>(); kerningPairs.addItem(97, glyphCode); } else { glyphCode = holder[0]; }
        glyphCode.addItem(119, 0);
        glyphCode.addItem(116, 0);
        glyphCode.addItem(121, 0);
        glyphCode.addItem(112, 0);
        glyphCode.addItem(103, 0);
        glyphCode.addItem(98, 0);
        glyphCode.addItem(118, -25);
        // F
        if (!kerningPairs.tryGetValue(70, holder)) { glyphCode = new Dictionary2<Integer, Integer>(); kerningPairs.addItem(70, glyphCode); } else { glyphCode = holder[0]; }
        glyphCode.addItem(111, -25);
        glyphCode.addItem(105, 0);
        glyphCode.addItem(114, 0);
        glyphCode.addItem(97, -25);
        glyphCode.addItem(65, -90);
        glyphCode.addItem(46, -110);
        glyphCode.addItem(101, -25);
        glyphCode.addItem(44, -92);
        // U
        if (!kerningPairs.tryGetValue(85, holder)) { glyphCode = new Dictionary2<Integer, Integer>(); kerningPairs.addItem(85, glyphCode); } else { glyphCode = holder[0]; }
        glyphCode.addItem(65, -60);
        glyphCode.addItem(46, -50);
        glyphCode.addItem(44, -50);
        // d
        if (!kerningPairs.tryGetValue(100, holder)) { glyphCode = new Dictionary2<Integer, Integer>(); kerningPairs.addItem(100, glyphCode); } else { glyphCode = holder[0]; }
        // A code can pair with itself; d followed by d is stored, with adjustment 0.
        glyphCode.addItem(100, 0);
        glyphCode.addItem(119, -15);
        glyphCode.addItem(121, 0);
        glyphCode.addItem(46, 0);
        glyphCode.addItem(118, 0);
        glyphCode.addItem(44, 0);
        // S
        if (!kerningPairs.tryGetValue(83, holder)) { glyphCode = new Dictionary2<Integer, Integer>(); kerningPairs.addItem(83, glyphCode); } else { glyphCode = holder[0]; }
        glyphCode.addItem(46, 0);
        glyphCode.addItem(44, 0);
        // z
        if (!kerningPairs.tryGetValue(122, holder)) { glyphCode = new Dictionary2<Integer, Integer>(); kerningPairs.addItem(122, glyphCode); } else { glyphCode = holder[0]; }
        glyphCode.addItem(111, 0);
        glyphCode.addItem(101, 0);
        // D
        if (!kerningPairs.tryGetValue(68, holder)) { glyphCode = new Dictionary2<Integer, Integer>(); kerningPairs.addItem(68, glyphCode); } else { glyphCode = holder[0]; }
        glyphCode.addItem(65, -35);
        glyphCode.addItem(87, -40);
        glyphCode.addItem(89, -40);
        glyphCode.addItem(46, -20);
        glyphCode.addItem(86, -40);
        glyphCode.addItem(44, 0);
        // right single quote
        if (!kerningPairs.tryGetValue(146, holder)) { glyphCode = new Dictionary2<Integer, Integer>(); kerningPairs.addItem(146, glyphCode); } else { glyphCode = holder[0]; }
        // Lead codes above 127, such as 146 here and 148 below, use the same single-byte range
        // that indexes charWidths, where slots 0x92 and 0x94 also carry widths.
        glyphCode.addItem(148, 0);
        glyphCode.addItem(100, -20);
        glyphCode.addItem(32, -74);
        // 146 followed by 146 gives -63, the same value the 145 map stores for 145 followed by
        // 145.
        glyphCode.addItem(146, -63);
        glyphCode.addItem(114, -20);
        glyphCode.addItem(116, 0);
        glyphCode.addItem(108, 0);
        glyphCode.addItem(115, -37);
        glyphCode.addItem(118, -20);
        // :
        if (!kerningPairs.tryGetValue(58, holder)) { glyphCode = new Dictionary2<Integer, Integer>(); kerningPairs.addItem(58, glyphCode); } else { glyphCode = holder[0]; }
        // The colon map holds a single zero entry, for a following space.
        glyphCode.addItem(32, 0);
        // w
        if (!kerningPairs.tryGetValue(119, holder)) { glyphCode = new Dictionary2<Integer, Integer>(); kerningPairs.addItem(119, glyphCode); } else { glyphCode = holder[0]; }
        glyphCode.addItem(111, -10);
        glyphCode.addItem(97, 0);
        glyphCode.addItem(104, 0);
        glyphCode.addItem(46, -70);
        glyphCode.addItem(101, 0);
        glyphCode.addItem(44, -55);
        // K
        if (!kerningPairs.tryGetValue(75, holder)) { glyphCode = new Dictionary2<Integer, Integer>(); kerningPairs.addItem(75, glyphCode); } else { glyphCode = holder[0]; }
        glyphCode.addItem(111, -25);
        glyphCode.addItem(79, -30);
        glyphCode.addItem(117, -15);
        glyphCode.addItem(121, -45);
        glyphCode.addItem(101, -25);
        // R
        if (!kerningPairs.tryGetValue(82, holder)) { glyphCode = new Dictionary2<Integer, Integer>(); kerningPairs.addItem(82, glyphCode); } else { glyphCode = holder[0]; }
        glyphCode.addItem(79, -30);
        glyphCode.addItem(87, -35);
        glyphCode.addItem(85, -30);
        glyphCode.addItem(89, -35);
        glyphCode.addItem(84, -40);
        glyphCode.addItem(86, -55);
        // left single quote
        if (!kerningPairs.tryGetValue(145, holder)) { glyphCode = new Dictionary2<Integer, Integer>(); kerningPairs.addItem(145, glyphCode); } else { glyphCode = holder[0]; }
        glyphCode.addItem(65, -10);
        glyphCode.addItem(145, -63);
        // g
        if (!kerningPairs.tryGetValue(103, holder)) { glyphCode = new Dictionary2<Integer, Integer>(); kerningPairs.addItem(103, glyphCode); } else { glyphCode = holder[0]; }
        glyphCode.addItem(111, 0);
        glyphCode.addItem(105, 0);
        glyphCode.addItem(114, 0);
        glyphCode.addItem(97, 0);
        glyphCode.addItem(121, 0);
        // Of the nine g entries only this one, g followed by 46, is nonzero, at -15.
        glyphCode.addItem(46, -15);
        glyphCode.addItem(103, 0);
        glyphCode.addItem(101, 0);
        glyphCode.addItem(44, 0);
        // B
        if (!kerningPairs.tryGetValue(66, holder)) { glyphCode = new Dictionary2<Integer, Integer>(); kerningPairs.addItem(66, glyphCode); } else { glyphCode = holder[0]; }
        glyphCode.addItem(65, -30);
        glyphCode.addItem(85, -10);
        glyphCode.addItem(46, 0);
        glyphCode.addItem(44, 0);
        // b
        if (!kerningPairs.tryGetValue(98, holder)) { glyphCode = new Dictionary2<Integer, Integer>(); kerningPairs.addItem(98, glyphCode); } else { glyphCode = holder[0]; }
        glyphCode.addItem(117, -20);
        glyphCode.addItem(121, 0);
        glyphCode.addItem(46, -40);
        glyphCode.addItem(108, 0);
        glyphCode.addItem(98, -10);
        glyphCode.addItem(118, -15);
        glyphCode.addItem(44, 0);
        // Q
        if (!kerningPairs.tryGetValue(81, holder)) { glyphCode = new Dictionary2<Integer, Integer>(); kerningPairs.addItem(81, glyphCode); } else { glyphCode = holder[0]; }
        glyphCode.addItem(85, -10);
        glyphCode.addItem(46, -20);
        glyphCode.addItem(44, 0);
        // ,
        if (!kerningPairs.tryGetValue(44, holder)) { glyphCode = new Dictionary2<Integer, Integer>(); kerningPairs.addItem(44, glyphCode); } else { glyphCode = holder[0]; }
        // Lead 44 pairs with the two closing quote codes, 148 at -45 and 146 at -55.
        glyphCode.addItem(148, -45);
        glyphCode.addItem(32, 0);
        glyphCode.addItem(146, -55);
        // f
        if (!kerningPairs.tryGetValue(102, holder)) { glyphCode = new Dictionary2<Integer, Integer>(); kerningPairs.addItem(102, glyphCode); } else { glyphCode = holder[0]; }
        // Adjustments can be positive: f followed by 148 gives +50, and f followed by 146 gives
        // +55, which widen the gap instead of closing it.
        glyphCode.addItem(148, 50);
        glyphCode.addItem(111, -25);
        glyphCode.addItem(105, -25);
        glyphCode.addItem(146, 55);
        glyphCode.addItem(97, 0);
        glyphCode.addItem(102, 0);
        glyphCode.addItem(46, -15);
        glyphCode.addItem(108, 0);
        glyphCode.addItem(101, 0);
        glyphCode.addItem(44, -15);
        // T
        if (!kerningPairs.tryGetValue(84, holder)) { glyphCode = new Dictionary2<Integer, Integer>(); kerningPairs.addItem(84, glyphCode); } else { glyphCode = holder[0]; }
        glyphCode.addItem(111, -92);
        glyphCode.addItem(79, -18);
        glyphCode.addItem(119, -74);
        glyphCode.addItem(58, -74);
        glyphCode.addItem(114, -74);
        glyphCode.addItem(104, 0);
        glyphCode.addItem(44, -74);
        glyphCode.addItem(59, -74);
        glyphCode.addItem(45, -92);
        glyphCode.addItem(105, -18);
        // T followed by A gives -90, while the A map below stores -95 for A followed by T.
        glyphCode.addItem(65, -90);
        glyphCode.addItem(97, -92);
        glyphCode.addItem(117, -92);
        glyphCode.addItem(121, -74);
        glyphCode.addItem(46, -90);
        glyphCode.addItem(101, -92);
        // y
        if (!kerningPairs.tryGetValue(121, holder)) { glyphCode = new Dictionary2<Integer, Integer>(); kerningPairs.addItem(121, glyphCode); } else { glyphCode = holder[0]; }
        glyphCode.addItem(111, -25);
        glyphCode.addItem(97, 0);
        // y followed by 46 gives -70, and 44 below gives -55; the same two values appear in the w
        // and v maps.
        glyphCode.addItem(46, -70);
        glyphCode.addItem(101, -10);
        glyphCode.addItem(44, -55);
        // x
        if (!kerningPairs.tryGetValue(120, holder)) { glyphCode = new Dictionary2<Integer, Integer>(); kerningPairs.addItem(120, glyphCode); } else { glyphCode = holder[0]; }
        glyphCode.addItem(101, 0);
        // e
        if (!kerningPairs.tryGetValue(101, holder)) { glyphCode = new Dictionary2<Integer, Integer>(); kerningPairs.addItem(101, glyphCode); } else { glyphCode = holder[0]; }
        glyphCode.addItem(119, 0);
        glyphCode.addItem(121, 0);
        glyphCode.addItem(112, 0);
        glyphCode.addItem(46, 0);
        glyphCode.addItem(103, 0);
        glyphCode.addItem(98, 0);
        glyphCode.addItem(120, 0);
        // Of the nine e entries only this one, e followed by v, is nonzero.
        glyphCode.addItem(118, -15);
        glyphCode.addItem(44, 0);
        // c
        if (!kerningPairs.tryGetValue(99, holder)) { glyphCode = new Dictionary2<Integer, Integer>(); kerningPairs.addItem(99, glyphCode); } else { glyphCode = holder[0]; }
        glyphCode.addItem(107, 0);
        glyphCode.addItem(104, 0);
        glyphCode.addItem(121, 0);
        glyphCode.addItem(46, 0);
        glyphCode.addItem(108, 0);
        glyphCode.addItem(44, 0);
        // W
        if (!kerningPairs.tryGetValue(87, holder)) { glyphCode = new Dictionary2<Integer, Integer>(); kerningPairs.addItem(87, glyphCode); } else { glyphCode = holder[0]; }
        glyphCode.addItem(111, -75);
        glyphCode.addItem(79, -10);
        glyphCode.addItem(58, -55);
        glyphCode.addItem(104, 0);
        glyphCode.addItem(44, -92);
        glyphCode.addItem(59, -55);
        glyphCode.addItem(45, -37);
        glyphCode.addItem(105, -18);
        glyphCode.addItem(65, -120);
        glyphCode.addItem(97, -65);
        glyphCode.addItem(117, -50);
        glyphCode.addItem(121, -60);
        glyphCode.addItem(46, -92);
        glyphCode.addItem(101, -65);
        // h
        if (!kerningPairs.tryGetValue(104, holder)) { glyphCode = new Dictionary2<Integer, Integer>(); kerningPairs.addItem(104, glyphCode); } else { glyphCode = holder[0]; }
        glyphCode.addItem(121, -15);
        // G
        if (!kerningPairs.tryGetValue(71, holder)) { glyphCode = new Dictionary2<Integer, Integer>(); kerningPairs.addItem(71, glyphCode); } else { glyphCode = holder[0]; }
        glyphCode.addItem(46, 0);
        glyphCode.addItem(44, 0);
        // i
        if (!kerningPairs.tryGetValue(105, holder)) { glyphCode = new Dictionary2<Integer, Integer>(); kerningPairs.addItem(105, glyphCode); } else { glyphCode = holder[0]; }
        glyphCode.addItem(118, -10);
        // A
        if (!kerningPairs.tryGetValue(65, holder)) { glyphCode = new Dictionary2<Integer, Integer>(); kerningPairs.addItem(65, glyphCode); } else { glyphCode = holder[0]; }
        glyphCode.addItem(79, -45);
        glyphCode.addItem(146, -74);
        // A followed by 119 is -90, but the w map above has no key 65, so w followed by A finds no
        // entry at all; a missing pair and a stored 0 are distinct outcomes for a lookup.
        glyphCode.addItem(119, -90);
        glyphCode.addItem(87, -130);
        glyphCode.addItem(67, -55);
        glyphCode.addItem(112, -25);
        glyphCode.addItem(81, -45);
        glyphCode.addItem(71, -55);
        // A followed by V gives -145, matching V followed by 46 in the V map.
        glyphCode.addItem(86, -145);
        glyphCode.addItem(118, -100);
        glyphCode.addItem(148, 0);
        glyphCode.addItem(85, -50);
        glyphCode.addItem(117, -50);
        glyphCode.addItem(89, -100);
        glyphCode.addItem(121, -74);
        glyphCode.addItem(84, -95);
        // left double quote
        if (!kerningPairs.tryGetValue(147, holder)) { glyphCode = new Dictionary2<Integer, Integer>(); kerningPairs.addItem(147, glyphCode); } else { glyphCode = holder[0]; }
        glyphCode.addItem(65, -10);
        // 147 followed by 145 is stored as 0, while the map under lead 145 stores -63 for 145
        // followed by 145.
        glyphCode.addItem(145, 0);
        // N
        if (!kerningPairs.tryGetValue(78, holder)) { glyphCode = new Dictionary2<Integer, Integer>(); kerningPairs.addItem(78, glyphCode); } else { glyphCode = holder[0]; }
        glyphCode.addItem(65, -20);
        glyphCode.addItem(46, 0);
        glyphCode.addItem(44, 0);
        // s
        if (!kerningPairs.tryGetValue(115, holder)) { glyphCode = new Dictionary2<Integer, Integer>(); kerningPairs.addItem(115, glyphCode); } else { glyphCode = holder[0]; }
        glyphCode.addItem(119, 0);
        // o
        if (!kerningPairs.tryGetValue(111, holder)) { glyphCode = new Dictionary2<Integer, Integer>(); kerningPairs.addItem(111, glyphCode); } else { glyphCode = holder[0]; }
        glyphCode.addItem(119, -10);
        glyphCode.addItem(121, 0);
        glyphCode.addItem(103, 0);
        glyphCode.addItem(120, 0);
        glyphCode.addItem(118, -10);
        // r
        if (!kerningPairs.tryGetValue(114, holder)) { glyphCode = new Dictionary2<Integer, Integer>(); kerningPairs.addItem(114, glyphCode); } else { glyphCode = holder[0]; }
        glyphCode.addItem(111, -18);
        glyphCode.addItem(100, 0);
        glyphCode.addItem(107, 0);
        glyphCode.addItem(114, 0);
        glyphCode.addItem(99, -18);
        glyphCode.addItem(112, -10);
        glyphCode.addItem(103, -10);
        glyphCode.addItem(108, 0);
        glyphCode.addItem(113, -18);
        glyphCode.addItem(118, -10);
        glyphCode.addItem(44, -92);
        glyphCode.addItem(45, -37);
        glyphCode.addItem(105, 0);
        glyphCode.addItem(109, 0);
        glyphCode.addItem(97, 0);
        glyphCode.addItem(117, 0);
        glyphCode.addItem(116, 0);
        glyphCode.addItem(121, 0);
        // The r map holds 22 entries, more than any other lead code; most are 0, and r followed by
        // 46 is its largest pull at -100.
        glyphCode.addItem(46, -100);
        glyphCode.addItem(110, -15);
        glyphCode.addItem(115, 0);
        glyphCode.addItem(101, -18);
        // l
        if (!kerningPairs.tryGetValue(108, holder)) { glyphCode = new Dictionary2<Integer, Integer>(); kerningPairs.addItem(108, glyphCode); } else { glyphCode = holder[0]; }
        glyphCode.addItem(119, 0);
        glyphCode.addItem(121, 0);
        // L
        if (!kerningPairs.tryGetValue(76, holder)) { glyphCode = new Dictionary2<Integer, Integer>(); kerningPairs.addItem(76, glyphCode); } else { glyphCode = holder[0]; }
        glyphCode.addItem(148, -20);
        // L followed by 146 gives -110, while L followed by 148 two lines up is only -20.
        glyphCode.addItem(146, -110);
        glyphCode.addItem(87, -92);
        glyphCode.addItem(89, -92);
        glyphCode.addItem(121, -55);
        glyphCode.addItem(84, -92);
        glyphCode.addItem(86, -92);
        // right double quote
        if (!kerningPairs.tryGetValue(148, holder)) { glyphCode = new Dictionary2<Integer, Integer>(); kerningPairs.addItem(148, glyphCode); } else { glyphCode = holder[0]; }
        // The 148 map holds only a zero entry for a following space, so 148 followed by any other
        // code has no entry.
        glyphCode.addItem(32, 0);
        // m
        if (!kerningPairs.tryGetValue(109, holder)) { glyphCode = new Dictionary2<Integer, Integer>(); kerningPairs.addItem(109, glyphCode); } else { glyphCode = holder[0]; }
        glyphCode.addItem(117, 0);
        glyphCode.addItem(121, 0);
        // Y
        if (!kerningPairs.tryGetValue(89, holder)) { glyphCode = new Dictionary2<Integer, Integer>(); kerningPairs.addItem(89, glyphCode); } else { glyphCode = holder[0]; }
        glyphCode.addItem(111, -111);
        glyphCode.addItem(45, -92);
        glyphCode.addItem(105, -37);
        glyphCode.addItem(79, -35);
        glyphCode.addItem(58, -92);
        glyphCode.addItem(97, -85);
        glyphCode.addItem(65, -110);
        glyphCode.addItem(117, -92);
        glyphCode.addItem(46, -92);
        // Y followed by e is -111, the same as Y followed by o at the top of this group.
        glyphCode.addItem(101, -111);
        glyphCode.addItem(59, -92);
        glyphCode.addItem(44, -92);
        // J
        if (!kerningPairs.tryGetValue(74, holder)) { glyphCode = new Dictionary2<Integer, Integer>(); kerningPairs.addItem(74, glyphCode); } else { glyphCode = holder[0]; }
        glyphCode.addItem(111, -15);
        glyphCode.addItem(97, -15);
        glyphCode.addItem(65, -30);
        glyphCode.addItem(117, -15);
        glyphCode.addItem(46, -20);
        glyphCode.addItem(101, -15);
        glyphCode.addItem(44, 0);
        // .
        if (!kerningPairs.tryGetValue(46, holder)) { glyphCode = new Dictionary2<Integer, Integer>(); kerningPairs.addItem(46, glyphCode); } else { glyphCode = holder[0]; }
        glyphCode.addItem(148, -55);
        // Lead 46 pairs only with the two closing quote codes, each at -55.
        glyphCode.addItem(146, -55);
        // n
        if (!kerningPairs.tryGetValue(110, holder)) { glyphCode = new Dictionary2<Integer, Integer>(); kerningPairs.addItem(110, glyphCode); } else { glyphCode = holder[0]; }
        glyphCode.addItem(117, 0);
        glyphCode.addItem(121, 0);
        // The last pair added; the n map ends with three entries, of which only this one is
        // nonzero.
        glyphCode.addItem(118, -40);
        // Adds the family name after all kerning data is in place; families was initialized at its
        // declaration, which comes before this block, so it is non-null here.
        families.addItem("Times"); 
    }
}
