/*
 * Serializes a CadSectionViewStyle: xdata, the reactor count, a long fixed sequence of style
 * fields and a counted list of doubles, then handle references through beforeWrite.
 * resolveReferences fills the entities list with owner and style handles, and clears entitiesReady
 * when a hard owner is present. write copies that flag into the handle reference, so
 * resolveReferences must run first for both the flag and the handles to be correct. prepareHeader
 * is an empty hook placed between the recompute bit and the class version.
 */
package com.belvovio.comparison.internal.cad.objectwriters;

import com.belvovio.comparison.internal.c.a.cd.f.cadmodel.CadBitStream;
import com.belvovio.comparison.internal.shaded.vendor.cad.core.context.ObjectContext;
import com.belvovio.comparison.internal.c.a.cd.core.objects.CadHandleInfo;
import com.belvovio.comparison.internal.shaded.vendor.cad.core.types.TypeUtils;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.Disposable;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.HandleParser;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.StringUtils;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.CadSectionViewStyle;
import com.belvovio.comparison.internal.collections3.ItemList;

import java.util.Iterator;

public class SectionViewStyleWriter extends CadObjectBase2 {
    /**
     * Source object; it is protected so subclasses can reach its fields.
     */
    protected CadSectionViewStyle sectionViewStyle;
    /**
     * Copied into the handle reference flag by write. It starts true and becomes false once a hard
     * owner handle is added.
     */
    private boolean entitiesReady;
    /**
     * Handle references in the order beforeWrite emits them. Entries accumulate, so a second
     * resolveReferences call adds duplicates.
     */
    private ItemList<CadHandleInfo> entities;

    /**
     * The value 113 is passed unchanged to the base constructor, and the stream becomes the buffer
     * before any field is written.
     */
    public SectionViewStyleWriter(CadBitStream stream, CadSectionViewStyle sectionViewStyleObject, ObjectContext objectContext) {
        super(113, objectContext);
        this.setBuffer(stream);
        this.sectionViewStyle = sectionViewStyleObject;
        this.setEntities(new ItemList<CadHandleInfo>());
        this.entitiesReady = true;
    }

