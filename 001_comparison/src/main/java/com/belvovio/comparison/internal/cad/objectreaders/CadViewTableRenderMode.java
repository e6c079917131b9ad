package com.belvovio.comparison.internal.cad.objectreaders;

import com.belvovio.comparison.internal.c.a.cd.f.imaging.NullCoalescer;
import com.belvovio.comparison.internal.shaded.vendor.cadengine.core.context.ObjectContext;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.HandleParser;
import com.belvovio.comparison.internal.shaded.vendor.cadengine.fileformats.cad.cadtables.CadViewTableObject;

/**
 * Defines reading of VIEW table records with render mode and UCS data.
 */
public class CadViewTableRenderMode extends CadViewTableBase {

    /**
     * Initializes a new instance of the {@link CadViewTableRenderMode} class.
     * @param cadTable The table record.
     * @param offset Initial offset
     * @param context The context.
     */
    public CadViewTableRenderMode(CadViewTableObject cadTable, int offset, ObjectContext context) {
        super(cadTable, offset, context);
    }

    /**
     * Reads the render mode.
     */
    @Override
    protected void readRenderMode() {
        // The mask keeps the value in 0..255. A negative byte such as -1 is stored as 255.
        this.getViewTable().setRenderMode((short)(this.readRowChar() & 0x00FF));
    }

    /**
     * Writes the render mode.
     */
    @Override
    protected void writeRenderMode() {
        // The cast keeps the low 8 bits, so a stored 255 goes out as the same byte it came from.
        Writer.writeRowChar((byte)this.getViewTable().getRenderMode());
    }

    /**
     * Reads the UCS data.
     */
    @Override
    protected void readUcs() {
        this.getViewTable().setAssociatedUcs(HandleParser.fromBoolean((Boolean.valueOf(this.readBit()))));
        // UCS fields are present in the stream only when the flag maps to 1. Otherwise none of
        // these fields are read and the record keeps its earlier values.
        if (this.getViewTable().getAssociatedUcs() == 1) {
            this.readBitDouble3(this.getViewTable().getUcsOrigin());
            // This overwrites the view direction and target point already read in hasExtraData.
            this.readBitDouble3(this.getViewTable().getViewDirection());
            this.readBitDouble3(this.getViewTable().getTargetPoint());
            this.getViewTable().setElevation(this.readBitDouble());
            this.getViewTable().setUcsType(this.readBitShort());
        }
    }

    /**
     * Writes the UCS data.
     */
    @Override
    protected void writeUcs() {
        // Any non-zero value writes the flag and the UCS block. The reader reads the block only
        // for the value 1.
        boolean yes = (this.getViewTable().getAssociatedUcs() != 0);
        Writer.writeBit(yes);
        if (yes) {
            Writer.writeBitDouble3(this.getViewTable().getUcsOrigin());
            Writer.writeBitDouble3(this.getViewTable().getViewDirection());
            Writer.writeBitDouble3(this.getViewTable().getTargetPoint());
            // A null elevation or UCS type is written as 0, so the block always has the same
            // number of fields.
            Writer.writeBitDouble(NullCoalescer.coalesce(this.getViewTable().getElevation(), 0D).doubleValue());
            Writer.writeBitShort(NullCoalescer.coalesce(this.getViewTable().getUcsType(), (short)0).shortValue());
        }
    }
}
