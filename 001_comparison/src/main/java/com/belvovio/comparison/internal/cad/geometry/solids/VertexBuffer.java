/*
 * Shape2 subtype storing position, normal and uv float arrays plus a byte kind and a float weight.
 * getLink returns null, so it yields no drawable, and getTypeCode converts 26 through
 * HandleParser.
 */
package com.belvovio.comparison.internal.cad.geometry.solids;

import com.belvovio.comparison.internal.c.a.cd.f.drawable.CurveDrawable;
import com.belvovio.comparison.internal.c.a.cd.f.paint.Shape2;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.HandleParser;

public class VertexBuffer extends Shape2 {

    private float[] positions;
    private float[] normals;
    private float[] uvs;
    private byte kind;
    private float weight;

    public final float[] getPositions() {
        return this.positions;
    }

    /**
     * Stores the caller's array itself, so the caller's later edits to it show through
     * getPositions.
     */
    public final void setPositions(float[] value) {
        this.positions = value;
    }

    public final void setNormals(float[] value) {
        this.normals = value;
    }

    public final void setUvs(float[] value) {
        this.uvs = value;
    }

    public final byte getKind() {
        return this.kind;
    }

    public final void setKind(byte value) {
        this.kind = value;
    }

    public final void setWeight(float value) {
        this.weight = value;
    }

    @Override
    public CurveDrawable getLink() {
        return null;
    }

    @Override
    public byte getTypeCode() {
        return HandleParser.toTypeCode(26);
    }

}
