/*
 * Writes a viewport entity as a long, fixed sequence of DXF groups after the common entity fields
 * and the viewport marker. The sequence covers geometry and status, 2D view settings, view vectors
 * and clipping, the list of layer handles, and then plot, UCS, shading and lighting fields. Handle
 * strings go through writeOptionalString and several numeric fields through writeNullable, while
 * the rest use the plain typed writers.
 */
package com.belvovio.comparison.internal.c.a.cd.f.entitywriters;

import com.belvovio.comparison.internal.core.engine.imaging.framework.system.Disposable;
import com.belvovio.comparison.internal.cad.dxf.sections.DxfWriter;
import com.belvovio.comparison.internal.c.a.cd.f.types.TypeCheck;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.CadEntityBase;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.CadViewport;

import java.util.Iterator;

public class ViewportWriter extends EntityWriterBase {
    @Override
    protected void writeEntityData(CadEntityBase entity, DxfWriter writer)
    {
        CadViewport viewport = (CadViewport) entity;

        super.writeEntityData(entity, writer);
        writer.writeMarker(100, "AcDbViewport");

        writer.writePoint3D(10, 20, 30, viewport.getCenterPoint());

        writer.writeDouble(40, viewport.getWidth());
        writer.writeDouble(41, viewport.getHeight());
        writer.writeShort(68, viewport.getStatus());
        writer.writeShort(69, viewport.getViewPortId());

        // These four settings are 2D and are written with only X and Y codes, unlike the 3D view
        // direction and target that follow.
        writer.writePoint2D(12, 22, viewport.getViewCenterPoint());
        writer.writePoint2D(13, 23, viewport.getSnapBasePoint());
        writer.writePoint2D(14, 24, viewport.getSnapSpacing());
        writer.writePoint2D(15, 25, viewport.getGridSpacing());
        writer.writePoint3D(16, 26, 36, viewport.getViewDirectionVector());
        writer.writePoint3D(17, 27, 37, viewport.getViewTargetVector());
        writer.writeDouble(42, viewport.getPerspectiveLensLength());
        writer.writeDouble(43, viewport.getFrontClipZValue());
        writer.writeDouble(44, viewport.getBackClipZValue());
        writer.writeDouble(45, viewport.getViewHeight());
        writer.writeDouble(50, viewport.getSnapAngle());
        writer.writeDouble(51, viewport.getTwistAngle());
        writer.writeShort(72, viewport.getCircleZoomPresent());

        String item;
        final Iterator enumerator1 = viewport.getLayerHandles().iterator();
        // Each layer handle is written as group 331 in list order. The loop sits between group 72
        // and group 90, so moving it changes the group order. The iterator is disposed in finally
        // only when it implements Disposable.
        try
        {
            while (enumerator1.hasNext())
            {
                item = (String) enumerator1.next();
                writer.writeString(331, item);
            }
        }
        finally
        {
            if (TypeCheck.isInstanceOf(enumerator1, Disposable.class))
            {
                ((Disposable) enumerator1).dispose();
            }
        }

        writer.writeInt(90, viewport.getViewPortStatus());
        writer.writeOptionalString(340, viewport.getViewportClippingObjectId());
        writer.writeString(1, viewport.getPlotStyleSheetName());
        writer.writeShort(281, viewport.getRenderMode());
        writer.writeShort(71, viewport.getUcsPerViewPort());
        writer.writeShort(74, viewport.getDisplayUcs());
        // The UCS origin and its X and Y axes use three-digit codes, 110/120/130 through
        // 112/122/132.
        writer.writePoint3D(110, 120, 130, viewport.getOriginUcs());
        writer.writePoint3D(111, 121, 131, viewport.getAxisXOfUcs());
        writer.writePoint3D(112, 122, 132, viewport.getAxisYOfUcs());
        writer.writeOptionalString(345, viewport.getReferenceToTableRecord());
        writer.writeOptionalString(346, viewport.getReferenceToTableRecordOrthoGraphic());
        writer.writeShort(79, viewport.getOrthographic());
        writer.writeDouble(146, viewport.getElevation());
        writer.writeShort(170, viewport.getShadePlotMode());
        writer.writeNullable(61, viewport.getGridFrequency());
        writer.writeOptionalString(332, viewport.getBackgroundHandle());
        writer.writeOptionalString(333, viewport.getShadeHandle());
        writer.writeOptionalString(348, viewport.getVisualStyleHandle());

        // Default lighting flag
        writer.writeNullable(292, viewport.getDefaultLigtingFlag());

        // Default lighting type
        writer.writeNullable(282, viewport.getDefaultLigtingType());

        // View brightness factor
        writer.writeNullable(141, viewport.getViewBrigtness());

        // View contrast factor
        writer.writeNullable(142, viewport.getViewContrast());

        // The three ambient elements use different writers: 63 and 421 go through writeNullable,
        // and 431 goes through writeOptionalString.
        writer.writeNullable(63, viewport.getAmbientElement1());

        writer.writeNullable(421, viewport.getAmbientElement2());

        writer.writeOptionalString(431, viewport.getAmbientElement3());

        // The closing references also mix writers: four optional handle strings, then group 91
        // through writeNullable, which ends the viewport data.
        writer.writeOptionalString(361, viewport.getSunHandle());
        writer.writeOptionalString(335, viewport.getViewPointRef1());
        writer.writeOptionalString(343, viewport.getViewPointRef2());
        writer.writeOptionalString(344, viewport.getViewPointRef3());
        writer.writeNullable(91, viewport.getViewPointRef4());
    }
}
