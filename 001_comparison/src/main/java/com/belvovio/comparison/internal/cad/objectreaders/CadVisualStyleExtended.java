package com.belvovio.comparison.internal.cad.objectreaders;

import com.belvovio.comparison.internal.c.a.cd.f.cadmodel.CadBitStream;
import com.belvovio.comparison.internal.shaded.vendor.cadengine.core.context.ObjectContext;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.CadVisualStyle;

/**
 * Defines reading of VISUALSTYLE table records with a string table.
 */
public class CadVisualStyleExtended extends CadVisualStyleObject {

    /**
     * Initializes a new instance of the {@link CadVisualStyleExtended} class.
     * @param record The record.
     * @param offset Initial offset
     * @param context The context.
     */
    public CadVisualStyleExtended(CadVisualStyle record, int offset, ObjectContext context) {
        super(record, offset, context);
    }

    /**
     * Reads the internal object data.
     */
    @Override
    public void read() {
        // The string table must be loaded before the base read, because the description is read
        // through readText.
        this.loadStringTable();
        super.read();
    }

    /**
     * Writes object to a stream.
     * @param stream The stream.
     */
    @Override
    public void write(CadBitStream stream) {
        // The table is set up before the base write and flushed after it, so text written in
        // between goes through the table.
        this.initWriteStringTable();
        super.write(stream);
        this.flushStringTable();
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
        // Handle reading starts at the owner handle, so the reader seeks there before the base
        // trailer loop.
        this.seekToOwnerHandle();
        super.readTrailer();
    }

    /**
     * Writes trailer to the stream.
     * @param stream The stream.
     */
    @Override
    protected void writeTrailer(CadBitStream stream) {
        super.writeTrailer(stream);
    }
}
