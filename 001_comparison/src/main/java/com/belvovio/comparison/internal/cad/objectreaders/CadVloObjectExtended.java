package com.belvovio.comparison.internal.cad.objectreaders;

import com.belvovio.comparison.internal.shaded.vendor.cadengine.core.context.ObjectContext;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.CadVloVlObject;

/**
 * Defines reading of VLO objects with a string table.
 */
public class CadVloObjectExtended extends CadVloObjectReader {

    /**
     * Initializes a new instance of the {@link CadVloObjectExtended} class.
     * @param vloObjectRecord The VLO object.
     * @param offset Initial offset
     * @param context The context.
     */
    public CadVloObjectExtended(CadVloVlObject vloObjectRecord, int offset, ObjectContext context) {
        super(vloObjectRecord, offset, context);
    }

    /**
     * Reads the internal object data.
     */
    @Override
    public void read() {
        // The string table must be loaded before the base read so that readText can use it.
        this.loadStringTable();
        super.read();
    }

    /**
     * Reads text.
     * @return The text read.
     */
    @Override
    public String readText() {
        return this.readStringFromTable();
    }

    /**
     * Reads the trailer of the object.
     */
    @Override
    protected void readTrailer() {
        // The base trailer loop starts from the owner handle position.
        this.seekToOwnerHandle();
        super.readTrailer();
    }
}
