/*
 * Serves as the interpreter context for one font DICT, wrapping the context passed to its
 * superclass. The handler resolves each operator to a name and calls applyOperator, which
 * dispatches on the name's position in operatorNames. Each read method takes that operator's
 * operands through getReader().readFixed() and stores them in the shared FontInfo. When
 * writeEnabled is set, the offset-bearing operators also write an adjusted operand and the
 * operator to output, then set the toggle so the handler skips the original bytes.
 * setOperandReader must supply the offsets before any such operator is reached.
 */
package com.belvovio.comparison.internal.c.a.opentype;

import com.belvovio.comparison.internal.external.engine.system.runtime.helpers.BitOps;
import com.belvovio.comparison.internal.external.engine.system.runtime.helpers.NameIndex;
import com.belvovio.comparison.internal.external.engine.system.runtime.lang.BinaryUtil;
import com.belvovio.comparison.internal.external.engine.system.runtime.lang.io.BinaryReader;
import com.belvovio.comparison.internal.external.engine.system.support.ScratchBuffer;

class FontDictParser extends ForwardingContext
        implements Toggleable {

    /**
     * A single stream collects the DICT bytes in token order: tokens copied by the handler and
     * replacements written here both land in it.
     */
    private BinaryReader output;
    private ScratchBuffer scratch;
    /**
     * Set by an offset operator after it writes a replacement, and cleared by the handler before
     * each token, so it only ever describes the current token.
     */
    private boolean written;
    /**
     * When false, the operators only record values in fontInfo, and the handler copies every token
     * unchanged.
     */
    private boolean writeEnabled;
    /**
     * Supplies the amounts added to written offsets. It stays null until setOperandReader is
     * called and is read only on the writeEnabled paths.
     */
    private FontOffsets operandReader;
    /**
     * The caller's object, filled in place by the read methods.
     */
    private FontInfo fontInfo;

    public FontDictParser(PsContext oldContext, FontInfo info, boolean writeEnabled) {
        super(oldContext);
        fontInfo = info;
        output = new BinaryReader();
        scratch = new ScratchBuffer();
        this.writeEnabled = writeEnabled;
        init();
    }

    private void init() {

    }

    @Override
    public void applyOperator(String key) {
        // The case numbers are positions in operatorNames, so inserting or reordering a name there
        // changes which method each operator reaches.
        switch (operatorNames.indexOf(key)) {
            case 0:
                readVersion();
                break;
            case 1:
                readNotice();
                break;
            case 2:
                readFullName();
                break;
            case 3:
                readFamilyName();
                break;
            case 4:
                readWeight();
                break;
            case 5:
                readFontBBox();
                break;
            case 6:
                readUniqueID();
                break;
            case 7:
                readXUID();
                break;
            case 8:
                readCharset();
                break;
            case 9:
                readEncoding();
                break;
            case 10:
                readCharStrings();
                break;
            case 11:
                readPrivate();
                break;
            case 12:
                readCopyright();
                break;
            case 13:
                readIsFixedPitch();
                break;
            case 14:
                readItalicAngle();
                break;
            case 15:
                readUnderlinePosition();
                break;
            case 16:
                readUnderlineThickness();
                break;
            case 17:
                readPaintType();
                break;
            case 18:
                readCharstringType();
                break;
            case 19:
                readFontMatrix();
                break;
            case 20:
                readStrokeWidth();
                break;
            case 21:
                readSyntheticBase();
                break;
            case 22:
                readPostScript();
                break;
            case 23:
                readBaseFontName();
                break;
            case 24:
                readBaseFontBlend();
                break;
            case 25:
                readROS();
                break;
            case 26:
                readCIDFontVersion();
                break;
            case 27:
                readCIDFontRevision();
                break;
            case 28:
                readCIDFontType();
                break;
            case 29:
                readCIDCount();
                break;
            case 30:
                readUIDBase();
                break;
            case 31:
                readFDArray();
                break;
            case 32:
                readFDSelect();
                break;
            case 33:
                readFontName();
                break;
        }
    }

    public final void readVersion() {
        // Like the other single-value readers, it stores one operand and writes nothing, so the
        // handler copies this operator's original bytes.
        double args = getReader().readFixed();
        fontInfo.version = BitOps.toInt(args, 14);
    }

    public final void readNotice() {
        double args = getReader().readFixed();
        fontInfo.notice = BitOps.toInt(args, 14);
    }

    public final void readFullName() {
        double args = getReader().readFixed();
        fontInfo.fullName = BitOps.toInt(args, 14);
    }

    public final void readFamilyName() {
        double args = getReader().readFixed();
        fontInfo.familyName = BitOps.toInt(args, 14);
    }

    public final void readWeight() {
        double args = getReader().readFixed();
        fontInfo.weight = BitOps.toDouble(args, 14);
    }

    public final void readFontBBox() {
        double args = getReader().readFixed();
        double args2 = getReader().readFixed();
        double args3 = getReader().readFixed();
        double args4 = getReader().readFixed();

        // The four values are passed in the reverse of the order they were read, so the last value
        // read becomes the first argument.
        fontInfo.fontBBox = new BoundingBox(args4, args3, args2, args);
    }

    public final void readUniqueID() {
        double args = getReader().readFixed();
        fontInfo.uniqueId = BitOps.toDouble(args, 14);
    }

    public final void readXUID() {
        // readCount sets the array length, and the array is filled from its end, giving the same
        // reversal as FontBBox and FontMatrix.
        fontInfo.xuid = new double[getReader().readCount()];

        for (int i = fontInfo.xuid.length - 1; i >= 0; i--) {
            fontInfo.xuid[i] = getReader().readFixed();
        }
    }

    public final void readCharset() {
        double args = getReader().readFixed();
        fontInfo.charset = BitOps.toDouble(args, 14);

        // re-emit the operand shifted by the new offset, followed by the operator
        if (writeEnabled) {
            // The written operand is the converted operand plus charsetOffset. For example, if the
            // operand converts to 500 and charsetOffset is 40, the bytes 29, 0, 0, 2, 28 are
            // written, followed by the operator byte.
            byte[] offset = DictOperandReader.encodeInt(BitOps.convert(args, 14) + getOperandReader().charsetOffset);
            output.write(offset, 0, offset.length);
            // 15 is the code that readOperatorName maps to "charset", so the written token reads
            // back as the same operator.
            output.writeByte((byte) 15);
            // The handler checks this flag after applyOperator returns and then skips copying the
            // original operator byte.
            setToggled(true);
        }
    }

    public final void readEncoding() {
        double args = getReader().readFixed();
        fontInfo.encoding = BitOps.toDouble(args, 14);

        if (writeEnabled) {
            byte[] offset = DictOperandReader.encodeInt(BitOps.convert(args, 14) + getOperandReader().encodingOffset);
            output.write(offset, 0, offset.length);
            output.writeByte((byte) 16);
            setToggled(true);
        }
    }

    /**
     * Follows the same pattern as readCharset, using charStringsOffset and operator code 17.
     */
    public final void readCharStrings() {
        double args = getReader().readFixed();
        fontInfo.charStrings = BitOps.toDouble(args, 14);

        if (writeEnabled) {
            byte[] offset = DictOperandReader.encodeInt(BitOps.convert(args, 14) + getOperandReader().charStringsOffset);
            output.write(offset, 0, offset.length);
            output.writeByte((byte) 17);
            setToggled(true);
        }
    }

    public final void readPrivate() {
        // The first value read is treated as the offset and the second as the size. The write path
        // emits them in the other order: size, then the shifted offset, then operator 18. Only the
        // offset is shifted, by privateOffset; the size is re-encoded unchanged.
        double argsOffset = getReader().readFixed();
        double argsSize = getReader().readFixed();
        fontInfo.privateSize = BitOps.toDouble(argsSize, 14);
        fontInfo.privateOffset = BitOps.toDouble(BitOps.toInt(argsOffset, 14), 10);

        if (writeEnabled) {
            byte[] size = DictOperandReader.encodeInt(BitOps.convert(argsSize, 14));
            output.write(size, 0, size.length);
            byte[] offset = DictOperandReader.encodeInt(BitOps.convert(argsOffset, 14) + getOperandReader().privateOffset);
            output.write(offset, 0, offset.length);
            output.writeByte((byte) 18);
            setToggled(true);
        }
    }

    public final void readCopyright() {
        double args = getReader().readFixed();
        fontInfo.copyright = BitOps.toInt(args, 14);
    }

    public final void readIsFixedPitch() {
        double args = getReader().readFixed();
        fontInfo.isFixedPitch = BinaryUtil.toName(args);
    }

    public final void readItalicAngle() {
        double args = getReader().readFixed();
        fontInfo.italicAngle = BitOps.toDouble(args, 14);
    }

    public final void readUnderlinePosition() {
        double args = getReader().readFixed();
        fontInfo.underlinePosition = BitOps.toDouble(args, 14);
    }

    public final void readUnderlineThickness() {
        double args = getReader().readFixed();
        fontInfo.underlineThickness = BitOps.toDouble(args, 14);
    }

    public final void readPaintType() {
        double args = getReader().readFixed();
        fontInfo.paintType = BitOps.convert(args, 14);
    }

    public final void readCharstringType() {
        double args = getReader().readFixed();
        fontInfo.charstringType = BitOps.convert(args, 14);
    }

    public final void readFontMatrix() {
        double args = getReader().readFixed();
        double args2 = getReader().readFixed();
        double args3 = getReader().readFixed();
        double args4 = getReader().readFixed();
        double args5 = getReader().readFixed();
        double args6 = getReader().readFixed();

        // The six values are passed in the reverse of reading order, the same reversal as in
        // readFontBBox.
        fontInfo.fontMatrix = new AffineMatrix(new double[]{args6, args5, args4, args3, args2, args});
    }

    public final void readStrokeWidth() {
        double args = getReader().readFixed();
        fontInfo.strokeWidth = BitOps.toDouble(args, 14);
    }

    public final void readSyntheticBase() {
        double args = getReader().readFixed();
        fontInfo.copyright = BitOps.toInt(args, 14);
    }

    public final void readPostScript() {
        double args = getReader().readFixed();
        fontInfo.postScript = BitOps.toInt(args, 14);
    }

    public final void readBaseFontName() {
        double args = getReader().readFixed();
        fontInfo.baseFontName = BitOps.toInt(args, 14);
    }

    public final void readBaseFontBlend() {
    }

    /**
     * The three values are taken as supplement, ordering and registry, in that reading order.
     * Reaching this operator is what sets isCid on the font.
     */
    public final void readROS() {
        double argsSup = getReader().readFixed();
        double argsOrdering = getReader().readFixed();
        double argsReg = getReader().readFixed();

        fontInfo.registry = BitOps.toInt(argsReg, 14);
        fontInfo.ordering = BitOps.toInt(argsOrdering, 14);
        fontInfo.supplement = BitOps.toDouble(BitOps.toInt(argsSup, 14), 10);
        fontInfo.isCid = true;
    }

    public final void readCIDFontVersion() {
        double args = getReader().readFixed();
        fontInfo.cidFontVersion = BitOps.toDouble(args, 14);
    }

    public final void readCIDFontRevision() {
        double args = getReader().readFixed();
        fontInfo.cidFontRevision = BitOps.toDouble(args, 14);
    }

    public final void readCIDFontType() {
        double args = getReader().readFixed();
        fontInfo.cidFontType = BitOps.toInt(args, 14);
    }

    public final void readCIDCount() {
        double args = getReader().readFixed();
        fontInfo.cidCount = BitOps.toDouble(args, 14);
    }

    public final void readUIDBase() {
        double args = getReader().readFixed();
        fontInfo.uidBase = BitOps.toDouble(args, 14);
    }

    public final void readFDArray() {
        double args = getReader().readFixed();
        fontInfo.fdArray = BitOps.toDouble(args, 14);

        if (writeEnabled) {
            byte[] offset = DictOperandReader.encodeInt(BitOps.convert(args, 14) + getOperandReader().fdArrayOffset);
            output.write(offset, 0, offset.length);
            // FDArray and FDSelect are escaped operators, so the written token ends with 12 and
            // then 36 here (or 37 below). readOperatorName maps those bytes back to these names.
            output.writeByte((byte) 12);
            output.writeByte((byte) 36);
            setToggled(true);
        }
    }

    public final void readFDSelect() {
        double args = getReader().readFixed();
        fontInfo.fdSelect = BitOps.toDouble(args, 14);

        if (writeEnabled) {
            byte[] offset = DictOperandReader.encodeInt(BitOps.convert(args, 14) + getOperandReader().fdSelectOffset);
            output.write(offset, 0, offset.length);
            output.writeByte((byte) 12);
            output.writeByte((byte) 37);
            setToggled(true);
        }
    }

    public final void readFontName() {
        double args = getReader().readFixed();
        fontInfo.fontName = BitOps.toInt(args, 14);
    }

    /**
     * Hands output to the handler, which appends a token's original bytes here whenever the toggle
     * is not set.
     */
    @Override
    public final BinaryReader getStyle() {
        return output;
    }

    @Override
    public final boolean isToggled() {
        return written;
    }

    /**
     * The handler calls this with false before every token, and the offset operators call it with
     * true after they write.
     */
    @Override
    public final void setToggled(boolean value) {
        written = value;
    }

    public final FontOffsets getOperandReader() {
        return operandReader;
    }

    /**
     * Must be called before any write-enabled charset, Encoding, CharStrings, Private, FDArray or
     * FDSelect operator is applied, since those read fields of this value.
     */
    public final void setOperandReader(FontOffsets value) {
        operandReader = value;
    }

    /**
     * The order defines the numbers that applyOperator switches on. The spellings must equal the
     * strings readOperatorName returns for the lookup to find them.
     */
    private static final NameIndex operatorNames = new NameIndex("version", "Notice",
            "FullName", "FamilyName",
            "Weight", "FontBBox", "UniqueID", "XUID", "charset", "Encoding",
            "CharStrings", "Private", "Copyright", "isFixedPitch",
            "ItalicAngle", "UnderlinePosition", "UnderlineThickness",
            "PaintType", "CharstringType", "FontMatrix", "StrokeWidth",
            "SyntheticBase", "PostScript",
            "BaseFontName", "BaseFontBlend", "ROS", "CIDFontVersion",
            "CIDFontRevision", "CIDFontType", "CIDCount", "UIDBase",
            "FDArray", "FDSelect", "FontName");
}
