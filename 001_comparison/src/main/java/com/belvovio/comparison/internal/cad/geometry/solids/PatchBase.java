/*
 * Abstract Shape2 base holding a closed flag, u and v knot arrays, normal and tangent arrays and a
 * byte kind, all behind final accessors that subclasses cannot override. ConeSurface, LoftSurface,
 * NurbsSurface2 and SweptSurface2 extend it, and each passes itself to the copy constructor here
 * when getLink builds the copy it hands to its drawable.
 */
package com.belvovio.comparison.internal.cad.geometry.solids;

import com.belvovio.comparison.internal.c.a.cd.f.paint.Shape2;

public abstract class PatchBase extends Shape2 {

    private boolean closed;
    private float[] uKnots;
    private float[] vKnots;
    private float[] normalsField;
    private float[] tangents;
    private byte patchKind;

    protected PatchBase() {
        super();
    }

    /**
     * Every field is copied after Shape2's own copy; the four arrays are assigned by reference,
     * not cloned, so a change to an element made through one instance shows in the other.
     */
    protected PatchBase(PatchBase source) {
        super(source);
        this.setTangents(source.getTangents());
        this.setNormals(source.getNormals());
        this.setPatchKind(source.getPatchKind());
        this.setClosed(source.isClosed());
        this.setVKnots(source.getVKnots());
        this.setUKnots(source.getUKnots());
    }

    public final boolean isClosed() {
        return this.closed;
    }

    public final void setClosed(boolean value) {
        this.closed = value;
    }

    public final float[] getUKnots() {
        return this.uKnots;
    }

    public final void setUKnots(float[] value) {
        this.uKnots = value;
    }

    public final float[] getVKnots() {
        return this.vKnots;
    }

    public final void setVKnots(float[] value) {
        this.vKnots = value;
    }

    public final float[] getNormals() {
        return this.normalsField;
    }

    public final void setNormals(float[] value) {
        this.normalsField = value;
    }

    public final float[] getTangents() {
        return this.tangents;
    }

    public final void setTangents(float[] value) {
        this.tangents = value;
    }

    public final byte getPatchKind() {
        return this.patchKind;
    }

    public final void setPatchKind(byte value) {
        this.patchKind = value;
    }

}
