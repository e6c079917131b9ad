/*
 * Resolves glyphs by name and by character code from a fixed array of 391 predefined names plus
 * names stored in the font's OtherSubrs data. getGlyphName is the single source of names: ids 0 to
 * 390 come from the lazily built predefined array, and higher ids are located in OtherSubrs.
 * getNameIndex maps names to the 256 character codes of the flex table, and getGlyphIndex maps
 * names to glyph ids. getByChar uses the name map to turn a char into a GlyphName. Each of the
 * three caches is built once, on first use, under its own lock, and is published through a
 * volatile field.
 */
package com.belvovio.comparison.internal.c.a.opentype;

import com.belvovio.comparison.internal.engine.core.shapes.util.Scratch;
import com.belvovio.comparison.internal.engine.core.shapes.runtime.convert.BitOps;
import com.belvovio.comparison.internal.engine.core.shapes.runtime.lang.NotSupportedException;
import com.belvovio.comparison.internal.engine.core.shapes.runtime.lang.text.Encoding;

/**
 * A read-only glyph table: setGlyph is rejected, and every lookup derives its answer from
 * fontContext and the caches built from it.
 */
public class CffEncodingTable implements GlyphTable {
    private Scratch scratch;
    /**
     * Supplies the hint table, flex table and OtherSubrs data that every lookup reads; the table
     * directory is queried on each call rather than copied into this object.
     */
    private OpenTypeFont3 fontContext;
    /**
     * The caches are volatile, so a thread that sees a non-null reference also sees everything
     * written into the object before it was assigned.
     */
    private volatile NameIndexMap nameIndex;
    private volatile NameIndexMap glyphIndex;
    private volatile String[] glyphNames;
    /**
     * There is one lock per cache, so building one cache does not block a thread that is building
     * another. A map lock is always taken before glyphNamesLock (through getGlyphName), never
     * after it, so the nesting cannot deadlock.
     */
    private Object glyphNamesLock = new Object();
    private Object glyphIndexLock = new Object();
    private Object nameIndexLock = new Object();

    /**
     * Only stores the font; no table is read until a lookup needs one.
     */
    CffEncodingTable(OpenTypeFont3 fontContext) {
        this.scratch = new Scratch();
        this.fontContext = fontContext;
    }

    @Override
    public final void setGlyph(int index, char ch) {
        throw new NotSupportedException();
    }

    @Override
    public final EqualityBase getByChar(char ch) {
        int count = GlyphNameTable.getInstance().countOf(ch);
        for (int k = 0; k < count; k++) {
            String name = GlyphNameTable.getInstance().nameAt(ch, k);
            // getNameIndex builds its map only on the first call and returns the cached instance
            // afterwards, so calling it twice per candidate costs two field reads.
            if (getNameIndex().containsKey(name) && getNameIndex().getValue(name) != 0)
                return new GlyphName(name);
        }
        return GlyphName.notDef;
    }

    @Override
    public final EqualityBase getByCode(char ch) {
        if (ch < this.fontContext.getTableDirectory().getHintTable().getValues().length)
            return new IntValue(BitOps.castInt(this.fontContext.getTableDirectory().getHintTable().getValues()[ch], 8));
        return new IntValue(0);
    }

    /**
     * Maps each name to the lowest of the 256 character codes whose flex-table glyph id resolves
     * to that name. The map is built with double-checked locking: it is filled in a local variable
     * and assigned to the volatile field only when complete, so other threads never see a partial
     * map.
     */
    public final NameIndexMap getNameIndex() {
        if (nameIndex == null) {
            synchronized (nameIndexLock) {
                if (nameIndex == null) {
                    NameIndexMap map = new NameIndexMap();
                    for (int i = 0; i < 256; i++) {
                        // Converts each code's flex-table entry to a glyph id and then to a name
                        // through getGlyphName, so ids above 390 read the font's string data while
                        // the map is being built.
                        String name = getGlyphName(BitOps.castInt(this.fontContext.getTableDirectory().getFlexTable().values[i], 8));
                        // Keeps the first code for a name: if codes 3 and 40 both resolve to the
                        // same name, the map holds 3.
                        if (!map.containsKey(name))
                            map.addValue(name, i);
                    }
                    nameIndex = map;
                }
            }
        }
        return nameIndex;
    }

