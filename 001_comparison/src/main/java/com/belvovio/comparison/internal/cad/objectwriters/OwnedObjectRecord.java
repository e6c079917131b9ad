/*
 * Base writer for owned objects whose type code is given by the caller. write emits xdata, the
 * reactor count, a flag, the name and the enabled and visible bits through overridable hooks. It
 * writes the collected handles only when isExtended returns true. The name, enabled, visible,
 * style and attribute getters throw CadFormatException here, so a subclass must override each one
 * that write or writeCommonFields reaches. writeCommonFields is a separate fixed-width layout that
 * write does not call.
 */
package com.belvovio.comparison.internal.cad.objectwriters;

import com.belvovio.comparison.internal.c.a.cd.f.cadmodel.CadBitStream;
import com.belvovio.comparison.internal.c.a.cd.internal.exceptions.CadFormatException;
import com.belvovio.comparison.internal.c.a.cd.core.objects.CadHandleInfo;
import com.belvovio.comparison.internal.c.a.cd.internal.context.ObjectContext;
import com.belvovio.comparison.internal.c.a.cd.internal.types.TypeUtils;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.Disposable;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.CadOwnedObjectBase;
import com.belvovio.comparison.internal.collections3.ItemList;

import java.util.Iterator;

class OwnedObjectRecord extends CadObjectBase2 {
    private CadOwnedObjectBase ownedObject;
    /**
     * Handles written by beforeWrite; it starts empty and nothing in this class adds to it.
     */
    private ItemList<CadHandleInfo> items;

    protected final ItemList<CadHandleInfo> getItems() {
        return items;
    }

    protected final void setItems(ItemList<CadHandleInfo> value) {
        items = value;
    }

    public OwnedObjectRecord(final CadBitStream buffer, final CadOwnedObjectBase ownedObject, final int typeCode, final ObjectContext context) {
        super(typeCode, context);
        setBuffer(buffer);
        this.ownedObject = ownedObject;
        setItems(new ItemList<CadHandleInfo>());
    }

    public final CadOwnedObjectBase getOwnedObject() {
        return ownedObject;
    }

    /**
     * Written to the handle stream and passed as the first argument of both flag hooks, whose
     * defaults ignore it.
     */
    protected boolean flag;

    @Override
    public void write() {
        writeXdata(getOwnedObject().getXdataContainer());
        getHandleRef().writeInt(0);
        writeCount(getOwnedObject().getNumreactors());
        getHandleRef().writeFlag(flag);
        writeString(getName5());
        writeFlags(flag, isEnabled());
        writeValue((short) 0);
        writeFlagsExtended(flag, isVisible());
        getHandleRef().writeBit(false);
        // isExtended is false by default, so the base class writes no handles at all.
        if (isExtended()) {
            beforeWrite();
        }
    }

    public boolean isExtended() {
        return false;
    }

    protected void writeCount(int value) {
        writeInt(value);
    }

    /**
     * The default writes only the second argument, as one bit; the first argument is there for
     * overrides.
     */
    protected void writeFlags(boolean value, boolean value2) {
        writeBit(value2);
    }

    protected void writeValue(short value) {
        writeShortValue(value);
    }

    protected void writeFlagsExtended(boolean value, boolean value2) {
        writeBit(value2);
    }

    /**
     * Layout is one style byte, the name as fixed text of width 32, then the attributes as a raw
     * short.
     */
    protected final void writeCommonFields() {
        writeByte(getStyle());
        writeFixedText(getName5(), 32);
        writeRawShort(getAttributes());
    }

    /**
     * Throws unless overridden; write calls it, so a subclass without this override fails on its
     * first write.
     */
    protected String getName5() {
        throw new CadFormatException();
    }

    protected boolean isEnabled() {
        throw new CadFormatException();
    }

    protected boolean isVisible() {
        throw new CadFormatException();
    }

    protected byte getStyle() {
        throw new CadFormatException();
    }

    protected short getAttributes() {
        throw new CadFormatException();
    }

    @Override
    protected void beforeWrite() {
        {
            Iterator<CadHandleInfo> group = getItems().iterator();
            if (TypeUtils.isInstance(group, Disposable.class)) {
                Disposable d = (Disposable) group;
                try {
                    while (group.hasNext()) {
                        writeHandle(group.next());
                    }
                } finally {
                    d.dispose();
                }
            } else {
                while (group.hasNext()) {
                    writeHandle(group.next());
                }
            }
        }
    }
}
