/*
 * Dimension style record reader that takes its strings from a per-object string table instead of
 * inline text. read builds the table before the base read, so each readText call during it returns
 * the next stored string in order. write opens a table, lets the base write add every string to
 * it, then flushes it. Trailer reading first seeks to the owner handle, and trailer writing first
 * marks the written offset.
 */
package com.belvovio.comparison.internal.cad.objectreaders;

import com.belvovio.comparison.internal.c.a.cd.f.cadmodel.CadBitStream;
import com.belvovio.comparison.internal.c.a.cd.f.context.ObjectContext;
import com.belvovio.comparison.internal.cad.dwg.reader.CadStringArray;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadtables.CadDimensionStyleTable;

/**
 Class for reading and writing Dimension Style Table Strings.
*/
public class DimensionStyleTableStrings extends DimensionStyleTableRecord2{
	/**
	 Init an object.
	 
	 @param dimTable The object.
	 @param streamPosition The stream position.
	 @param context The context.
	*/
	public DimensionStyleTableStrings(CadDimensionStyleTable dimTable, int streamPosition, ObjectContext context) {
        super(dimTable, streamPosition, context);
	}
	
	/**
	 Read the current object. 
	*/
	@Override
    public void read() {
        // Must come before super.read, because readText indexes the string array that is only
        // created here.
        this.loadStringTable2();
	
        super.read();
	}
	
	/**
	 Write the object to the specified bit stream.
	 
	 @param writer The bit stream to use for writing.
	*/
	@Override
    public void write(CadBitStream writer) {
        this.initWriteStringTable();

        super.write(writer);

        // Flushed after the base write so the strings added by every writeText call during it are
        // included.
        this.flushStringTable();
	}
	
	/**
	 Read the string value.
	 
	 @return The string value.
	*/
	@Override
    public String readText() {
        // Strings are handed out in read order: with an array holding a then b, the first call
        // returns a and moves the index to 1, and the second returns b.
        String result = getSArr().get(getStrIndex());
        setStrIndex(getStrIndex()+1);
        return result;
	}
	
	/**
	 Write the string value.
	 
	 @param text The text value.
	*/
	@Override
    public void writeText(String text) {
        this.addStringToTable(text);
	}
	
	/**
	 Read the trailer.
	*/
    @Override
    protected void readTrailer() {
        this.seekToOwnerHandle();
        super.readTrailer();
    }

    @Override
    protected void writeTrailer(CadBitStream writer) {
        this.markWrittenOffset();
        super.writeTrailer(writer);
    }

    private void loadStringTable2() {
        this.setSArr(new CadStringArray());
        this.setStrIndex(0);

        // The table is looked up under the owner handle minus one, so an owner handle of 0x20
        // gives the key 0x1F.
        long currentHandle = this.getOwnerHandle() - 1L;

        // When nothing is stored under that key, the array stays empty and the index stays at
        // zero.
        if (!getBitArray().hasStrings(currentHandle))
            return;

        CadStringArray sArr = this.getSArr();
        sArr.load(getBitArray(), currentHandle, this.getVersion());
        // Called after load so the array is ready for the indexed reads in readText.
        sArr.initialize();
    }
}
