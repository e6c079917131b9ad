/*
 * Writes an application-id table object in a fixed order: xdata, the table header hook, a zero
 * int, the records and footer hooks, the number of code-2 handles, then every collected handle.
 * resolveReferences must run before write, because it fills the handle list. It gathers one code-2
 * handle per AppIdTableEntryBase in the table, sorts them by value and puts a single code-4 zero
 * handle first. beforeWrite then emits that list unchanged. Subclasses supply content through the
 * three empty table hooks.
 */
package com.belvovio.comparison.internal.cad.objectwriters;

import com.belvovio.comparison.internal.c.a.cd.f.cadmodel.CadBitStream;
import com.belvovio.comparison.internal.c.a.cd.core.objects.CadHandleInfo;
import com.belvovio.comparison.internal.c.a.cd.internal.context.ObjectContext;
import com.belvovio.comparison.internal.c.a.cd.internal.types.TypeUtils;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.CadHandleUtils;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.Comparer;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.Disposable;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.Predicate2;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadtables.CadAppIdTableObject;
import com.belvovio.comparison.internal.collections3.ItemList;

import java.util.Iterator;

class AppIdTableRecord extends CadObjectBase2 {
    private final CadAppIdTableObject tableObject;
    /**
     * Starts empty from the constructor, is filled by resolveReferences and is read by
     * countEntries and beforeWrite.
     */
    private ItemList<CadHandleInfo> entries;

    public AppIdTableRecord(final CadBitStream bs, final CadAppIdTableObject appIdTb, final ObjectContext context) {
        // 66 is this object's type code; EntityComparator ranks it -15, so it sorts ahead of
        // writers without a priority.
        super(66, context);
        setBuffer(bs);
        setEntries(new ItemList<CadHandleInfo>());
        tableObject = appIdTb;
    }

    @Override
    public void write() {
        writeXdata(tableObject.getXdataContainer());
        writeTableHeader();
        writeInt(0);
        writeTableRecords();
        writeTableFooter();
        writeInt(countEntries());
        // Runs last so the handles follow the count. Without a prior resolveReferences the list is
        // empty and nothing is written here.
        beforeWrite();
    }

    @Override
    public void resolveReferences(LayerAndLineTypeTable entities) {
        Iterator<CadObjectBase2> refGroup = entities.iterator();
        // Disposable iterators are released in finally even if a cast or lookup throws. Both
        // branches otherwise do the same work.
        if (TypeUtils.isInstance(refGroup, Disposable.class)) {
            Disposable d = (Disposable) refGroup;
            try {
                while (refGroup.hasNext()) {
                    final CadObjectBase2 ref = refGroup.next();
                    final AppIdTableEntryBase lref = TypeUtils.tryCast(ref, AppIdTableEntryBase.class);
                    // Writers that are not app-id entries contribute no handle.
                    if (!(lref != null)) {
                        continue;
                    }
                    // Positions already recorded as code 2 are skipped, so a second
                    // resolveReferences call adds no duplicates.
                    CadHandleInfo hi = getEntries().find(new Predicate2<CadHandleInfo>() {
                        @Override
                        public boolean test(CadHandleInfo x) {
                            return (x.getCode() == 0x02 && x.getValue() == lref.getPosition());
                        }
                    });
                    if (hi != null) {
                        continue;
                    }
                    hi = new CadHandleInfo();
                    hi.setCode(0x02);
                    // The count is the number of bytes significantByteCount says the position
                    // needs.
                    hi.setCount(significantByteCount(lref.getPosition()));
                    hi.setValue(lref.getPosition());
                    getEntries().addItem(hi);
                }
            } finally {
                d.dispose();
            }
        } else {
            while (refGroup.hasNext()) {
                final CadObjectBase2 ref = refGroup.next();
                final AppIdTableEntryBase lref = TypeUtils.tryCast(ref, AppIdTableEntryBase.class);
                if (!(lref != null)) {
                    continue;
                }
                CadHandleInfo hi = getEntries().find(new Predicate2<CadHandleInfo>() {
                    @Override
                    public boolean test(CadHandleInfo x) {
                        return (x.getCode() == 0x02 && x.getValue() == lref.getPosition());
                    }
                });
                if (hi != null) {
                    continue;
                }
                hi = new CadHandleInfo();
                hi.setCode(0x02);
                hi.setCount(significantByteCount(lref.getPosition()));
                hi.setValue(lref.getPosition());
                getEntries().addItem(hi);
            }
        }

        // Sorts by handle value through CadHandleUtils.compare. The zero handle is added only
        // after this sort, so on the first call the sort cannot move it away from index 0.
        getEntries().sort(new Comparer<CadHandleInfo>() {
            @Override
            public int compare(CadHandleInfo x, CadHandleInfo y) {
                return CadHandleUtils.compare(x.getValue(), y.getValue());
            }
        });

        // Adds a code-4, zero-count, zero-value handle at index 0 only if none exists yet, so
        // repeated calls never hold two.
        CadHandleInfo hi = getEntries().find(new Predicate2<CadHandleInfo>() {
            @Override
            public boolean test(CadHandleInfo x) {
                return (x.getCode() == 0x04 && x.getCount() == 0 && x.getValue() == 0);
            }
        });
        if (hi == null) {
            hi = new CadHandleInfo();
            hi.setCode(0x04);
            hi.setCount(0);
            hi.setValue(0L);
            getEntries().insertItem(0, hi);
        }
    }

    protected final ItemList<CadHandleInfo> getEntries() {
        return entries;
    }

    protected final void setEntries(ItemList<CadHandleInfo> value) {
        entries = value;
    }

    /**
     * Empty hooks for subclasses; in this class nothing is written between the zero int and the
     * count.
     */
    protected void writeTableHeader() {
    }

    protected void writeTableRecords() {
    }

    protected void writeTableFooter() {
    }

    /**
     * Counts only code-2 handles, so the code-4 zero handle is excluded. For example, three
     * entries plus the zero handle give 3.
     */
    protected int countEntries() {
        return getEntries().findAll(new Predicate2<CadHandleInfo>() {
            @Override
            public boolean test(CadHandleInfo x) {
                return (x.getCode() == 0x02);
            }
        }).size();
    }

    @Override
    protected void beforeWrite() {
        {
            // Writes every handle in list order: the zero handle first, then the entries ascending
            // by value.
            Iterator<CadHandleInfo> group = getEntries().iterator();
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
