/*
 * Reads and writes a VIEW table record whose values are stored as plain row fields rather than
 * bit-coded ones. read() calls readFields, names the record from label and then fills each view
 * value in stream order; write() calls writeFields and emits the same values in the same order, so
 * any change to one method's order must be mirrored in the other.
 */
package com.belvovio.comparison.internal.cad.objectreaders;

import com.belvovio.comparison.internal.c.a.cd.f.cadmodel.CadBitStream;
import com.belvovio.comparison.internal.shaded.vendor.cadengine.core.context.ObjectContext;
import com.belvovio.comparison.internal.shaded.vendor.cadengine.fileformats.cad.cadtables.CadViewTableObject;

/**
 * Defines reading of VIEW table records in row format.
 */
public class CadViewTableRowFormat extends CadViewTableBase {

    /**
     * Initializes a new instance of the {@link CadViewTableRowFormat} class.
     * @param cadTable The table record.
     * @param offset Initial offset
     * @param context The context.
     */
    public CadViewTableRowFormat(CadViewTableObject cadTable, int offset, ObjectContext context) {
        super(cadTable, offset, context);
    }

    /**
     * Reads the internal object data.
     */
    @Override
    public void read() {
        this.readFields();
        // The name comes from label as it stands after readFields, not from a fresh text read.
        this.getViewTable().setName(this.label);
        this.getViewTable().setViewHeight(this.readRowDouble());
        // Height, centre and then width: this order differs from the bit-coded layout, where width
        // follows height directly.
        this.readRowDouble2(this.getViewTable().getCenterPoint());
        this.getViewTable().setViewWidth(this.readRowDouble());
        this.readRowDouble3(this.getViewTable().getTargetPoint());
        this.readRowDouble3(this.getViewTable().getViewDirection());
        // View mode is read as one whole short here, not rebuilt from single bits as in the
        // bit-coded layout.
        this.getViewTable().setViewMode(this.readRowShort());
        this.getViewTable().setLensLength(this.readRowDouble());
        this.getViewTable().setFrontClipping(this.readRowDouble());
        this.getViewTable().setBackClipping(this.readRowDouble());
        this.getViewTable().setTwistAngle(this.readRowDouble());
        // This trailing short is read only to advance the stream, and its value is discarded.
        this.readRowShort();
    }

    /**
     * Writes object to a stream.
     * @param stream The stream.
     */
    @Override
    public void write(CadBitStream stream) {
        this.writeFields();
        Writer.writeRowDouble(this.getViewTable().getViewHeight());
        Writer.writeRowDouble2(this.getViewTable().getCenterPoint());
        Writer.writeRowDouble(this.getViewTable().getViewWidth());
        Writer.writeRowDouble3(this.getViewTable().getTargetPoint());
        Writer.writeRowDouble3(this.getViewTable().getViewDirection());
        Writer.writeRowShort(this.getViewTable().getViewMode());
        Writer.writeRowDouble(this.getViewTable().getLensLength());
        Writer.writeRowDouble(this.getViewTable().getFrontClipping());
        Writer.writeRowDouble(this.getViewTable().getBackClipping());
        Writer.writeRowDouble(this.getViewTable().getTwistAngle());
        // Writes zero in place of the trailing short that read() skips, so the written layout has
        // the same length as the read one.
        Writer.writeRowShort((short)0x00);
    }
}
