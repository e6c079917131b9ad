/*
 * Reads and writes a dimension style entry in raw row form: fixed-width doubles, single bytes,
 * fixed-length text and plain shorts, with no bit coding. read and write handle the whole entry
 * instead of the field-group hooks. Each first handles the common fields through readFields or
 * writeFields and then every dimension variable in a fixed order. Flags are whole bytes rather
 * than bits, so any value from 0 to 255 survives a round trip. The write order must match the read
 * order exactly, including the placeholder short.
 */
package com.belvovio.comparison.internal.cad.objectreaders;

import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadtables.CadDimensionStyleTable;
import com.belvovio.comparison.internal.c.a.cd.f.cadmodel.CadBitStream;
import com.belvovio.comparison.internal.c.a.cd.impl.context.ObjectContext;

/**
 * Dimension style entry stored as raw row values: doubles, single bytes,
 * fixed-length strings and shorts.
 */
public class DimStyleRowHandler extends DimStyleHandlerBase {
    public DimStyleRowHandler(CadDimensionStyleTable obj, int ver, ObjectContext ctx) {
        super(obj, ver, ctx);
    }

    @Override
    public void read() {
        // The common fields come first, and the style name is then copied from entryName.
        readFields();
        getDimStyle().setStyleName(entryName);
        // Fifteen raw doubles run from DIMSCALE to DIMTVP; DIMTFAC and DIMGAP come only at the end
        // of the entry.
        getDimStyle().setDimscale(readRowDouble());
        getDimStyle().setDimasz(readRowDouble());
        getDimStyle().setDimexo(readRowDouble());
        getDimStyle().setDimdli(readRowDouble());
        getDimStyle().setDimexe(readRowDouble());
        getDimStyle().setDimrnd(readRowDouble());
        getDimStyle().setDimdle(readRowDouble());
        getDimStyle().setDimtp(readRowDouble());
        getDimStyle().setDimtm(readRowDouble());
        getDimStyle().setDimtxt(readRowDouble());
        getDimStyle().setDimcen(readRowDouble());
        getDimStyle().setDimtsz(readRowDouble());
        getDimStyle().setDimaltf(readRowDouble());
        getDimStyle().setDimlfac(readRowDouble());
        getDimStyle().setDimtvp(readRowDouble());
        // Fourteen flags and settings are single bytes, masked to 0 to 255 so that a stored byte
        // of -1 reads as 255.
        getDimStyle().setDimtol((short) (readRowChar() & 0xFF));
        getDimStyle().setDimlim((short) (readRowChar() & 0xFF));
        getDimStyle().setDimtih((short) (readRowChar() & 0xFF));
        getDimStyle().setDimtoh((short) (readRowChar() & 0xFF));
        getDimStyle().setDimse1((short) (readRowChar() & 0xFF));
        getDimStyle().setDimse2((short) (readRowChar() & 0xFF));
        getDimStyle().setDimtad((short) (readRowChar() & 0xFF));
        getDimStyle().setDimzin((short) (readRowChar() & 0xFF));
        getDimStyle().setDimalt((short) (readRowChar() & 0xFF));
        getDimStyle().setDimaltd((short) (readRowChar() & 0xFF));
        getDimStyle().setDimtofl((short) (readRowChar() & 0xFF));
        getDimStyle().setDimsah((short) (readRowChar() & 0xFF));
        getDimStyle().setDimtix((short) (readRowChar() & 0xFF));
        getDimStyle().setDimsoxd((short) (readRowChar() & 0xFF));
        // The texts are fixed-length: 16 bytes for each suffix and 32 for each block name, with
        // the version passed to the reader along with the width.
        getDimStyle().setDimpost(readFixedText(getVersion(), 16));
        getDimStyle().setDimapost(readFixedText(getVersion(), 16));
        getDimStyle().setDimblk(readFixedText(getVersion(), 32));
        getDimStyle().setDimblk1(readFixedText(getVersion(), 32));
        getDimStyle().setDimblk2(readFixedText(getVersion(), 32));
        // This short is read only to advance past it, and write puts 0 in the same place.
        readRowShort();
        getDimStyle().setDimupt((short) (readRowChar() & 0xFF));
        // Colors are plain raw shorts in this form.
        getDimStyle().setDimclrd(readRowShort());
        getDimStyle().setDimclre(readRowShort());
        getDimStyle().setDimclrt(readRowShort());
        getDimStyle().setDimtfac(readRowDouble());
        getDimStyle().setDimgap(readRowDouble());
    }

