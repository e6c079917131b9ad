/*
 * Reads and writes a 3D face as four bit-coded corner triples followed by a short that holds the
 * edges-visible value. It overrides only the corner hooks of Cad3DFaceWrapper, and both paths use
 * the same field order so a written face reads back unchanged.
 */
package com.belvovio.comparison.internal.cad.objectreaders;

import com.belvovio.comparison.internal.c.a.cd.f.cadmodel.CadBitStream;
import com.belvovio.comparison.internal.core.libs.cad.impl.context.ObjectContext;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.Cad3DFace;

public class Face3DEntity2 extends Cad3DFaceWrapper {

    public Face3DEntity2(Cad3DFace entity, int forecastOffset, ObjectContext objectContext) {
        super(entity, forecastOffset, objectContext);
    }

    @Override
    protected void readCornerPoints() {
        this.readBitDouble3( this.getFace().getFirstCorner());
        this.readBitDouble3( this.getFace().getSecondCorner());
        this.readBitDouble3( this.getFace().getThirdCorner());
        this.readBitDouble3( this.getFace().getFourthCorner());
        this.getFace().setEdgesVisible(this.readBitShort());
    }

    @Override
    protected void writeCornerPoints(CadBitStream os) {
        // Writes go through the inherited Writer. The order must stay identical to
        // readCornerPoints: four corners, then the edges-visible short.
        this.Writer.writeBitDouble3( this.getFace().getFirstCorner());
        this.Writer.writeBitDouble3( this.getFace().getSecondCorner());
        this.Writer.writeBitDouble3( this.getFace().getThirdCorner());
        this.Writer.writeBitDouble3( this.getFace().getFourthCorner());
        this.Writer.writeBitShort( this.getFace().getEdgesVisible() );
    }
}
