/*
 * Reads and writes a layer table entry. Inherited field handling supplies flags, name and on/off
 * status, and this class adds the color index and line type. An off layer is kept in memory as a
 * negative color. The line type is stored as a code-5 handle in the reactor list so that write can
 * find it again.
 */
package com.belvovio.comparison.internal.cad.objectreaders;

import com.belvovio.comparison.internal.c.a.cd.f.cadmodel.CadBitStream;
import com.belvovio.comparison.internal.c.a.cd.core.objects.CadHandleInfo;
import com.belvovio.comparison.internal.external.vendor.cad.core.context.ObjectContext;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.Predicate2;
import com.belvovio.comparison.internal.external.vendor.cad.fileformats.cad.cadtables.CadLayerTable;

public class LayerRecord extends LayerEntryReader {

    public LayerRecord(CadLayerTable entry, int version, ObjectContext objectContext) {
        super(entry, version, objectContext);
    }

    @Override
    public void read() {
        readFields();
        getLayerTable().setFlags((short) (entryFlags & 0xFF));
        getLayerTable().setName(label);
        // A status of 0 marks the layer as off.
        colorNegated = status == 0;
        getLayerTable().setColorId(readRowShort());
        // Off layers get a negative color: 7 becomes -7 and 0 becomes -1; values already negative
        // stay as read.
        if (colorNegated) {
            if (getLayerTable().getColorId() > 0) {
                getLayerTable().setColorId((short) (getLayerTable().getColorId() * -1));
            } else if (getLayerTable().getColorId() == 0) {
                getLayerTable().setColorId((short) -1);
            }
        }

        short Ltype = readRowShort();
        CadHandleInfo handle = new CadHandleInfo();
        // Code 5 is the tag write searches for to recover the line type.
        handle.setCode(5);
        handle.setValue((long) BitUtils.convert(Ltype, 3));
        getReactors().addItem(handle);
    }

    @Override
    public void write(CadBitStream stream) {
        writeFields();
        if (isOff()) {
            // Reverses the read-side negation in place on the layer table, so -7 goes back to 7
            // and -1 to 0; this changes the in-memory color, not only the written value.
            if (getLayerTable().getColorId() < -1) {
                getLayerTable().setColorId((short) (getLayerTable().getColorId() * -1));
            } else if (getLayerTable().getColorId() == -1) {
                getLayerTable().setColorId((short) 0);
            }
        }
        // Color
        Writer.writeRowShort(getLayerTable().getColorId());
        // Line Type Handle
        short value = 0;
        CadHandleInfo linetypeTableRef = getReactors().find(new Predicate2<CadHandleInfo>() {
            @Override
            public boolean test(CadHandleInfo h) {
                return h.getCode() == 5;
            }
        });
        // Without a code-5 reactor the line type is written as 0.
        if (linetypeTableRef != null) {
            value = (short) BitUtils.convert(linetypeTableRef.getValue(), 3);
        }
        Writer.writeRowShort(value);
    }

    @Override
    protected byte byteValue() {
        return (byte) getLayerTable().getFlags();
    }

    @Override
    protected short statusValue() {
        // Mirrors read, where status 0 means the layer is off.
        return (short) (isOff() ? 0 : 1);
    }
}
