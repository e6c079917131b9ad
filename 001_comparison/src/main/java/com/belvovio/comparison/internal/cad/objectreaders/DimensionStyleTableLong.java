/*
 * Variant of the dimension style table reader whose header flags take up one raw long: reading
 * drops it, and writing always puts a zero long in its place.
 */
package com.belvovio.comparison.internal.cad.objectreaders;

import com.belvovio.comparison.internal.c.a.cd.f.cadmodel.CadBitStream;
import com.belvovio.comparison.internal.c.a.cd.f.context.ObjectContext;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadtables.CadDimensionStyleTable;

/**
 Dimension Style table with Long value class.
*/
public class DimensionStyleTableLong extends DimensionStyleTableObject{
	
	/**
	 Init an object.
	 
	 @param dimTable The object.
	 @param streamPosition The stream position.
	 @param context The context.
	*/
    public DimensionStyleTableLong(CadDimensionStyleTable dimTable, int streamPosition, ObjectContext context) {
        super(dimTable, streamPosition, context);
    }

    /**
     Read the flags.
    */
    @Override
    protected void readHeaderFlags() {
        // The long is consumed only to move the stream past the flags; nothing is stored on the
        // table model.
        this.readRowLong();
    }


    /**
     Write extra object data.
     
     @param writer The bit stream writer.
    */
    @Override
    protected void writeHeaderFields(CadBitStream writer) {
        // Always zero whatever was read, so a read then write round trip yields zero flags here.
        Writer.writeRawLong(0L);
    }
}