    /**
     * Each value is appended as it is reached, so moving or dropping one shifts every later field
     * in the stream.
     */
    @Override
    public void write() {
        this.writeXdata(this.sectionViewStyle.getXdataContainer());
        this.getHandleRef().setCode(0);
        this.writeInt(this.sectionViewStyle.getNumreactors());
        // Reads entitiesReady at write time, so the flag depends on whether resolveReferences has
        // already seen a hard owner.
        this.getHandleRef().setFlag(this.entitiesReady);
        this.getHandleRef().setPresent(false);
        this.writeShortValue(this.sectionViewStyle.getModelDocClassVersion());
        this.writeString(this.sectionViewStyle.getDescription());
        this.writeBit(this.sectionViewStyle.isModifiedForRecompute());
        // Anything a subclass writes here lands between the recompute bit and the class version.
        this.prepareHeader();
        this.writeShortValue(this.sectionViewStyle.getClassVersion());
        this.writeInt(this.sectionViewStyle.getFlags());
        // Colors go through writeRecordShort, while weights and positions go through
        // writeShortValue.
        this.writeRecordShort(this.sectionViewStyle.getIdentifierColor());
        this.writeDouble(this.sectionViewStyle.getIdentifierHeight());
        this.writeString(this.sectionViewStyle.getIdentifierExcludeCharacters());
        this.writeRecordShort(this.sectionViewStyle.getArrowSymbolColor());
        this.writeDouble(this.sectionViewStyle.getArrowSymbolSize());
        this.writeDouble(this.sectionViewStyle.getArrowSymbolExtensionLength());
        this.writeShortValue(this.sectionViewStyle.getCuttingPlaneLineWeight());
        this.writeRecordShort(this.sectionViewStyle.getCuttingPlaneColor());
        this.writeShortValue(this.sectionViewStyle.getBendLineWeight());
        this.writeRecordShort(this.sectionViewStyle.getBendLineColor());
        this.writeDouble(this.sectionViewStyle.getBendLineLength());
        this.writeDouble(this.sectionViewStyle.getEndLineLength());
        this.writeRecordShort(this.sectionViewStyle.getViewLabelTextColor());
        this.writeDouble(this.sectionViewStyle.getViewLabelTextHeight());
        this.writeInt(this.sectionViewStyle.getViewLabelAttachment());
        this.writeDouble(this.sectionViewStyle.getViewLabelOffset());
        this.writeInt(this.sectionViewStyle.getViewLabelAlignment());
        this.writeString(this.sectionViewStyle.getViewLabelPattern());
        this.writeRecordShort(this.sectionViewStyle.getHatchColor());
        this.writeRecordShort(this.sectionViewStyle.getHatchBackgroundColor());
        this.writeDouble(this.sectionViewStyle.getHatchScale());
        this.writeInt(this.sectionViewStyle.getHatchTransparency());
        this.writeString(this.sectionViewStyle.getHatchPattern());
        // Two fixed false bits sit between the hatch pattern and the identifier position.
        this.writeBit(false);
        this.writeBit(false);
        this.writeShortValue(this.sectionViewStyle.getIdentifierPosition());
        this.writeDouble(this.sectionViewStyle.getIdentifierOffset());
        this.writeShortValue(this.sectionViewStyle.getArrowPosition());
        this.writeDouble(this.sectionViewStyle.getEndLineOvershoot());
        // The count here is the list's own size, so it always matches the number of doubles that
        // follow.
        this.writeInt(this.sectionViewStyle.getDoubleValues().size());
        Iterator iterator = this.sectionViewStyle.getDoubleValues().iterator();

        try {
            while(iterator.hasNext()) {
                Object value = iterator.next();
                this.writeDouble(TypeUtils.unbox(value, double.class).doubleValue());
            }
        } finally {
            if (TypeUtils.is(iterator, Disposable.class)) {
                ((Disposable)iterator).dispose();
            }

        }

        // Handle references are appended after all data fields.
        this.beforeWrite();
    }

