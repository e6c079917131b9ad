/*
 * Adds no behavior to the view table writer but is public, so the package-private base can be used
 * from other packages through this class and its subclasses.
 */
package com.belvovio.comparison.internal.cad.objectwriters;

import com.belvovio.comparison.internal.c.a.cd.f.cadmodel.CadBitStream;
import com.belvovio.comparison.internal.c.a.cd.f.context.ObjectContext;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadtables.CadViewTableObject;

public class CadViewTableWriterBasic extends com.belvovio.comparison.internal.cad.objectwriters.CadViewTableWriter {
    public CadViewTableWriterBasic(CadBitStream stream, CadViewTableObject table, ObjectContext context) {
        super(stream, table, context);
    }
}
