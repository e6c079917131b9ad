/*
 * Hatch reader that routes text through a string table. read loads the table before the base read,
 * and write sets it up before the base write and flushes it after. The trailer read first seeks to
 * the owner handle, and the write side marks the offset before the trailer. Paths are read as a
 * count of 2D points followed by start and end tangents.
 */
package com.belvovio.comparison.internal.cad.objectreaders;

import com.belvovio.comparison.internal.c.a.cd.f.cadmodel.CadBitStream;
import com.belvovio.comparison.internal.shaded.lib.cad.impl.context.ObjectContext;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.Cad2DPoint;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.hatch.CadHatch;

public class HatchReader extends HatchBaseReader {
    public HatchReader(CadHatch hatch, int index, ObjectContext context) {
        super(hatch, index, context);
    }
    
    @Override
    public void read() {
        // The table must be loaded before super.read, because readText calls made during the base
        // read draw strings from it.
        loadStringTable();
        super.read();
    }
    
    @Override
    public void write(CadBitStream bitStream) {
        initWriteStringTable();
        super.write(bitStream);
        // Flushing after super.write ensures the table holds every string added by writeText
        // during the base write.
        flushStringTable();
    }
    
    @Override
    public String readText() {
        return readStringFromTable();
    }
    
    @Override
    public void writeText(String value) {
        addStringToTable(value);
    }
    
    @Override
    protected void readTrailer() {
        seekToOwnerHandle();
        super.readTrailer();
    }
    
    @Override
    protected void writeTrailer(CadBitStream bitStream) {
        markWrittenOffset();
        super.writeTrailer(bitStream);
    }
    
    @Override
    protected void readPaths() {
        int edgeCount = readBitLong();
        // The loop stops early if the bit array runs out, so a count larger than the data reads
        // only the points present.
        for (int i = 0; i < edgeCount && getOffset() < getBitArray().getBitLength(); i++) {
            Cad2DPoint pt = new Cad2DPoint();
            readRowDouble2(pt);
            getCurrentPath().getPoints().addItem((pt));
        }
        
        // Tangents follow only when points were read
        if (edgeCount > 0) {
            // Tangent points are created only when missing; existing ones are overwritten in
            // place.
            if (getCurrentPath().getStartTangent() == null) {
                getCurrentPath().setStartTangent(new Cad2DPoint());
            }
            readRowDouble2(getCurrentPath().getStartTangent());
            if (getCurrentPath().getEndTangent() == null) {
                getCurrentPath().setEndTangent(new Cad2DPoint());
            }
            readRowDouble2(getCurrentPath().getEndTangent());
        }
    }
    
    @Override
    protected void writeEdgeCount() {
        // A zero count means readPaths reads no points and no tangents for this path.
        Writer.writeInt(0);
    }
}
