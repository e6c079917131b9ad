/*
 * End block reader that limits both reading and writing to the common object data, so none of the
 * type-specific data path is used.
 */
package com.belvovio.comparison.internal.cad.objectreaders;

import com.belvovio.comparison.internal.c.a.cd.f.cadmodel.CadBitStream;
import com.belvovio.comparison.internal.c.a.cd.f.context.ObjectContext;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.CadBlockNameEntity;

/**
 End block entity object.
*/
public class EndBlockEntity extends BlockNameEntity{
	/**
	 Initializes a new instance of the end block entity class.
	 
	 @param blockName The CadBlockNameEntity object.
	 @param streamOffset The stream position offset.
	 @param context The ObjectContext object.
	*/
	public EndBlockEntity(CadBlockNameEntity blockName, int streamOffset, ObjectContext context) {
        super(blockName, streamOffset, context);
	}
	
	/**
	 Read current object data.
	*/
	@Override
    public void read() {
        // Only the common data is read; no readData step follows, so no fields are expected after
        // it.
        this.readCommonData();
	}
	
	/**
	 Writes the current object data.
	 
	 @param writer The {@link CadBitStream} object.
	*/
	@Override
    public void write(CadBitStream writer) {
        this.writeCommonData(writer);
    }
}
