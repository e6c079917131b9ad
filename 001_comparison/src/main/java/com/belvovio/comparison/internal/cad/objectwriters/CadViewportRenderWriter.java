/*
 * Fills two hooks that CadViewportWriter.isExtended calls at fixed points. applyRenderMode writes
 * the render mode as one byte through writeByte2. applyUcsSettings writes the UCS block: two
 * constant bits, the origin, the X and Y axes, the elevation and the UCS type.
 */
package com.belvovio.comparison.internal.cad.objectwriters;

import com.belvovio.comparison.internal.c.a.cd.f.cadmodel.CadBitStream;
import com.belvovio.comparison.internal.bundled.engine.cad.core.context.ObjectContext;
import com.belvovio.comparison.internal.bundled.engine.cad.fileformats.cad.cadtables.CadVportTableObject;

public class CadViewportRenderWriter extends CadViewportWriter {
    public CadViewportRenderWriter(final CadBitStream buffer, final CadVportTableObject viewport, final ObjectContext context) {
        super(buffer, viewport, context);
        this.setViewport(viewport);
    }

    @Override
    protected void applyRenderMode() {
        this.writeByte2((byte) this.getViewport().getRenderMode());
    }

    @Override
    protected void applyUcsSettings() {
        // The constant bits false and then true always come ahead of the UCS points, whatever the
        // viewport state.
        this.writeBit(false);
        this.writeBit(true);
        this.write3DPoint(this.getViewport().getUcsOrigin());
        this.write3DPoint(this.getViewport().getUcsXaxis());
        this.write3DPoint(this.getViewport().getUcsYaxis());
        this.writeDouble(this.getViewport().getElevation());
        this.writeShortValue(this.getViewport().getUcsType());
    }
}
