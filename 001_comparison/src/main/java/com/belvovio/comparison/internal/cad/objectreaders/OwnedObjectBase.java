/*
 * Reads and writes the common record of an owned object. The handle is stored on the wrapped
 * CadOwnedObjectBase and extended data is read. A bracketed bit section then holds a reactor
 * count, a shared flag, a label, two flags and a short. Subclasses reshape that section through
 * the protected hooks, and they opt into the trailing reactor handle list by overriding
 * hasExtraData for reading or hasHandles for writing. The write path takes its values from
 * textValue, flagValueF, flagValueG, byteValue and shortValue2, and each of these throws
 * CadFormatException unless a subclass overrides it.
 */
package com.belvovio.comparison.internal.cad.objectreaders;

import com.belvovio.comparison.internal.c.a.cd.f.cadmodel.CadBitStream;
import com.belvovio.comparison.internal.vendor.bundled.cad.core.context.ObjectContext;
import com.belvovio.comparison.internal.vendor.bundled.cad.core.exceptions.CadFormatException;
import com.belvovio.comparison.internal.c.a.cd.core.objects.CadHandleInfo;
import com.belvovio.comparison.internal.vendor.bundled.cad.core.lang.TypeUtils;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.Disposable;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.HandleParser;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.CadOwnedObjectBase;
import com.belvovio.comparison.internal.vendor.bundled.cad.fileformats.cad.cadtables.CadDimensionStyleTable;
import com.belvovio.comparison.internal.collections3.ItemList;

import java.util.Iterator;

public class OwnedObjectBase extends ChildNode {
    private ItemList<CadHandleInfo> reactors;

    protected final ItemList<CadHandleInfo> getReactors() {
        return reactors;
    }

    protected final void setReactors(ItemList<CadHandleInfo> value) {
        reactors = value;
    }

    /**
     * Reactors start as an empty list, so readTrailer can append to it and writeTrailer can
     * iterate it without a null check.
     */
    public OwnedObjectBase(CadOwnedObjectBase cadObject, int typeCode, ObjectContext bitContext) {
        super(cadObject, typeCode, bitContext);
        this.owner = cadObject;
        this.setReactors(new ItemList<CadHandleInfo>());
    }

    protected String label;

    public final String getLabel() {
        return this.label;
    }

    private CadOwnedObjectBase owner;

    /**
     * Gets the base cad object.
     *
     * @return The base cad object
     */
    public final CadOwnedObjectBase getOwner() {
        return owner;
    }

    protected boolean enabled;

    protected boolean inverted;

    @Override
    public void read() {
        // The handle is stored as hexadecimal text (format "X"). A dimension style table also
        // receives the same text as its dimstyle handle.
        this.getOwner().setObjectHandle(HandleParser.format(this.getHandle(), "X"));
        if (TypeUtils.is(this.getOwner(), CadDimensionStyleTable.class)) {
            ((CadDimensionStyleTable) this.getOwner()).setHandleDimstyle(this.getOwner().getObjectHandle());
        }
        this.readExtendedObjectData(this.getOwner().getXdataContainer());

        // Everything between begin and end is one bit section, and its field order must match the
        // order used in write().
        this.getBitContext().begin();
        this.getOwner().setNumreactors(this.readReactorCount());
        // This flag is handed to both flag hooks. The base hooks ignore it and read one bit each.
        boolean someFlag = this.getBitContext().readFlag();

        this.label = this.readText();
        this.enabled = this.readFlagA(someFlag);
        // The short is read only to advance the stream; its value is discarded.
        this.readShortValue();
        this.inverted = this.readFlagB(someFlag);

        this.getBitContext().end();

        // The reactor handle trailer is read only when a subclass returns true from hasExtraData,
        // because the base returns false.
        if (this.hasExtraData())
            this.readTrailer();

    }

    @Override
    public void resolveReferences(CadObjectCollection cadObjectCollection) {
    }

    public boolean hasExtraData() {
        return false;
    }

