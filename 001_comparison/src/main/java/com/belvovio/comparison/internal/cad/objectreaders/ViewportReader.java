/*
 * Reads and writes the view and UCS fields of a viewport and, once all objects are loaded, links
 * the viewport to a clipping entity, a list of layer handles and a visual style. Angles are
 * radians in the stream and degrees on the viewport, converted in both directions. readExtraA
 * stores a count in clipSkipCount that resolveReferences later uses to cap how many layer handles
 * are collected, so reading must happen before reference resolution.
 */
package com.belvovio.comparison.internal.cad.objectreaders;

import com.belvovio.comparison.internal.cad.dwg.reader.AngleConversion;
import com.belvovio.comparison.internal.c.a.cd.core.objects.CadHandleInfo;
import com.belvovio.comparison.internal.shaded.lib.cad.core.io.ObjectContext;
import com.belvovio.comparison.internal.shaded.lib.cad.core.types.TypeUtils;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.CadHandleUtils;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.Disposable;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.CadCircle;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.CadEllipse;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.CadEntityBase;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.CadLwPolyline;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.CadRegion;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.CadViewport;

import java.util.Iterator;

public class ViewportReader extends ViewportGeometryObject {
    /**
     * Count read by readExtraA and used by resolveReferences as the number of layer handles to
     * collect; it stays 0 if readExtraA never runs, and then no layer handles are collected.
     */
    private int clipSkipCount = 0;

    public ViewportReader(CadViewport viewport, int size, ObjectContext context) {
        super(viewport, size, context);
    }

    @Override
    protected void readHeaderFlags() {
        readBitDouble3(this.getViewport().getViewTargetVector());
        readBitDouble3(this.getViewport().getViewDirectionVector());
        // The stream holds radians and the viewport keeps degrees; a stored value of pi/2 becomes
        // 90.
        this.getViewport().setTwistAngle(AngleConversion.radiansToDegrees(readBitDouble()));
        this.getViewport().setViewHeight(readBitDouble());
        this.getViewport().setPerspectiveLensLength(readBitDouble());
        this.getViewport().setFrontClipZValue(readBitDouble());
        this.getViewport().setBackClipZValue(readBitDouble());
        this.getViewport().setSnapAngle(AngleConversion.radiansToDegrees(readBitDouble()));
        readRowDouble2(getViewport().getViewCenterPoint());
        readRowDouble2(getViewport().getSnapBasePoint());
        readRowDouble2(getViewport().getSnapSpacing());
        readRowDouble2(getViewport().getGridSpacing());
        getViewport().setCircleZoomPresent(readBitShort());
    }

    @Override
    protected void writeHeaderFlags() {
        Writer.writeBitDouble3(this.getViewport().getViewTargetVector());
        Writer.writeBitDouble3(this.getViewport().getViewDirectionVector());
        // Converted back to radians for the stream, so 90 degrees is written as pi/2.
        Writer.writeBitDouble(AngleConversion.degreesToRadians(this.getViewport().getTwistAngle()));
        Writer.writeBitDouble(this.getViewport().getViewHeight());
        Writer.writeBitDouble(this.getViewport().getPerspectiveLensLength());
        Writer.writeBitDouble(this.getViewport().getFrontClipZValue());
        Writer.writeBitDouble(this.getViewport().getBackClipZValue());
        Writer.writeBitDouble(AngleConversion.degreesToRadians(this.getViewport().getSnapAngle()));
        Writer.writeRowDouble2(getViewport().getViewCenterPoint());
        Writer.writeRowDouble2(getViewport().getSnapBasePoint());
        Writer.writeRowDouble2(getViewport().getSnapSpacing());
        Writer.writeRowDouble2(getViewport().getGridSpacing());
        Writer.writeBitShort(getViewport().getCircleZoomPresent());
    }

