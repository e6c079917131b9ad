/*
 * Dimension style record variant with one extra bit: readEntryFlags reads a bit and discards it,
 * and writeTrailerFields always emits a false bit.
 */
package com.belvovio.comparison.internal.cad.objectreaders;

import com.belvovio.comparison.internal.c.a.cd.f.cadmodel.CadBitStream;
import com.belvovio.comparison.internal.c.a.cd.f.context.ObjectContext;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadtables.CadDimensionStyleTable;

/**
 Dimension Style Table Record 2 class.
*/
public class DimensionStyleTableRecord2 extends DimensionStyleTableRecord{
	/**
	 Init an object.
	 
	 @param dimTable The object.
	 @param streamPosition The stream position.
	 @param context The context.
	*/
	public DimensionStyleTableRecord2(CadDimensionStyleTable dimTable, int streamPosition, ObjectContext context) {
        super(dimTable, streamPosition, context);
	}
	
	/**
	 Read the flags.
	*/
	@Override
    protected void readEntryFlags() {
        // Read only to keep the stream aligned for the fields that follow; the value is not kept
        // anywhere.
        this.readBit();
	}
	
	/**
	 Write additional fields.
	 
	 @param writer The writer.
	*/
	@Override
    protected void writeTrailerFields(CadBitStream writer) {
        // Fixed false, independent of the bit that readEntryFlags consumed.
        Writer.writeBit(false);
	}
}
