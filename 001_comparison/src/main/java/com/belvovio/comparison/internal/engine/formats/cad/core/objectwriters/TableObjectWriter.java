/*
 * Writes a table object in this order: its xdata, the header, body and footer hooks (empty here,
 * for subclasses), an int 0, the entry count, and last the list of handle records.
 * resolveReferences must run before write, because it fills the handle list and sets entryCount;
 * without it the count is written as 0 and no handles follow. After resolution the list holds a
 * code-4 record with zero count and value, followed by one code-3 record per UcsTableObjectWriter
 * in the object map, each pointing at that writer's position.
 */
package com.belvovio.comparison.internal.engine.formats.cad.core.objectwriters;

import com.belvovio.comparison.internal.engine.formats.cad.core.context.ObjectContext;
import com.belvovio.comparison.internal.c.a.cd.core.objects.CadHandleInfo;
import com.belvovio.comparison.internal.c.a.cd.f.cadmodel.CadBitStream;
import com.belvovio.comparison.internal.engine.formats.cad.core.types.TypeUtils;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.Disposable;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.Predicate2;
import com.belvovio.comparison.internal.engine.formats.cad.fileformats.cad.cadtables.CadUcsTableObject;
import com.belvovio.comparison.internal.collections3.ItemList;

import java.util.Iterator;

class TableObjectWriter extends CadObjectBase2 {

    private CadUcsTableObject ucsTable;
    /**
     * Number of UCS entries found by resolveReferences; it stays 0 until that runs.
     */
    private int entryCount;
    private ItemList<CadHandleInfo> items;

    public TableObjectWriter(CadBitStream bstream, CadUcsTableObject table, ObjectContext context) {
        super(62, context);
        this.setBuffer(bstream);
        this.setItems(new ItemList<CadHandleInfo>());
        this.ucsTable = table;
        this.entryCount = 0;
    }

	@Override
	public void write() {
        this.writeXdata(this.ucsTable.getXdataContainer());
        this.writeTableHeader();
        this.writeInt(0);
        this.writeTableBody();
        this.writeTableFooter();
        this.writeInt(this.entryCount);
        // Handles are written after the count, through beforeWrite, so they are the last part of
        // the object.
        this.beforeWrite();
	}

    @Override
    public void resolveReferences(LayerAndLineTypeTable objectMap) {
        // The zero code-4 record is added only if the list lacks one, so a repeat call or an
        // earlier insertion gives no second copy. Index 0 puts it ahead of the entry handles.
        CadHandleInfo handleRecord = this.getItems().find(new Predicate2<CadHandleInfo>() {
			@Override
			public boolean test(CadHandleInfo val) {
				return val.getCode() == 4 && val.getCount() == 0 && val.getValue() == 0;
			}
		});
        if (handleRecord == null) {
            CadHandleInfo handle = new CadHandleInfo();
            handle.setCode(4);
            handle.setCount(0);
            handle.setValue(0L);
            this.getItems().insertItem(0, handle);
        }

        ItemList<UcsTableObjectWriter> tableEntries = objectMap.getEntities(UcsTableObjectWriter.class);
        Iterator iterator = tableEntries.iterator();
        try {
            while (iterator.hasNext()) {
                UcsTableObjectWriter entry = (UcsTableObjectWriter) iterator.next();
                CadHandleInfo recordInfo = new CadHandleInfo();
                recordInfo.setCode(3);
                recordInfo.setCount(this.significantByteCount(entry.getPosition()));
                recordInfo.setValue(entry.getPosition());
                this.getItems().addItem(recordInfo);
            }
        } finally {
            if (TypeUtils.isInstanceOf(iterator, Disposable.class)) {
                ((Disposable) iterator).dispose();
            }
        }

        // The count comes from the same list that was iterated, so it matches the number of code-3
        // records this call appended.
        this.entryCount = tableEntries.size();
    }

    protected final ItemList<CadHandleInfo> getItems() {
        return this.items;
    }

    protected final void setItems(ItemList<CadHandleInfo> value) {
        this.items = value;
    }

    protected void writeTableHeader() {
    }

    protected void writeTableBody() {
    }

    protected void writeTableFooter() {
    }

    @Override
    protected void beforeWrite() {
        // Records are written in list order, so the order built in resolveReferences is the order
        // in the stream.
        Iterator iterator = this.getItems().iterator();
        try {
            while (iterator.hasNext()) {
                this.writeHandle((CadHandleInfo) iterator.next());
            }
        } finally {
            if (TypeUtils.isInstanceOf(iterator, Disposable.class)) {
                ((Disposable) iterator).dispose();
            }
        }
    }
}
