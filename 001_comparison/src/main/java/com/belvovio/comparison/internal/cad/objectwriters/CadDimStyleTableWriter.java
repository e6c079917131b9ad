/*
 * Serializes the dimension style table object. resolveReferences builds a handle list with one
 * code 2 entry per DimStyleTableWriter in the entity list, using each writer's position as the
 * handle value, plus a leading code 4 entry. write then emits the fixed fields, the number of code
 * 2 entries and the handles. Three empty hooks mark where subclasses add fields.
 */
package com.belvovio.comparison.internal.cad.objectwriters;

import com.belvovio.comparison.internal.c.a.cd.f.cadmodel.CadBitStream;
import com.belvovio.comparison.internal.shaded.drawing.cad.core.runtime.TypeUtils;
import com.belvovio.comparison.internal.c.a.cd.core.objects.CadHandleInfo;
import com.belvovio.comparison.internal.shaded.drawing.cad.core.context.ObjectContext;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.Comparer;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.Disposable;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.NumberParser;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.Predicate2;
import com.belvovio.comparison.internal.shaded.drawing.cad.fileformats.cad.cadtables.CadDimensionStyleTable;
import com.belvovio.comparison.internal.collections3.ItemList;

import java.util.Iterator;

class CadDimStyleTableWriter extends DrawableEntity {
    private final CadDimensionStyleTable dimStyleTable;
    public CadDimStyleTableWriter(CadBitStream bitStream, CadDimensionStyleTable dimStyleTable, ObjectContext context) {
        super(68, context);
        setStream(bitStream);
        setItems(new ItemList<CadHandleInfo>());
        this.dimStyleTable = dimStyleTable;
    }

    @Override
    public void write() {
        writeXdata(dimStyleTable.getXdataContainer());
        writeFlagsPrefix();
        // The base class writes a zero int between the prefix and extra flag hooks.
        writeInt(0);
        writeExtraFlags();
        writeTableFlags();
        // Only code 2 entries are counted, so the leading code 4 entry is left out; three style
        // writers give 3 here and four handles below.
        writeInt(countHandleEntries());
        beforeWrite();
    }

    @Override
    public void resolveReferences(EntityList entities) {
        ItemList styles = entities.getEntities(DimStyleTableWriter.class);
        // With no style writers the list stays empty, and write emits a count of 0 and no handles.
        if (styles != null && styles.size() > 0) {
            ItemList<CadHandleInfo> handles = getItems();
            Iterator iterator = styles.iterator();
            try {
                while (iterator.hasNext()) {
                    DimStyleTableWriter styleWriter = (DimStyleTableWriter) iterator.next();
                    CadHandleInfo handle = new CadHandleInfo();
                    handle.setCode(2);
                    handle.setCount(significantByteCount(styleWriter.getPosition()));
                    handle.setValue(styleWriter.getPosition());
                    handles.addItem(handle);
                }
            } finally {
                if (TypeUtils.canCastTo(iterator, Disposable.class)) {
                    ((Disposable) iterator).dispose();
                }
            }

            // The comparison looks at codes only, so entries are grouped by code; the order among
            // equal codes is whatever ItemList.sort leaves.
            handles.sort(new Comparer<CadHandleInfo>() {
                @Override
                public int compare(CadHandleInfo x, CadHandleInfo y) {
                    return NumberParser.compare(x.getCode(), y.getCode());
                }
            });

            // A new code 4 entry goes to the front only when no code 4 entry with count 0 and
            // value 0 is present; the inserted entry sets only its code.
            CadHandleInfo predicate = getItems().find(new Predicate2<CadHandleInfo>() {
                @Override
                public boolean test(CadHandleInfo cadHandleInfo) {
                    return (cadHandleInfo.getCode() == 4 && cadHandleInfo.getCount() == 0 && cadHandleInfo.getValue() == 0);
                }
            });

            if (predicate == null) {
                CadHandleInfo zeroHandle = new CadHandleInfo();
                zeroHandle.setCode(4);
                getItems().insertItem(0, zeroHandle);
            }
        }
    }

    /**
     * Handle entries in emission order; replaced only through setItems.
     */
    private ItemList<CadHandleInfo> items;
    protected final ItemList<CadHandleInfo> getItems() {
        return items;
    }
    protected final void setItems(ItemList<CadHandleInfo> value) {
        items = value;
    }

    /**
     * Empty hooks around the zero int, for subclasses to fill.
     */
    protected void writeFlagsPrefix() {}
    protected void writeExtraFlags() {}
    protected void writeTableFlags() {}

    /**
     * Counts the code 2 entries at the time write runs, after resolveReferences has filled the
     * list.
     */
    protected int countHandleEntries() {
        return getItems().findAll(new Predicate2<CadHandleInfo>() {
            @Override
            public boolean test(CadHandleInfo obj) {
                return obj.getCode() == 2;
            }
        }).size();
    }

    @Override
    protected void beforeWrite() {
        Iterator iterator = getItems().iterator();
        try {
            while (iterator.hasNext()) {
                writeHandle((CadHandleInfo) iterator.next());
            }
        } finally {
            if (TypeUtils.canCastTo(iterator, Disposable.class)) {
                ((Disposable) iterator).dispose();
            }
        }
    }
}
