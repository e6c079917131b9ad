/*
 * Wraps a Cad3DFace entity so its body is read and written as face flags followed by vertex data.
 * Both steps go through protected hooks that are empty here, for subclasses to fill. readBody and
 * writeBody report success unconditionally. Text goes through the versioned text read and write
 * helpers.
 */
package com.belvovio.comparison.internal.cad.objectreaders;

import com.belvovio.comparison.internal.c.a.cd.f.cadmodel.CadBitStream;
import com.belvovio.comparison.internal.shaded.lib.cad.impl.reflection.CadAttribute;
import com.belvovio.comparison.internal.shaded.lib.cad.impl.context.ObjectContext;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.Cad3DFace;

class Cad3DFaceWrapper extends CadEntity {
    private Cad3DFace face;
    
    @CadAttribute(value = "Cad3DFace")
    protected final Cad3DFace getFace() {
        return face;
    }
    
    public Cad3DFaceWrapper(Cad3DFace value, int index, ObjectContext context) {
        super(value, index, context);
        this.face = value;
    }
    
    @Override
    public boolean readBody() {
        // Flags come before vertices, and writeBody keeps the same order so the read and write
        // layouts stay aligned.
        readFaceFlags();
        readVertexData();
        return true;
    }
    
    @Override
    protected boolean writeBody(CadBitStream bitStream) {
        writeFaceFlags(bitStream);
        writeVertexData(bitStream);
        return true;
    }
    
    protected void readFaceFlags() {
    }
    
    protected void readVertexData() {
    }
    
    protected void writeFaceFlags(CadBitStream bitStream) {
    }
    
    protected void writeVertexData(CadBitStream bitStream) {
    }
    
    @Override
    public String readText() {
        return readVersionedText();
    }
    
    @Override
    public void writeText(String value) {
        writeVersionedText(value);
    }
}
