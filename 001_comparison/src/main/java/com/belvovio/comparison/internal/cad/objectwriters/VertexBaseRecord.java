/*
 * Writes a generic vertex: only flags and location go into the vertex data. resolveReferences adds
 * the soft owner as an absolute code-4 handle before the base resolution, and strings are encoded.
 */
package com.belvovio.comparison.internal.cad.objectwriters;

import com.belvovio.comparison.internal.c.a.cd.f.cadmodel.CadBitStream;
import com.belvovio.comparison.internal.c.a.cd.core.objects.CadHandleInfo;
import com.belvovio.comparison.internal.c.a.cd.internal.context.ObjectContext;
import com.belvovio.comparison.internal.c.a.cd.f.imaging.NullCoalescer;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.HandleParser;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.StringUtils;
import com.belvovio.comparison.internal.vendor.drawing.cad.fileformats.cad.cadobjects.vertices.CadVertexBase;

public class VertexBaseRecord extends CadEntityWriter2 {
    protected CadVertexBase vertexBase;

    public VertexBaseRecord(final CadBitStream buffer, final CadVertexBase vrtxBs, final ObjectContext context) {
        super(buffer, vrtxBs, vrtxBs.b(), context);
        vertexBase = vrtxBs;
    }

    @Override
    protected boolean writeVertexData() {
        // Null flags become 0 and the short is narrowed to one byte, so 0x120, for example, is
        // written as 0x20.
        writeByte((byte) NullCoalescer.coalesce(vertexBase.getFlags(), (short) 0).shortValue());
        write3DPoint(vertexBase.getLocationPoint());
        return true;
    }

    @Override
    public void resolveReferences(LayerAndLineTypeTable entities) {
        // Unlike Vertex2DRecord, this always uses the absolute form. For example, owner "2F" gives
        // value 47, with its byte count from significantByteCount.
        if (!StringUtils.isNullOrEmpty(vertexBase.getSoftOwner())) {
            int v2 = HandleParser.parseInt(vertexBase.getSoftOwner(), 16);
            CadHandleInfo hi = new CadHandleInfo();
            hi.setCode(0x04);
            hi.setCount(significantByteCount(v2));
            hi.setValue((long) v2);
            records.addItem(hi);
        }
        super.resolveReferences(entities);
    }

    @Override
    public void writeString(String value) {
        super.writeEncodedString(value);
    }

}
