/*
 * Public subclass of the package-private CadVportTableWriter that only passes its constructor
 * arguments through and adds no behaviour of its own.
 */
package com.belvovio.comparison.internal.cad.objectwriters;

import com.belvovio.comparison.internal.c.a.cd.f.cadmodel.CadBitStream;
import com.belvovio.comparison.internal.bundled.engine.cad.core.context.ObjectContext;
import com.belvovio.comparison.internal.bundled.engine.cad.fileformats.cad.cadtables.CadVportTableObject;

public class CadVportTableEntryWriter extends CadVportTableWriter {

    public CadVportTableEntryWriter(final CadBitStream buffer, final CadVportTableObject vportTable, final ObjectContext context) {
        super(buffer, vportTable, context);
    }
}
