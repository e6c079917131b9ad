/*
 * Serializes a ModelDocViewStyle entity as a fixed sequence of typed fields followed by its
 * handles. resolveReferences must run before write. It fills the handle list from the soft owner,
 * the reactors, the hard owner and six further owner strings, and clears ownerPending when a hard
 * owner exists. write emits xdata, the reactor count and 25 fields, with the writeExtras hook
 * after the trailing bit, and ends by writing the handles.
 */
package com.belvovio.comparison.internal.cad.objectwriters;

import com.belvovio.comparison.internal.collections3.ItemList;
import com.belvovio.comparison.internal.c.a.cd.core.objects.CadHandleInfo;
import com.belvovio.comparison.internal.shaded.vendor.cad.core.layers.LayerSet;
import com.belvovio.comparison.internal.shaded.vendor.cad.core.runtime.TypeCheck;
import com.belvovio.comparison.internal.c.a.cd.f.cadmodel.CadBitStream;
import com.belvovio.comparison.internal.cad.objects.ModelDocViewStyle;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.Disposable;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.HandleParser;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.StringUtils;

import java.util.Iterator;

/**
 * Represents entity records writer
 */
public class CadEntityRecord extends DrawableEntity {
    /**
     * Source of every field and owner string. It is protected so subclasses can read extra values
     * inside writeExtras.
     */
    protected ModelDocViewStyle entity;

    /**
     * Empty hook called between the trailing bit and the alignment short; overriding it inserts
     * fields at exactly that point.
     */
    protected void writeExtras() {
    }

    /**
     * Starts true and is set false only by resolveReferences when a hard owner string is present.
     * write passes the current value to the handle reference, so resolving after write does not
     * affect it.
     */
    private boolean ownerPending;
    /**
     * Handle entries kept in write order. They are filled by resolveReferences and never cleared,
     * so a second resolve duplicates them.
     */
    private ItemList<CadHandleInfo> items;

    protected final ItemList<CadHandleInfo> getItems() {
        return items;
    }

    protected final void setItems(ItemList<CadHandleInfo> value) {
        items = value;
    }

    public CadEntityRecord(CadBitStream buffer, ModelDocViewStyle mEntity, LayerSet layerSet) {
        super(114, layerSet);
        this.setBuffer(buffer);
        this.entity = mEntity;
        this.setItems(new ItemList<CadHandleInfo>());
        ownerPending = true;
    }

    /**
     * This method updates data in streams
     */
    @Override
    public void write() {
        // * Xdata
        writeXdata(entity.getXdataContainer());
        {
            // * Entity handle
            getHandleRef().setCode(0);
            writeInt(entity.getNumreactors());
            // This pending state must already reflect resolveReferences here; it stays true when
            // no hard owner was found.
            getHandleRef().setOwnerPending(ownerPending);
            getHandleRef().setFlag(false);
            // The field order is fixed by this sequence. writeExtras output lands after the
            // trailing bit, and strings go through writeString, which subclasses may reroute.
            writeShortValue(entity.getPrecision());
            writeString(entity.getPrefix());
            writeBit(entity.isTrailing());
            writeExtras();
            writeShortValue(entity.getAlignment());
            writeInt(entity.getOffset());
            writeRecordShort(entity.getWeight());
            writeDouble(entity.getHeight());
            writeString(entity.getFontName());
            writeDouble(entity.getScale());
            writeByte(entity.getMode());
            writeRecordShort(entity.getColor());
            writeDouble(entity.getAngle());
            writeShortValue(entity.getIndex());
            writeRecordShort(entity.getStyle());
            writeRecordShort(entity.getLength());
            writeDouble(entity.getBaseHeight());
            writeInt(entity.getCount());
            writeDouble(entity.getRatio());
            writeInt(entity.getDepth());
            writeString(entity.getLabel());
            writeShortValue(entity.getMarker());
            writeRecordShort(entity.getSpacing());
            writeShortValue(entity.getOrientation());
            writeRecordShort(entity.getLevel());
            writeByte(entity.getKind());
        }
        // Handles follow the last field, the kind byte.
        beforeWrite();
    }

