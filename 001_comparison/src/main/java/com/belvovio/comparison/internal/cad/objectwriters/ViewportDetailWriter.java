/*
 * Fills the view and display hooks of ViewportDataWriter with the viewport's camera, snap, grid,
 * status, plot style and UCS data. Its view block is written before the grid hook and its display
 * block after it.
 */
package com.belvovio.comparison.internal.cad.objectwriters;

import com.belvovio.comparison.internal.core.api.cad.engine.context.ObjectContext;
import com.belvovio.comparison.internal.cad.dwg.reader.AngleConversion;
import com.belvovio.comparison.internal.c.a.cd.f.cadmodel.CadBitStream;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.CadViewport;

public class ViewportDetailWriter extends ViewportDataWriter {
    public ViewportDetailWriter(CadBitStream stream, CadViewport entity, ObjectContext context) {
        super(stream, entity, context);
    }

    @Override
    protected void writeViewExtras() {
        write3DPoint(getViewport().getViewTargetVector());
        write3DPoint(getViewport().getViewDirectionVector());
        // Angles are held in degrees and written in radians. A twist angle of 90 is written as
        // about 1.5708, and the snap angle below is converted the same way.
        writeDouble(AngleConversion.degreesToRadians(getViewport().getTwistAngle()));
        writeDouble(getViewport().getViewHeight());
        writeDouble(getViewport().getPerspectiveLensLength());
        writeDouble(getViewport().getFrontClipZValue());
        writeDouble(getViewport().getBackClipZValue());
        writeDouble(AngleConversion.degreesToRadians(getViewport().getSnapAngle()));
        write2DPointCoords(getViewport().getViewCenterPoint());
        write2DPointCoords(getViewport().getSnapBasePoint());
        write2DPointCoords(getViewport().getSnapSpacing());
        write2DPointCoords(getViewport().getGridSpacing());
        writeShortValue(getViewport().getCircleZoomPresent());
    }

    @Override
    protected void writeDisplayExtras() {
        // A fixed int 0 is written before the status value.
        writeInt(0);
        writeInt(getViewport().getViewPortStatus());
        // Writing changes the entity: after this call the viewport reports its new status as true,
        // whatever value was just written.
        getViewport().setNewStatus(true);
        writeString(getViewport().getPlotStyleSheetName());
        writeByte((byte) getViewport().getRenderMode());
        writeBit(getViewport().getDisplayUcs() != 0);
        writeBit(getViewport().getUcsPerViewPort() != 0);
        write3DPoint(getViewport().getOriginUcs());
        write3DPoint(getViewport().getAxisXOfUcs());
        write3DPoint(getViewport().getAxisYOfUcs());
        writeDouble(getViewport().getElevation());
        writeShortValue(getViewport().getOrthographic());
    }
}
