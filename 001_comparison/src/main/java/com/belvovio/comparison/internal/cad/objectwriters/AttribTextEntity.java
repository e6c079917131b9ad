/*
 * Writes attributes exactly as AttribEntity does, except that the prepare step adds nothing, so
 * the single zero byte AttribEntity emits there is absent from this output.
 */
package com.belvovio.comparison.internal.cad.objectwriters;

import com.belvovio.comparison.internal.c.a.cd.f.cadmodel.CadBitStream;
import com.belvovio.comparison.internal.shaded.drawing.cad.impl.context.ObjectContext;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.attentities.CadAttrib;

public class AttribTextEntity extends AttribEntity {
    public AttribTextEntity(CadBitStream stream, CadAttrib attrib, ObjectContext context) {
        super(stream, attrib, context);
    }

    @Override
    protected void onPrepare()
    {
    }
}
