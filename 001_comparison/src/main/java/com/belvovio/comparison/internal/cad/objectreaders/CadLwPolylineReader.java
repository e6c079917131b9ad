/*
 * Reads and writes the body of a lightweight polyline. A bit-short flag word selects the optional
 * fields: bits 512 and 256 become bits 1 and 128 of the polyline flag, bits 4, 8 and 2 add width,
 * elevation and thickness, and bit 1 adds the extrusion vector. Bit 16 adds a count of doubles for
 * h(), and bit 32 adds a count of double pairs for t() and g(). Every count is checked against the
 * remaining bits before use. Subclasses fill the hooks for widths, vertices and the bulge count,
 * and writeExtraFields mirrors the read layout.
 */
package com.belvovio.comparison.internal.cad.objectreaders;

import com.belvovio.comparison.internal.c.a.cd.f.cadmodel.CadBitStream;
import com.belvovio.comparison.internal.c.a.cd.f.exceptions.ParseException2;
import com.belvovio.comparison.internal.core.modules.cad.formats.io.DwgBitArray;
import com.belvovio.comparison.internal.c.a.cd.f.runtime.TypeUtils;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.Disposable;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.CadLwPolyline;

import java.util.Iterator;

class CadLwPolylineReader extends CadEntity {

    private CadLwPolyline polyline;

    protected final CadLwPolyline getPolyline() {
        return this.polyline;
    }

    protected final void setPolyline(CadLwPolyline value) {
        this.polyline = value;
    }

    public CadLwPolylineReader(CadLwPolyline polyline, int acadVersion, DwgBitArray reader) {
        super(polyline,acadVersion, reader);
        this.setPolyline(polyline);
    }

    @Override
    public boolean readExtraFields() {
        short values = this.readBitShort();

        if ((values & (short)512) == (short)512) {
            {
                // OR keeps any flag bits the polyline already has.
                this.getPolyline().setFlag((short)(this.getPolyline().getFlag() | 1));
            }
        }

        if ((values & (short)256) == (short)256) {
            {
                this.getPolyline().setFlag((short)(this.getPolyline().getFlag() | 128));
            }
        }

        if ((values & (short)4) == (short)4) {
            this.getPolyline().setConstantWidth(this.readBitDouble());
        }

        if ((values & (short)8) == (short)8) {
            this.getPolyline().setElevation(this.readBitDouble());
        }

        if ((values & (short)2) == (short)2) {
            this.getPolyline().setThickness(this.readBitDouble());
        }

        if ((values & (short)1) == (short)1) {
            // The vector is filled in place in the object returned by getExtrusionDirection.
            this.readBitDouble3(this.getPolyline().getExtrusionDirection());
        }

        int pointCount = this.readBitLong();
        // The count is validated before it is stored, so an out-of-range value never reaches the
        // polyline.
        this.checkItemCount(pointCount);
        this.getPolyline().setPointCount(pointCount);

        int bulges0 = 0;

        if ((values & (short)16) == (short)16) {
            bulges0 = this.readBitLong();
            this.checkItemCount(bulges0);
        }

        // readBulgeCount returns 0 here; subclass values pass through the same range check.
        int numBulges = this.readBulgeCount(values);
        this.checkItemCount(numBulges);
        int numIdsAgain = 0;

        if ((values & (short)32) == (short)32) {
            numIdsAgain = this.readBitLong();
            this.checkItemCount(numIdsAgain);
        }

        // Widths and vertices come before the three lists, and the write side keeps the same
        // order.
        this.readWidths();
        this.readVertices();

        int startIndex = 0;

        while (startIndex < bulges0) {
            this.getPolyline().h().addItem(this.readBitDouble());
            startIndex++;
        }

        startIndex = 0;

        while (startIndex < numBulges) {
            this.getPolyline().i().addItem(this.readBitLong());
            startIndex++;
        }

        startIndex = 0;

        // Each pass reads two doubles, the first into t() and the second into g().
        while (startIndex < numIdsAgain) {
            this.getPolyline().t().addItem(this.readBitDouble());
            this.getPolyline().g().addItem(this.readBitDouble());
            startIndex++;
        }

        return true;
    }

