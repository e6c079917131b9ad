/*
 * Line-type table writer that adds nothing to the base: all three extension hooks stay empty, so
 * write emits xdata, a zero int, the code 2 count and the handles.
 */
package com.belvovio.comparison.internal.core.adapter.cad.impl.objectwriters;

import com.belvovio.comparison.internal.core.adapter.cad.fileformats.cad.cadtables.CadLineTypeTableObject;
import com.belvovio.comparison.internal.c.a.cd.f.cadmodel.CadBitStream;
import com.belvovio.comparison.internal.core.adapter.cad.impl.context.ObjectContext;

public class LineTypeTableWriterStd extends LineTypeTableWriterBase {
    public LineTypeTableWriterStd(CadBitStream stream, CadLineTypeTableObject lineStyleObject,
                                  ObjectContext context) {
        super(stream, lineStyleObject, context);
    }
}