    @Override
    protected void readExtraA() {
        // The first field of this block is the count that resolveReferences uses later.
        clipSkipCount = readBitLong();
        getViewport().setViewPortStatus(readBitLong());
        getViewport().setNewStatus(true);
        getViewport().setPlotStyleSheetName(readText());
        // Masking with 0xff keeps the render mode unsigned, so a raw 0xFF becomes 255.
        getViewport().setRenderMode((short) (readRowChar() & 0xff));
        // Each bit becomes 1 or 0; writeExtraA maps any non-zero value back to true.
        getViewport().setDisplayUcs((short) (readBit() ? 1 : 0));
        getViewport().setUcsPerViewPort((short) (readBit() ? 1 : 0));
        readBitDouble3(getViewport().getOriginUcs());
        readBitDouble3(getViewport().getAxisXOfUcs());
        readBitDouble3(getViewport().getAxisYOfUcs());
        getViewport().setElevation(readBitDouble());
        getViewport().setOrthographic(readBitShort());
    }

    @Override
    protected void writeExtraA() {
        // Writes 0 where readExtraA reads the count it keeps in clipSkipCount.
        Writer.writeBitLong(0);

        Writer.writeBitLong(getViewport().getViewPortStatus());
        getViewport().setNewStatus(true);
        writeText(getViewport().getPlotStyleSheetName());
        Writer.writeRowChar((byte) getViewport().getRenderMode());
        Writer.writeBit(getViewport().getDisplayUcs() != 0);
        Writer.writeBit(getViewport().getUcsPerViewPort() != 0);

        Writer.writeBitDouble3(getViewport().getOriginUcs());
        Writer.writeBitDouble3(getViewport().getAxisXOfUcs());
        Writer.writeBitDouble3(getViewport().getAxisYOfUcs());
        Writer.writeBitDouble(getViewport().getElevation());
        Writer.writeBitShort(getViewport().getOrthographic());
    }

    @Override
    public void resolveReferences(CadObjectCollection owner) {
        // Linking only starts after the inherited resolution, and only when at least three linked
        // handles exist; with fewer the viewport keeps no clipping, layer or style links.
        super.resolveReferences(owner);
        if (getLinkedHandles().size() < 3) {
            return;
        }

        // A local copy is counted down so clipSkipCount itself is never changed.
        int skip = clipSkipCount;
        boolean currentLayer = false;
        Iterator<CadHandleInfo> iterator = getLinkedHandles().iterator();
        try {
            while (iterator.hasNext()) {
                CadHandleInfo handle = iterator.next();
                ChildNode record = owner.findByHandle(handle.getValue());
                if (TypeUtils.isInstance(record, StyleContainer.class)) {
                    CadEntityBase ent = TypeUtils.asInstance(record, StyleContainer.class).getEntity();
                    // Only a circle, ellipse, lightweight polyline or region sets the clipping
                    // object; if several match, the last one in the list wins.
                    if (TypeUtils.isInstance(ent, CadCircle.class) || TypeUtils.isInstance(ent, CadEllipse.class) || TypeUtils.isInstance(ent, CadLwPolyline.class) || TypeUtils.isInstance(ent, CadRegion.class)) {
                        getViewport().setViewportClippingObjectId(ent.getObjectHandle());
                    }
                }

                // the first layer reference is skipped, the following ones are collected
                if (TypeUtils.isInstance(record, LayerEntryReader.class)) {
                    LayerEntryReader layer = TypeUtils.asInstance(record, LayerEntryReader.class);
                    // Example: with skip 2 and layer records L1, L2, L3, L4 in order, L1 is passed
                    // over, L2 and L3 are added and L4 is dropped because skip has reached 0.
                    if (!currentLayer) {
                        currentLayer = true;
                    } else if (skip > 0) {
                        getViewport().getLayerHandles().addItem(layer.getLayerTable().getObjectHandle());
                        skip--;
                    }
                }

                if (TypeUtils.isInstance(record, CadVisualStyleObject.class)) {
                    // Each visual style record overwrites the previous one, so the last one in the
                    // list is kept.
                    getViewport().setVisualStyleHandle(CadHandleUtils.format(record.getHandle(), "X"));
                }
            }
        } finally {
            if (TypeUtils.isIteratorOf(iterator, Disposable.class))
                ((Disposable) iterator).dispose();
        }
    }
}