    @Override
    public void write(CadBitStream bitWriter) {

        Writer.writeExtendedObjectData(this.getOwner().getXdataContainer()); // Write Extended Object Data

        // The reactor count and the shared flag are written as the fixed values 0 and false, in
        // the same order that read() consumes them.
        this.getWriteBitContext().begin(0);
        this.writeCount(0);
        boolean flag = false;
        this.getWriteBitContext().writeFlag(flag);
        this.writeText(this.textValue());
        this.writeFlagA(flag, this.flagValueF());
        this.writeShort((short) 0);
        this.writeFlagB(flag, this.flagValueG());

        this.getWriteBitContext().end(false);

        // Reactor handles are written only when a subclass returns true from hasHandles.
        if (hasHandles())
            this.writeTrailer(bitWriter);
    }

    public boolean hasHandles() {
        return false;
    }

    /**
     * Alternative fixed layout: a one-byte type code, a label of fixed width 32, and a short
     * status. The handle is then stored as hex text, just as read() does.
     */
    protected final void readFields() {
        this.typeCode2 = this.readRowChar();
        this.label = this.readFixedText(getVersion(), 32);
        this.status = this.readRowShort();
        this.getOwner().setObjectHandle(HandleParser.format(this.getHandle(), "X"));
    }

    /**
     * Mirrors readFields, taking its values from the byteValue, textValue and shortValue2 hooks.
     */
    protected final void writeFields() {
        Writer.writeRowChar(this.byteValue()); // write type code
        Writer.writeFixedText(this.textValue(), 32); // write label
        Writer.writeRowShort(this.shortValue2());
    }

    @Override
    public String readText() {
        return this.readVersionedText();
    }

    @Override
    public void writeText(String text) {
        this.writeVersionedText(text);
    }

    /**
     * These value hooks throw CadFormatException by default. Any subclass whose write path reaches
     * one of them must override it.
     */
    protected String textValue() {
        throw new CadFormatException();
    }

    protected boolean flagValueF() {
        throw new CadFormatException();
    }

    protected boolean flagValueG() {
        throw new CadFormatException();
    }

    protected byte byteValue() {
        throw new CadFormatException();
    }

    protected short shortValue2() {
        throw new CadFormatException();
    }

    protected void writeCount(int count) {
        Writer.writeBitLong(count);
    }

    protected void writeShort(short val) {
        Writer.writeBitShort(val);
    }

    protected void writeFlagA(boolean waFlag, boolean flagAValue) {
        Writer.writeBit(flagAValue);
    }

    protected void writeFlagB(boolean waFlag, boolean flagBValue) {
        Writer.writeBit(flagBValue);
    }

    protected byte typeCode2;
    protected short status;

    @Override
    protected void readTrailer() {
        // Handles are read while the bit offset stays more than 24 below the bit array length. For
        // example, with a length of 200, reading stops once the offset reaches 176.
        int trailerStart = 24;

        while (this.getOffset() < this.getBitArray().getLength() - trailerStart) {
            this.getReactors().addItem(this.readHandleReference());
        }

    }

    @Override
    protected void writeTrailer(CadBitStream bitWriter) {
        // Writes every reactor handle in list order. Afterwards the iterator is disposed if it
        // implements Disposable.
        Iterator<CadHandleInfo> iterator = this.getReactors().iterator();
        try {
            while (iterator.hasNext()) {
                CadHandleInfo value = iterator.next();

                Writer.writeHandleReference(value);
            }
        } finally {
            if (TypeUtils.isInstance(iterator, Disposable.class)) {
                ((Disposable) iterator).dispose();
            }
        }
    }

    /**
     * Each of these hooks consumes one bit-encoded value. Overriding one changes the read layout
     * for that object type.
     */
    protected int readReactorCount() {
        return this.readBitLong(); // read reactors count
    }

    protected short readShortValue() {
        return this.readBitShort();
    }

    protected boolean readFlagA(boolean someFlag) {
        return this.readBit();
    }

    protected boolean readFlagB(boolean someFlag) {
        return this.readBit();
    }
}
