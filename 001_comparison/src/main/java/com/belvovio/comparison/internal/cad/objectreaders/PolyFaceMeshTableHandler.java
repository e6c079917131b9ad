package com.belvovio.comparison.internal.cad.objectreaders;

import com.belvovio.comparison.internal.c.a.cd.f.cadmodel.CadBitStream;
import com.belvovio.comparison.internal.c.a.cd.f.eb.SystemExtensions;
import com.belvovio.comparison.internal.c.a.cd.core.objects.CadHandleInfo;
import com.belvovio.comparison.internal.c.a.cd.f.ht.ObjectContext;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.polylines.CadPolyFaceMesh;

/**
 * The CAD polyface mesh entity handler with a vertex handle count.
 */
public class PolyFaceMeshTableHandler extends CadEntity
{
    /**
     * Contains the polyface/polygon mesh information.
     */
    private final CadPolyFaceMesh polyFaceMesh;
    /**
     * The amount of vertex handles
     */
    private int count = 0;

    /**
     * Initializes a new instance of the {@link PolyFaceMeshTableHandler} class.
     *
     * @param cadObject        The CAD object.
     * @param handle           The handle.
     * @param element          the element
     */
    public PolyFaceMeshTableHandler(CadPolyFaceMesh cadObject, int handle, ObjectContext element)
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

        // j counts the vertex records and end markers visited so far.
        int j = 0;

        // Scanning starts at index 1, so entry 0 is never considered. The loop stops when the list
        // runs out or j passes count. For example, count 3 allows up to four objects to be
        // visited.
        for (int i = 1; i < this.getHandleList().size() && j <= this.count; i++)
        {
            // Only code 3 handles are looked up. Unresolved handles, and objects that are neither
            // vertex records nor end markers, are skipped without being counted.
            if (((CadHandleInfo) getHandleList().get_Item(i)).getCode() == 3)
            {
                ObjectReaderBase obj = doc.findByHandle(((CadHandleInfo) getHandleList().get_Item(i)).getValue());
                if (obj != null && (SystemExtensions.is(obj, CadVertexRecord.class)
                        || SystemExtensions.is(obj, EndMarker.class)))
                {
                    obj.visitPolyline(polyFaceMesh);
                    j++;
                }
            }
        }
    }

    /**
     * This instance Read class values.
     */
    @Override
    public boolean readData()
    {
        Short tempVar = (short) this.readBitShort();
        polyFaceMesh.setMeshMVertexCount(tempVar);

        Short tempVar2 = (short) readBitShort();
        polyFaceMesh.setMeshNVertexCount(tempVar2);

        // The vertex handle count follows the two shorts. It bounds resolveReferences and is
        // written back unchanged.
        count = readBitLong();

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
        Writer.writeBitLong(this.count);

        return true;
    }

    /**
     * This instance Read string
     *
     * @return Name.
     */
    @Override
    public String readText()
    {
        // Text is read inline with the version-dependent encoding. VersionedPolyFaceMeshHandler
        // replaces this with a string table.
        return readVersionedText();
    }

    /**
     * This instance Write text data
     *
     * @param value Value text.
     */
    @Override
    public void writeText(String value)
    {
        writeVersionedText(value);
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
