package com.belvovio.comparison.internal.cad.objectreaders;

import com.belvovio.comparison.internal.c.a.cd.f.cadmodel.CadBitStream;
import com.belvovio.comparison.internal.c.a.cd.f.eb.SystemExtensions;
import com.belvovio.comparison.internal.c.a.cd.f.ht.ObjectContext;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.polylines.CadPolyFaceMesh;

/**
 * The CAD polyface mesh entity handler that takes its attributes from vertex properties.
 */
public class PolyFaceMeshVisitor extends PolyFaceMeshHandler implements ObjectVisitor

{
    /**
     * Initializes a new instance of the {@link PolyFaceMeshVisitor} class.
     *
     * @param polyFaceMesh     The polyline.
     * @param handle           The handle.
     * @param element          the element
     */
    public PolyFaceMeshVisitor(CadPolyFaceMesh polyFaceMesh, int handle, ObjectContext element)
    {
        super(polyFaceMesh, handle, element);
    }

    /**
     * This instance Read class values.
     */
    @Override
    public void read()
    {
    }

    /**
     * This instance Write CAD object.
     *
     * @param radix2Writer the writer
     */
    @Override
    public void write(CadBitStream radix2Writer)
    {
    }

    /**
     * This instance Resolve references.
     *
     * @param doc The document.
     */
    @Override
    public void resolveReferences(CadObjectCollection doc)
    {
        // read and write are empty, so this handler takes nothing from the stream. Its mesh fields
        // are set through copyAttributesFrom.
        super.resolveReferences(doc);
        PolylineVertexProperties.linkPolylineVertices(this, doc);
    }

    /**
     * Copy attributes from.
     *
     * @param entity The entity.
     */
    @Override
    public final void copyAttributesFrom(CadEntity entity)
    {
        // If the entity is not PolylineVertexProperties, the mesh is left unchanged.
        PolylineVertexProperties entv = SystemExtensions.as(entity, PolylineVertexProperties.class);
        if (entv != null)
        {
            // Flags, widths and thickness are copied as they are. Only the counts, densities and
            // surface type are masked.
            this.getPolyFaceMesh().setFlag(entv.getFlags());
            this.getPolyFaceMesh().setStartWidth(entv.getStartWidth());
            this.getPolyFaceMesh().setEndWidth(entv.getEndWidth());
            // Each masked value keeps only its low eight bits, giving 0 to 255. For example, 300
            // is stored as 44 and a byte of -1 as 255.
            this.getPolyFaceMesh().setMeshMVertexCount((short) (entv.getMeshMVertexCount() & 0xff));
            this.getPolyFaceMesh().setMeshNVertexCount((short) (entv.getMeshNVertexCount() & 0xff));
            this.getPolyFaceMesh().setSurfaceMDensity((short) (entv.getSurfaceMDensity() & 0xff));
            this.getPolyFaceMesh().setSurfaceNDensity((short) (entv.getSurfaceNDensity() & 0xff));
            this.getPolyFaceMesh().setSurfaceType((short) (entv.getSurfaceType() & 0xff));
            this.getPolyFaceMesh().setThickness(entv.getThickness());
        }
    }
}
