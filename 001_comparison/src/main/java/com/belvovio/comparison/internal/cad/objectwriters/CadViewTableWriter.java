/*
 * Writes a view table object listing each ViewTableEntryWriter in the entity list.
 * resolveReferences places a zero code-4 handle first, then appends one code-2 handle per entry
 * and stores their number in recordCount. write() emits the xdata, empty hooks around a zero int,
 * recordCount, and the handle list. Unlike the style table, entries are neither sorted nor checked
 * for duplicates; the class is package-private and reached through its public subclasses.
 */
package com.belvovio.comparison.internal.cad.objectwriters;

import com.belvovio.comparison.internal.c.a.cd.core.objects.CadHandleInfo;
import com.belvovio.comparison.internal.c.a.cd.f.cadmodel.CadBitStream;
import com.belvovio.comparison.internal.c.a.cd.f.context.ObjectContext;
import com.belvovio.comparison.internal.collections3.ItemList;
import com.belvovio.comparison.internal.c.a.cd.f.system.Predicate;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.Disposable;
import com.belvovio.comparison.internal.c.a.cd.f.runtime.TypeUtils;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadtables.CadViewTableObject;

import java.util.Iterator;

class CadViewTableWriter extends DrawableEntity {
    private CadViewTableObject viewTable;
    /**
     * Set only by resolveReferences, so write() before it writes 0.
     */
    private int recordCount;
    private ItemList<CadHandleInfo> items;

    public CadViewTableWriter(CadBitStream stream, CadViewTableObject table, ObjectContext context) {
        super(60, context);
        setBuffer(stream);
        setItems(new ItemList<CadHandleInfo>());
        viewTable = table;
        recordCount = 0;
    }

    @Override
    public void write() {
        writeXdata(this.viewTable.getXdataContainer());
        writeCounts();
        writeInt(0);

        writeOptions();
        writeTail();
        writeInt(recordCount);

        beforeWrite();
    }

    @Override
    public void resolveReferences(EntityList entityList) {
        // The zero handle is placed before any entry is appended, so it stays at index 0.
        CadHandleInfo firstItem = getItems().find(new Predicate<CadHandleInfo>() {
            @Override
            public boolean test(CadHandleInfo p) {
                return ((p.getCode() == 4) && (p.getCount() == 0) && (p.getValue() == 0));
            }
        });
        if (firstItem == null) {
            CadHandleInfo handle = new CadHandleInfo();
            handle.setCode(4);
            handle.setCount(0);
            handle.setValue(0L);
            getItems().insertItem(0, handle);
        }

        // Raw list from getEntities; each element is cast to ViewTableEntryWriter below.
        ItemList applicableEntities = entityList.getEntities(ViewTableEntryWriter.class);
        // With no entries, recordCount keeps its previous value, which is 0 unless an earlier call
        // set it.
        if (applicableEntities.size() > 0) {
            {
                Iterator<DrawableEntity> entity$iterator = applicableEntities.iterator();
                try {
                    while (entity$iterator.hasNext()) {
                        ViewTableEntryWriter entity = (ViewTableEntryWriter) entity$iterator.next();
                        CadHandleInfo item = new CadHandleInfo();
                        item.setCode(2);
                        item.setCount(significantByteCount(entity.getPosition()));
                        item.setValue(entity.getPosition());
                        // Appended in list order with no duplicate check, so a second call adds
                        // the same entries again.
                        getItems().addItem(item);
                    }
                } finally {
                    if (TypeUtils.isInstance(entity$iterator, Disposable.class))
                        ((Disposable) entity$iterator).dispose();
                }
            }

            // The size of this call's list, not the number of code-2 entries now in items.
            recordCount = applicableEntities.size();
        }
    }

    protected final ItemList<CadHandleInfo> getItems() {
        return items;
    }

    protected final void setItems(ItemList<CadHandleInfo> value) {
        items = value;
    }

    protected void writeCounts() {
    }

    protected void writeOptions() {
    }

    protected void writeTail() {
    }

    @Override
    protected void beforeWrite() {
        {
            Iterator<CadHandleInfo> handle$iterator = getItems().iterator();
            try {
                while (handle$iterator.hasNext()) {
                    CadHandleInfo handleinfo = handle$iterator.next();
                    writeHandle(handleinfo);
                }
            } finally {
                if (TypeUtils.isInstance(handle$iterator, Disposable.class))
                    ((Disposable) handle$iterator).dispose();
            }
        }
    }
}
