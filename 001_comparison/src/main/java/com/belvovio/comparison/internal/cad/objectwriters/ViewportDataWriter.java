/*
 * Base writer for viewport entities. writeProperties() writes the centre point, width and height,
 * then calls five hooks in a fixed order. The hooks are empty here and are filled by
 * ViewportDetailWriter, ViewportShadeWriter and ViewportFullWriter. Strings go through
 * writeEncodedString unless a subclass overrides writeString.
 */
package com.belvovio.comparison.internal.cad.objectwriters;

import com.belvovio.comparison.internal.core.api.cad.engine.context.ObjectContext;
import com.belvovio.comparison.internal.c.a.cd.f.cadmodel.CadBitStream;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.CadViewport;

public class ViewportDataWriter extends CadEntityWriter2 {
    /**
     * Set once in the constructor; subclasses read it through getViewport().
     */
    private CadViewport viewport;

    protected final CadViewport getViewport() {
        return viewport;
    }

    protected final void setViewport(CadViewport value) {
        viewport = value;
    }

    public ViewportDataWriter(CadBitStream stream, CadViewport entity, ObjectContext context) {
        super(stream, entity, 34, context);
        setViewport(entity);
    }

    @Override
    protected boolean writeProperties() {
        write3DPoint(getViewport().getCenterPoint());
        writeDouble(getViewport().getWidth());
        writeDouble(getViewport().getHeight());
        writeViewExtras();
        writeGridFields();
        writeDisplayExtras();
        writeShadeExtras();
        writeLightingExtras();
        return true;
    }

    protected void writeGridFields() {
    }

    protected void writeViewExtras() {
    }

    protected void writeDisplayExtras() {
    }

    protected void writeShadeExtras() {
    }

    protected void writeLightingExtras() {
    }

    @Override
    public void writeString(String value) {
        writeEncodedString(value);
    }
}
