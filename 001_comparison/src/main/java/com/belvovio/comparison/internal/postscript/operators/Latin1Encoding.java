/*
 * Builds the PostScript ISOLatin1Encoding object when a font program being interpreted names that
 * operator. execute fills a 256-slot array with one glyph-name literal per character code from 0
 * through 255. It wraps that array in a PostScriptArray and pushes this single object onto the
 * operand stack of the supplied PdfObjectParser. Nothing is kept between calls: each execution
 * allocates a new array and new literals, so whatever a later operator does to one pushed array
 * does not reach the next. The only precondition is a non-null parser with a current graphics
 * state; without one the call does nothing.
 */
package com.belvovio.comparison.internal.postscript.operators;

import com.belvovio.comparison.internal.c.a.cd.f.postscript.PostScriptArray;
import com.belvovio.comparison.internal.c.a.cd.f.postscript.PostScriptLiteral;
import com.belvovio.comparison.internal.c.a.cd.f.postscript.PostScriptObject;
import com.belvovio.comparison.internal.pdf.content.PdfObjectParser;

/**
 * The class declares no fields, so one instance can serve any number of executions, and all of its
 * behaviour lives in execute.
 */
public class Latin1Encoding extends Operator {
    public Latin1Encoding() {
        // The string passed to the Operator constructor is the operator name as PostScript spells
        // it, with the ISO prefix that the class name drops; execute itself never reads it.
        super("ISOLatin1Encoding");
    }

