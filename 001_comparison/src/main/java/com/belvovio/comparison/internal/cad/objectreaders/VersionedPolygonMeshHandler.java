package com.belvovio.comparison.internal.cad.objectreaders;

import com.belvovio.comparison.internal.c.a.cd.f.cadmodel.CadBitStream;
import com.belvovio.comparison.internal.c.a.cd.f.ht.ObjectContext;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.polylines.CadPolygonMesh;

/**
 * The CAD polygon mesh entity handler that keeps its strings in a string table.
 */
class VersionedPolygonMeshHandler extends PolygonMeshTableHandler
{
    /**
     * Package-private, so only classes in this package can create it.
     */
    VersionedPolygonMeshHandler(CadPolygonMesh cadObject, int handle, ObjectContext element)
    {
        super(cadObject, handle, element);
    }

    /**
     * This instance Read class values.
     */
    @Override
    public void read()
    {
        // The string table must be loaded before the base read, because readText pulls from it
        // during that read.
        this.loadStringTable();
        super.read();
    }

    /**
     * This instance Write CAD object.
     *
     * @param radix2Writer the writer
     */
    @Override
    public void write(CadBitStream radix2Writer)
    {
        // The table is started before the base write and flushed after it, so every string queued
        // by writeText during the write is emitted.
        this.initWriteStringTable();
        super.write(radix2Writer);
        this.flushStringTable();
    }

    /**
     * This instance Read string
     *
     * @return Name.
     */
    @Override
    public String readText()
    {
        return this.readStringFromTable();
    }

    /**
     * This instance Write text data
     *
     * @param value Value text.
     */
    @Override
    public void writeText(String value)
    {
        // Text is only queued here. Nothing reaches the stream until flushStringTable runs.
        this.addStringToTable(value);
    }

    /**
     * This instance Read trailer data
     */
    @Override
    protected void readTrailer()
    {
        this.seekToOwnerHandle();
        super.readTrailer();
    }

    /**
     * This instance Write trailer data
     *
     * @param radix2Writer the writer
     */
    @Override
    protected void writeTrailer(CadBitStream radix2Writer)
    {
        this.markWrittenOffset();
        super.writeTrailer(radix2Writer);
    }
}
