/*
 * Serializes a line-type table record in three steps. resolveReferences queues owner, reactor and
 * table handles and may clear flag. postProcess packs the element texts into a 256-byte block and
 * sets each text element's shape number to its offset. write then emits the record body. Both
 * preparation steps must run before write, because write copies flag into the handle reference and
 * the body writes the shape numbers and textBytes they produce. Each walk over the element list
 * from p() disposes its iterator when that iterator is Disposable.
 */
package com.belvovio.comparison.internal.cad.objectwriters;

import com.belvovio.comparison.internal.c.a.cd.f.cadmodel.CadBitStream;
import com.belvovio.comparison.internal.c.a.cd.f.context.ObjectContext;
import com.belvovio.comparison.internal.c.a.cd.core.objects.CadHandleInfo;
import com.belvovio.comparison.internal.c.a.cd.f.types.TypeUtils;
import com.belvovio.comparison.internal.c.a.cd.f.imaging.StringChecks;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.Disposable;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.HandleParser;
import com.belvovio.comparison.internal.cad.dwg.reader.CadBitPacker;
import com.belvovio.comparison.internal.cad.dwg.reader.LongBitArray;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadtables.CadLineTypeTableElement;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadtables.CadLineTypeTableObject;

import java.util.Iterator;

public class LineTypeTableWriter extends OwnedObjectRecord {
    /**
     * Set only through setTextFlag. writeShapeData in this class ignores it; a subclass uses it to
     * decide whether textBytes is emitted.
     */
    private boolean textFlag;
    /**
     * Filled by postProcess, it holds each qualifying element text followed by a zero byte;
     * writeShapeData appends it whole.
     */
    protected byte[] textBytes;

    protected final boolean getTextFlag() {
        return textFlag;
    }

    protected final void setTextFlag(boolean value) {
        textFlag = value;
    }

    private final CadLineTypeTableObject lineType;

    public LineTypeTableWriter(CadBitStream stream, CadLineTypeTableObject lineType, ObjectContext context) {
        super(stream, lineType, 57, context);
        this.lineType = lineType;
        // flag starts true and is cleared only when resolveReferences finds a hard owner; write
        // copies it to the handle reference.
        this.flag = true;
    }

    public final CadLineTypeTableObject getLineType() {
        return lineType;
    }

    @Override
    public void write() {
        // The fields go out in a fixed order: xdata, reactor count, name, the enabled bit, a shape
        // number of 0, the visibility bit, then the body written by isExtended.
        writeXdata(this.getOwnedObject().getXdataContainer());
        this.getHandleRef().setCode(0);
        writeCount(this.getOwnedObject().getNumreactors());
        this.getHandleRef().setFlag(this.flag);
        this.writeString(this.getEntryName());
        this.writeBit(this.isEnabled());
        this.writeShapeNumber((short) 0);
        this.writeFlagBit(this.isVisible());
        // isExtended writes the whole body as a side effect and always returns true, so
        // beforeWrite runs after every body.
        if (isExtended()) {
            this.beforeWrite();
        }
    }

    /**
     * Writes the description, pattern length and alignment code, then an element count and seven
     * fields per element, ending with the packed text block. The shape numbers written here are
     * the offsets that postProcess assigned.
     */
    @Override
    public boolean isExtended() {
        this.writeString(this.getLineType().getDescription());
        this.writeDouble(this.getLineType().getPatternLength());
        this.writeByte((byte) this.getLineType().getAlignmentCode());
        // The count is cast to byte, so only its low 8 bits reach the stream; 300 elements would
        // be written as 44.
        this.writeByte((byte) this.getLineType().p().size());
        Iterator elementIterator = getLineType().p().iterator();
        try {
            while (elementIterator.hasNext()) {
                CadLineTypeTableElement ltype = (CadLineTypeTableElement) elementIterator.next();
                this.writeDouble(ltype.getDashDotLength());
                this.writeShortValue(ltype.getShapeNumber());
                this.writeBitDouble(ltype.getOffset().getX());
                this.writeBitDouble(ltype.getOffset().getY());
                this.writeDouble(ltype.getScale());
                this.writeDouble(ltype.getRotationAngle());
                this.writeShortValue(ltype.getShapeFlag());
            }
        } finally {
            // The iterator is disposed in finally, so this happens even when a write throws.
            if (TypeUtils.isInstanceOf(elementIterator, Disposable.class)) {
                ((Disposable) elementIterator).dispose();
            }
        }
        writeShapeData();
        return true;
    }

