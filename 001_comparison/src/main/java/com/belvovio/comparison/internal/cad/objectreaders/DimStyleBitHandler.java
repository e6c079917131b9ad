/*
 * Reads and writes a dimension style entry whose variables sit in one fixed sequence of bits,
 * bytes, bit shorts, bit doubles, texts and colors, all inside readFlagsAndValues and its mirror
 * writeFlagsAndValues. These two overrides are the only behaviour the class adds. Each on/off
 * variable is kept in the style as a short 1 or 0, and each byte-sized setting as a short from 0
 * to 255. No field carries a tag, so the write order must match the read order field for field.
 */
package com.belvovio.comparison.internal.cad.objectreaders;

import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadtables.CadDimensionStyleTable;
import com.belvovio.comparison.internal.c.a.cd.impl.context.ObjectContext;
import com.belvovio.comparison.internal.c.a.cd.f.imaging.NullCoalescer;

/**
 * Dimension style entry whose flags, values, strings and colors are read in one block.
 */
public class DimStyleBitHandler extends DimStyleHandlerBase {
    public DimStyleBitHandler(CadDimensionStyleTable obj, int ver, ObjectContext ctx) {
        super(obj, ver, ctx);
    }

    /**
     * The fixed order is 11 flag bits, two bytes, two bits, three bytes, one bit, four bytes, six
     * bit shorts, 17 bit doubles, five texts and three bit-short colors; reading any field with
     * the wrong reader shifts every later field.
     */
    @Override
    protected void readFlagsAndValues() {
        // Each bit becomes a short, 1 when set and 0 when clear.
        getDimStyle().setDimtol((short) (readBit() ? 1 : 0));
        getDimStyle().setDimlim((short) (readBit() ? 1 : 0));
        getDimStyle().setDimtih((short) (readBit() ? 1 : 0));
        getDimStyle().setDimtoh((short) (readBit() ? 1 : 0));
        getDimStyle().setDimse1((short) (readBit() ? 1 : 0));
        getDimStyle().setDimse2((short) (readBit() ? 1 : 0));
        getDimStyle().setDimalt((short) (readBit() ? 1 : 0));
        getDimStyle().setDimtofl((short) (readBit() ? 1 : 0));
        getDimStyle().setDimsah((short) (readBit() ? 1 : 0));
        getDimStyle().setDimtix((short) (readBit() ? 1 : 0));
        getDimStyle().setDimsoxd((short) (readBit() ? 1 : 0));
        // Masking with 0xFF turns the signed byte into 0 to 255, so a stored byte of -1 becomes
        // 255 instead of -1.
        getDimStyle().setDimaltd((short) (readRowChar() & 0xFF));
        getDimStyle().setDimzin((short) (readRowChar() & 0xFF));
        getDimStyle().setDimsd1((short) (readBit() ? 1 : 0));
        getDimStyle().setDimsd2((short) (readBit() ? 1 : 0));
        getDimStyle().setDimtolj((short) (readRowChar() & 0xFF));
        getDimStyle().setDimjust((short) (readRowChar() & 0xFF));
        getDimStyle().setDimfit((short) (readRowChar() & 0xFF));
        getDimStyle().setDimupt((short) (readBit() ? 1 : 0));
        getDimStyle().setDimtzin((short) (readRowChar() & 0xFF));
        getDimStyle().setDimaltz((short) (readRowChar() & 0xFF));
        getDimStyle().setDimalttz((short) (readRowChar() & 0xFF));
        getDimStyle().setDimtad((short) (readRowChar() & 0xFF));
        // From here the six unit and precision settings are bit shorts, not single bytes like the
        // DIMTOLJ to DIMTAD settings before them.
        getDimStyle().setDimunit(readBitShort());
        getDimStyle().setDimaunit(readBitShort());
        getDimStyle().setDimdec(readBitShort());
        getDimStyle().setDimtdec(readBitShort());
        getDimStyle().setDimaltu(readBitShort());
        getDimStyle().setDimalttd(readBitShort());
        // Seventeen bit doubles follow in this order, from DIMSCALE to DIMGAP.
        getDimStyle().setDimscale(readBitDouble());
        getDimStyle().setDimasz(readBitDouble());
        getDimStyle().setDimexo(readBitDouble());
        getDimStyle().setDimdli(readBitDouble());
        getDimStyle().setDimexe(readBitDouble());
        getDimStyle().setDimrnd(readBitDouble());
        getDimStyle().setDimdle(readBitDouble());
        getDimStyle().setDimtp(readBitDouble());
        getDimStyle().setDimtm(readBitDouble());
        getDimStyle().setDimtxt(readBitDouble());
        getDimStyle().setDimcen(readBitDouble());
        getDimStyle().setDimtsz(readBitDouble());
        getDimStyle().setDimaltf(readBitDouble());
        getDimStyle().setDimlfac(readBitDouble());
        getDimStyle().setDimtvp(readBitDouble());
        getDimStyle().setDimtfac(readBitDouble());
        getDimStyle().setDimgap(readBitDouble());
        // The three block references are read as text into the handle fields and are not resolved
        // to objects here.
        getDimStyle().setDimpost(readText());
        getDimStyle().setDimapost(readText());
        getDimStyle().setDimblkHandle(readText());
        getDimStyle().setDimblk1Handle(readText());
        getDimStyle().setDimblk2Handle(readText());
        // Colors are plain bit shorts in this form, unlike DimStyleFullHandler, which reads them
        // as CmColor values.
        getDimStyle().setDimclrd(readBitShort());
        getDimStyle().setDimclre(readBitShort());
        getDimStyle().setDimclrt(readBitShort());
    }

