/*
 * Extends DimStyleFullHandler with DIMFXL, DIMJOGANG, DIMTFILL, DIMARCSYM, DIMFXLON and the text
 * direction fields. It routes every readText and writeText call through a string table, including
 * the calls made by the inherited field groups. read opens the table before any field is read.
 * write opens it before the fields and flushes it after them, so the queued strings are emitted
 * once the bit fields are done.
 */
package com.belvovio.comparison.internal.cad.objectreaders;

import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadtables.CadDimensionStyleTable;
import com.belvovio.comparison.internal.c.a.cd.f.cadmodel.CadBitStream;
import com.belvovio.comparison.internal.c.a.cd.impl.context.ObjectContext;

/**
 * Adds the fxl/jogang/tfill block, DIMARCSYM, DIMFXLON and the text direction fields
 * to DimStyleFullHandler; strings go through a separate string table.
 */
public class DimStyleExtendedHandler extends DimStyleFullHandler {
    public DimStyleExtendedHandler(CadDimensionStyleTable obj, int ver, ObjectContext ctx) {
        super(obj, ver, ctx);
    }

    @Override
    public void read() {
        // This must come before super.read, because the inherited readers call readText, which now
        // pulls from the table.
        initReadStringTable();
        super.read();
    }

    @Override
    public void write(CadBitStream writer) {
        initWriteStringTable();
        super.write(writer);
        // Flushing after super.write emits the strings queued by every writeText call during the
        // field pass.
        flushStringTable();
    }

    @Override
    public String readText() {
        return readStringFromTable();
    }

    @Override
    public void writeText(String s) {
        addStringToTable(s);
    }

    @Override
    protected void readPrefix() {
        // Positions the reader at the owner handle before the shared prefix is read.
        seekToOwnerHandle();
        super.readPrefix();
    }

    @Override
    protected void writePrefix(CadBitStream dw) {
        // Records the offset before the prefix is written, mirroring the seek done in readPrefix.
        markWrittenOffset();
        super.writePrefix(dw);
    }

    @Override
    protected short getExtraFlags() {
        return 0;
    }

    @Override
    protected void applyVersion(short ver) {
    }

    @Override
    protected void readFxlAndJogAngle() {
        getDimStyle().setDimfxl(readBitDouble());
        getDimStyle().setDimjogang(readBitDouble());
        getDimStyle().setDimtfill(readBitShort());
        // The CmColor after DIMTFILL is read but not stored; the write side puts a 0 color in its
        // place so the layout stays aligned.
        readCmColor();
    }

    @Override
    protected void readArcSymbol() {
        getDimStyle().setDimarcsym(readBitShort());
    }

    @Override
    protected void readForceLineInside() {
        getDimStyle().setDimfxlon(readBit());
    }

    @Override
    protected void readTextDirectionFields() {
        getDimStyle().setDimTxtDirection(readBit());
        getDimStyle().setDimAltMzf(readBitDouble());
        getDimStyle().setDimMzf(readBitDouble());
        getDimStyle().setDimAltMzs(readText());
        getDimStyle().setDimMzs(readText());
    }

    @Override
    protected void writeFxlAndJogAngle() {
        Writer.writeBitDouble(getDimStyle().getDimfxl());
        Writer.writeBitDouble(getDimStyle().getDimjogang());
        Writer.writeBitShort(getDimStyle().getDimtfill());
        Writer.writeCmColor(0);
    }

    @Override
    protected void writeArcSymbol() {
        Writer.writeBitShort((short)getDimStyle().getDimarcsym());
    }

    @Override
    protected void writeForceLineInside() {
        Writer.writeBit(getDimStyle().getDimfxlon());
    }

    @Override
    protected void writeTextDirectionFields() {
        Writer.writeBit(getDimStyle().getDimTxtDirection());
        Writer.writeBitDouble(getDimStyle().getDimAltMzf());
        Writer.writeBitDouble(getDimStyle().getDimMzf());
        writeText(getDimStyle().getDimAltMzs());
        writeText(getDimStyle().getDimMzs());
    }
}
