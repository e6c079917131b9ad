/*
 * Block name reader for files that keep strings in a per-object string table. Reading sets up the
 * table before the base read, writing opens a table before the base write and flushes it after,
 * and readText and writeText go through that table. Linking resolves a soft owner from the
 * collected handle references before the base linking copies the layer name. Trailer reading seeks
 * to the owner handle first, and trailer writing marks the written offset first.
 */
package com.belvovio.comparison.internal.cad.objectreaders;

import com.belvovio.comparison.internal.c.a.cd.f.cadmodel.CadBitStream;
import com.belvovio.comparison.internal.c.a.cd.core.objects.CadHandleInfo;
import com.belvovio.comparison.internal.c.a.cd.f.lang.TypeUtils;
import com.belvovio.comparison.internal.c.a.cd.f.context.ObjectContext;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.CadHandleUtils;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.Disposable;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.CadBlockNameEntity;

import java.util.Iterator;

/**
 Entity class for the block and end block objects with a string table.
*/
public class ExtendedBlockNameEntity extends BlockNameEntity{
	/**
	 Init an object.
	 
	 @param blockName The object.
	 @param streamPosition The stream position.
	 @param context The context.
	*/
	public ExtendedBlockNameEntity(CadBlockNameEntity blockName, int streamPosition, ObjectContext context) {
        super(blockName, streamPosition, context);
	}
	
	/**
	 Read the current object. 
	*/
	@Override
    public void read() {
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
        this.flushStringTable();
	}
	
	/**
	 Link the object references.
	 
	 @param objectCollection The object collection to use.
	*/
	@Override
    public void linkReferences(CadObjectCollection objectCollection) {
        // Each handle reference is turned into an absolute handle, looked up in the collection,
        // and, if found, used as the soft owner.
        Iterator enumerator = this.getHandleReferences().iterator();
        try {
            while (enumerator.hasNext()) {
                CadHandleInfo item = (CadHandleInfo) enumerator.next();

                // Stays zero for any code other than 12 or 8.
                long refHandle = 0L;

                // Code 12 is an offset back from this object's handle: with handle 0x40 and value
                // 3 the target is 0x3D, while code 8 always targets the previous handle, 0x3F.
                if (item.getCode() == 12)
                    refHandle = this.getHandle() - item.getValue();
                else if (item.getCode() == 8)
                    refHandle = this.getHandle() - 1L;

                // Once a soft owner is set, references resolving to zero or below are skipped
                // without a lookup; before that, even handle zero is looked up.
                if (this.getEntity().isSoftOwnerSet() && refHandle <= 0L)
                    continue;

                // References whose handle matches no reader in the collection are ignored.
                ObjectReaderBase refBase = objectCollection.findByHandle(refHandle);
                if (refBase == null)
                    continue;

                // Each found reference overwrites the soft owner, so the last matching item in the
                // list wins.
                this.getEntity().setSoftOwner(CadHandleUtils.format(refBase.getHandle(),"X"));
            }
        }
        finally {
            // The iterator is disposed only when it implements Disposable, and the finally block
            // runs even if a lookup throws.
            if (TypeUtils.is(enumerator,Disposable.class)) { ((Disposable) enumerator).dispose(); }
        }

        // Runs after the loop, so the base linking and its layer name copy happen last.
        super.linkReferences(objectCollection);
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
        // Positions the stream at the owner handle before the base trailer read.
        this.seekToOwnerHandle();
        super.readTrailer();
    }

    @Override
    protected void writeTrailer(CadBitStream writer) {
        // Records the current write offset before the base trailer is written.
        this.markWrittenOffset();
        super.writeTrailer(writer);
    }
}
