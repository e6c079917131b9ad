/*
 * Writes a CadMesh entity body: version, blend bit and subdivision level, then four counted lists
 * (vertices as 3D points, face and edge values as ints, crease values as doubles), then a trailing
 * zero int. Each count comes from its own getter, not from the size of the list that follows it.
 * The two must agree, or the count written will not match the items after it.
 */
package com.belvovio.comparison.internal.cad.objectwriters;

import com.belvovio.comparison.internal.c.a.cd.f.cadmodel.CadBitStream;
import com.belvovio.comparison.internal.shaded.vendor.cad.core.context.ObjectContext;
import com.belvovio.comparison.internal.shaded.vendor.cad.core.types.TypeUtils;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.Disposable;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.Cad3DPoint;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.CadMesh;

import java.util.Iterator;

public class MeshWriter extends CadEntityWriter2 {
    private final CadMesh mesh;

    /**
     * The value 101 is passed unchanged to the base constructor together with the mesh.
     */
    public MeshWriter(CadBitStream cadBitStream, CadMesh cadMesh, ObjectContext objectContext) {
        super(cadBitStream, cadMesh, 101, objectContext);
        this.mesh = cadMesh;
    }

    @Override
    protected boolean writeEntityData() {
        this.writeShortValue(this.mesh.getVersionNumber());
        // Any nonzero blend case is written as a single true bit, so only zero versus nonzero is
        // kept.
        this.writeBit(this.mesh.getBlendCase() != 0);
        this.writeInt(this.mesh.getSubdivisionLevelNumber());
        this.writeInt(this.mesh.getVertexCount());
        // Vertices are written in list order. The finally block disposes a Disposable iterator
        // even when writing fails.
        Iterator iterator = this.mesh.getVertices().iterator();

        Cad3DPoint vertex;
        try {
            while(iterator.hasNext()) {
                vertex = (Cad3DPoint)iterator.next();
                this.write3DPoint(vertex);
            }
        } finally {
            if (TypeUtils.is(iterator, Disposable.class)) {
                ((Disposable)iterator).dispose();
            }

        }

        // Face entries are converted by TypeUtils.unbox to int, so a stored 3 is written as the
        // int 3.
        this.writeInt(this.mesh.getSizeOfFaceList());
        iterator = this.mesh.getFaceList().iterator();

        try {
            while(iterator.hasNext()) {
                Object faceValue = iterator.next();
                this.writeInt(TypeUtils.unbox(faceValue, int.class).intValue());
            }
        } finally {
            if (TypeUtils.is(iterator, Disposable.class)) {
                ((Disposable)iterator).dispose();
            }

        }

        // Edge entries go through the same count-then-unbox pattern as faces.
        this.writeInt(this.mesh.getEdgeCount());
        iterator = this.mesh.getEdgeList().iterator();

        try {
            while(iterator.hasNext()) {
                Object edgeValue = iterator.next();
                this.writeInt(TypeUtils.unbox(edgeValue, int.class).intValue());
            }
        } finally {
            if (TypeUtils.is(iterator, Disposable.class)) {
                ((Disposable)iterator).dispose();
            }

        }

        // Crease entries are unboxed to double rather than int.
        this.writeInt(this.mesh.getEdgeCreaseCount());
        iterator = this.mesh.getEdgeCreaseList().iterator();

        try {
            while(iterator.hasNext()) {
                Object crease = iterator.next();
                this.writeDouble(TypeUtils.unbox(crease, double.class).doubleValue());
            }
        } finally {
            if (TypeUtils.is(iterator, Disposable.class)) {
                ((Disposable)iterator).dispose();
            }

        }

        // A constant 0 int closes the body after the crease values.
        this.writeInt(0);
        return true;
    }

    /**
     * Strings in this writer go through writeEncodedString.
     */
    @Override
    public void writeString(String value) {
        this.writeEncodedString(value);
    }
}
