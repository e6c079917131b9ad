/*
 * A 3D polyline handler that reads and writes nothing from the stream. Instead, copyAttributesFrom
 * fills its polyline from a vertex-properties entity, and vertices are linked once the base
 * references are resolved.
 */
package com.belvovio.comparison.internal.cad.objectreaders;

import com.belvovio.comparison.internal.c.a.cd.f.cadmodel.CadBitStream;
import com.belvovio.comparison.internal.c.a.cd.f.eb.SystemExtensions;
import com.belvovio.comparison.internal.c.a.cd.f.ht.ObjectContext;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.polylines.CadPolyline3D;

public class Polyline3DVisitor extends Polyline3DHandler implements ObjectVisitor
{
    /**
     * Initializes a new instance of the {@link Polyline3DVisitor} class.
     *
     * @param cadObject The CAD object.
     * @param handle    The handle.
     * @param element   the element
     */
    public Polyline3DVisitor(CadPolyline3D cadObject, int handle, ObjectContext element)
    {
        super(cadObject, handle, element);
    }

    /**
     * Left empty, so no bytes are consumed for this object.
     */
    @Override
    public void read()
    {
    }

    @Override
    public void write(CadBitStream radix2Writer)
    {
    }

    @Override
    public void resolveReferences(CadObjectCollection doc)
    {
        super.resolveReferences(doc);
        // Linking runs after the base resolution, so the readers found by the handle lookup have
        // already visited the polyline.
        PolylineVertexProperties.linkPolylineVertices(this, doc);
    }

    @Override
    public final void copyAttributesFrom(CadEntity entity)
    {
        // as yields null for any entity that is not a PolylineVertexProperties, and then the
        // polyline is left unchanged.
        PolylineVertexProperties entv = SystemExtensions.as(entity, PolylineVertexProperties.class);
        if (entv != null)
        {
            this.polyline3D.setFlag(entv.getFlags());
            this.polyline3D.setStartWidth(entv.getStartWidth());
            this.polyline3D.setEndWidth(entv.getEndWidth());
            // Masking with 0xff keeps the low 8 bits only: for example, 300 (0x12C) becomes 44
            // (0x2C), and a byte of -1 becomes 255.
            this.polyline3D.setMeshMVertexCount(
                    (short) (entv.getMeshMVertexCount() & 0xff));
            this.polyline3D.setMeshNVertexCount(
                    (short) (entv.getMeshNVertexCount() & 0xff));
            this.polyline3D.setSurfaceMDensity(
                    (short) (entv.getSurfaceMDensity() & 0xff));
            this.polyline3D.setSurfaceNDensity(
                    (short) (entv.getSurfaceNDensity() & 0xff));
            this.polyline3D.setSurfaceType(
                    (short) (entv.getSurfaceType() & 0xff));
            this.polyline3D.setThickness(entv.getThickness());
        }
    }
}
