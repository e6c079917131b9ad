/*
 * Writes the body of a lightweight polyline entity with type code 0x4D. writeBody first builds a
 * flag word from the polyline, writes it, then writes each optional scalar whose bit is set,
 * followed by the point count and the flagged counts. Next come vertex data through the
 * writeVertices and writeVertexDeltas hooks, then the bulges, vertex ids and start/end width
 * pairs. Subclasses pick the vertex encoding and whether writeFlaggedCount emits a vertex-id
 * count; here all three hooks write nothing.
 */
package com.belvovio.comparison.internal.core.adapter.cad.impl.objectwriters;

import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.CadLwPolyline;
import com.belvovio.comparison.internal.c.a.cd.f.cadmodel.CadBitStream;
import com.belvovio.comparison.internal.core.adapter.cad.impl.context.ObjectContext;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.Disposable;
import com.belvovio.comparison.internal.core.adapter.cad.impl.types.TypeUtils;

import java.util.Iterator;

public class LwPolylineWriterBase extends CadEntityWriter2 {
    private CadLwPolyline polyline;

    protected final CadLwPolyline getPolyline() {
        return polyline;
    }

    protected final void setPolyline(CadLwPolyline value) {
        polyline = value;
    }

    public LwPolylineWriterBase(CadBitStream stream, CadLwPolyline polyline,
                                ObjectContext context) {
        super(stream, polyline, 0x4D, context);
        setPolyline(polyline);
    }

    @Override
    protected boolean writeBody() {
        int flag = 0;

        // Polyline flag bit 1 maps to 0x200 and bit 0x80 maps to 0x100, so a polyline flag of 0x81
        // gives 0x300.
        if ((getPolyline().getFlag() & 1) == 1) {
            flag |= 0x200;
        }

        if ((getPolyline().getFlag() & 0x80) == 0x80) {
            flag |= 0x100;
        }

        if (getPolyline().getConstantWidth() != 0.0) {
            flag |= 0x04;
        }

        if (getPolyline().getElevation() != 0.0) {
            flag |= 0x08;
        }

        if (getPolyline().getThickness() != 0.0) {
            flag |= 0x02;
        }

        // Any nonzero component sets 0x01, so (0,0,1) sets it as well, and only a direction of
        // (0,0,0) leaves it clear.
        if (getPolyline().getExtrusionDirection().getX() != 0.0 || getPolyline().getExtrusionDirection().getY() != 0.0
                || getPolyline().getExtrusionDirection().getZ() != 0.0) {
            flag |= 0x01;
        }

        // constantWidth holds the bulge count, and bit 0x10 marks that this count follows the
        // point count.
        int constantWidth = getPolyline().getBulges().size();

        if (constantWidth != 0) {
            flag |= 0x10;
        }

        // bulges holds the start-width count. It also bounds the width loop at the end, which
        // reads getEndWidths at the same indices, so end widths must have at least as many
        // entries.
        int bulges = getPolyline().getStartWidths().size();

        if (bulges != 0) {
            flag |= 0x20;
        }

        // The highest flag the code above can build is 0x33F, which fits in a short without loss.
        writeShortValue((short) flag);

        // Each optional value is written only when its bit is set, so a zero width, elevation or
        // thickness takes no space in the stream.
        if ((flag & (short) 0x04) == 0x04) {
            writeDouble(getPolyline().getConstantWidth());
        }

        if ((flag & (short) 0x08) == 0x08) {
            writeDouble(getPolyline().getElevation());
        }

        // Thickness
        if ((flag & (short) 0x02) == 0x02) {
            writeDouble(getPolyline().getThickness());
        }

        // Normal
        if ((flag & (short) 0x01) == 0x01) {
            write3DPoint(getPolyline().getExtrusionDirection());
        }

        // The point count is always written, whatever flags are set.
        writeInt(getPolyline().getPointCount());

        if ((flag & (short) 0x10) == 0x10) {
            writeInt(constantWidth);
        }

        // The vertex-id count goes through a hook: the base writes nothing, so readers must know
        // from the subclass whether it is present.
        writeFlaggedCount((short) flag, getPolyline().getVertexIds().size());

        if ((flag & (short) 0x20) == 0x20) {
            writeInt(bulges);
        }

        writeVertices();

        // Write new point coordinates
        writeVertexDeltas();

        // Bulges are written as plain doubles, one per entry, unboxed from the list.
        Iterator iterator = getPolyline().getBulges().iterator();
        try {
            while (iterator.hasNext()) {
                writeDouble(TypeUtils.unbox(iterator.next(), double.class).doubleValue());
            }
        } finally {
            if (TypeUtils.is(iterator, Disposable.class)) {
                ((Disposable) iterator).dispose();
            }
        }

        // Vertex ids follow the bulges as ints, with no count of their own here.
        Iterator iterator1 = getPolyline().getVertexIds().iterator();
        try {
            while (iterator1.hasNext()) {
                writeInt(TypeUtils.unbox(iterator1.next(), int.class).intValue());
            }
        } finally {
            if (TypeUtils.is(iterator1, Disposable.class)) {
                ((Disposable) iterator1).dispose();
            }
        }

        // One start width and one end width are written per index, so 3 start widths produce 6
        // doubles.
        for (int i = 0; i < bulges; i++) {
            writeDouble(getPolyline().getStartWidths().get_Item(i));
            writeDouble(getPolyline().getEndWidths().get_Item(i));
        }

        return true;
    }

    @Override
    public void writeString(java.lang.String s) {
        writeEncodedString(s);
    }

    protected void writeFlaggedCount(short flag, int count) {
    }

    protected void writeVertices() {
    }

    protected void writeVertexDeltas() {
    }
}
