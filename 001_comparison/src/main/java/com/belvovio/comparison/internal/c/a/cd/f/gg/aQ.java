/*
 * Passes a vertex's four mesh vertex indices, read through the inherited hvk, as shorts in order
 * one to four, and reports success.
 */
package com.belvovio.comparison.internal.c.a.cd.f.gg;

import com.belvovio.comparison.internal.vendor.drawing.cad.fileformats.cad.cadobjects.vertices.CadVertexBase;

public class aQ extends gz
{
    public aQ(final com.belvovio.comparison.internal.c.a.cd.f.cadmodel.N CadBitStream, final CadVertexBase CadVertexBase, final com.belvovio.comparison.internal.c.a.cd.f.ht.s ObjectContext) {
        super(CadBitStream, CadVertexBase, ObjectContext);
    }

    @Override
    protected boolean b() {
        // Each index goes through ec.aL.a with a short 0 as fallback before unwrapping, so every
        // call gets a plain short.
        this.bs(com.belvovio.comparison.internal.c.a.cd.f.ec.aL.a(this.hvk.getMeshVertexIndex1(), (short)0).shortValue());
        this.bs(com.belvovio.comparison.internal.c.a.cd.f.ec.aL.a(this.hvk.getMeshVertexIndex2(), (short)0).shortValue());
        this.bs(com.belvovio.comparison.internal.c.a.cd.f.ec.aL.a(this.hvk.getMeshVertexIndex3(), (short)0).shortValue());
        this.bs(com.belvovio.comparison.internal.c.a.cd.f.ec.aL.a(this.hvk.getMeshVertexIndex4(), (short)0).shortValue());
        return true;
    }
}
