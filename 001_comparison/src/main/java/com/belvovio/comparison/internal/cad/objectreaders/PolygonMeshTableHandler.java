package com.belvovio.comparison.internal.cad.objectreaders;

import com.belvovio.comparison.internal.c.a.cd.f.cadmodel.CadBitStream;
import com.belvovio.comparison.internal.c.a.cd.f.eb.SystemExtensions;
import com.belvovio.comparison.internal.c.a.cd.core.objects.CadHandleInfo;
import com.belvovio.comparison.internal.c.a.cd.f.ht.ObjectContext;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.polylines.CadPolygonMesh;

/**
 * The CAD polygon mesh entity handler with a vertex handle count.
 */
public class PolygonMeshTableHandler extends CadEntity
{
    /**
     * The vertices info record.
     */
    private CadPolygonMesh polygonMesh;
    /**
     * The amount of vertex handles
     */
    private int count = 0;

    public PolygonMeshTableHandler(CadPolygonMesh cadObject, int handle, ObjectContext element)
    {
        super(cadObject, handle, element);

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

        // j counts the vertex records and end markers visited so far.
        int j = 0;
        // Scanning starts at index 1, so entry 0 is never considered. The loop stops when the list
        // runs out or j passes count. For example, count 2 allows up to three objects to be
        // visited.
        for (int i = 1; i < this.getHandleList().size() && j <= this.count; i++)
        {
            // Only code 3 handles are looked up. Unresolved handles, and objects that are neither
            // vertex records nor end markers, are skipped without being counted.
            if (((CadHandleInfo) getHandleList().get_Item(i)).getCode() == 3)
            {
                ObjectReaderBase obj = doc.findByHandle(((CadHandleInfo) getHandleList().get_Item(i)).getValue());

                if (obj != null && (SystemExtensions.is(obj, CadVertexRecord.class) || SystemExtensions.is(obj, EndMarker.class)))
                {
                    obj.visitPolyline(polygonMesh);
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
        polygonMesh.a((short) this.readBitShort());
        polygonMesh.setSurfaceType((short) this.readBitShort());
        polygonMesh.setMeshMVertexCount((short) this.readBitShort());
        polygonMesh.setMeshNVertexCount((short) this.readBitShort());
        polygonMesh.setSurfaceMDensity((short) this.readBitShort());
        polygonMesh.setSurfaceNDensity((short) this.readBitShort());

        // The vertex handle count comes after the six shorts. It bounds resolveReferences and is
        // written back unchanged after the densities.
        this.count = this.readBitLong();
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
        Writer.writeBitShort(polygonMesh.c());
        Writer.writeBitShort(polygonMesh.getSurfaceType());
        Writer.writeBitShort(polygonMesh.getMeshMVertexCount());
        Writer.writeBitShort(polygonMesh.getMeshNVertexCount());
        Writer.writeBitShort(polygonMesh.getSurfaceMDensity());
        Writer.writeBitShort(polygonMesh.getSurfaceNDensity());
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
        // Text is read inline with the version-dependent encoding. VersionedPolygonMeshHandler
        // replaces this with a string table.
        return this.readVersionedText();
    }

    /**
     * This instance Write text data
     *
     * @param value Value text.
     */
    @Override
    public void writeText(String value)
    {
        this.writeVersionedText(value);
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
        super.writeTrailer(radix2Writer);
    }
}