    @Override
    public void write(CadBitStream writer) {
        // Mirrors read field for field after the common fields, and writes no separate style name.
        writeFields();
        Writer.writeRawDouble(getDimStyle().getDimscale());
        Writer.writeRawDouble(getDimStyle().getDimasz());
        Writer.writeRawDouble(getDimStyle().getDimexo());
        Writer.writeRawDouble(getDimStyle().getDimdli());
        Writer.writeRawDouble(getDimStyle().getDimexe());
        Writer.writeRawDouble(getDimStyle().getDimrnd());
        Writer.writeRawDouble(getDimStyle().getDimdle());
        Writer.writeRawDouble(getDimStyle().getDimtp());
        Writer.writeRawDouble(getDimStyle().getDimtm());
        Writer.writeRawDouble(getDimStyle().getDimtxt());
        Writer.writeRawDouble(getDimStyle().getDimcen());
        Writer.writeRawDouble(getDimStyle().getDimtsz());
        Writer.writeRawDouble(getDimStyle().getDimaltf());
        Writer.writeRawDouble(getDimStyle().getDimlfac());
        Writer.writeRawDouble(getDimStyle().getDimtvp());
        // Each byte-sized value keeps only its low 8 bits, so 255 is written as byte -1 and reads
        // back as 255, while 256 would read back as 0.
        Writer.writeRawChar((byte)(int)getDimStyle().getDimtol());
        Writer.writeRawChar((byte)(int)getDimStyle().getDimlim());
        Writer.writeRawChar((byte)(int)getDimStyle().getDimtih());
        Writer.writeRawChar((byte)(int)getDimStyle().getDimtoh());
        Writer.writeRawChar((byte)(int)getDimStyle().getDimse1());
        Writer.writeRawChar((byte)(int)getDimStyle().getDimse2());
        Writer.writeRawChar((byte)(int)getDimStyle().getDimtad());
        Writer.writeRawChar((byte)(int)getDimStyle().getDimzin());
        Writer.writeRawChar((byte)(int)getDimStyle().getDimalt());
        Writer.writeRawChar((byte)(int)getDimStyle().getDimaltd());
        Writer.writeRawChar((byte)(int)getDimStyle().getDimtofl());
        Writer.writeRawChar((byte)(int)getDimStyle().getDimsah());
        Writer.writeRawChar((byte)(int)getDimStyle().getDimtix());
        Writer.writeRawChar((byte)(int)getDimStyle().getDimsoxd());
        // Widths 16 and 32 must equal the widths used by read, or every later field is misaligned.
        Writer.writeFixedText(getDimStyle().getDimpost(), 16);
        Writer.writeFixedText(getDimStyle().getDimapost(), 16);
        Writer.writeFixedText(getDimStyle().getDimblk(), 32);
        Writer.writeFixedText(getDimStyle().getDimblk1(), 32);
        Writer.writeFixedText(getDimStyle().getDimblk2(), 32);
        // Placeholder for the short that read skips.
        Writer.writeRawShort((short) 0);
        Writer.writeRawChar((byte)(int)getDimStyle().getDimupt());
        Writer.writeRawShort(getDimStyle().getDimclrd());
        Writer.writeRawShort(getDimStyle().getDimclre());
        Writer.writeRawShort(getDimStyle().getDimclrt());
        // DIMTFAC and DIMGAP close the entry, as on the read side.
        Writer.writeRawDouble(getDimStyle().getDimtfac());
        Writer.writeRawDouble(getDimStyle().getDimgap());
    }
}
