/*
 * Writes a CadUcsTableObject through the OwnedObjectRecord base: xdata, reactor count, name,
 * enabled bit, a zero short and the visible flag, then the origin, two direction points and the
 * handle references. resolveReferences adds owner handles to getItems() and clears ownerFlag when
 * the hard owner is a dictionary writer. write copies ownerFlag into the handle reference, so
 * resolveReferences must run first.
 */
package com.belvovio.comparison.internal.cad.objectwriters;

import com.belvovio.comparison.internal.c.a.cd.f.cadmodel.CadBitStream;
import com.belvovio.comparison.internal.shaded.vendor.cad.core.context.ObjectContext;
import com.belvovio.comparison.internal.c.a.cd.core.objects.CadHandleInfo;
import com.belvovio.comparison.internal.shaded.vendor.cad.core.types.TypeUtils;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.HandleParser;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.Predicate2;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.StringUtils;
import com.belvovio.comparison.internal.shaded.vendor.cad.fileformats.cad.cadtables.CadUcsTableObject;

public class UcsTableObjectWriter extends OwnedObjectRecord {
    protected final CadUcsTableObject ucsTable;
    /**
     * Starts true and becomes false only when the hard owner resolves to a CadDictionaryWriter.
     */
    private boolean ownerFlag;

    /**
     * The value 63 is passed unchanged to the base constructor.
     */
    public UcsTableObjectWriter(CadBitStream cadBitStream, CadUcsTableObject cadUcsTableObject, ObjectContext objectContext) {
        super(cadBitStream, cadUcsTableObject, 63, objectContext);
        this.ucsTable = cadUcsTableObject;
        this.ownerFlag = true;
    }

    /**
     * isEnabled and isVisible both return false here, so the enabled bit and visible flag are
     * written as false unless a subclass overrides them.
     */
    @Override
    public void write() {
        writeXdata(this.getOwnedObject().getXdataContainer());
        this.getHandleRef().setCode(0);
        this.writeCount(this.getOwnedObject().getNumreactors());
        this.getHandleRef().setFlag(this.ownerFlag);
        this.writeString(this.getName5());
        this.writeBit(this.isEnabled());
        this.writeShort((short)0);
        this.writeFlag(this.isVisible());
        // isExtended writes the origin, both direction points and the writeExtra hook itself, then
        // returns true. As a result beforeWrite always runs, after that data.
        if (this.isExtended()) {
            this.beforeWrite();
        }
    }

    /**
     * Hook for the fixed zero short written after the enabled bit.
     */
    protected void writeShort(short s) {
        this.writeShortValue(s);
    }

    /**
     * Hook for the visible flag; it writes one bit here.
     */
    protected void writeFlag(boolean value) {
        this.writeBit(value);
    }

    @Override
    public boolean isExtended() {
        this.write3DPoint(this.ucsTable.getOrigin());
        this.write3DPoint(this.ucsTable.getDirectionX());
        this.write3DPoint(this.ucsTable.getDirectionY());
        this.writeExtra();
        return true;
    }

    /**
     * Empty hook called after the three points, inside isExtended.
     */
    protected void writeExtra() {
    }

    @Override
    public void resolveReferences(LayerAndLineTypeTable ltEntities) {
        if (!StringUtils.isNullOrEmpty(this.ucsTable.getSoftOwner())) {
            // Held in a one-element array so the anonymous predicate below can read it.
            long[] handle = new long[]{HandleParser.parseLong(this.ucsTable.getSoftOwner(), 16)};
            final UcsControlObjectWriter entity = TypeUtils.as(ltEntities.getEntity(handle[0]), UcsControlObjectWriter.class);
            Predicate2<CadHandleInfo> pr = new Predicate2<CadHandleInfo>() {
                @Override
                public boolean match(CadHandleInfo item) {
                    return item.getCode() == 4 && item.getValue() == handle[0];
                }
            };
            // Looks in the list for a code-4 entry that already holds the same handle value.
            CadHandleInfo existingHandle = (CadHandleInfo)this.getItems().find(pr);
            // The soft owner is referenced only once, and only when it resolves to a control object.
            if (entity != null && existingHandle == null) {
                CadHandleInfo newHandle = new CadHandleInfo();
                newHandle.setCode(4);
                newHandle.setCount(significantByteCount(handle[0]));
                newHandle.setValue(handle[0]);
                this.getItems().addItem(newHandle);
            }
        }

        if (!StringUtils.isNullOrEmpty(this.ucsTable.getHardOwner())) {
            long hardOwnerHandle = HandleParser.parseLong(this.ucsTable.getHardOwner(), 16);
            // The hard owner is added under code 3 only when it resolves to a dictionary writer.
            // Any other hard owner is skipped, and ownerFlag stays true.
            CadDictionaryWriter dictionary = (CadDictionaryWriter)TypeUtils.as(ltEntities.getEntity(hardOwnerHandle), CadDictionaryWriter.class);
            if (dictionary != null) {
                CadHandleInfo hardOwner = new CadHandleInfo();
                hardOwner.setCode(3);
                hardOwner.setCount(significantByteCount(hardOwnerHandle));
                hardOwner.setValue(hardOwnerHandle);
                this.getItems().addItem(hardOwner);
                this.ownerFlag = false;
            }
        }

        // A code-5 entry with no count or value set is always appended last. With no owners, this
        // call adds only this entry.
        CadHandleInfo nullOwner = new CadHandleInfo();
        nullOwner.setCode(5);
        this.getItems().addItem(nullOwner);
    }

    @Override
    protected boolean isEnabled() {
        return false;
    }

    @Override
    protected boolean isVisible() {
        return false;
    }

    /**
     * The name comes straight from the table object.
     */
    @Override
    protected String getName5() {
        return this.ucsTable.getName();
    }
}
