/*
 * Reads and writes a viewport table record. The record holds the handle and extended data, a
 * version-specific preamble, a long, version-specific post flags, and the viewport id stored as
 * text. Next come several bits and a short, of which only the last bit, the flag, is kept, and the
 * record ends with a trailer of handle references. Version subclasses override the empty preamble
 * and post-flag hooks as well as the text and trailer methods. write mirrors read and emits zeros
 * and false for the values that read discards.
 */
package com.belvovio.comparison.internal.cad.objectreaders;

import com.belvovio.comparison.internal.c.a.cd.f.cadmodel.CadBitStream;
import com.belvovio.comparison.internal.vendor.bundled.cad.core.context.ObjectContext;
import com.belvovio.comparison.internal.c.a.cd.core.objects.CadHandleInfo;
import com.belvovio.comparison.internal.vendor.bundled.cad.core.lang.TypeUtils;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.CadNameUtils;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.Disposable;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.HandleParser;
import com.belvovio.comparison.internal.vendor.bundled.cad.core.util.Int16Helper;
import com.belvovio.comparison.internal.vendor.bundled.cad.core.util.StringHelper;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.CadViewport;
import com.belvovio.comparison.internal.collections3.ItemList;

import java.util.Iterator;

public class ViewportObject extends ChildNode {
    /**
     * Package-visible so ViewportGeometryObject can read the id of a resolved reactor directly.
     */
    CadViewport viewport;

    private boolean flag = false;

    public final boolean getFlag() {
        return flag;
    }

    protected final void setFlag(boolean value) {
        flag = value;
    }

    private ItemList<CadHandleInfo> entries;

    protected final ItemList<CadHandleInfo> getEntries() {
        return entries;
    }

    protected final void setEntries(ItemList<CadHandleInfo> value) {
        entries = value;
    }

    public ViewportObject(CadViewport cadObject, int typeCode, ObjectContext bitContext) {
        super(cadObject, typeCode, bitContext);
        setEntries(new ItemList<>());
        viewport = cadObject;
    }

    @Override
    public void read() {
        viewport.setObjectHandle(HandleParser.format(this.getHandle(), "X"));
        this.readExtendedObjectData(viewport.getXdataContainer());
        this.readPreamble();

        // The long is read only to keep the stream aligned; write emits 0 in this position.
        this.readBitLong();

        this.readPostFlags();
        // The id text is parsed as a 16-bit number. Null or empty text leaves the id unchanged,
        // and a parse failure is swallowed, so the earlier id is kept.
        String handleString = this.readText();
        try {
            if (!StringHelper.isNullOrEmpty(handleString))
            {
                viewport.setViewPortId(Int16Helper.parse(handleString));
            }
        } catch (RuntimeException ex) {

        }
        // The bit, short and bit are discarded. Only the fourth value is kept as the flag, which
        // ViewportGeometryObject later uses to set a status.
        this.readBit();
        this.readBitShort();
        this.readBit();
        flag = this.readBit();
        // Unlike in OwnedObjectBase, the trailer is read unconditionally.
        this.readTrailer();
    }

    protected void readPreamble() {
    }

    protected void readPostFlags() {
    }

    @Override
    protected void readTrailer() {
        // Handle references are collected into entries until the offset is within 24 of the bit
        // array length. For example, a length of 120 stops reading at 96.
        int trailerStart = 24;

        while (this.getOffset() < this.getBitArray().getLength() - trailerStart)
        {
            this.getEntries().addItem(this.readHandleReference());
        }
    }

    @Override
    protected void writeTrailer(CadBitStream bitWriter) {
        Iterator<CadHandleInfo> iterator = this.getEntries().iterator();
        try {
            while (iterator.hasNext())
            {
                CadHandleInfo value = iterator.next();
                Writer.writeHandleReference(value);
            }
        } finally {
            if (TypeUtils.isInstance(iterator, Disposable.class)) {
                ((Disposable) iterator).dispose();
            }
        }
    }

    @Override
    public void write(CadBitStream bitWriter) {

        Writer.writeExtendedObjectData(viewport.getXdataContainer()); // extended object data
        this.writePreamble();

        Writer.writeBitLong(0);
        this.writePostFlags();

        // If formatting the id fails, empty text is written instead, so the id never makes write
        // fail.
        String viewText = "";
        try {
            viewText = CadNameUtils.format(viewport.getViewPortId());
        } catch (RuntimeException e) {

        }
        this.writeText(viewText);
        Writer.writeBit(false);
        Writer.writeBitShort((short) 0);
        Writer.writeBit(false);
        Writer.writeBit(flag);

        this.writeTrailer(bitWriter);

    }

    protected void writePreamble() {
    }

    protected void writePostFlags() {
    }

    @Override
    public String readText() {
        return this.readVersionedText();
    }

    @Override
    public void writeText(String text) {
        this.writeVersionedText(text);
    }

}
