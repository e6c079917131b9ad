/*
 * Keeps all LwPolylineWriterExt behavior except the vertex-id count: its hook is emptied again, so
 * no count is written whatever the flag word holds.
 */
package com.belvovio.comparison.internal.core.adapter.cad.impl.objectwriters;

import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.CadLwPolyline;
import com.belvovio.comparison.internal.c.a.cd.f.cadmodel.CadBitStream;
import com.belvovio.comparison.internal.core.adapter.cad.impl.context.ObjectContext;

public class LwPolylineWriterPlain extends LwPolylineWriterExt {


    public LwPolylineWriterPlain(CadBitStream stream, CadLwPolyline polyline, ObjectContext context) {
        super(stream, polyline, context);
    }

    @Override
    protected void writeFlaggedCount(short flag, int count) {
    }


}