    /**
     * Maps glyph names to glyph ids, covering the 391 predefined ids plus one id per OtherSubrs
     * entry. It follows the same build-once, publish-when-complete pattern as getNameIndex, under
     * its own lock.
     */
    public final NameIndexMap getGlyphIndex() {
        if (glyphIndex == null) {
            synchronized (glyphIndexLock) {
                if (glyphIndex == null) {
                    NameIndexMap map = new NameIndexMap();
                    // The bound is inclusive: with an OtherSubrs count of 3, ids 0 through 393 are
                    // visited, and ids 391 to 393 resolve to OtherSubrs entries 0 to 2.
                    for (int glyph = 0; glyph <= 390 + this.fontContext.getTableDirectory().getOtherSubrs().getCount(); glyph++) {
                        String name = getGlyphName(glyph);
                        // setValue is called for every id with no containsKey check, unlike the
                        // first-wins rule in getNameIndex.
                        map.setValue(name, glyph);
                    }
                    glyphIndex = map;
                }
            }
        }
        return glyphIndex;
    }

    // Ids up to 390 are the predefined names; higher ids are read from the font's own string data.
    private String getGlyphName(int index) {
        // locate returns its two results through one-element arrays used as out parameters; these
        // locals only seed those arrays with 0.
        int outerValue = 0;
        int innerValue = 0;
        String name;
        // Id 391 is the first font-defined name and corresponds to OtherSubrs entry 0, which is
        // why 390 and then 1 are subtracted. Ids 0 to 390 use the array in the else branch, where
        // a negative id would throw ArrayIndexOutOfBoundsException.
        if (index > 390) {
            int[] outerRef = {outerValue};
            int[] innerRef = {innerValue};
            this.fontContext.getTableDirectory().getOtherSubrs().locate(index - 390 - 1, outerRef, innerRef);
            int outer = outerRef[0];
            int inner = innerRef[0];
            // The two located values, together with the raw OtherSubrs data, are what
            // Encoding.nameOf turns into the name string.
            name = Encoding.getInstance().nameOf(this.fontContext.getTableDirectory().getOtherSubrs().getData(), outer, inner);
        } else
            name = getGlyphNames()[index];
        return name;
    }

    /**
     * Returns the shared predefined name array, creating it on first use under glyphNamesLock.
     * Every caller receives the same array and reads it by index, so a write to it would change
     * the names seen by all later lookups and cache builds.
     */
    protected final String[] getGlyphNames() {
        if (this.glyphNames == null) {
            synchronized (glyphNamesLock) {
                if (this.glyphNames == null) {
                    // 391 slots hold ids 0 through 390. initGlyphNames fills a local array and
                    // assigns it to the field only after every slot is set.
                    initGlyphNames();
                }
            }
        }
        return this.glyphNames;
    }