    // Pushes the 256-entry ISO Latin-1 glyph name array onto the operand stack.
    @Override
    public void execute(PdfObjectParser context) {
        // Both checks guard the single pushOperand call at the end. A parser whose current
        // graphics state is null is treated as not ready, so the method returns early instead of
        // building the table.
        if (context == null || context.getCurrentGraphicsState() == null) {
            // On this path the operand stack is left untouched, so a following operator that
            // expects the encoding array finds nothing pushed, and no exception signals the skip.
            return;
        }
        // Despite its name this is a plain array, not a stack: the index equals the character
        // code. The length must therefore stay 256, and every index from 0 to 255 must be assigned
        // below, or a null element would end up inside the pushed array.
        PostScriptObject[] psStack = new PostScriptObject[256];
        // Codes 0 through 31 all map to .notdef, the name used for code positions that have no
        // glyph. The same name recurs at 127 through 143, at 153 and at 156.
        psStack[0] = new PostScriptLiteral(".notdef");
        psStack[1] = new PostScriptLiteral(".notdef");
        psStack[2] = new PostScriptLiteral(".notdef");
        psStack[3] = new PostScriptLiteral(".notdef");
        psStack[4] = new PostScriptLiteral(".notdef");
        psStack[5] = new PostScriptLiteral(".notdef");
        psStack[6] = new PostScriptLiteral(".notdef");
        psStack[7] = new PostScriptLiteral(".notdef");
        psStack[8] = new PostScriptLiteral(".notdef");
        psStack[9] = new PostScriptLiteral(".notdef");
        psStack[10] = new PostScriptLiteral(".notdef");
        psStack[11] = new PostScriptLiteral(".notdef");
        psStack[12] = new PostScriptLiteral(".notdef");
        psStack[13] = new PostScriptLiteral(".notdef");
        psStack[14] = new PostScriptLiteral(".notdef");
        psStack[15] = new PostScriptLiteral(".notdef");
        psStack[16] = new PostScriptLiteral(".notdef");
        psStack[17] = new PostScriptLiteral(".notdef");
        psStack[18] = new PostScriptLiteral(".notdef");
        psStack[19] = new PostScriptLiteral(".notdef");
        psStack[20] = new PostScriptLiteral(".notdef");
        psStack[21] = new PostScriptLiteral(".notdef");
        psStack[22] = new PostScriptLiteral(".notdef");
        psStack[23] = new PostScriptLiteral(".notdef");
        psStack[24] = new PostScriptLiteral(".notdef");
        psStack[25] = new PostScriptLiteral(".notdef");
        psStack[26] = new PostScriptLiteral(".notdef");
        psStack[27] = new PostScriptLiteral(".notdef");
        psStack[28] = new PostScriptLiteral(".notdef");
        psStack[29] = new PostScriptLiteral(".notdef");
        psStack[30] = new PostScriptLiteral(".notdef");
        psStack[31] = new PostScriptLiteral(".notdef");
        // From 32 to 126 each code maps to the name of its printable ASCII character in
        // character-set order, for example code 65 to A and code 97 to a.
        psStack[32] = new PostScriptLiteral("space");
        psStack[33] = new PostScriptLiteral("exclam");
        psStack[34] = new PostScriptLiteral("quotedbl");
        psStack[35] = new PostScriptLiteral("numbersign");
        psStack[36] = new PostScriptLiteral("dollar");
        psStack[37] = new PostScriptLiteral("percent");
        psStack[38] = new PostScriptLiteral("ampersand");
        // Code 39 is quoteright, and code 96 further down is quoteleft, so the apostrophe and
        // backquote positions carry typographic quote names rather than quotesingle and grave.
        // Changing either entry changes which glyph a font draws for that byte.
        psStack[39] = new PostScriptLiteral("quoteright");
        psStack[40] = new PostScriptLiteral("parenleft");
        psStack[41] = new PostScriptLiteral("parenright");
        psStack[42] = new PostScriptLiteral("asterisk");
        psStack[43] = new PostScriptLiteral("plus");
        psStack[44] = new PostScriptLiteral("comma");
        // Code 45 gets minus while code 173 later gets hyphen, so the two dash-like bytes resolve
        // to different glyph names.
        psStack[45] = new PostScriptLiteral("minus");
        psStack[46] = new PostScriptLiteral("period");
        psStack[47] = new PostScriptLiteral("slash");
        psStack[48] = new PostScriptLiteral("zero");
        psStack[49] = new PostScriptLiteral("one");
        psStack[50] = new PostScriptLiteral("two");
        psStack[51] = new PostScriptLiteral("three");
        psStack[52] = new PostScriptLiteral("four");
        psStack[53] = new PostScriptLiteral("five");
        psStack[54] = new PostScriptLiteral("six");
        psStack[55] = new PostScriptLiteral("seven");
        psStack[56] = new PostScriptLiteral("eight");
        psStack[57] = new PostScriptLiteral("nine");
        psStack[58] = new PostScriptLiteral("colon");
        psStack[59] = new PostScriptLiteral("semicolon");
        psStack[60] = new PostScriptLiteral("less");
        psStack[61] = new PostScriptLiteral("equal");
        psStack[62] = new PostScriptLiteral("greater");
        psStack[63] = new PostScriptLiteral("question");
        psStack[64] = new PostScriptLiteral("at");
        psStack[65] = new PostScriptLiteral("A");
        psStack[66] = new PostScriptLiteral("B");
        psStack[67] = new PostScriptLiteral("C");
        psStack[68] = new PostScriptLiteral("D");
        psStack[69] = new PostScriptLiteral("E");
        psStack[70] = new PostScriptLiteral("F");
        psStack[71] = new PostScriptLiteral("G");
        psStack[72] = new PostScriptLiteral("H");
        psStack[73] = new PostScriptLiteral("I");
        psStack[74] = new PostScriptLiteral("J");
        psStack[75] = new PostScriptLiteral("K");
        psStack[76] = new PostScriptLiteral("L");
        psStack[77] = new PostScriptLiteral("M");
        psStack[78] = new PostScriptLiteral("N");
        psStack[79] = new PostScriptLiteral("O");
        psStack[80] = new PostScriptLiteral("P");
        psStack[81] = new PostScriptLiteral("Q");
        psStack[82] = new PostScriptLiteral("R");
        psStack[83] = new PostScriptLiteral("S");
        psStack[84] = new PostScriptLiteral("T");
        psStack[85] = new PostScriptLiteral("U");
        psStack[86] = new PostScriptLiteral("V");
        psStack[87] = new PostScriptLiteral("W");
        psStack[88] = new PostScriptLiteral("X");
        psStack[89] = new PostScriptLiteral("Y");
        psStack[90] = new PostScriptLiteral("Z");
        psStack[91] = new PostScriptLiteral("bracketleft");
        psStack[92] = new PostScriptLiteral("backslash");
        psStack[93] = new PostScriptLiteral("bracketright");
        psStack[94] = new PostScriptLiteral("asciicircum");
        psStack[95] = new PostScriptLiteral("underscore");
        psStack[96] = new PostScriptLiteral("quoteleft");
        psStack[97] = new PostScriptLiteral("a");
        psStack[98] = new PostScriptLiteral("b");
        psStack[99] = new PostScriptLiteral("c");
        psStack[100] = new PostScriptLiteral("d");
        psStack[101] = new PostScriptLiteral("e");
        psStack[102] = new PostScriptLiteral("f");
        psStack[103] = new PostScriptLiteral("g");
        psStack[104] = new PostScriptLiteral("h");
        psStack[105] = new PostScriptLiteral("i");
        psStack[106] = new PostScriptLiteral("j");
        psStack[107] = new PostScriptLiteral("k");
        psStack[108] = new PostScriptLiteral("l");
        psStack[109] = new PostScriptLiteral("m");
        psStack[110] = new PostScriptLiteral("n");
        psStack[111] = new PostScriptLiteral("o");
        psStack[112] = new PostScriptLiteral("p");
        psStack[113] = new PostScriptLiteral("q");
        psStack[114] = new PostScriptLiteral("r");
        psStack[115] = new PostScriptLiteral("s");
        psStack[116] = new PostScriptLiteral("t");
        psStack[117] = new PostScriptLiteral("u");
        psStack[118] = new PostScriptLiteral("v");
        psStack[119] = new PostScriptLiteral("w");
        psStack[120] = new PostScriptLiteral("x");
        psStack[121] = new PostScriptLiteral("y");
        psStack[122] = new PostScriptLiteral("z");
        psStack[123] = new PostScriptLiteral("braceleft");
        psStack[124] = new PostScriptLiteral("bar");
        psStack[125] = new PostScriptLiteral("braceright");
        psStack[126] = new PostScriptLiteral("asciitilde");
        // Code 127 and the whole block from 128 through 143 have no glyph name, so text using
        // those bytes resolves to .notdef.
        psStack[127] = new PostScriptLiteral(".notdef");
        psStack[128] = new PostScriptLiteral(".notdef");
        psStack[129] = new PostScriptLiteral(".notdef");
        psStack[130] = new PostScriptLiteral(".notdef");
        psStack[131] = new PostScriptLiteral(".notdef");
        psStack[132] = new PostScriptLiteral(".notdef");
        psStack[133] = new PostScriptLiteral(".notdef");
        psStack[134] = new PostScriptLiteral(".notdef");
        psStack[135] = new PostScriptLiteral(".notdef");
        psStack[136] = new PostScriptLiteral(".notdef");
        psStack[137] = new PostScriptLiteral(".notdef");
        psStack[138] = new PostScriptLiteral(".notdef");
        psStack[139] = new PostScriptLiteral(".notdef");
        psStack[140] = new PostScriptLiteral(".notdef");
        psStack[141] = new PostScriptLiteral(".notdef");
        psStack[142] = new PostScriptLiteral(".notdef");
        psStack[143] = new PostScriptLiteral(".notdef");
        // Codes 144 through 159 hold dotlessi, thirteen accent names and two .notdef gaps at 153
        // and 156. Several of these accent names return in the 160 to 255 block: acute at 146 and
        // 180, dieresis at 152 and 168, macron at 149 and 175, and cedilla at 155 and 184. A
        // lookup from glyph name back to code is therefore not one-to-one.
        psStack[144] = new PostScriptLiteral("dotlessi");
        psStack[145] = new PostScriptLiteral("grave");
        psStack[146] = new PostScriptLiteral("acute");
        psStack[147] = new PostScriptLiteral("circumflex");
        psStack[148] = new PostScriptLiteral("tilde");
        psStack[149] = new PostScriptLiteral("macron");
        psStack[150] = new PostScriptLiteral("breve");
        psStack[151] = new PostScriptLiteral("dotaccent");
        psStack[152] = new PostScriptLiteral("dieresis");
        psStack[153] = new PostScriptLiteral(".notdef");
        psStack[154] = new PostScriptLiteral("ring");
        psStack[155] = new PostScriptLiteral("cedilla");
        psStack[156] = new PostScriptLiteral(".notdef");
        psStack[157] = new PostScriptLiteral("hungarumlaut");
        psStack[158] = new PostScriptLiteral("ogonek");
        psStack[159] = new PostScriptLiteral("caron");
        // Code 160 maps to space just like code 32, so both byte values draw the same glyph; this
        // is one more duplicate name in the table.
        psStack[160] = new PostScriptLiteral("space");
        psStack[161] = new PostScriptLiteral("exclamdown");
        psStack[162] = new PostScriptLiteral("cent");
        psStack[163] = new PostScriptLiteral("sterling");
        psStack[164] = new PostScriptLiteral("currency");
        psStack[165] = new PostScriptLiteral("yen");
        psStack[166] = new PostScriptLiteral("brokenbar");
        psStack[167] = new PostScriptLiteral("section");
        psStack[168] = new PostScriptLiteral("dieresis");
        psStack[169] = new PostScriptLiteral("copyright");
        psStack[170] = new PostScriptLiteral("ordfeminine");
        psStack[171] = new PostScriptLiteral("guillemotleft");
        psStack[172] = new PostScriptLiteral("logicalnot");
        psStack[173] = new PostScriptLiteral("hyphen");
        psStack[174] = new PostScriptLiteral("registered");
        psStack[175] = new PostScriptLiteral("macron");
        psStack[176] = new PostScriptLiteral("degree");
        psStack[177] = new PostScriptLiteral("plusminus");
        psStack[178] = new PostScriptLiteral("twosuperior");
        psStack[179] = new PostScriptLiteral("threesuperior");
        psStack[180] = new PostScriptLiteral("acute");
        psStack[181] = new PostScriptLiteral("mu");
        psStack[182] = new PostScriptLiteral("paragraph");
        psStack[183] = new PostScriptLiteral("periodcentered");
        psStack[184] = new PostScriptLiteral("cedilla");
        psStack[185] = new PostScriptLiteral("onesuperior");
        psStack[186] = new PostScriptLiteral("ordmasculine");
        psStack[187] = new PostScriptLiteral("guillemotright");
        psStack[188] = new PostScriptLiteral("onequarter");
        psStack[189] = new PostScriptLiteral("onehalf");
        psStack[190] = new PostScriptLiteral("threequarters");
        psStack[191] = new PostScriptLiteral("questiondown");
        // From 192 to 255 the accented letters come in pairs, uppercase at 192 through 222 and the
        // matching lowercase exactly 32 codes later, for example Agrave at 192 and agrave at 224,
        // or Thorn at 222 and thorn at 254. Three pairs break the letter pattern: multiply at 215
        // with divide at 247, and germandbls at 223 with ydieresis at 255.
        psStack[192] = new PostScriptLiteral("Agrave");
        psStack[193] = new PostScriptLiteral("Aacute");
        psStack[194] = new PostScriptLiteral("Acircumflex");
        psStack[195] = new PostScriptLiteral("Atilde");
        psStack[196] = new PostScriptLiteral("Adieresis");
        psStack[197] = new PostScriptLiteral("Aring");
        psStack[198] = new PostScriptLiteral("AE");
        psStack[199] = new PostScriptLiteral("Ccedilla");
        psStack[200] = new PostScriptLiteral("Egrave");
        psStack[201] = new PostScriptLiteral("Eacute");
        psStack[202] = new PostScriptLiteral("Ecircumflex");
        psStack[203] = new PostScriptLiteral("Edieresis");
        psStack[204] = new PostScriptLiteral("Igrave");
        psStack[205] = new PostScriptLiteral("Iacute");
        psStack[206] = new PostScriptLiteral("Icircumflex");
        psStack[207] = new PostScriptLiteral("Idieresis");
        psStack[208] = new PostScriptLiteral("Eth");
        psStack[209] = new PostScriptLiteral("Ntilde");
        psStack[210] = new PostScriptLiteral("Ograve");
        psStack[211] = new PostScriptLiteral("Oacute");
        psStack[212] = new PostScriptLiteral("Ocircumflex");
        psStack[213] = new PostScriptLiteral("Otilde");
        psStack[214] = new PostScriptLiteral("Odieresis");
        psStack[215] = new PostScriptLiteral("multiply");
        psStack[216] = new PostScriptLiteral("Oslash");
        psStack[217] = new PostScriptLiteral("Ugrave");
        psStack[218] = new PostScriptLiteral("Uacute");
        psStack[219] = new PostScriptLiteral("Ucircumflex");
        psStack[220] = new PostScriptLiteral("Udieresis");
        psStack[221] = new PostScriptLiteral("Yacute");
        psStack[222] = new PostScriptLiteral("Thorn");
        psStack[223] = new PostScriptLiteral("germandbls");
        psStack[224] = new PostScriptLiteral("agrave");
        psStack[225] = new PostScriptLiteral("aacute");
        psStack[226] = new PostScriptLiteral("acircumflex");
        psStack[227] = new PostScriptLiteral("atilde");
        psStack[228] = new PostScriptLiteral("adieresis");
        psStack[229] = new PostScriptLiteral("aring");
        psStack[230] = new PostScriptLiteral("ae");
        psStack[231] = new PostScriptLiteral("ccedilla");
        psStack[232] = new PostScriptLiteral("egrave");
        psStack[233] = new PostScriptLiteral("eacute");
        psStack[234] = new PostScriptLiteral("ecircumflex");
        psStack[235] = new PostScriptLiteral("edieresis");
        psStack[236] = new PostScriptLiteral("igrave");
        psStack[237] = new PostScriptLiteral("iacute");
        psStack[238] = new PostScriptLiteral("icircumflex");
        psStack[239] = new PostScriptLiteral("idieresis");
        psStack[240] = new PostScriptLiteral("eth");
        psStack[241] = new PostScriptLiteral("ntilde");
        psStack[242] = new PostScriptLiteral("ograve");
        psStack[243] = new PostScriptLiteral("oacute");
        psStack[244] = new PostScriptLiteral("ocircumflex");
        psStack[245] = new PostScriptLiteral("otilde");
        psStack[246] = new PostScriptLiteral("odieresis");
        psStack[247] = new PostScriptLiteral("divide");
        psStack[248] = new PostScriptLiteral("oslash");
        psStack[249] = new PostScriptLiteral("ugrave");
        psStack[250] = new PostScriptLiteral("uacute");
        psStack[251] = new PostScriptLiteral("ucircumflex");
        psStack[252] = new PostScriptLiteral("udieresis");
        psStack[253] = new PostScriptLiteral("yacute");
        psStack[254] = new PostScriptLiteral("thorn");
        // This assignment fills index 255, the last slot. Adding or removing an entry means
        // changing the array length above as well, or the push would carry a null or fail with an
        // index out of range.
        psStack[255] = new PostScriptLiteral("ydieresis");
        // The whole table goes onto the operand stack as one array object, not as 256 separate
        // operands, so a consumer pops once and then indexes by character code; for example
        // element 233 gives eacute.
        context.pushOperand(new PostScriptArray(psStack));
    }
}
