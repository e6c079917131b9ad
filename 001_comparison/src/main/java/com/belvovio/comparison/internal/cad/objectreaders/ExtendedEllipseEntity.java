/*
 * Ellipse reader for files that keep strings in a per-object string table. It wraps the base read
 * and write with table setup and flushing and routes all text through the table, while the
 * geometry path is unchanged. Trailer reads seek to the owner handle first, and trailer writes
 * mark the written offset first.
 */
package com.belvovio.comparison.internal.cad.objectreaders;

import com.belvovio.comparison.internal.c.a.cd.f.cadmodel.CadBitStream;
import com.belvovio.comparison.internal.c.a.cd.f.context.ObjectContext;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.CadEllipse;

/**
 Entity class for the ellipse object with a string table.
*/
public class ExtendedEllipseEntity extends EllipseEntity{
	
	/**
	 Init an object.
	 
	 @param ellipse The object.
	 @param streamPosition The stream position.
	 @param context The context.
	*/
	public ExtendedEllipseEntity(CadEllipse ellipse, int streamPosition, ObjectContext context) {
        super(ellipse, streamPosition, context);
	}
	
	/**
	 Read the current object. 
	*/
    @Override
    public void read() {
        // Must precede the base read, since readText draws its strings from this table.
        this.initReadStringTable();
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
        // Placed after the base write so every string added during it is flushed.
        this.flushStringTable();
	}
	
	/**
	 Read the string value.
	 
	 @return The string value.
	*/
	@Override
    public String readText() {
        return this.readStringFromTable();
	}
	
	/**
	 Write the string value.
	 
	 @param text The text value.
	*/
	@Override
    public void writeText(String text) {
        this.addStringToTable(text);
    }

    @Override
    protected void readTrailer() {
        // Moves the stream to the owner handle before the base trailer read.
        this.seekToOwnerHandle();
        super.readTrailer();
    }

    @Override
    protected void writeTrailer(CadBitStream writter) {
        this.markWrittenOffset();
        super.writeTrailer(writter);
    }
}
