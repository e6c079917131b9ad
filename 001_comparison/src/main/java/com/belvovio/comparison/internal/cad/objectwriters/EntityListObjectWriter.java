/*
 * Serializes a ScaleObject into a CadBitStream. write emits xdata, the reactor count and a fixed
 * run of attribute fields, then finishes through beforeWrite, which appends the object's handle
 * references. resolveReferences collects those references into the entities list. If write runs
 * before resolveReferences, only raw handle data, if any, reaches the stream. prepareHeader and
 * prepareFlags are empty hooks that subclasses fill to add bits at fixed points in the sequence.
 */
package com.belvovio.comparison.internal.cad.objectwriters;

import com.belvovio.comparison.internal.c.a.cd.f.cadmodel.CadBitStream;
import com.belvovio.comparison.internal.shaded.vendor.cad.core.context.ObjectContext;
import com.belvovio.comparison.internal.c.a.cd.core.objects.CadHandleInfo;
import com.belvovio.comparison.internal.shaded.vendor.cad.core.types.TypeUtils;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.Disposable;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.HandleParser;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.StringUtils;
import com.belvovio.comparison.internal.cad.objects.ScaleObject;
import com.belvovio.comparison.internal.collections3.ItemList;

import java.util.Iterator;

public class EntityListObjectWriter extends CadObjectBase2 {
    /**
     * Source object whose fields are written; it is protected so subclasses can read it too.
     */
    protected ScaleObject blockTable;
    /**
     * Handle references in the order beforeWrite writes them. The list grows with each
     * resolveReferences call and is never cleared here.
     */
    private ItemList<CadHandleInfo> entities;

    /**
     * Binds the output stream before any write call. The value 106 is passed unchanged to the base
     * constructor.
     */
    public EntityListObjectWriter(CadBitStream cadBitStream, ScaleObject scaleObject, ObjectContext objectContext) {
        super(106, objectContext);
        this.useBuffer(cadBitStream);
        this.blockTable = scaleObject;
        this.setEntities(new ItemList<CadHandleInfo>());
    }

    /**
     * Field order is fixed, since each value is appended as it is reached. The prepareHeader hook
     * runs after xdata and before the reactor count, and prepareFlags runs right after the count.
     */
    @Override
    public void write() {
        this.writeXdata(this.blockTable.getXdataContainer());
        this.prepareHeader();
        this.writeInt(this.blockTable.getNumreactors());
        this.prepareFlags();
        this.getHandleRef().setPresent(false);
        this.writeShortValue(this.blockTable.getAttribute070());
        this.writeString(this.blockTable.getAttribute300());
        this.writeDouble(this.blockTable.getAttribute140());
        this.writeDouble(this.blockTable.getAttribute141());
        this.writeBit(this.blockTable.getAttribute290());
        // Handle references come last, after every data field.
        this.beforeWrite();
    }

    @Override
    public void resolveReferences(LayerAndLineTypeTable ltEntities) {
        // Stays 0 when there is no soft owner, which also skips the reactor entry below.
        long[] handle = new long[]{0L};
        if (!StringUtils.isNullOrEmpty(this.blockTable.getSoftOwner())) {
            handle[0] = HandleParser.parseLong(this.blockTable.getSoftOwner(), 16);
            // The soft owner is stored relative to this object's position when the offset is small.
            long distance = this.getPosition() - handle[0];
            // An owner right next to this object becomes a code-8 entry with no count or value
            // set. For example, position 0x20 with soft owner "1F" gives distance 1.
            if (distance == 1L) {
                CadHandleInfo next = new CadHandleInfo();
                next.setCode(8);
                this.getEntities().addItem(next);
            } else if (significantByteCount(distance) == 1) {
                CadHandleInfo handleInfo = new CadHandleInfo();
                handleInfo.setCode(12);
                handleInfo.setCount(significantByteCount(distance));
                handleInfo.setValue(distance);
                this.getEntities().addItem(handleInfo);
            } else {
                CadHandleInfo handleInfo = new CadHandleInfo();
                handleInfo.setCode(4);
                handleInfo.setCount(significantByteCount(handle[0]));
                handleInfo.setValue(handle[0]);
                this.getEntities().addItem(handleInfo);
            }
        }

        // With reactors, the soft owner is appended again as an absolute code-4 entry, so it can
        // appear twice. For example, position 0x20, owner 0x1F and two reactors give a code-8
        // entry followed by code 4 with value 0x1F.
        if (this.blockTable.getNumreactors() > 0 && handle[0] > 0L) {
            CadHandleInfo handleInfo = new CadHandleInfo();
            handleInfo.setCode(4);
            handleInfo.setCount(significantByteCount(handle[0]));
            handleInfo.setValue(handle[0]);
            this.getEntities().addItem(handleInfo);
        }
    }

    protected final ItemList<CadHandleInfo> getEntities() {
        return this.entities;
    }

    protected final void setEntities(ItemList<CadHandleInfo> itemList) {
        this.entities = itemList;
    }

    /**
     * Hook called after xdata; it writes nothing here.
     */
    protected void prepareHeader() {
    }

    /**
     * Hook called after the reactor count. It is empty here, and ExtendedEntityListObjectWriter
     * writes a single set bit in it.
     */
    protected void prepareFlags() {
    }

    @Override
    protected void beforeWrite() {
        // Raw handle bits, when present, are appended as they are, and the entities list is
        // ignored.
        if (this.blockTable.getRawHandleData() != null) {
            this.getBuffer().appendBits(this.blockTable.getRawHandleData());
        } else {
            Iterator iterator = this.getEntities().iterator();

            try {
                while(iterator.hasNext()) {
                    CadHandleInfo handleInfo = (CadHandleInfo)iterator.next();
                    this.writeHandle(handleInfo);
                }
            } finally {
                // Runs even if writeHandle throws, so a Disposable iterator is always released.
                if (TypeUtils.is(iterator, Disposable.class)) {
                    ((Disposable)iterator).dispose();
                }

            }
        }

    }
}