    /**
     * Writes the same sequence that readFlagsAndValues reads, so any change to one order must be
     * made in the other.
     */
    @Override
    protected void writeFlagsAndValues() {
        // A flag is written set only when its short is above zero; 0 and negative values both
        // write a clear bit.
        Writer.writeBit(getDimStyle().getDimtol() > 0);
        Writer.writeBit(getDimStyle().getDimlim() > 0);
        // DIMTIH and DIMTOH may be null, so null is treated as 0 and written as a clear bit.
        Writer.writeBit(NullCoalescer.coalesce(getDimStyle().getDimtih(), (short) 0) > 0);
        Writer.writeBit(NullCoalescer.coalesce(getDimStyle().getDimtoh(), (short) 0) > 0);
        Writer.writeBit(getDimStyle().getDimse1() > 0);
        Writer.writeBit(getDimStyle().getDimse2() > 0);
        Writer.writeBit(getDimStyle().getDimalt() > 0);
        Writer.writeBit(getDimStyle().getDimtofl() > 0);
        Writer.writeBit(getDimStyle().getDimsah() > 0);
        Writer.writeBit(getDimStyle().getDimtix() > 0);
        Writer.writeBit(getDimStyle().getDimsoxd() > 0);
        // The short is cut to its low 8 bits: 255 becomes byte -1, which readRowChar masks back to
        // 255, while 300 would come back as 44.
        Writer.writeRawChar((byte)(int)getDimStyle().getDimaltd());
        Writer.writeRawChar((byte)(int)getDimStyle().getDimzin());
        Writer.writeBit(getDimStyle().getDimsd1() > 0);
        Writer.writeBit(getDimStyle().getDimsd2() > 0);
        Writer.writeRawChar((byte)(int)getDimStyle().getDimtolj());
        Writer.writeRawChar((byte)(int)getDimStyle().getDimjust());
        Writer.writeRawChar((byte)(int)getDimStyle().getDimfit());
        Writer.writeBit(getDimStyle().getDimupt() > 0);
        Writer.writeRawChar((byte)(int)getDimStyle().getDimtzin());
        Writer.writeRawChar((byte)(int)getDimStyle().getDimaltz());
        Writer.writeRawChar((byte)(int)getDimStyle().getDimalttz());
        Writer.writeRawChar((byte)(int)getDimStyle().getDimtad());
        Writer.writeBitShort(getDimStyle().getDimunit());
        Writer.writeBitShort(getDimStyle().getDimaunit());
        Writer.writeBitShort(getDimStyle().getDimdec());
        Writer.writeBitShort(getDimStyle().getDimtdec());
        Writer.writeBitShort(getDimStyle().getDimaltu());
        Writer.writeBitShort(getDimStyle().getDimalttd());
        Writer.writeBitDouble(getDimStyle().getDimscale());
        Writer.writeBitDouble(getDimStyle().getDimasz());
        Writer.writeBitDouble(getDimStyle().getDimexo());
        Writer.writeBitDouble(getDimStyle().getDimdli());
        Writer.writeBitDouble(getDimStyle().getDimexe());
        Writer.writeBitDouble(getDimStyle().getDimrnd());
        Writer.writeBitDouble(getDimStyle().getDimdle());
        Writer.writeBitDouble(getDimStyle().getDimtp());
        Writer.writeBitDouble(getDimStyle().getDimtm());
        Writer.writeBitDouble(getDimStyle().getDimtxt());
        Writer.writeBitDouble(getDimStyle().getDimcen());
        Writer.writeBitDouble(getDimStyle().getDimtsz());
        Writer.writeBitDouble(getDimStyle().getDimaltf());
        Writer.writeBitDouble(getDimStyle().getDimlfac());
        Writer.writeBitDouble(getDimStyle().getDimtvp());
        Writer.writeBitDouble(getDimStyle().getDimtfac());
        Writer.writeBitDouble(getDimStyle().getDimgap());
        // Texts go through writeText, so a subclass that overrides it changes how these strings
        // are stored.
        writeText(getDimStyle().getDimpost());
        writeText(getDimStyle().getDimapost());
        writeText(getDimStyle().getDimblkHandle());
        writeText(getDimStyle().getDimblk1Handle());
        writeText(getDimStyle().getDimblk2Handle());
        // Colors are written as bit shorts to match the read side.
        Writer.writeBitShort(getDimStyle().getDimclrd());
        Writer.writeBitShort(getDimStyle().getDimclre());
        Writer.writeBitShort(getDimStyle().getDimclrt());
    }
}