    /**
     * Builds the handle list in a fixed order: the soft owner (relative or absolute), an optional
     * repeat of the soft owner for reactors, the hard owner, then up to six style handles. Each
     * string is parsed as hex. A null or empty string skips its entry, so later entries move up
     * rather than leaving a gap.
     */
    @Override
    public void resolveReferences(LayerAndLineTypeTable ltEntities) {
        CadHandleInfo entityHandle;
        long distance;
        if (!StringUtils.isNullOrEmpty(this.sectionViewStyle.getSoftOwner())) {
            long softOwner = HandleParser.parseLong(this.sectionViewStyle.getSoftOwner(), 16);
            // The absolute code-4 form is built first because it serves both as the fallback and
            // as the reactor entry.
            entityHandle = new CadHandleInfo();
            entityHandle.setCode(4);
            entityHandle.setCount(significantByteCount(softOwner));
            entityHandle.setValue(softOwner);
            distance = this.getPosition() - softOwner;
            // A distance of 1 gives a code-8 entry with zero count and value. For example,
            // position 0x30 with owner "2F" gives this case.
            if (distance == 1L) {
                CadHandleInfo distanceHandle = new CadHandleInfo();
                distanceHandle.setCode(8);
                distanceHandle.setCount(0);
                distanceHandle.setValue(0L);
                this.getEntities().addItem(distanceHandle);
            } else if (distance > 1L) {
                CadHandleInfo relativeHandle = new CadHandleInfo();
                relativeHandle.setCode(12);
                relativeHandle.setCount(significantByteCount(distance));
                relativeHandle.setValue(distance);
                this.getEntities().addItem(relativeHandle);
            } else {
                this.getEntities().addItem(entityHandle);
            }

            // With reactors, the same absolute entry object is added again, so in the fallback
            // case it appears twice in a row.
            if (this.sectionViewStyle.getNumreactors() > 0) {
                this.getEntities().addItem(entityHandle);
            }
        }

        // The hard owner is stored under code 3 and clears entitiesReady, which write later copies
        // into the handle reference flag.
        if (!StringUtils.isNullOrEmpty(this.sectionViewStyle.getHardOwner())) {
            long hardOwner = HandleParser.parseLong(this.sectionViewStyle.getHardOwner(), 16);
            CadHandleInfo hardOwnerHandle = new CadHandleInfo();
            hardOwnerHandle.setCode(3);
            hardOwnerHandle.setCount(significantByteCount(hardOwner));
            hardOwnerHandle.setValue(hardOwner);
            this.getEntities().addItem(hardOwnerHandle);
            this.entitiesReady = false;
        }

        if (!StringUtils.isNullOrEmpty(this.sectionViewStyle.getIdentifierStyleHandle())) {
            // From here on, distance holds the parsed handle itself, not an offset. Each remaining
            // reference is stored as an absolute value under code 5.
            distance = HandleParser.parseLong(this.sectionViewStyle.getIdentifierStyleHandle(), 16);
            entityHandle = new CadHandleInfo();
            entityHandle.setCode(5);
            entityHandle.setCount(significantByteCount(distance));
            entityHandle.setValue(distance);
            this.getEntities().addItem(entityHandle);
        }

        // The arrow start and end symbols follow the identifier style, in that order.
        if (!StringUtils.isNullOrEmpty(this.sectionViewStyle.getArrowStartSymbolHandle())) {
            distance = HandleParser.parseLong(this.sectionViewStyle.getArrowStartSymbolHandle(), 16);
            entityHandle = new CadHandleInfo();
            entityHandle.setCode(5);
            entityHandle.setCount(significantByteCount(distance));
            entityHandle.setValue(distance);
            this.getEntities().addItem(entityHandle);
        }

        if (!StringUtils.isNullOrEmpty(this.sectionViewStyle.getArrowEndSymbolHandle())) {
            distance = HandleParser.parseLong(this.sectionViewStyle.getArrowEndSymbolHandle(), 16);
            entityHandle = new CadHandleInfo();
            entityHandle.setCode(5);
            entityHandle.setCount(significantByteCount(distance));
            entityHandle.setValue(distance);
            this.getEntities().addItem(entityHandle);
        }

        // The plane and bend line type handles come next, the plane first.
        if (!StringUtils.isNullOrEmpty(this.sectionViewStyle.getPlaneLTypeHandle())) {
            distance = HandleParser.parseLong(this.sectionViewStyle.getPlaneLTypeHandle(), 16);
            entityHandle = new CadHandleInfo();
            entityHandle.setCode(5);
            entityHandle.setCount(significantByteCount(distance));
            entityHandle.setValue(distance);
            this.getEntities().addItem(entityHandle);
        }

        if (!StringUtils.isNullOrEmpty(this.sectionViewStyle.getBendLTypeHandle())) {
            distance = HandleParser.parseLong(this.sectionViewStyle.getBendLTypeHandle(), 16);
            entityHandle = new CadHandleInfo();
            entityHandle.setCode(5);
            entityHandle.setCount(significantByteCount(distance));
            entityHandle.setValue(distance);
            this.getEntities().addItem(entityHandle);
        }

        // When present, the view label text style handle is always the last entry.
        if (!StringUtils.isNullOrEmpty(this.sectionViewStyle.getViewLabelTextStyleHandle())) {
            distance = HandleParser.parseLong(this.sectionViewStyle.getViewLabelTextStyleHandle(), 16);
            entityHandle = new CadHandleInfo();
            entityHandle.setCode(5);
            entityHandle.setCount(significantByteCount(distance));
            entityHandle.setValue(distance);
            this.getEntities().addItem(entityHandle);
        }

    }

    protected final ItemList<CadHandleInfo> getEntities() {
        return this.entities;
    }

    protected final void setEntities(ItemList<CadHandleInfo> itemList) {
        this.entities = itemList;
    }

    protected void prepareHeader() {
    }

    @Override
    protected void beforeWrite() {
        // Every collected handle is written in list order. An empty list writes nothing.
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
