/*
 * Line-type table writer that fills the extra-flags hook with one true bit, written after the zero
 * int and before the extra-scale hook and the code 2 handle count.
 */
package com.belvovio.comparison.internal.core.adapter.cad.impl.objectwriters;

import com.belvovio.comparison.internal.core.adapter.cad.fileformats.cad.cadtables.CadLineTypeTableObject;
import com.belvovio.comparison.internal.c.a.cd.f.cadmodel.CadBitStream;
import com.belvovio.comparison.internal.core.adapter.cad.impl.context.ObjectContext;

public class LineTypeTableWriterFlagged extends LineTypeTableWriterStd {


    public LineTypeTableWriterFlagged(CadBitStream stream, CadLineTypeTableObject lineStyleObject,
                                      ObjectContext context) {
        super(stream, lineStyleObject, context);
    }

    @Override
    protected void writeExtraFlags() {
        writeBit(true);
    }
}
