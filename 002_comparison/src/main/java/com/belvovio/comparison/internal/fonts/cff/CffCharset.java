/*
 * Resolves glyph names, character codes and string ids (sids) for one font held in a CellGrid. It
 * combines a built-in table of 391 predefined names with the font's own string index, charset and
 * encoding tables. getStandardString is the central lookup: a sid up to 390 comes from the
 * built-in table, and a higher sid is decoded from the font's string index. The encoding,
 * glyph-index and sid maps are each built once on first request under a lock and published through
 * volatile fields. Name and code conversion also consults the shared GlyphNameTable, and both
 * setters from the interfaces throw UnsupportedOperationException.
 */
package com.belvovio.comparison.internal.fonts.cff;

import com.belvovio.comparison.internal.core.shared.fonts.internal.arrays.ArrayHelper;
import com.belvovio.comparison.internal.core.shared.fonts.internal.text.TextEncoding;

/**
 * Each instance is bound to one font through its constructor, and all lookup state is built lazily
 * per instance, so two instances for the same font build their own tables and maps.
 */
public class CffCharset implements GlyphEncoding, EncodingSource {
    /**
     * Only stored and returned through the accessors below; no method in this class sets or reads
     * it on its own.
     */
    private boolean initialized;
    /**
     * Created empty by the constructor and handed out by getCache; nothing in this class adds to
     * or reads from the list.
     */
    private com.belvovio.comparison.internal.core.shared.fonts.runtime.collections.generic.GenericList<CffCharset> cache;
    /**
     * Source of every table read here; a null font makes codeAt and the map builders throw
     * NullPointerException on first use.
     */
    private CellGrid font;
    /**
     * This is the highest built-in sid, not the number of entries: the table holds sids 0 through
     * 390 (391 names), so the array is sized one larger, and font-defined sids start at 391.
     */
    private static final int STANDARD_STRING_COUNT = 390;
    /**
     * Maps a name to the first code (0 to 255) at which the font's encoding uses it; volatile so a
     * thread that skips the lock still sees a fully built map.
     */
    private volatile NameIndexMap standardEncoding;
    /**
     * Maps a name to the lowest glyph index whose charset entry carries that name's sid.
     */
    private volatile NameIndexMap glyphIndexMap;
    /**
     * Maps each name to its sid across the built-in and font-defined ranges.
     */
    private volatile NameIndexMap stringIndexMap;
    /**
     * Stays null until the first getStandardStrings call and is only touched under stringsLock.
     */
    private String[] standardStrings;
    private Object stringsLock = new Object();
    /**
     * Shared by getGlyphIndexMap and getStringIndexMap, so building one of those maps blocks a
     * concurrent build of the other.
     */
    private Object indexLock = new Object();
    private Object encodingLock = new Object();

    /**
     * Only stores the font; no table is read until a lookup first needs it.
     */
    CffCharset(CellGrid font) {
        this.cache = new com.belvovio.comparison.internal.core.shared.fonts.runtime.collections.generic.GenericList<CffCharset>();
        this.font = font;
    }

    com.belvovio.comparison.internal.core.shared.fonts.runtime.collections.generic.GenericList<CffCharset> getCache() {
        return this.cache;
    }

    boolean isInitialized() {
        return this.initialized;
    }

    void setInitialized(boolean value) {
        this.initialized = value;
    }

    @Override
    public long codeOf(FontValue name) {
        // Any value other than a FontName has no code and maps to 0.
        if (!(name instanceof FontName)) {
            return 0;
        } else {
            // The cast through char keeps only the low 16 bits as an unsigned value, so a lookup
            // result of -1 becomes 65535 and 0x10041 becomes 65.
            return (long)((char)((int) GlyphNameTable.getInstance().getCode(((FontName)name).getValue())));
        }
    }

    @Override
    public void setEntry(long glyphIndex, long code) {
        // Read-only through this interface; callers cannot add charset entries.
        throw new UnsupportedOperationException();
    }

