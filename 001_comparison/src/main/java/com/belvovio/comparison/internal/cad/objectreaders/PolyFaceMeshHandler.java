package com.belvovio.comparison.internal.cad.objectreaders;

import com.belvovio.comparison.internal.c.a.cd.f.cadmodel.CadBitStream;
import com.belvovio.comparison.internal.c.a.cd.f.eb.SystemExtensions;
import com.belvovio.comparison.internal.c.a.cd.f.ht.ObjectContext;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.Disposable;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.polylines.CadPolyFaceMesh;

import java.util.Iterator;

/**
 * The CAD polyface mesh entity handler.
 */
public class PolyFaceMeshHandler extends CadEntity
{
    /*
     Summary:
      Contains the polyface/polygon mesh information.
     */
    private final CadPolyFaceMesh polyFaceMesh;

    /**
     * Gets the polyface/polygon mesh information.
     */
    protected final CadPolyFaceMesh getPolyFaceMesh()
    {
        return polyFaceMesh;
    }

    /**
     * Initializes a new instance of the {@link PolyFaceMeshHandler} class.
     *
     * @param cadObject        The CAD object.
     * @param handle           The handle.
     * @param element          the element
     */
    public PolyFaceMeshHandler(CadPolyFaceMesh cadObject, int handle, ObjectContext element)
    {
        super(cadObject, handle, element);
        polyFaceMesh = cadObject;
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

        // Each reader that findReaders returns for this handle is visited with the mesh. The
        // finally block disposes a Disposable iterator even if a visit throws.
        Iterator iterator = doc.getHandleIndex().findReaders(inverted, getHandle(), true).iterator();
        try
        {
            while (iterator.hasNext())
            {
                ((ObjectReaderBase) iterator.next()).visitPolyline(polyFaceMesh);
            }
        }
        finally
        {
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
        // M is read before N, and writeData writes them in the same order. Swapping either side
        // misaligns every later field.
        Short tempVar = Short.valueOf(this.readBitShort());
        polyFaceMesh.setMeshMVertexCount(tempVar);

        Short tempVar2 = Short.valueOf(readBitShort());
        polyFaceMesh.setMeshNVertexCount(tempVar2);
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
        Writer.writeBitShort(polyFaceMesh.getMeshMVertexCount());
        Writer.writeBitShort(polyFaceMesh.getMeshNVertexCount());
        return true;
    }

    /**
     * This instance Read trailer data
     */
    @Override
    protected void readTrailer()
    {
        // The stream is moved to the owner handle before the base trailer is parsed.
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
        // The written offset is recorded before the base trailer is written, mirroring the seek in
        // readTrailer.
        this.markWrittenOffset();
        super.writeTrailer(radix2Writer);
    }
}
