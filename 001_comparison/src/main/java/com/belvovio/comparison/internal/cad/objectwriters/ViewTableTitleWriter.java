/*
 * Reverses what ViewTableNoTitleWriter drops: setViewMode writes its short again, while setFlag
 * now writes nothing. As a result write() emits the short 0 but no visibility bit, and the rest of
 * the full layout is kept.
 */
package com.belvovio.comparison.internal.cad.objectwriters;

import com.belvovio.comparison.internal.core.api.cad.engine.context.ObjectContext;
import com.belvovio.comparison.internal.c.a.cd.f.cadmodel.CadBitStream;
import com.belvovio.comparison.internal.core.api.cad.fileformats.cad.cadtables.CadViewTableObject;

public class ViewTableTitleWriter extends ViewTableNoTitleWriter {
    public ViewTableTitleWriter(CadBitStream stream, CadViewTableObject entity, ObjectContext context) {
        super(stream, entity, context);
    }

    @Override
    protected void setViewMode(short value) {
        writeShortValue(value);
    }

    @Override
    protected void setFlag(boolean value) {
    }
}