    /**
     * Queues handle items in a fixed order: the soft owner (code 4), every handle from y() (code
     * 4), the hard owner (code 3), the xref block handle (code 5), then one code-5 item per
     * element. Each owner and reactor handle is parsed as hexadecimal, and its count comes from
     * significantByteCount.
     */
    @Override
    public void resolveReferences(LayerAndLineTypeTable tables) {
        // A null or empty soft owner adds no item, so the item list can be shorter by one.
        if (!StringChecks.isNullOrEmpty(this.getLineType().getSoftOwner())) {
            long softOwner = HandleParser.parseHandle(this.getLineType().getSoftOwner(), 16);
            CadHandleInfo soHandle = new CadHandleInfo();
            soHandle.setCode(4);
            soHandle.setCount(significantByteCount(softOwner));
            soHandle.setValue(softOwner);
            this.getItems().addItem(soHandle);
        }
        Iterator handleIterator = this.getLineType().y().iterator();
        try {
            while (handleIterator.hasNext()) {
                String handle = (String) handleIterator.next();
                long longHandle = HandleParser.parseHandle(handle, 16);
                CadHandleInfo handleInfo = new CadHandleInfo();
                handleInfo.setCode(4);
                handleInfo.setCount(significantByteCount(longHandle));
                handleInfo.setValue(longHandle);
                this.getItems().addItem(handleInfo);
            }
        } finally {
            if (TypeUtils.isInstanceOf(handleIterator, Disposable.class)) {
                ((Disposable) handleIterator).dispose();
            }
        }
        if (!StringChecks.isNullOrEmpty(this.getLineType().getHardOwner())) {
            long hardOwner = HandleParser.parseHandle(this.getLineType().getHardOwner(), 16);
            CadHandleInfo hoHandle = new CadHandleInfo();
            hoHandle.setCode(3);
            hoHandle.setCount(significantByteCount(hardOwner));
            hoHandle.setValue(hardOwner);
            this.getItems().addItem(hoHandle);
            // A hard owner clears flag, and write later copies flag to the handle reference.
            this.flag = false;
        }

        CadHandleInfo tableHandle = new CadHandleInfo();
        tableHandle.setCode(5);
        // This item is added before parsing, so it is queued even when the string is empty or not
        // hex; in those cases its count and value are never set. As a hex example, "1F" parses to
        // 31.
        this.getItems().addItem(tableHandle);
        String handleString = this.getLineType().getXRefBlockHandle();
        if (!StringChecks.isNullOrEmpty(handleString)) {
            try {
                long rblk = Long.parseLong(handleString, 16);
                tableHandle.setCount(significantByteCount(rblk));
                tableHandle.setValue(rblk);
            }
            catch (NumberFormatException e) {
            }
        }
        Iterator elementIterator = this.getLineType().p().iterator();
        try {
            while (elementIterator.hasNext()) {
                CadLineTypeTableElement elem = (CadLineTypeTableElement) elementIterator.next();
                // One code-5 item is added for every element, even one with no style handle, which
                // keeps these items in element order.
                tableHandle = new CadHandleInfo();
                tableHandle.setCode(5);
                this.getItems().addItem(tableHandle);

                handleString = elem.getStyleHandle();
                if (!StringChecks.isNullOrEmpty(handleString)) {
                    try {
                        long shp = Long.parseLong(handleString, 16);
                        tableHandle.setCount(significantByteCount(shp));
                        tableHandle.setValue(shp);
                    }
                    catch (NumberFormatException e) {
                    }
                }
            }
        } finally {
            if (TypeUtils.isInstanceOf(elementIterator, Disposable.class)) {
                ((Disposable) elementIterator).dispose();
            }
        }
    }

    @Override
    public void postProcess(LayerAndLineTypeTable tables) {
        // Each call allocates a fresh zero-filled buffer. If the texts plus one separator per text
        // need more than 256 bytes, the loop throws ArrayIndexOutOfBoundsException.
        this.textBytes = new byte[256];
        int index = 0;
        Iterator elementIterator = getLineType().p().iterator();
        try {
            while (elementIterator.hasNext()) {
                CadLineTypeTableElement ltype = (CadLineTypeTableElement) elementIterator.next();
                byte[] byteText;
                // Only elements with bit 0x02 of the shape flag and non-null text get an offset.
                // With a single-byte encoding, texts "AB" then "C" get shape numbers 0 and 3 and
                // fill bytes 0-1 and 3.
                if ((ltype.getShapeFlag() & 0x02) != 0 && ltype.getText() != null) {
                    ltype.setShapeNumber((short) index);
                    byteText = CadBitPacker.toBytes(ltype.getText(), getStream().getEncoding());
                    for (byte b : byteText) {
                        this.textBytes[index++] = b;
                    }
                    // Skipping one byte leaves a zero separator after each text.
                    index += 1;
                }
            }
        } finally {
            if (TypeUtils.isInstanceOf(elementIterator, Disposable.class)) {
                ((Disposable) elementIterator).dispose();
            }
        }
    }

    @Override
    protected String getEntryName() {
        return this.getLineType().getName();
    }

    @Override
    protected boolean isEnabled() {
        // Because this and isVisible both return false, write emits false for the enabled and
        // visible bits of every line type.
        return false;
    }

    @Override
    protected boolean isVisible() {
        return false;
    }

    protected void writeShapeData() {
        // All 256 bytes are appended, including the unused trailing zeros.
        this.getBuffer().appendBits(new LongBitArray(this.textBytes, true));
    }

    /**
     * This is a hook that subclasses can override; LineTypeTextTableWriter makes it empty, which
     * drops the field.
     */
    protected void writeShapeNumber(short num) {
        this.writeShortValue(num);
    }

    protected void writeFlagBit(boolean value) {
        this.writeBit(value);
    }
}
