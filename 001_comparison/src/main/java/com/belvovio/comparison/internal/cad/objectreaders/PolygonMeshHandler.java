/*
 * Reads and writes a polygon mesh entity's data as six bit-shorts in a fixed order, storing each
 * one on the shared CadPolygonMesh. After the base references are resolved, it asks the document's
 * handle index for the readers tied to this handle and lets each one visit the mesh. readData and
 * writeData must keep the same field order, or a written mesh will not read back the same. Trailer
 * reading seeks to the owner handle before the base trailer logic runs.
 */
package com.belvovio.comparison.internal.cad.objectreaders;

import com.belvovio.comparison.internal.c.a.cd.f.cadmodel.CadBitStream;
import com.belvovio.comparison.internal.c.a.cd.f.eb.SystemExtensions;
import com.belvovio.comparison.internal.c.a.cd.f.ht.ObjectContext;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.Disposable;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.polylines.CadPolygonMesh;

import java.util.Iterator;

/**
 * The CAD polygon mesh entity handler.
 */
public class PolygonMeshHandler extends CadEntity
{
    /**
     * The vertices info record.
     */
    private CadPolygonMesh polygonMesh;

    /**
     * Gets the vertices info record.
     */
    protected final CadPolygonMesh getPolygonMesh()
    {
        // Returns the same object that was passed to the constructor, so changes made through it
        // appear on the entity itself.
        return polygonMesh;
    }

    public PolygonMeshHandler(CadPolygonMesh cadObject, int handle, ObjectContext element)
    {
        super(cadObject, handle, element);
        // Keeps a typed reference to the object given to super, so the mesh-specific setters can
        // be called without a cast.
        polygonMesh = cadObject;
    }

    /**
     * This instance Resolve references.
     *
     * @param doc The document.
     */
    @Override
    public void resolveReferences(CadObjectCollection doc)
    {
        super.resolveReferences(doc);

        // Each result is cast to ObjectReaderBase, so a result of any other type would throw
        // ClassCastException before it could visit the mesh.
        Iterator iterator = doc.getHandleIndex().findReaders(inverted, getHandle(), true).iterator();
        try
        {
            while (iterator.hasNext())
            {
                ((ObjectReaderBase) iterator.next()).visitPolyline(polygonMesh);
            }
        }
        finally
        {
            // Runs even when a visit throws, so an iterator that implements Disposable is always
            // released.
            if (SystemExtensions.isOfType(iterator, Disposable.class))
            {
                ((Disposable) iterator).dispose();
            }
        }
    }

    /**
     * This instance Read class values.
     */
    @Override
    public boolean readData()
    {
        // Fields are read in this order: the value passed to a, then surface type, M and N vertex
        // counts, and M and N densities. Each cast keeps only the low 16 bits of the value read.
        this.getPolygonMesh().a((short) this.readBitShort());
        this.getPolygonMesh().setSurfaceType((short) this.readBitShort());
        this.getPolygonMesh().setMeshMVertexCount((short) this.readBitShort());
        this.getPolygonMesh().setMeshNVertexCount((short) this.readBitShort());
        this.getPolygonMesh().setSurfaceMDensity((short) this.readBitShort());
        this.getPolygonMesh().setSurfaceNDensity((short) this.readBitShort());

        return true;
    }

    /**
     * This instance Write CAD object.
     *
     * @param radix2Writer the writer
     * @return True if success.
     */
    @Override
    protected boolean writeData(CadBitStream radix2Writer)
    {
        // Must mirror the order in readData field for field. Swapping two writes here without the
        // matching reads would shift every later field by one.
        Writer.writeBitShort(this.getPolygonMesh().c());
        Writer.writeBitShort(this.getPolygonMesh().getSurfaceType());
        Writer.writeBitShort(this.getPolygonMesh().getMeshMVertexCount());
        Writer.writeBitShort(this.getPolygonMesh().getMeshNVertexCount());
        Writer.writeBitShort(this.getPolygonMesh().getSurfaceMDensity());
        Writer.writeBitShort(this.getPolygonMesh().getSurfaceNDensity());
        return true;
    }

    /**
     * This instance Read trailer data
     */
    @Override
    protected void readTrailer()
    {
        // The stream is positioned at the owner handle first, so the base trailer reading starts
        // from there.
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
        super.writeTrailer(radix2Writer);
    }
}
