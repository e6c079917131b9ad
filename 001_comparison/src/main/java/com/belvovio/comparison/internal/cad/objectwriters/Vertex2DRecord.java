/*
 * Writes a 2D polyline vertex through the CadEntityWriter2 flow. writeVertexData emits the flags,
 * location, widths, bulge, a subclass hook and the tangent direction. resolveReferences adds one
 * owner handle to the inherited records list before the base resolution runs.
 */
package com.belvovio.comparison.internal.cad.objectwriters;

import com.belvovio.comparison.internal.c.a.cd.f.cadmodel.CadBitStream;
import com.belvovio.comparison.internal.c.a.cd.core.objects.CadHandleInfo;
import com.belvovio.comparison.internal.c.a.cd.internal.context.ObjectContext;
import com.belvovio.comparison.internal.c.a.cd.f.imaging.NullCoalescer;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.HandleParser;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.StringUtils;
import com.belvovio.comparison.internal.vendor.drawing.cad.fileformats.cad.cadobjects.vertices.Cad2DVertex;

public class Vertex2DRecord extends CadEntityWriter2 {
    private Cad2DVertex vertex;

    protected final Cad2DVertex getVertex() {
        return vertex;
    }

    protected final void setVertex(Cad2DVertex value) {
        vertex = value;
    }

    public Vertex2DRecord(final CadBitStream buffer, final Cad2DVertex vrtx, final ObjectContext context) {
        super(buffer, vrtx, 10, context);
        setVertex(vrtx);
    }

    @Override
    protected boolean writeVertexData() {
        // Null flags become 0, and the short is narrowed to a single byte.
        writeByte((byte) NullCoalescer.coalesce(getVertex().getFlags(), (short) 0).shortValue());
        write3DPoint(getVertex().getLocationPoint());
        // Equal positive widths fold into one negated double, for example 2.5 and 2.5 write -2.5.
        // Otherwise both widths are written, for example 0 and 0 write 0 then 0.
        if (getVertex().getStartingWidth() > 0 && getVertex().getStartingWidth() == getVertex().getEndingWidth()) {
            writeDouble(-getVertex().getStartingWidth());
        } else {
            writeDouble(getVertex().getStartingWidth());
            writeDouble(getVertex().getEndingWidth());
        }
        writeDouble(getVertex().getBugle());
        // Extension point: Vertex2DIndexedRecord writes the vertex id here, while this class
        // writes nothing.
        writeVertexExtras();
        writeDouble(NullCoalescer.coalesce(getVertex().getCurveFitTangentDirection(), 0.0));
        return true;
    }

    @Override
    public void resolveReferences(LayerAndLineTypeTable entities) {
        if (!StringUtils.isNullOrEmpty(getVertex().getSoftOwner())) {
            int v2 = HandleParser.parseInt(getVertex().getSoftOwner(), 16);
            CadHandleInfo hi = new CadHandleInfo();
            hi.setCode(0x04);
            hi.setCount(significantByteCount(v2));
            hi.setValue((long) v2);
            // the owner is referenced relative to this object's handle when it lies before it
            long diff = getPosition() - v2;
            // For example, with position 0x30 an owner of 0x2F gives diff 1, a code-8 handle with
            // no bytes. An owner of 0x20 gives diff 16, a code-0x0C handle of 16. An owner at or
            // after this position falls back to the absolute code-4 handle.
            if (diff == 1) {
                CadHandleInfo hi2 = new CadHandleInfo();
                hi2.setCode(0x08);
                hi2.setCount(0);
                hi2.setValue(0L);
                records.addItem(hi2);
            } else if (diff > 1) {
                CadHandleInfo hi2 = new CadHandleInfo();
                hi2.setCode(0x0C);
                hi2.setCount(significantByteCount(diff));
                hi2.setValue(diff);
                records.addItem(hi2);
            } else {
                records.addItem(hi);
            }
        }
        // The owner entry is added before the base resolution runs.
        super.resolveReferences(entities);
    }

    @Override
    public void writeString(String value) {
        writeEncodedString(value);
    }

    protected void writeVertexExtras() {
    }

}
