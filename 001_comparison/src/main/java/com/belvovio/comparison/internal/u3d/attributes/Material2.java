/*
 * Holds one material record and moves it to and from a binary stream, besides copy and equality
 * helpers. read and write handle the same nine fields in the same order: name, shininess, mode,
 * sides, opacity, visibility, the two matrices and extra. A record written by write therefore
 * reads back through read, and changing one sequence without the other shifts every later field.
 */
package com.belvovio.comparison.internal.u3d.attributes;

import com.belvovio.comparison.internal.core.engine.imaging.framework.system.ObjectUtils;
import com.belvovio.comparison.internal.shaded.engine.cad.fileformats.u3d.elements.U3dMatrix4x4F;

public class Material2 extends com.belvovio.comparison.internal.shaded.engine.cad.core.data.DataObject implements Cloneable {

    public String name;
    public float shininess;
    public byte mode;
    public byte sides;
    public float opacity;
    public byte visibility;
    public U3dMatrix4x4F ambientMatrix;
    public U3dMatrix4x4F diffuseMatrix;
    public byte extra;

    /**
     * Both matrices are allocated up front because read fills them in place and copyTo clones into
     * the target's existing matrices.
     */
    public Material2() {
        ambientMatrix = new U3dMatrix4x4F();
        diffuseMatrix = new U3dMatrix4x4F();
    }

    // The reader fills each single-element array in place.
    public final void read(com.belvovio.comparison.internal.shaded.engine.cad.core.io.BinaryReader reader) {
        // Each array is seeded with the current field value, and the field takes whatever element
        // 0 holds after the call.
        String[] name = new String[]{this.name};
        reader.readString(name);
        this.name = name[0];

        float[] shininess = new float[]{this.shininess};
        reader.readFloat(shininess);
        this.shininess = shininess[0];

        byte[] mode = new byte[]{this.mode};
        reader.readByte(mode);
        this.mode = mode[0];

        byte[] sides = new byte[]{this.sides};
        reader.readByte(sides);
        this.sides = sides[0];

        float[] opacity = new float[]{this.opacity};
        reader.readFloat(opacity);
        this.opacity = opacity[0];

        byte[] visibility = new byte[]{this.visibility};
        reader.readByte(visibility);
        this.visibility = visibility[0];

        // The matrices are read between visibility and extra, matching their position in write.
        ambientMatrix.read(reader);
        diffuseMatrix.read(reader);

        byte[] extra = new byte[]{this.extra};
        reader.readByte(extra);
        this.extra = extra[0];
    }

    public final void write(com.belvovio.comparison.internal.shaded.engine.cad.core.io.BinaryWriter writer) {
        // Fields go out in exactly the order read consumes them.
        writer.writeString(name);
        writer.writeFloat(shininess);
        writer.writeByte(mode);
        writer.writeByte(sides);
        writer.writeFloat(opacity);
        writer.writeByte(visibility);

        ambientMatrix.write(writer);
        diffuseMatrix.write(writer);

        writer.writeByte(extra);
    }

    public void copyTo(Material2 value) {
        // name copies the String reference, which is enough because String is immutable, while the
        // matrices below are cloned into the target's own instances.
        value.name = name;
        value.shininess = shininess;
        value.mode = mode;
        value.sides = sides;
        value.opacity = opacity;
        value.visibility = visibility;
        this.ambientMatrix.CloneTo(value.ambientMatrix);
        this.diffuseMatrix.CloneTo(value.diffuseMatrix);
        value.extra = extra;
    }

    public Material2 copy() {
        Material2 dest = new Material2();
        copyTo(dest);
        return dest;
    }

    @Override
    public Object clone() {
        return copy();
    }

    private boolean isEqualTo(Material2 obj) {
        // The float fields use ==, so a NaN shininess or opacity never matches; name and both
        // matrices go through ObjectUtils.areEqual.
        return ObjectUtils.areEqual(obj.name, this.name)
                && obj.shininess == shininess
                && obj.mode == mode
                && obj.sides == sides
                && obj.opacity == opacity
                && obj.visibility == visibility
                && ObjectUtils.areEqual(obj.ambientMatrix, ambientMatrix)
                && ObjectUtils.areEqual(obj.diffuseMatrix, diffuseMatrix)
                && obj.extra == extra;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;
        if (!(obj instanceof Material2)) return false;

        return isEqualTo((Material2) obj);
    }

    @Override
    public int hashCode() {
        return super.hashCode();
    }

    @Override
    public Object Clone() {
        return copy();
    }

    @Override
    public void CloneTo(Object dest) {
        copyTo((Material2) dest);
    }

}
