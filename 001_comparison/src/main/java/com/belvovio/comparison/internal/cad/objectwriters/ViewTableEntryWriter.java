/*
 * Serializes a view table record to a bit stream and collects the handle records that go with it.
 * write() emits the xdata, the reactor count, the name and a few flags, then calls isExtended().
 * That call writes the whole view geometry block and returns true, so beforeWrite() always
 * follows. The geometry block calls four hooks that are empty here (render mode, UCS fields, UCS
 * state, camera flag), and resolveReferences() ends with three owner hooks. Subclasses fill these
 * hooks for richer layouts, and the order in which records are appended to getItems() fixes their
 * order.
 */
package com.belvovio.comparison.internal.cad.objectwriters;

import com.belvovio.comparison.internal.core.api.cad.engine.context.ObjectContext;
import com.belvovio.comparison.internal.c.a.cd.core.objects.CadHandleInfo;
import com.belvovio.comparison.internal.core.api.cad.engine.runtime.TypeUtils;
import com.belvovio.comparison.internal.c.a.cd.f.cadmodel.CadBitStream;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.HandleParser;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.Predicate2;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.StringUtils;
import com.belvovio.comparison.internal.core.api.cad.fileformats.cad.cadtables.CadViewTableObject;

public class ViewTableEntryWriter extends OwnedObjectRecord {
    /**
     * Same object as the owned entity, kept with its concrete type so this writer and its
     * subclasses can read view-specific properties without casts.
     */
    protected final CadViewTableObject viewTable;

    public ViewTableEntryWriter(CadBitStream stream, CadViewTableObject entity, ObjectContext context) {
        super(stream, entity, 61, context);
        this.viewTable = entity;
    }

    @Override
    public void write() {
        writeXdata(getOwnedObject().getXdataContainer());
        getHandleRef().setCode(0);
        writeCount(getOwnedObject().getNumreactors());
        getHandleRef().setFlag(false);
        // writeString is overridden lower in the chain, so the encoding of the name depends on the
        // concrete writer; ViewTableFullWriter switches it to writeString2.
        writeString(getName5());
        writeBit(isEnabled());
        // setViewMode and setFlag are hooks. The base writes a short 0 and a false bit,
        // ViewTableNoTitleWriter drops the short, and ViewTableTitleWriter keeps the short but
        // drops the bit.
        setViewMode((short) 0);
        setFlag(isVisible());
        // isExtended() is not a pure test: it emits the view geometry block and then returns true,
        // so beforeWrite() always runs. Calling it anywhere else would write that block a second
        // time.
        if (isExtended()) {
            beforeWrite();
        }
    }

    @Override
    public boolean isExtended() {
        writeDouble(this.viewTable.getViewHeight());
        writeDouble(this.viewTable.getViewWidth());
        write2DPointCoords(this.viewTable.getCenterPoint());
        write3DPoint(this.viewTable.getTargetPoint());
        write3DPoint(this.viewTable.getViewDirection());
        writeDouble(this.viewTable.getTwistAngle());
        writeDouble(this.viewTable.getLensLength());
        writeDouble(this.viewTable.getFrontClipping());
        writeDouble(this.viewTable.getBackClipping());
        // Each of the four bits below tests viewMode with its own mask, and the last is true only
        // when bit 4 is clear. For example, viewMode 6 is written as false, false, true, false.
        short viewMode = this.viewTable.getViewMode();
        writeBit((viewMode & 0) != 0);
        writeBit((viewMode & 1) != 0);

        writeBit((viewMode & 2) != 0);

        writeBit((viewMode & 4) == 0);

        // In the base class these hooks write nothing, so the base layout goes straight from the
        // view mode bits to the flag bit and the UCS state.
        writeRenderMode();
        writeUcsFields();
        writeBit(this.viewTable.getFlag() != 0);
        writeUcsState();
        writeCameraFlag();
        return true;
    }

    @Override
    public void resolveReferences(LayerAndLineTypeTable layerAndLineTypeTable) {
        // Soft owner: the handle string is parsed in base 16. A code-4 record is added only when
        // the handle resolves to a CadViewTableWriter and no code-4 record with that value is
        // already listed, so repeated calls add it once.
        if (!StringUtils.isNullOrEmpty(viewTable.getSoftOwner())) {
            long[] softOwnerCode = new long[]{HandleParser.parseHandle(viewTable.getSoftOwner(), 16)};

            CadViewTableWriter softOwnerEntity = TypeUtils.as(layerAndLineTypeTable.getEntity(softOwnerCode[0]), CadViewTableWriter.class);
            CadHandleInfo foundRecord = getItems().find(new Predicate2<CadHandleInfo>() {
                @Override
                public boolean test(CadHandleInfo x) {
                    return x.getCode() == 4 && x.getValue() == softOwnerCode[0];
                }
            });


            if (softOwnerEntity != null && foundRecord == null) {
                CadHandleInfo record = new CadHandleInfo();
                record.setCode(4);
                record.setCount(getHandleSize(softOwnerCode[0]));
                record.setValue(softOwnerCode[0]);
                getItems().addItem(record);
            }
        }

        // Hard owner: a code-3 record is added when the handle resolves to a CadDictionaryWriter.
        // There is no duplicate check here, so calling this method twice lists it twice.
        if (!StringUtils.isNullOrEmpty(viewTable.getHardOwner())) {
            long ownId = HandleParser.parseHandle(viewTable.getHardOwner(), 16);
            CadDictionaryWriter foundEntity = TypeUtils.as(layerAndLineTypeTable.getEntity(ownId), CadDictionaryWriter.class);
            if (foundEntity != null) {
                CadHandleInfo record = new CadHandleInfo();
                record.setCode(3);
                record.setCount(getHandleSize(ownId));
                record.setValue(ownId);
                getItems().addItem(record);
            }
        }

        // A code-5 record with no count or value is always appended, after the owner records and
        // before anything the hooks add.
        CadHandleInfo record = new CadHandleInfo();
        record.setCode(5);
        getItems().addItem(record);
        // All three hooks append to the same list, so this order (visual owners, then background,
        // then live section) is the order of their records.
        writeVisualOwners(layerAndLineTypeTable);
        writeBackgroundOwners(layerAndLineTypeTable);
        writeLiveSectionOwners(layerAndLineTypeTable);
    }

    @Override
    protected String getName5() {
        return this.viewTable.getName();
    }

    @Override
    protected boolean isEnabled() {
        return true;
    }

    @Override
    protected boolean isVisible() {
        return false;
    }

    protected void setViewMode(short value) {
        writeShortValue(value);
    }

    protected void setFlag(boolean value) {
        writeBit(value);
    }

    protected void writeRenderMode() {
    }

    protected void writeUcsFields() {
    }

    protected void writeUcsState() {
    }

    protected void writeCameraFlag() {
    }

    protected void writeBackgroundOwners(LayerAndLineTypeTable layerAndLineTypeTable) {
    }

    protected void writeVisualOwners(LayerAndLineTypeTable layerAndLineTypeTable) {
    }

    protected void writeLiveSectionOwners(LayerAndLineTypeTable layerAndLineTypeTable) {
    }
}
