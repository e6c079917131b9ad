/*
 * Extends the 3D polyline table handler so that text goes through a string table. Reading loads
 * the table before the base read. Writing sets the table up, runs the base write, then flushes the
 * table. Trailer reading seeks to the owner handle first, and trailer writing marks the written
 * offset first.
 */
package com.belvovio.comparison.internal.cad.objectreaders;

import com.belvovio.comparison.internal.c.a.cd.f.cadmodel.CadBitStream;
import com.belvovio.comparison.internal.c.a.cd.f.ht.ObjectContext;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.polylines.CadPolyline3D;

public class VersionedPolyline3DHandler extends Polyline3DTableHandler
{
    /**
     * Initializes a new instance of the {@link VersionedPolyline3DHandler} class.
     *
     * @param cadObject The CAD object.
     * @param handle    The handle.
     * @param element   the element
     */
    public VersionedPolyline3DHandler(CadPolyline3D cadObject, int handle, ObjectContext element)
    {
        super(cadObject, handle, element);
    }

    @Override
    public void read()
    {
        // The table has to be loaded before super.read, because readText draws its strings from
        // it.
        this.loadStringTable();
        super.read();
    }

    @Override
    public void write(CadBitStream radix2Writer)
    {
        this.initWriteStringTable();
        super.write(radix2Writer);
        // Flushed last, so every string added by writeText during super.write is included.
        this.flushStringTable();
    }

    @Override
    public String readText()
    {
        return this.readStringFromTable();
    }

    @Override
    public void writeText(String value)
    {
        this.addStringToTable(value);
    }

    @Override
    protected void readTrailer()
    {
        this.seekToOwnerHandle();
        super.readTrailer();
    }

    @Override
    protected void writeTrailer(CadBitStream radix2Writer)
    {
        this.markWrittenOffset();
        super.writeTrailer(radix2Writer);
    }
}