    @Override
    public void resolveReferences(EntityList entityList) {
        CadHandleInfo handleInfo = null;
        // For the soft owner, offset 1 becomes a bare code 8, any larger offset a relative code-12
        // value, and zero or negative offsets the absolute code-4 handle. For example, position
        // 100 and owner "60" (96 with radix 16) give offset 4, stored as code 12 with value 4.
        if (!StringUtils.isNullOrEmpty(this.entity.getSoftOwner())) {
            long refIndex = HandleParser.parse(this.entity.getSoftOwner(), 16);
            handleInfo = new CadHandleInfo();
            handleInfo.setCode(4);
            handleInfo.setCount(significantByteCount(refIndex));
            handleInfo.setValue(refIndex);
            long offset = getPosition() - refIndex;
            if (offset == 1) {
                // * Offset handle is always not hard and not signed
                CadHandleInfo offsetInfo = new CadHandleInfo();
                offsetInfo.setCode(8);
                offsetInfo.setCount(0);
                offsetInfo.setValue(0L);
                getItems().addItem(offsetInfo);
            } else if (offset > 1) {
                CadHandleInfo offsetInfo = new CadHandleInfo();
                offsetInfo.setCode(12);
                offsetInfo.setCount(significantByteCount(offset));
                offsetInfo.setValue(offset);
                getItems().addItem(offsetInfo);
            } else {
                getItems().addItem(handleInfo);
            }
            // Reactors reuse the absolute code-4 handle object, and are added only when a soft
            // owner exists.
            if (entity.getNumreactors() > 0) {
                getItems().addItem(handleInfo);
            }
        }

        // The hard owner is written as absolute code 3 and clears ownerPending, which write later
        // hands to the handle reference.
        if (!StringUtils.isNullOrEmpty(this.entity.getHardOwner())) {
            handleInfo = new CadHandleInfo();
            long refIndex = HandleParser.parse(this.entity.getHardOwner(), 16);
            handleInfo.setCode(3);
            handleInfo.setCount(significantByteCount(refIndex));
            handleInfo.setValue(refIndex);
            getItems().addItem(handleInfo);
            ownerPending = false;
        }

        // The six optional owners (remark, caption, footer, header, link, tag) are each appended
        // as absolute code 5, in this order. A null or empty string adds nothing.
        if (!StringUtils.isNullOrEmpty(this.entity.getRemarkOwner())) {
            long refIndex = HandleParser.parse(this.entity.getRemarkOwner(), 16);
            handleInfo = new CadHandleInfo();
            handleInfo.setCode(5);
            handleInfo.setCount(significantByteCount(refIndex));
            handleInfo.setValue(refIndex);
            getItems().addItem(handleInfo);
        }

        if (!StringUtils.isNullOrEmpty(this.entity.getCaptionOwner())) {
            long refIndex = HandleParser.parse(this.entity.getCaptionOwner(), 16);
            handleInfo = new CadHandleInfo();
            handleInfo.setCode(5);
            handleInfo.setCount(significantByteCount(refIndex));
            handleInfo.setValue(refIndex);
            getItems().addItem(handleInfo);
        }

        if (!StringUtils.isNullOrEmpty(this.entity.getFooterOwner())) {
            long refIndex = HandleParser.parse(this.entity.getFooterOwner(), 16);
            handleInfo = new CadHandleInfo();
            handleInfo.setCode(5);
            handleInfo.setCount(significantByteCount(refIndex));
            handleInfo.setValue(refIndex);
            getItems().addItem(handleInfo);
        }

        if (!StringUtils.isNullOrEmpty(this.entity.getHeaderOwner())) {
            long refIndex = HandleParser.parse(this.entity.getHeaderOwner(), 16);
            handleInfo = new CadHandleInfo();
            handleInfo.setCode(5);
            handleInfo.setCount(significantByteCount(refIndex));
            handleInfo.setValue(refIndex);
            getItems().addItem(handleInfo);
        }

        if (!StringUtils.isNullOrEmpty(this.entity.getLinkOwner())) {
            long refIndex = HandleParser.parse(this.entity.getLinkOwner(), 16);
            handleInfo = new CadHandleInfo();
            handleInfo.setCode(5);
            handleInfo.setCount(significantByteCount(refIndex));
            handleInfo.setValue(refIndex);
            getItems().addItem(handleInfo);
        }

        if (!StringUtils.isNullOrEmpty(this.entity.getTagOwner())) {
            long refIndex = HandleParser.parse(this.entity.getTagOwner(), 16);
            handleInfo = new CadHandleInfo();
            handleInfo.setCode(5);
            handleInfo.setCount(significantByteCount(refIndex));
            handleInfo.setValue(refIndex);
            getItems().addItem(handleInfo);
        }
    }

    @Override
    protected void beforeWrite() {
        // Writes the handles in append order: soft owner, reactor, hard owner, then the code-5
        // owners. The finally block disposes a Disposable iterator even if a write throws.
        Iterator iterator = getItems().iterator();
        try {
            while (iterator.hasNext()) {
                writeHandle((CadHandleInfo) iterator.next());
            }
        } finally {
            // Release the iterator when it holds resources
            if (TypeCheck.isInstance(iterator, Disposable.class)) {
                ((Disposable) iterator).dispose();
            }
        }
    }
}
