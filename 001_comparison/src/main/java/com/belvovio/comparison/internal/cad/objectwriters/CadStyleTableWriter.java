/*
 * Writes a table object whose handle list names each TextStyleWriter in the entity list.
 * resolveReferences collects one code-2 handle per distinct style position, sorts the list by
 * handle value and makes sure a zero code-4 handle exists. write() then emits the xdata, three
 * empty hooks around a zero int, the number of code-2 handles, and the whole list through
 * beforeWrite. resolveReferences has to run first, otherwise the count is zero and no handles
 * follow.
 */
package com.belvovio.comparison.internal.cad.objectwriters;

import com.belvovio.comparison.internal.c.a.cd.core.objects.CadHandleInfo;
import com.belvovio.comparison.internal.c.a.cd.f.cadmodel.CadBitStream;
import com.belvovio.comparison.internal.c.a.cd.f.context.ObjectContext;
import com.belvovio.comparison.internal.collections3.ItemList;
import com.belvovio.comparison.internal.c.a.cd.f.system.Predicate;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.Comparer;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.CadHandleUtils;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.Disposable;
import com.belvovio.comparison.internal.c.a.cd.f.runtime.TypeUtils;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadtables.CadStyleTableObject;

import java.util.Iterator;

public class CadStyleTableWriter extends DrawableEntity {
    private final CadStyleTableObject styleTable;
    /**
     * Shared by resolveReferences, countRecords and beforeWrite; its order after resolveReferences
     * is the order on the stream.
     */
    private ItemList<CadHandleInfo> items;

    public CadStyleTableWriter(CadBitStream stream, CadStyleTableObject table, ObjectContext context) {
        super(52, context);
        setBuffer(stream);
        setItems(new ItemList<CadHandleInfo>());
        styleTable = table;
    }

    @Override
    public void write() {
        writeXdata(this.styleTable.getXdataContainer());
        writeCounts();
        writeInt(0);

        writeOptions();
        writeTail();
        // Recomputed from the list at write time, so only code-2 entries count and the zero code-4
        // handle is excluded.
        writeInt(countRecords());

        beforeWrite();
    }

    @Override
    public void resolveReferences(EntityList entityList) {
        {
            Iterator<DrawableEntity> entity$iterator = entityList.iterator();
            try {
                while (entity$iterator.hasNext()) {
                    DrawableEntity entity = entity$iterator.next();
                    // One-element array so the anonymous Predicate can read the cast result;
                    // entities that are not TextStyleWriter give null and are skipped.
                    final TextStyleWriter[] styleHolder = {TypeUtils.asType(entity, TextStyleWriter.class)};
                    if (styleHolder[0] == null) {
                        continue;
                    }

                    // Skips a style whose position already has a code-2 entry, so repeated styles
                    // or a second call add no duplicates.
                    CadHandleInfo existHandle = getItems().find(new Predicate<CadHandleInfo>() {
                        @Override
                        public boolean test(CadHandleInfo item) {
                            return ((item.getCode() == 2) && (item.getValue() == styleHolder[0].getPosition()));
                        }
                    });
                    if (existHandle != null) {
                        continue;
                    }

                    CadHandleInfo handle = new CadHandleInfo();
                    handle.setCode(2);
                    handle.setCount(significantByteCount(styleHolder[0].getPosition()));
                    handle.setValue(styleHolder[0].getPosition());
                    getItems().addItem(handle);
                }
            } finally {
                if (TypeUtils.isInstance(entity$iterator, Disposable.class))
                    ((Disposable) entity$iterator).dispose();
            }
        }

        // Sorting uses only the handle value, in the order CadHandleUtils.compare defines, so the
        // order of entities in the list does not matter.
        getItems().sort(new Comparer<CadHandleInfo>() {
            @Override
            public int compare(CadHandleInfo x, CadHandleInfo y) {
                return CadHandleUtils.compare(x.getValue(), y.getValue());
            }
        });

        // A zero handle added here goes in at index 0 after the sort, so it leads the list; one
        // that already exists is left where the sort put it.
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
    }

    protected final ItemList<CadHandleInfo> getItems() {
        return items;
    }

    protected final void setItems(ItemList<CadHandleInfo> value) {
        items = value;
    }

    /**
     * Empty hooks; overrides add fields around the zero int written in write().
     */
    protected void writeCounts() {
    }

    protected void writeOptions() {
    }

    protected void writeTail() {
    }

    /**
     * Items 4/0, 2/0x20 and 2/0x30 give 2.
     */
    protected int countRecords() {
        return getItems().findAll(new Predicate<CadHandleInfo>() {
            @Override
            public boolean test(CadHandleInfo item) {
                return item.getCode() == 2;
            }
        }).size();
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
