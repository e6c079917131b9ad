/*
 * Writes the viewport table object, type code 0x40, which lists the viewport records.
 * resolveReferences fills the records list with one code-4 record whose count and value are zero,
 * then a code-2 record for each CadViewportWriter in the table, valued with that writer's
 * getPosition() at that moment. Both kinds are checked against existing records, so repeated calls
 * add nothing new. write outputs the xdata, the hook fields, a zero int, the flag hooks and the
 * number of code-2 records, and then beforeWrite writes every record. For that reason
 * resolveReferences has to run before write.
 */
package com.belvovio.comparison.internal.cad.objectwriters;

import com.belvovio.comparison.internal.c.a.cd.f.cadmodel.CadBitStream;
import com.belvovio.comparison.internal.bundled.engine.cad.core.reflection.TypeUtils;
import com.belvovio.comparison.internal.c.a.cd.core.objects.CadHandleInfo;
import com.belvovio.comparison.internal.bundled.engine.cad.core.context.ObjectContext;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.Disposable;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.Predicate2;
import com.belvovio.comparison.internal.bundled.engine.cad.fileformats.cad.cadtables.CadVportTableObject;
import com.belvovio.comparison.internal.collections3.ItemList;

import java.util.Iterator;

class CadVportTableWriter extends CadObjectBase2 {
    private final CadVportTableObject vportTable;
    /**
     * Holds the handle records in insertion order; beforeWrite writes them all, and
     * countViewportRecords counts only the code-2 ones.
     */
    private ItemList<CadHandleInfo> records;

    public CadVportTableWriter(CadBitStream buffer, CadVportTableObject vportTable, ObjectContext context) {
        super(0x40, context);
        this.setBuffer(buffer);
        this.setRecords(new ItemList<CadHandleInfo>());
        this.vportTable = vportTable;
    }

    @Override
    public void write() {
        this.writeXdata(this.vportTable.getXdataContainer());
        this.writeLeadingFields();
        // A constant zero int always sits between the leading fields and the flag hooks.
        this.writeInt(0);
        this.writeOptionalFlags();
        this.writeTrailingFlags();
        // Only code-2 records are counted, so three viewports plus the null record write 3, not 4.
        this.writeInt(this.countViewportRecords());
        // The handle records follow the count, including the code-4 null record, which the count
        // does not include.
        this.beforeWrite();
    }

    @Override
    public void resolveReferences(LayerAndLineTypeTable table) {
        // The null record is added only if an identical code-4, zero-count, zero-value record is
        // not already present.
        if (this.getRecords().find(new Predicate2<CadHandleInfo>() {

            @Override
            public boolean test(CadHandleInfo h) {
                return h.getCode() == 4 && h.getCount() == 0 && h.getValue() == 0;
            }
        }) == null) {
            CadHandleInfo inf = new CadHandleInfo();

            inf.setCode(4);
            inf.setCount(0);
            inf.setValue(0L);

            this.getRecords().addItem(inf);
        }

        Iterator iEntity = table.iterator();

        try {
            while (iEntity.hasNext()) {
                CadObjectBase2 entity = (CadObjectBase2) iEntity.next();
                final CadViewportWriter vWriter = TypeUtils.tryCast(entity, CadViewportWriter.class);
                // Table entries that are not viewport writers are skipped.
                if (vWriter == null)
                    continue;

                // A viewport already recorded under the same position is not added again.
                if (this.getRecords().find(new Predicate2<CadHandleInfo>() {

                    @Override
                    public boolean test(CadHandleInfo h) {

                        return h.getCode() == 2 && h.getValue() == vWriter.getPosition();
                    }

                }) == null) {
                    CadHandleInfo inf = new CadHandleInfo();
                    inf.setCode(2);
                    // The record value is the viewport writer's position, read now, so a position
                    // that changes later is not reflected.
                    inf.setCount(this.significantByteCount(vWriter.getPosition()));
                    inf.setValue(vWriter.getPosition());
                    this.getRecords().addItem(inf);
                }

            }
        } finally {
            if (TypeUtils.isInstanceOf(iEntity, Disposable.class))
                ((Disposable) iEntity).dispose();
        }
    }

    protected final ItemList<CadHandleInfo> getRecords() {
        return this.records;
    }

    protected final void setRecords(ItemList<CadHandleInfo> value) {
        this.records = value;
    }

    protected void writeLeadingFields() {
    }

    protected void writeOptionalFlags() {
    }

    protected void writeTrailingFlags() {
    }


    protected int countViewportRecords() {
        return this.getRecords().findAll(new Predicate2<CadHandleInfo>() {

            @Override
            public boolean test(CadHandleInfo h) {
                return (h.getCode() == 2);
            }

        }).size();
    }

    @Override
    protected void beforeWrite() {
        Iterator iRecord = this.getRecords().iterator();

        try {
            while (iRecord.hasNext()) {
                CadHandleInfo h = (CadHandleInfo) iRecord.next();
                this.writeHandle(h);
            }
        } finally {
            if (TypeUtils.isInstanceOf(iRecord, Disposable.class))
                ((Disposable) iRecord).dispose();
        }
    }
}