    @Override
    public FontValue nameOf(long code) {
        // The shared table may list several names for one code; they are tried in its order, and a
        // count of 0 falls straight through to the default name.
        int charNamesCount = GlyphNameTable.getInstance().getNameCount(code);
        for (int i = 0; i < charNamesCount; i++) {
            String glyphName = GlyphNameTable.getInstance().getName(code, i);
            // Built on the first call and cached afterwards, so fetching it inside the loop
            // repeats no work.
            NameIndexMap stdEncodingMap = this.getStandardEncoding();
            // A name counts as present only when the font's encoding places it at a nonzero code,
            // so a name whose first slot is code 0 is skipped.
            if (stdEncodingMap.containsKey(glyphName) && stdEncodingMap.get(glyphName) != 0) {
                return new FontName(glyphName);
            }
        }
        // Reached when no listed name appears in the encoding at a nonzero code.
        return FontName.getDefault();
    }

    @Override
    public FontValue codeAt(long index) {
        // An index at or past the end of the glyph code array yields the number 0 instead of
        // throwing; a negative index passes this test and the array access then throws.
        if (index < font.getTables().getCharset().getGlyphCodes().length) {
            // Masking reads the stored element as an unsigned 16-bit value, so an element of -2
            // gives 65534.
            return new FontNumber(font.getTables().getCharset().getGlyphCodes()[(int) index] & 0xFFFF);
        }
        return new FontNumber(0L);
    }

    @Override
    public FontValue setNameAt(FontCode code, long index) {
        // Like setEntry, this interface's mutator is unsupported here.
        throw new UnsupportedOperationException();
    }

	/*
             * Gets standard encoding map
             */

    @Override
    public NameIndexMap getStandardEncoding() {
        // Double-checked locking: the unlocked check serves the common case, and the second check
        // under the lock makes sure only one thread builds the map.
        if (this.standardEncoding == null) {
            synchronized (encodingLock) {
                if (this.standardEncoding == null) {
                    NameIndexMap map = new NameIndexMap();
                    // Covers the 256 single-byte codes, so the encoding's stringIds array must
                    // have at least 256 entries.
                    for (int i = 0; i < 256; i++) {
                        // The sid is read as unsigned 16 bits and resolved through
                        // getStandardString, so a font-defined sid above 390 is decoded from the
                        // string index.
                        String sname = this.getStandardString(font.getTables().getEncoding().stringIds[i] & 0xFFFF);
                        // Keeps the lowest code for a name that appears more than once; if codes
                        // 32 and 160 both carry the same sid, the map holds 32.
                        if (!map.containsKey(sname))
                            map.add(sname, i);
                    }
                    // Assigned only after the loop finishes, so readers never see a partly filled
                    // map.
                    standardEncoding = map;
                }
            }
        }
        return this.standardEncoding;
    }

	/*
             * Gets Glyph name to glyph index map
             */

    public NameIndexMap getGlyphIndexMap() {
        // Same lazy double-checked pattern as getStandardEncoding, guarded by indexLock.
        if (this.glyphIndexMap == null) {
            synchronized (indexLock) {
                if (this.glyphIndexMap == null) {
                    NameIndexMap map = new NameIndexMap();
                    // The bound is inclusive: with a string index of 2 entries, i runs 0 to 392,
                    // and sids 391 and 392 decode string index entries 0 and 1. Each sid in range
                    // is decoded even when no glyph uses it.
                    for (int i = 0; i <= STANDARD_STRING_COUNT + font.getIndexes().getStringIndex().getCount(); i++) {
                        String sname = this.getStandardString(i);
                        // Linear scan from glyph 0 for every sid, so the build costs roughly the
                        // number of sids times the number of glyphs.
                        for (int j = 0; (j & 0xFFFF) < ArrayHelper.wrap(font.getTables().getCharset().getGlyphStringIds()).getLength(); j++) {
                            // The break keeps the first matching glyph index; a sid that no glyph
                            // carries adds no entry, so looking up its name finds nothing.
                            if ((font.getTables().getCharset().getGlyphStringIds()[j & 0xFFFF] & 0xFFFF) == i) {
                                map.add(sname, j & 0xFFFF);
                                break;
                            }
                        }
                    }
                    // Published after the nested loops complete, as in getStandardEncoding.
                    this.glyphIndexMap = map;
                }
            }
        }
        return this.glyphIndexMap;
    }