    /**
     * Reached only from getGlyphNames while glyphNamesLock is held, so at most one thread builds
     * the array.
     */
    private void initGlyphNames() {
        // The length of 391 sets the boundary used elsewhere: getGlyphName treats any id above 390
        // as font-defined, and getGlyphIndex numbers font names from 391.
        String[] glyphNames = new String[391];
        // Id 0 gives the name that getNameIndex records for any code whose flex-table entry
        // converts to glyph 0.
        glyphNames[0] = ".notdef";
        glyphNames[1] = "space";
        glyphNames[2] = "exclam";
        glyphNames[3] = "quotedbl";
        glyphNames[4] = "numbersign";
        glyphNames[5] = "dollar";
        glyphNames[6] = "percent";
        glyphNames[7] = "ampersand";
        glyphNames[8] = "quoteright";
        glyphNames[9] = "parenleft";
        glyphNames[10] = "parenright";
        glyphNames[11] = "asterisk";
        glyphNames[12] = "plus";
        glyphNames[13] = "comma";
        glyphNames[14] = "hyphen";
        glyphNames[15] = "period";
        glyphNames[16] = "slash";
        glyphNames[17] = "zero";
        glyphNames[18] = "one";
        glyphNames[19] = "two";
        glyphNames[20] = "three";
        glyphNames[21] = "four";
        glyphNames[22] = "five";
        glyphNames[23] = "six";
        glyphNames[24] = "seven";
        glyphNames[25] = "eight";
        glyphNames[26] = "nine";
        glyphNames[27] = "colon";
        glyphNames[28] = "semicolon";
        glyphNames[29] = "less";
        glyphNames[30] = "equal";
        glyphNames[31] = "greater";
        glyphNames[32] = "question";
        glyphNames[33] = "at";
        // Worked lookup: getGlyphName(34) returns "A" straight from this array, with no font data
        // read.
        glyphNames[34] = "A";
        glyphNames[35] = "B";
        glyphNames[36] = "C";
        glyphNames[37] = "D";
        glyphNames[38] = "E";
        glyphNames[39] = "F";
        glyphNames[40] = "G";
        glyphNames[41] = "H";
        glyphNames[42] = "I";
        glyphNames[43] = "J";
        glyphNames[44] = "K";
        glyphNames[45] = "L";
        glyphNames[46] = "M";
        glyphNames[47] = "N";
        glyphNames[48] = "O";
        glyphNames[49] = "P";
        glyphNames[50] = "Q";
        glyphNames[51] = "R";
        glyphNames[52] = "S";
        glyphNames[53] = "T";
        glyphNames[54] = "U";
        glyphNames[55] = "V";
        glyphNames[56] = "W";
        glyphNames[57] = "X";
        glyphNames[58] = "Y";
        glyphNames[59] = "Z";
        glyphNames[60] = "bracketleft";
        glyphNames[61] = "backslash";
        glyphNames[62] = "bracketright";
        glyphNames[63] = "asciicircum";
        glyphNames[64] = "underscore";
        glyphNames[65] = "quoteleft";
        glyphNames[66] = "a";
        glyphNames[67] = "b";
        glyphNames[68] = "c";
        glyphNames[69] = "d";
        glyphNames[70] = "e";
        glyphNames[71] = "f";
        glyphNames[72] = "g";
        glyphNames[73] = "h";
        glyphNames[74] = "i";
        glyphNames[75] = "j";
        glyphNames[76] = "k";
        glyphNames[77] = "l";
        glyphNames[78] = "m";
        glyphNames[79] = "n";
        glyphNames[80] = "o";
        glyphNames[81] = "p";
        glyphNames[82] = "q";
        glyphNames[83] = "r";
        glyphNames[84] = "s";
        glyphNames[85] = "t";
        glyphNames[86] = "u";
        glyphNames[87] = "v";
        glyphNames[88] = "w";
        glyphNames[89] = "x";
        glyphNames[90] = "y";
        glyphNames[91] = "z";
        glyphNames[92] = "braceleft";
        glyphNames[93] = "bar";
        glyphNames[94] = "braceright";
        glyphNames[95] = "asciitilde";
        glyphNames[96] = "exclamdown";
        glyphNames[97] = "cent";
        glyphNames[98] = "sterling";
        glyphNames[99] = "fraction";
        glyphNames[100] = "yen";
        glyphNames[101] = "florin";
        // Each entry is a fixed literal. Changing one changes the name that every lookup, both
        // maps and getByChar's candidate matching see for that id.
        glyphNames[102] = "section";
        glyphNames[103] = "currency";
        glyphNames[104] = "quotesingle";
        glyphNames[105] = "quotedblleft";
        glyphNames[106] = "guillemotleft";
        glyphNames[107] = "guilsinglleft";
        glyphNames[108] = "guilsinglright";
        glyphNames[109] = "fi";
        glyphNames[110] = "fl";
        glyphNames[111] = "endash";
        glyphNames[112] = "dagger";
        glyphNames[113] = "daggerdbl";
        glyphNames[114] = "periodcentered";
        glyphNames[115] = "paragraph";
        glyphNames[116] = "bullet";
        glyphNames[117] = "quotesinglbase";
        glyphNames[118] = "quotedblbase";
        glyphNames[119] = "quotedblright";
        glyphNames[120] = "guillemotright";
        glyphNames[121] = "ellipsis";
        glyphNames[122] = "perthousand";
        glyphNames[123] = "questiondown";
        glyphNames[124] = "grave";
        glyphNames[125] = "acute";
        glyphNames[126] = "circumflex";
        glyphNames[127] = "tilde";
        glyphNames[128] = "macron";
        glyphNames[129] = "breve";
        glyphNames[130] = "dotaccent";
        glyphNames[131] = "dieresis";
        glyphNames[132] = "ring";
        glyphNames[133] = "cedilla";
        glyphNames[134] = "hungarumlaut";
        glyphNames[135] = "ogonek";
        glyphNames[136] = "caron";
        glyphNames[137] = "emdash";
        glyphNames[138] = "AE";
        glyphNames[139] = "ordfeminine";
        glyphNames[140] = "Lslash";
        glyphNames[141] = "Oslash";
        glyphNames[142] = "OE";
        glyphNames[143] = "ordmasculine";
        glyphNames[144] = "ae";
        glyphNames[145] = "dotlessi";
        glyphNames[146] = "lslash";
        glyphNames[147] = "oslash";
        glyphNames[148] = "oe";
        glyphNames[149] = "germandbls";
        glyphNames[150] = "onesuperior";
        glyphNames[151] = "logicalnot";
        glyphNames[152] = "mu";
        glyphNames[153] = "trademark";
        glyphNames[154] = "Eth";
        glyphNames[155] = "onehalf";
        glyphNames[156] = "plusminus";
        glyphNames[157] = "Thorn";
        glyphNames[158] = "onequarter";
        glyphNames[159] = "divide";
        glyphNames[160] = "brokenbar";
        glyphNames[161] = "degree";
        glyphNames[162] = "thorn";
        glyphNames[163] = "threequarters";
        glyphNames[164] = "twosuperior";
        glyphNames[165] = "registered";
        glyphNames[166] = "minus";
        glyphNames[167] = "eth";
        glyphNames[168] = "multiply";
        glyphNames[169] = "threesuperior";
        glyphNames[170] = "copyright";
        glyphNames[171] = "Aacute";
        glyphNames[172] = "Acircumflex";
        glyphNames[173] = "Adieresis";
        glyphNames[174] = "Agrave";
        glyphNames[175] = "Aring";
        glyphNames[176] = "Atilde";
        glyphNames[177] = "Ccedilla";
        glyphNames[178] = "Eacute";
        glyphNames[179] = "Ecircumflex";
        glyphNames[180] = "Edieresis";
        glyphNames[181] = "Egrave";
        glyphNames[182] = "Iacute";
        glyphNames[183] = "Icircumflex";
        glyphNames[184] = "Idieresis";
        glyphNames[185] = "Igrave";
        glyphNames[186] = "Ntilde";
        glyphNames[187] = "Oacute";
        glyphNames[188] = "Ocircumflex";
        glyphNames[189] = "Odieresis";
        glyphNames[190] = "Ograve";
        glyphNames[191] = "Otilde";
        glyphNames[192] = "Scaron";
        glyphNames[193] = "Uacute";
        glyphNames[194] = "Ucircumflex";
        glyphNames[195] = "Udieresis";
        glyphNames[196] = "Ugrave";
        glyphNames[197] = "Yacute";
        glyphNames[198] = "Ydieresis";
        glyphNames[199] = "Zcaron";
        glyphNames[200] = "aacute";
        glyphNames[201] = "acircumflex";
        glyphNames[202] = "adieresis";
        glyphNames[203] = "agrave";
        glyphNames[204] = "aring";
        glyphNames[205] = "atilde";
        glyphNames[206] = "ccedilla";
        glyphNames[207] = "eacute";
        glyphNames[208] = "ecircumflex";
        glyphNames[209] = "edieresis";
        glyphNames[210] = "egrave";
        glyphNames[211] = "iacute";
        glyphNames[212] = "icircumflex";
        glyphNames[213] = "idieresis";
        glyphNames[214] = "igrave";
        glyphNames[215] = "ntilde";
        glyphNames[216] = "oacute";
        glyphNames[217] = "ocircumflex";
        glyphNames[218] = "odieresis";
        glyphNames[219] = "ograve";
        glyphNames[220] = "otilde";
        glyphNames[221] = "scaron";
        glyphNames[222] = "uacute";
        glyphNames[223] = "ucircumflex";
        glyphNames[224] = "udieresis";
        glyphNames[225] = "ugrave";
        glyphNames[226] = "yacute";
        glyphNames[227] = "ydieresis";
        glyphNames[228] = "zcaron";
        glyphNames[229] = "exclamsmall";
        glyphNames[230] = "Hungarumlautsmall";
        glyphNames[231] = "dollaroldstyle";
        glyphNames[232] = "dollarsuperior";
        glyphNames[233] = "ampersandsmall";
        glyphNames[234] = "Acutesmall";
        glyphNames[235] = "parenleftsuperior";
        glyphNames[236] = "parenrightsuperior";
        glyphNames[237] = "twodotenleader";
        glyphNames[238] = "onedotenleader";
        glyphNames[239] = "zerooldstyle";
        glyphNames[240] = "oneoldstyle";
        glyphNames[241] = "twooldstyle";
        glyphNames[242] = "threeoldstyle";
        glyphNames[243] = "fouroldstyle";
        glyphNames[244] = "fiveoldstyle";
        glyphNames[245] = "sixoldstyle";
        glyphNames[246] = "sevenoldstyle";
        glyphNames[247] = "eightoldstyle";
        glyphNames[248] = "nineoldstyle";
        glyphNames[249] = "commasuperior";
        glyphNames[250] = "threequartersemdash";
        glyphNames[251] = "periodsuperior";
        // Ids 379 to 390 are the last predefined slots; the next id, 391, is already looked up in
        // OtherSubrs.
        glyphNames[252] = "questionsmall";
        glyphNames[253] = "asuperior";
        glyphNames[254] = "bsuperior";
        glyphNames[255] = "centsuperior";
        glyphNames[256] = "dsuperior";
        glyphNames[257] = "esuperior";
        glyphNames[258] = "isuperior";
        glyphNames[259] = "lsuperior";
        glyphNames[260] = "msuperior";
        glyphNames[261] = "nsuperior";
        glyphNames[262] = "osuperior";
        glyphNames[263] = "rsuperior";
        glyphNames[264] = "ssuperior";
        glyphNames[265] = "tsuperior";
        glyphNames[266] = "ff";
        glyphNames[267] = "ffi";
        glyphNames[268] = "ffl";
        glyphNames[269] = "parenleftinferior";
        glyphNames[270] = "parenrightinferior";
        glyphNames[271] = "Circumflexsmall";
        glyphNames[272] = "hyphensuperior";
        glyphNames[273] = "Gravesmall";
        glyphNames[274] = "Asmall";
        glyphNames[275] = "Bsmall";
        glyphNames[276] = "Csmall";
        glyphNames[277] = "Dsmall";
        glyphNames[278] = "Esmall";
        glyphNames[279] = "Fsmall";
        glyphNames[280] = "Gsmall";
        glyphNames[281] = "Hsmall";
        glyphNames[282] = "Ismall";
        glyphNames[283] = "Jsmall";
        glyphNames[284] = "Ksmall";
        glyphNames[285] = "Lsmall";
        glyphNames[286] = "Msmall";
        glyphNames[287] = "Nsmall";
        glyphNames[288] = "Osmall";
        glyphNames[289] = "Psmall";
        glyphNames[290] = "Qsmall";
        glyphNames[291] = "Rsmall";
        glyphNames[292] = "Ssmall";
        glyphNames[293] = "Tsmall";
        glyphNames[294] = "Usmall";
        glyphNames[295] = "Vsmall";
        glyphNames[296] = "Wsmall";
        glyphNames[297] = "Xsmall";
        glyphNames[298] = "Ysmall";
        glyphNames[299] = "Zsmall";
        glyphNames[300] = "colonmonetary";
        glyphNames[301] = "onefitted";
        glyphNames[302] = "rupiah";
        glyphNames[303] = "Tildesmall";
        glyphNames[304] = "exclamdownsmall";
        glyphNames[305] = "centoldstyle";
        glyphNames[306] = "Lslashsmall";
        glyphNames[307] = "Scaronsmall";
        glyphNames[308] = "Zcaronsmall";
        glyphNames[309] = "Dieresissmall";
        glyphNames[310] = "Brevesmall";
        glyphNames[311] = "Caronsmall";
        glyphNames[312] = "Dotaccentsmall";
        glyphNames[313] = "Macronsmall";
        glyphNames[314] = "figuredash";
        glyphNames[315] = "hypheninferior";
        glyphNames[316] = "Ogoneksmall";
        glyphNames[317] = "Ringsmall";
        glyphNames[318] = "Cedillasmall";
        glyphNames[319] = "questiondownsmall";
        glyphNames[320] = "oneeighth";
        glyphNames[321] = "threeeighths";
        glyphNames[322] = "fiveeighths";
        glyphNames[323] = "seveneighths";
        glyphNames[324] = "onethird";
        glyphNames[325] = "twothirds";
        glyphNames[326] = "zerosuperior";
        glyphNames[327] = "foursuperior";
        glyphNames[328] = "fivesuperior";
        glyphNames[329] = "sixsuperior";
        glyphNames[330] = "sevensuperior";
        glyphNames[331] = "eightsuperior";
        glyphNames[332] = "ninesuperior";
        glyphNames[333] = "zeroinferior";
        glyphNames[334] = "oneinferior";
        glyphNames[335] = "twoinferior";
        glyphNames[336] = "threeinferior";
        glyphNames[337] = "fourinferior";
        glyphNames[338] = "fiveinferior";
        glyphNames[339] = "sixinferior";
        glyphNames[340] = "seveninferior";
        glyphNames[341] = "eightinferior";
        glyphNames[342] = "nineinferior";
        glyphNames[343] = "centinferior";
        glyphNames[344] = "dollarinferior";
        glyphNames[345] = "periodinferior";
        glyphNames[346] = "commainferior";
        glyphNames[347] = "Agravesmall";
        glyphNames[348] = "Aacutesmall";
        glyphNames[349] = "Acircumflexsmall";
        glyphNames[350] = "Atildesmall";
        glyphNames[351] = "Adieresissmall";
        glyphNames[352] = "Aringsmall";
        glyphNames[353] = "AEsmall";
        glyphNames[354] = "Ccedillasmall";
        glyphNames[355] = "Egravesmall";
        glyphNames[356] = "Eacutesmall";
        glyphNames[357] = "Ecircumflexsmall";
        glyphNames[358] = "Edieresissmall";
        glyphNames[359] = "Igravesmall";
        glyphNames[360] = "Iacutesmall";
        glyphNames[361] = "Icircumflexsmall";
        glyphNames[362] = "Idieresissmall";
        glyphNames[363] = "Ethsmall";
        glyphNames[364] = "Ntildesmall";
        glyphNames[365] = "Ogravesmall";
        glyphNames[366] = "Oacutesmall";
        glyphNames[367] = "Ocircumflexsmall";
        glyphNames[368] = "Otildesmall";
        glyphNames[369] = "Odieresissmall";
        glyphNames[370] = "OEsmall";
        glyphNames[371] = "Oslashsmall";
        glyphNames[372] = "Ugravesmall";
        glyphNames[373] = "Uacutesmall";
        glyphNames[374] = "Ucircumflexsmall";
        glyphNames[375] = "Udieresissmall";
        glyphNames[376] = "Yacutesmall";
        glyphNames[377] = "Thornsmall";
        glyphNames[378] = "Ydieresissmall";
        glyphNames[379] = "001.000";
        glyphNames[380] = "001.001";
        glyphNames[381] = "001.002";
        glyphNames[382] = "001.003";
        glyphNames[383] = "Black";
        glyphNames[384] = "Bold";
        glyphNames[385] = "Book";
        glyphNames[386] = "Light";
        glyphNames[387] = "Medium";
        glyphNames[388] = "Regular";
        glyphNames[389] = "Roman";
        glyphNames[390] = "Semibold";
        // Assignment is the final step, so any thread that reads the volatile field afterwards
        // sees all 391 entries set above.
        this.glyphNames = glyphNames;
    }
}
