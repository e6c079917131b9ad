/*
 * Reads an entity into a ProxyObject by keeping its raw data and handle bits rather than decoding
 * fields. read splits the bit array at the owner handle position, records the text and formatted
 * handle, then reads a fixed sequence of fields through overridable hooks, some of which read
 * nothing here. Leftover data bits are copied as bytes, and collectInto adds the object to the
 * document's proxy list.
 */
package com.belvovio.comparison.internal.external.vendor.cad.impl.entityreaders;

import com.belvovio.comparison.internal.c.a.cd.f.cadmodel.CadBitStream;
import com.belvovio.comparison.internal.cad.dwg.reader.CadDocumentContext;
import com.belvovio.comparison.internal.cad.dwg.reader.LongBitArray;
import com.belvovio.comparison.internal.cad.objectreaders.ObjectReaderBase;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.MathUtils;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.CadHandleUtils;
import com.belvovio.comparison.internal.external.vendor.cad.impl.utils.TypeUtils;
import com.belvovio.comparison.internal.cad.objects.ProxyObject;
import com.belvovio.comparison.internal.external.vendor.cad.impl.context.ObjectContext;
import com.belvovio.comparison.internal.cad.dwg.reader.CadBitPacker;
import com.belvovio.comparison.internal.external.vendor.cad.impl.exceptions.ReaderException;
import com.belvovio.comparison.internal.external.vendor.cad.errors.StyleNode;

public class GenericEntityReader extends ObjectReaderBase {
    /**
     * Same instance the base class was given; collectInto adds it to the document.
     */
    protected final ProxyObject entity;

    public GenericEntityReader(ProxyObject entity, int offset, ObjectContext context) {
        super(entity, offset, context);
        this.entity = entity;
    }

    @Override
    public void read() {
        // Example: length 1000, owner handle 700 and offset 100 give bits = 284 and size = 600,
        // since size reduces to ownerHandle - offset; 16 bits fall outside both counts.
        long bits = this.getBitArray().getLength() - this.getOwnerHandle() - 16L;
        long size = this.getBitArray().getLength() - this.getOffset() - bits - 16L;
        entity.setDataBits(new LongBitArray(this.getBitArray(), this.getOffset(), size));
        entity.setHandleBits(new LongBitArray(this.getBitArray(), this.getOwnerHandle(), bits));
        this.entity.setText(this.getName4());
        // On a StyleNode or ReaderException below, the object keeps the slices, text and fields
        // already set.
        try {
            this.entity.setObjectHandle(CadHandleUtils.format(this.getHandle(), "X"));
            this.readExtendedObjectData(this.entity.getXdataContainer());
            long payloadLength = this.readPayloadLength();
            // The base readPayloadLength returns 0, so this matters only when an override returns
            // another value; the slices above already used the earlier position.
            if (this.getOwnerHandle() == 0)
                this.setOwnerHandle(payloadLength);
            this.readBitLong(); // value not used
            this.readReservedFields();
            this.readDrawingInfo();
            this.readIntegerSetting();
            this.readPaddingBits();
            this.readVisibilityFlag();
            this.readTrailingBits();
        } catch (RuntimeException exc) {
            // these read errors end parsing of the entity quietly
            if (TypeUtils.isInstanceOf(exc, StyleNode.class) || TypeUtils.isInstanceOf(exc, ReaderException.class))
                return;
            throw exc;
        }
    }


    protected long readPayloadLength() {
        return 0;
    }

    protected void readReservedFields() {
    }

    protected void readTrailingBits() {
        // 13 remaining bits give 1.625, rounded up to 2 bytes, and the offset then jumps to the
        // secondary offset; zero or fewer bits leave everything unchanged.
        long bitsRest = this.getSecondaryOffset() - this.getOffset();
        if (bitsRest > 0) {
            double value = bitsRest / 8.0;
            int length = TypeUtils.toInt(MathUtils.ceiling(value));
            this.entity.setObjectDataSize(length);
            this.entity.setObjectData(CadBitPacker.extractBytes(this.getBitArray(), this.offset, length));
            this.setOffset(this.getSecondaryOffset());
        }
    }

    protected long getSecondaryOffset() {
        return this.getOwnerHandle();
    }

    protected void readDrawingInfo() {
        this.entity.setApplicationClassId(this.readBitLong());
        // Ids below 500 are shifted up by 500: a stored 42 becomes 542.
        if(entity.getApplicationClassId() < 500)
            this.entity.setApplicationClassId(this.entity.getApplicationClassId() + 500);
    }

    protected void readIntegerSetting() {
        this.entity.setDrawingFormat(this.readBitLong());
    }

    protected void readPaddingBits() {
    }

    protected void readVisibilityFlag() {
        // Stored as 1 when the bit is set, else 0.
        this.entity.setOriginalCustomObject((short)(this.readBit() ? 1 : 0));
    }

    @Override
    public String readText() {
        return readVersionedText();
    }

    @Override
    public void writeText(String value) {
        writeVersionedText(value);
    }

    @Override
    protected void readTrailer() {
        this.prepareTrailerRead();
        super.readTrailer();
    }

    @Override
    protected void writeTrailer(CadBitStream bitStream) {
        this.prepareTrailerWrite();
        super.writeTrailer(bitStream);
    }

    @Override
    public void collectInto(CadDocumentContext doc) {
        doc.getProxyObjects().addItem(entity);
    }
}