    /**
     * Covers the same sid range as getGlyphIndexMap, but every sid gets an entry whether or not a
     * glyph uses it.
     */
    public NameIndexMap getStringIndexMap() {
        if (this.stringIndexMap == null) {
            // Uses the same lock as getGlyphIndexMap, so the two builds never run at the same
            // time.
            synchronized (indexLock) {
                if (this.stringIndexMap == null) {
                    NameIndexMap map = new NameIndexMap();
                    for (int i = 0; i <= STANDARD_STRING_COUNT + font.getIndexes().getStringIndex().getCount(); i++) {
                        String sname = this.getStandardString(i);
                        // Uses set rather than the add used by the other two maps; which sid a
                        // repeated name keeps depends on how NameIndexMap.set treats an existing
                        // key.
                        map.set(sname, i);
                    }
                    this.stringIndexMap = map;
                }
            }
        }
        return this.stringIndexMap;
    }

    /**
     * Accepts sids from 0 upward: 0 to 390 come from the built-in table and higher sids from the
     * font's string index, so a sid above 390 plus the string index count falls outside the index.
     */
    public String getStandardString(int sid) {
        int fdIndex = 0;
        int glyphIndex = 0;
        String name;

        // string ids past the standard table are read from the font's own string index
        if (sid > STANDARD_STRING_COUNT) {
            // The one-element arrays act as out parameters: getRange writes its two results into
            // element 0 of each.
            int[] fd_indexRef = new int[]{fdIndex};
            int[] glyph_indexRef = new int[]{glyphIndex};

            // Font-defined sids are numbered from 391, so sid 391 reads string index entry 0 and
            // sid 400 reads entry 9.
            font.getIndexes().getStringIndex().getRange(sid - STANDARD_STRING_COUNT - 1,
                    fd_indexRef, glyph_indexRef);
            fdIndex = fd_indexRef[0]; glyphIndex = glyph_indexRef[0];
            // The two values from getRange select the bytes of this entry within the index's raw
            // data, which are decoded with the default TextEncoding.
            name = TextEncoding.getDefaultEncoding().getString(font.getIndexes().getStringIndex().getData(), fdIndex, glyphIndex);
        } else {
            // A negative sid fails here with an index out of bounds.
            name = this.getStandardStrings()[sid];
        }
        return name;
    }

    /**
     * Unlike the three maps, every call takes the lock, which keeps the table reference and its
     * contents consistent for readers.
     */
    protected String[] getStandardStrings() {
        // Checked only under the lock, because initStandardStrings fills the table through the
        // field after it is assigned.
        synchronized (stringsLock) {
            if (this.standardStrings == null) {
                // Sized STANDARD_STRING_COUNT + 1 so that sids 0 through 390 all have a slot.
                this.standardStrings = new String[STANDARD_STRING_COUNT + 1];
                this.initStandardStrings();
            }
            return this.standardStrings;
        }
    }