    @Override
    protected boolean writeExtraFields(CadBitStream stream){
        // The flag word is rebuilt from the current values rather than kept from read. For
        // example, polyline flag 1 with constant width 0.5 and zero elevation gives 512 | 4 = 516.
        int flags = 0;
        if ((this.getPolyline().getFlag() & 1) == 1)
            flags |= 512;
        if ((this.getPolyline().getFlag() & 128) == 128)
            flags |= 256;
        if (this.getPolyline().getConstantWidth() != 0.0)
            flags |= 4;
        if (this.getPolyline().getElevation() != 0.0)
            flags |= 8;
        if (this.getPolyline().getThickness() != 0.0)
            flags |= 2;
        // Any nonzero component sets bit 1, so an extrusion of (0, 0, 1) is written as well.
        if (this.getPolyline().getExtrusionDirection().getX() != 0.0 || this.getPolyline().getExtrusionDirection().getY() != 0.0 || this.getPolyline().getExtrusionDirection().getZ() != 0.0)
            flags |= 1;

        int bulges0 = this.getPolyline().h().size();
        if (bulges0 != 0)
            flags |= 16;

        int numIdsAgain = this.getPolyline().t().size();
        if (numIdsAgain != 0)
            flags |= 32;

        Writer.writeBitShort((short)flags);

        if ((flags & 4) == 4)
            Writer.writeBitDouble(this.getPolyline().getConstantWidth());
        if ((flags & 8) == 8)
            Writer.writeBitDouble(this.getPolyline().getElevation());
        if ((flags & 2) == 2)
            Writer.writeBitDouble(this.getPolyline().getThickness());
        if ((flags & 1) == 1)
            Writer.writeBitDouble3(this.getPolyline().getExtrusionDirection());
        Writer.writeBitLong(this.getPolyline().getPointCount());

        if ((flags & 16) == 16)
            Writer.writeBitLong(bulges0);

        int numBulges = 0;
        this.writeExtra((short)flags, numBulges);

        if ((flags & 32) == 32)
            Writer.writeBitLong(numIdsAgain);
        this.writeWidths();
        this.writeVertices();

        Iterator iterator = this.getPolyline().h().iterator();
        try {
            while (iterator.hasNext()) {
                double bulges = TypeUtils.unbox(iterator.next(), double.class).doubleValue();
                Writer.writeBitDouble(bulges);
            }
        } finally {
            if (TypeUtils.isOfType(iterator, Disposable.class)) {
                ((Disposable) iterator).dispose();
            }
        }

        for (int b = 0; b < numBulges; ++b) {
        }

        // g() must hold at least as many items as t(), because both are indexed by the same
        // counter.
        for (int b = 0; b < numIdsAgain; b++) {
            Writer.writeBitDouble(this.getPolyline().t().get_Item(b));
            Writer.writeBitDouble(this.getPolyline().g().get_Item(b));
        }

        return true;
    }

    @Override
    public String readText()
    {
        return this.readVersionedText();
    }

    @Override
    public void writeText(String text)
    {
        this.writeVersionedText(text);
    }

    protected int readBulgeCount(short values){
        return 0;
    }

    // Every stored item takes at least two bits, so a count cannot exceed half of the remaining bits
    private void checkItemCount(long count) {
        long remaining = (long) this.getBitArray().getBitLength() - (long) this.getOffset();
        // With a bit length of 1000 and an offset of 400, 600 bits remain, so 300 passes and 301
        // fails because 602 > 600; any negative count fails as well.
        if (count < 0 || count * 2L > remaining) {
            throw new ParseException2("Out of range");
        }
    }

    protected void readWidths() {
    }

    protected void readVertices() {
    }

    protected void writeExtra(short values, int numBulges){
    }

    protected void writeWidths(){
    }

    protected void writeVertices(){
    }
}
