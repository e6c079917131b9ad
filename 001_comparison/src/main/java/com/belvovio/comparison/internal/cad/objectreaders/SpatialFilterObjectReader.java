/*
 * Reads a CadSpatialFilter from the bit stream in a fixed order: handle, extended data, reactor
 * count, clip points, extrusion direction, then display and clipping-plane flags with their
 * optional distances, then 24 matrix values. readExtraHeader and readExtraFlag are empty hooks
 * that subclasses override to consume extra fields at set positions. collectInto adds every filter
 * to the document's object list.
 */
package com.belvovio.comparison.internal.cad.objectreaders;

import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.Cad2DPoint;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.CadSpatialFilter;
import com.belvovio.comparison.internal.shared.engines.cad.impl.context.ObjectContext;
import com.belvovio.comparison.internal.cad.dwg.reader.CadDocumentContext;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.CadHandleUtils;

public class SpatialFilterObjectReader extends ObjectReaderBase {
    private CadSpatialFilter spatialFilter;

    public SpatialFilterObjectReader(CadSpatialFilter cadObject, int objectType, ObjectContext context) {
        super(cadObject, objectType, context);
        this.spatialFilter = cadObject;
    }

    @Override
    public void collectInto(CadDocumentContext ctx) {
        ctx.getObjects().addItem(this.spatialFilter);
    }

    @Override
    public void read() {
        this.spatialFilter.setObjectHandle(CadHandleUtils.format(this.getHandle(), "X"));
        this.readExtendedObjectData(this.spatialFilter.getXdataContainer());
        this.readExtraHeader();
        this.readBitLong(); // reactor count, not stored
        this.readExtraFlag();
        this.getBitContext().beginObject();

        short count = this.readBitShort(); // clip point count
        // Stops at the end of the bit array even when the count is larger, so a truncated stream
        // gives fewer clip points.
        for (int i = 0; i < count && this.getOffset() < this.getBitArray().getLength(); i++) {
            Cad2DPoint point = new Cad2DPoint();
            this.readRowDouble2(point);
            this.spatialFilter.getClipPoints().addItem(point);
        }
        this.readBitDouble3(this.spatialFilter.getExtrusionDirection());
        this.readBitDouble3(); // read and discarded
        this.spatialFilter.setDisplayEnabledFlag(this.readBitShort());
        this.spatialFilter.setFrontClippingPlaneFlag(this.readBitShort());
        // A distance follows only when the flag equals exactly 1; any other value means no
        // distance field.
        if (this.spatialFilter.getFrontClippingPlaneFlag() == 1) {
            this.spatialFilter.setFrontClippingPlaneDistance(this.readBitDouble());
        }
        this.spatialFilter.setBackClippingPlaneFlag(this.readBitShort());
        if (this.spatialFilter.getBackClippingPlaneFlag() == 1) {
            this.spatialFilter.setBackClippingPlaneDistance(this.readBitDouble());
        }
        // Reads a fixed 24 values and appends them after any already in the list.
        for (int i = 0; i < 24; i++) {
            this.spatialFilter.getMatrixValues().addItem(this.readBitDouble());
        }
    }

    protected void readExtraHeader() {
    }

    protected void readExtraFlag() {
    }
}
