/*
 * Adds nothing to TableObjectWriter: it passes the stream, UCS table and context through, so
 * writing and reference resolution behave as in that class.
 */
package com.belvovio.comparison.internal.engine.formats.cad.core.objectwriters;

import com.belvovio.comparison.internal.engine.formats.cad.core.context.ObjectContext;
import com.belvovio.comparison.internal.c.a.cd.f.cadmodel.CadBitStream;
import com.belvovio.comparison.internal.engine.formats.cad.fileformats.cad.cadtables.CadUcsTableObject;

public class UcsTableWriter extends TableObjectWriter {
    public UcsTableWriter(CadBitStream bstream, CadUcsTableObject table, ObjectContext context) {
        super(bstream, table, context);
    }
}
