/*
 * Reads and writes block and end block name objects, which have no fields of their own after the
 * common data: readData and writeData return true without touching the stream, and text goes
 * through the base versioned text helpers. The object is never added to the document's entity list
 * or attached to a block. Its only work beyond the base is in linkReferences, which copies the
 * base entity's layer name onto the block name model once base linking has run. Subclasses add
 * string-table handling or restrict reading and writing to the common data.
 */
package com.belvovio.comparison.internal.cad.objectreaders;

import com.belvovio.comparison.internal.c.a.cd.f.cadmodel.CadBitStream;
import com.belvovio.comparison.internal.c.a.cd.f.lang.CadAttribute;
import com.belvovio.comparison.internal.cad.dwg.reader.CadDocumentContext;
import com.belvovio.comparison.internal.c.a.cd.f.context.ObjectContext;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.CadBlockEntity;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.CadBlockNameEntity;

/**
 Base entity class for the block and end block objects.
*/
public class BlockNameEntity extends StyleContainer{
	/**
	 * Typed reference to the same model object that is handed to the base constructor, so the
	 * block name getter and linkReferences need no cast.
	 */
	private CadBlockNameEntity blockName;
	/**
	 Init an object.
	 
	 @param blockName The object.
	 @param streamPosition The stream position.
	 @param context The context.
	*/
	public BlockNameEntity(CadBlockNameEntity blockName, int streamPosition, ObjectContext context) {
        super(blockName, streamPosition, context);

        this.blockName = blockName;
	}
	
	/**
	 Block name entities are not added to the document context.
	 
	 @param context The document context.
	*/
    @Override
    public void addToEntities(CadDocumentContext context) {
	}
	
	/**
	 Attach entity to the specified block object.
	 
	 @param block The block object.
	*/
    @Override
    public void attachBlockEntity(CadBlockEntity block) {
	}
	
	/**
	 Block Name entity object.
	 
	 Property value is {@link CadBlockNameEntity}
	 
	*/
    @CadAttribute(name = "CadEndBlockEntity")
    public final CadBlockNameEntity getBlockName() {
        return this.blockName;
    }

	
	/**
	 Read the object data.
	 
	 @return true if data was read; otherwise false.
	*/
    @Override
    public boolean readData() {
        // No fields follow the common data for this object type, so nothing is consumed and
        // success is reported with the stream still at the same bit.
        return true;
	}
	
	/**
	 Write the object data.
	 
	 @param writer The bit stream.
	 @return true when fields have been written, false when no fields have been written.
	*/
	@Override
    protected boolean writeData(CadBitStream writer) {
        return true;
	}
	
	/**
	 Read the string value.
	 
	 @return The string value.
	*/
	@Override
    public String readText() {
        return this.readVersionedText();
	}
	
	/**
	 Write the string value.
	 
	 @param text The text value.
	*/
	@Override
    public void writeText(String text) {
        this.writeVersionedText(text);
	}
	
	/**
	 Link the object references.
	 
	 @param objectCollection The object collection to use.
	*/
	@Override
    public void linkReferences(CadObjectCollection objectCollection) {
        super.linkReferences(objectCollection);
        // Runs after the base linking, so the layer name copied here is the one the base step
        // leaves on the entity.
        this.blockName.setLayerName(this.getEntity().getLayerName());
    }
}