    /**
     * Must run only after the array is allocated with at least 391 slots, since it writes indexes
     * 0 through 390 directly.
     */
    private void initStandardStrings() {
        // Each array index is the sid of that name; moving or dropping an entry changes the name
        // returned for that sid and for every map built from it.
        this.standardStrings[0] = ".notdef"; this.standardStrings[1] = "space"; this.standardStrings[2] = "exclam"; this.standardStrings[3] = "quotedbl"; this.standardStrings[4] = "numbersign";
        this.standardStrings[5] = "dollar";   this.standardStrings[6] = "percent";   this.standardStrings[7] = "ampersand";   this.standardStrings[8] = "quoteright";   this.standardStrings[9] = "parenleft";
        this.standardStrings[10] = "parenright";   this.standardStrings[11] = "asterisk";   this.standardStrings[12] = "plus";   this.standardStrings[13] = "comma";   this.standardStrings[14] = "hyphen";
        this.standardStrings[15] = "period";   this.standardStrings[16] = "slash";   this.standardStrings[17] = "zero";   this.standardStrings[18] = "one";   this.standardStrings[19] = "two";
        this.standardStrings[20] = "three";  this.standardStrings[21] = "four";   this.standardStrings[22] = "five";  this.standardStrings[23] = "six";   this.standardStrings[24] = "seven";
        this.standardStrings[25] = "eight";   this.standardStrings[26] = "nine";   this.standardStrings[27] = "colon";   this.standardStrings[28] = "semicolon";   this.standardStrings[29] = "less";
        this.standardStrings[30] = "equal";   this.standardStrings[31] = "greater";   this.standardStrings[32] = "question";   this.standardStrings[33] = "at";   this.standardStrings[34] = "A";
        this.standardStrings[35] = "B";   this.standardStrings[36] = "C";   this.standardStrings[37] = "D";   this.standardStrings[38] = "E";   this.standardStrings[39] = "F";
        this.standardStrings[40] = "G";   this.standardStrings[41] = "H";   this.standardStrings[42] = "I";   this.standardStrings[43] = "J";   this.standardStrings[44] = "K";
        this.standardStrings[45] = "L";   this.standardStrings[46] = "M";   this.standardStrings[47] = "N";   this.standardStrings[48] = "O";   this.standardStrings[49] = "P";
        this.standardStrings[50] = "Q";   this.standardStrings[51] = "R";   this.standardStrings[52] = "S";   this.standardStrings[53] = "T";   this.standardStrings[54] = "U";
        this.standardStrings[55] = "V";   this.standardStrings[56] = "W";   this.standardStrings[57] = "X";   this.standardStrings[58] = "Y";   this.standardStrings[59] = "Z";
        this.standardStrings[60] = "bracketleft";   this.standardStrings[61] = "backslash";   this.standardStrings[62] = "bracketright";   this.standardStrings[63] = "asciicircum";   this.standardStrings[64] = "underscore";
        this.standardStrings[65] = "quoteleft";   this.standardStrings[66] = "a";   this.standardStrings[67] = "b";   this.standardStrings[68] = "c";   this.standardStrings[69] = "d";
        this.standardStrings[70] = "e";   this.standardStrings[71] = "f";   this.standardStrings[72] = "g";   this.standardStrings[73] = "h";   this.standardStrings[74] = "i";
        this.standardStrings[75] = "j";   this.standardStrings[76] = "k";   this.standardStrings[77] = "l";   this.standardStrings[78] = "m";   this.standardStrings[79] = "n";
        this.standardStrings[80] = "o";   this.standardStrings[81] = "p";   this.standardStrings[82] = "q";   this.standardStrings[83] = "r";   this.standardStrings[84] = "s";
        this.standardStrings[85] = "t";   this.standardStrings[86] = "u";   this.standardStrings[87] = "v";   this.standardStrings[88] = "w";   this.standardStrings[89] = "x";
        this.standardStrings[90] = "y";   this.standardStrings[91] = "z";   this.standardStrings[92] = "braceleft";   this.standardStrings[93] = "bar";   this.standardStrings[94] = "braceright";
        this.standardStrings[95] = "asciitilde";   this.standardStrings[96] = "exclamdown";   this.standardStrings[97] = "cent";   this.standardStrings[98] = "sterling";   this.standardStrings[99] = "fraction";
        this.standardStrings[100] = "yen";   this.standardStrings[101] = "florin";   this.standardStrings[102] = "section";   this.standardStrings[103] = "currency";   this.standardStrings[104] = "quotesingle";
        this.standardStrings[105] = "quotedblleft";   this.standardStrings[106] = "guillemotleft";   this.standardStrings[107] = "guilsinglleft";   this.standardStrings[108] = "guilsinglright";   this.standardStrings[109] = "fi";
        this.standardStrings[110] = "fl";   this.standardStrings[111] = "endash";   this.standardStrings[112] = "dagger";   this.standardStrings[113] = "daggerdbl";   this.standardStrings[114] = "periodcentered";
        this.standardStrings[115] = "paragraph";   this.standardStrings[116] = "bullet";   this.standardStrings[117] = "quotesinglbase";   this.standardStrings[118] = "quotedblbase";   this.standardStrings[119] = "quotedblright";
        this.standardStrings[120] = "guillemotright";   this.standardStrings[121] = "ellipsis";   this.standardStrings[122] = "perthousand";   this.standardStrings[123] = "questiondown";   this.standardStrings[124] = "grave";
        this.standardStrings[125] = "acute";   this.standardStrings[126] = "circumflex";   this.standardStrings[127] = "tilde";   this.standardStrings[128] = "macron";   this.standardStrings[129] = "breve";
        this.standardStrings[130] = "dotaccent";   this.standardStrings[131] = "dieresis";   this.standardStrings[132] = "ring";   this.standardStrings[133] = "cedilla";   this.standardStrings[134] = "hungarumlaut";
        this.standardStrings[135] = "ogonek";   this.standardStrings[136] = "caron";   this.standardStrings[137] = "emdash";   this.standardStrings[138] = "AE";   this.standardStrings[139] = "ordfeminine";
        this.standardStrings[140] = "Lslash";   this.standardStrings[141] = "Oslash";   this.standardStrings[142] = "OE";   this.standardStrings[143] = "ordmasculine";   this.standardStrings[144] = "ae";
        this.standardStrings[145] = "dotlessi";   this.standardStrings[146] = "lslash";   this.standardStrings[147] = "oslash";   this.standardStrings[148] = "oe";   this.standardStrings[149] = "germandbls";
        this.standardStrings[150] = "onesuperior";   this.standardStrings[151] = "logicalnot";   this.standardStrings[152] = "mu";   this.standardStrings[153] = "trademark";   this.standardStrings[154] = "Eth";
        this.standardStrings[155] = "onehalf";   this.standardStrings[156] = "plusminus";   this.standardStrings[157] = "Thorn";   this.standardStrings[158] = "onequarter";   this.standardStrings[159] = "divide";
        this.standardStrings[160] = "brokenbar";   this.standardStrings[161] = "degree";   this.standardStrings[162] = "thorn";   this.standardStrings[163] = "threequarters";   this.standardStrings[164] = "twosuperior";
        this.standardStrings[165] = "registered";   this.standardStrings[166] = "minus";   this.standardStrings[167] = "eth";   this.standardStrings[168] = "multiply";   this.standardStrings[169] = "threesuperior";
        this.standardStrings[170] = "copyright";   this.standardStrings[171] = "Aacute";   this.standardStrings[172] = "Acircumflex";   this.standardStrings[173] = "Adieresis";   this.standardStrings[174] = "Agrave";
        this.standardStrings[175] = "Aring";   this.standardStrings[176] = "Atilde";   this.standardStrings[177] = "Ccedilla";   this.standardStrings[178] = "Eacute";   this.standardStrings[179] = "Ecircumflex";
        this.standardStrings[180] = "Edieresis";   this.standardStrings[181] = "Egrave";   this.standardStrings[182] = "Iacute";   this.standardStrings[183] = "Icircumflex";   this.standardStrings[184] = "Idieresis";
        this.standardStrings[185] = "Igrave";   this.standardStrings[186] = "Ntilde";   this.standardStrings[187] = "Oacute";   this.standardStrings[188] = "Ocircumflex";   this.standardStrings[189] = "Odieresis";
        this.standardStrings[190] = "Ograve";   this.standardStrings[191] = "Otilde";   this.standardStrings[192] = "Scaron";   this.standardStrings[193] = "Uacute";   this.standardStrings[194] = "Ucircumflex";
        this.standardStrings[195] = "Udieresis";   this.standardStrings[196] = "Ugrave";   this.standardStrings[197] = "Yacute";   this.standardStrings[198] = "Ydieresis";   this.standardStrings[199] = "Zcaron";
        this.standardStrings[200] = "aacute";   this.standardStrings[201] = "acircumflex";   this.standardStrings[202] = "adieresis";   this.standardStrings[203] = "agrave";   this.standardStrings[204] = "aring";
        this.standardStrings[205] = "atilde";   this.standardStrings[206] = "ccedilla";   this.standardStrings[207] = "eacute";   this.standardStrings[208] = "ecircumflex";   this.standardStrings[209] = "edieresis";
        this.standardStrings[210] = "egrave";   this.standardStrings[211] = "iacute";   this.standardStrings[212] = "icircumflex";   this.standardStrings[213] = "idieresis";   this.standardStrings[214] = "igrave";
        this.standardStrings[215] = "ntilde";   this.standardStrings[216] = "oacute";   this.standardStrings[217] = "ocircumflex";   this.standardStrings[218] = "odieresis";   this.standardStrings[219] = "ograve";
        this.standardStrings[220] = "otilde";   this.standardStrings[221] = "scaron";   this.standardStrings[222] = "uacute";   this.standardStrings[223] = "ucircumflex";   this.standardStrings[224] = "udieresis";
        this.standardStrings[225] = "ugrave";   this.standardStrings[226] = "yacute";   this.standardStrings[227] = "ydieresis";   this.standardStrings[228] = "zcaron";   this.standardStrings[229] = "exclamsmall";
        this.standardStrings[230] = "Hungarumlautsmall";   this.standardStrings[231] = "dollaroldstyle";   this.standardStrings[232] = "dollarsuperior";   this.standardStrings[233] = "ampersandsmall";   this.standardStrings[234] = "Acutesmall";
        this.standardStrings[235] = "parenleftsuperior";   this.standardStrings[236] = "parenrightsuperior";   this.standardStrings[237] = "twodotenleader";   this.standardStrings[238] = "onedotenleader";   this.standardStrings[239] = "zerooldstyle";
        this.standardStrings[240] = "oneoldstyle";   this.standardStrings[241] = "twooldstyle";   this.standardStrings[242] = "threeoldstyle";   this.standardStrings[243] = "fouroldstyle";   this.standardStrings[244] = "fiveoldstyle";
        this.standardStrings[245] = "sixoldstyle";   this.standardStrings[246] = "sevenoldstyle";   this.standardStrings[247] = "eightoldstyle";   this.standardStrings[248] = "nineoldstyle";   this.standardStrings[249] = "commasuperior";
        this.standardStrings[250] = "threequartersemdash";   this.standardStrings[251] = "periodsuperior";   this.standardStrings[252] = "questionsmall";   this.standardStrings[253] = "asuperior";   this.standardStrings[254] = "bsuperior";
        this.standardStrings[255] = "centsuperior";   this.standardStrings[256] = "dsuperior";   this.standardStrings[257] = "esuperior";   this.standardStrings[258] = "isuperior";   this.standardStrings[259] = "lsuperior";
        this.standardStrings[260] = "msuperior";   this.standardStrings[261] = "nsuperior";   this.standardStrings[262] = "osuperior";   this.standardStrings[263] = "rsuperior";   this.standardStrings[264] = "ssuperior";
        this.standardStrings[265] = "tsuperior";   this.standardStrings[266] = "ff";   this.standardStrings[267] = "ffi";   this.standardStrings[268] = "ffl";   this.standardStrings[269] = "parenleftinferior";
        this.standardStrings[270] = "parenrightinferior";   this.standardStrings[271] = "Circumflexsmall";   this.standardStrings[272] = "hyphensuperior";   this.standardStrings[273] = "Gravesmall";   this.standardStrings[274] = "Asmall";
        this.standardStrings[275] = "Bsmall";   this.standardStrings[276] = "Csmall";   this.standardStrings[277] = "Dsmall";   this.standardStrings[278] = "Esmall";   this.standardStrings[279] = "Fsmall";
        this.standardStrings[280] = "Gsmall";   this.standardStrings[281] = "Hsmall";   this.standardStrings[282] = "Ismall";   this.standardStrings[283] = "Jsmall";   this.standardStrings[284] = "Ksmall";
        this.standardStrings[285] = "Lsmall";   this.standardStrings[286] = "Msmall";   this.standardStrings[287] = "Nsmall";   this.standardStrings[288] = "Osmall";   this.standardStrings[289] = "Psmall";
        this.standardStrings[290] = "Qsmall";   this.standardStrings[291] = "Rsmall";   this.standardStrings[292] = "Ssmall";   this.standardStrings[293] = "Tsmall";   this.standardStrings[294] = "Usmall";
        this.standardStrings[295] = "Vsmall";   this.standardStrings[296] = "Wsmall";   this.standardStrings[297] = "Xsmall";   this.standardStrings[298] = "Ysmall";   this.standardStrings[299] = "Zsmall";
        this.standardStrings[300] = "colonmonetary";   this.standardStrings[301] = "onefitted";   this.standardStrings[302] = "rupiah";   this.standardStrings[303] = "Tildesmall";   this.standardStrings[304] = "exclamdownsmall";
        this.standardStrings[305] = "centoldstyle";   this.standardStrings[306] = "Lslashsmall";   this.standardStrings[307] = "Scaronsmall";   this.standardStrings[308] = "Zcaronsmall";   this.standardStrings[309] = "Dieresissmall";
        this.standardStrings[310] = "Brevesmall";   this.standardStrings[311] = "Caronsmall";   this.standardStrings[312] = "Dotaccentsmall";   this.standardStrings[313] = "Macronsmall";   this.standardStrings[314] = "figuredash";
        this.standardStrings[315] = "hypheninferior";   this.standardStrings[316] = "Ogoneksmall";   this.standardStrings[317] = "Ringsmall";   this.standardStrings[318] = "Cedillasmall";
        this.standardStrings[319] = "questiondownsmall";   this.standardStrings[320] = "oneeighth";   this.standardStrings[321] = "threeeighths";   this.standardStrings[322] = "fiveeighths";   this.standardStrings[323] = "seveneighths";
        this.standardStrings[324] = "onethird";   this.standardStrings[325] = "twothirds";   this.standardStrings[326] = "zerosuperior";   this.standardStrings[327] = "foursuperior";   this.standardStrings[328] = "fivesuperior";
        this.standardStrings[329] = "sixsuperior";   this.standardStrings[330] = "sevensuperior";   this.standardStrings[331] = "eightsuperior";   this.standardStrings[332] = "ninesuperior";   this.standardStrings[333] = "zeroinferior";
        this.standardStrings[334] = "oneinferior";   this.standardStrings[335] = "twoinferior";   this.standardStrings[336] = "threeinferior";   this.standardStrings[337] = "fourinferior";   this.standardStrings[338] = "fiveinferior";
        this.standardStrings[339] = "sixinferior";   this.standardStrings[340] = "seveninferior";   this.standardStrings[341] = "eightinferior";   this.standardStrings[342] = "nineinferior";   this.standardStrings[343] = "centinferior";
        this.standardStrings[344] = "dollarinferior";   this.standardStrings[345] = "periodinferior";   this.standardStrings[346] = "commainferior";   this.standardStrings[347] = "Agravesmall";   this.standardStrings[348] = "Aacutesmall";
        this.standardStrings[349] = "Acircumflexsmall";   this.standardStrings[350] = "Atildesmall";   this.standardStrings[351] = "Adieresissmall";   this.standardStrings[352] = "Aringsmall";   this.standardStrings[353] = "AEsmall";
        this.standardStrings[354] = "Ccedillasmall";   this.standardStrings[355] = "Egravesmall";   this.standardStrings[356] = "Eacutesmall";   this.standardStrings[357] = "Ecircumflexsmall";   this.standardStrings[358] = "Edieresissmall";
        this.standardStrings[359] = "Igravesmall";   this.standardStrings[360] = "Iacutesmall";   this.standardStrings[361] = "Icircumflexsmall";   this.standardStrings[362] = "Idieresissmall";   this.standardStrings[363] = "Ethsmall";
        this.standardStrings[364] = "Ntildesmall";   this.standardStrings[365] = "Ogravesmall";   this.standardStrings[366] = "Oacutesmall";   this.standardStrings[367] = "Ocircumflexsmall";   this.standardStrings[368] = "Otildesmall";
        this.standardStrings[369] = "Odieresissmall";   this.standardStrings[370] = "OEsmall";   this.standardStrings[371] = "Oslashsmall";   this.standardStrings[372] = "Ugravesmall";   this.standardStrings[373] = "Uacutesmall";
        this.standardStrings[374] = "Ucircumflexsmall";   this.standardStrings[375] = "Udieresissmall";   this.standardStrings[376] = "Yacutesmall";   this.standardStrings[377] = "Thornsmall";   this.standardStrings[378] = "Ydieresissmall";
        this.standardStrings[379] = "001.000";   this.standardStrings[380] = "001.001";   this.standardStrings[381] = "001.002";   this.standardStrings[382] = "001.003";   this.standardStrings[383] = "Black";
        this.standardStrings[384] = "Bold";   this.standardStrings[385] = "Book";   this.standardStrings[386] = "Light";   this.standardStrings[387] = "Medium";   this.standardStrings[388] = "Regular";
        // Index 390 is the last slot and equals STANDARD_STRING_COUNT; adding a name here also
        // requires raising that constant, or the write overflows the array and the new sid would
        // be read from the font's string index instead.
        this.standardStrings[389] = "Roman";   this.standardStrings[390] = "Semibold";
    }
}
