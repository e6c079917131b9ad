/*
 * Writes a line-type table object with type code 0x38: its xdata, three extension hooks, a count
 * and a sorted list of handles to line-type entries. resolveReferences must run before write. It
 * scans the linked database for LineTypeTableWriter entities and adds one handle for each entity
 * not already listed, using code 3 for BYLAYER and BYBLOCK and code 2 for others. It then sorts
 * the handles by code and then value, and puts an empty code 4 handle at the front. write emits
 * xdata, the hooks, a zero int and the code 2 count, then every handle in list order via
 * beforeWrite.
 */
package com.belvovio.comparison.internal.core.adapter.cad.impl.objectwriters;

import com.belvovio.comparison.internal.core.adapter.cad.fileformats.cad.cadtables.CadLineTypeTableObject;
import com.belvovio.comparison.internal.c.a.cd.f.cadmodel.CadBitStream;
import com.belvovio.comparison.internal.core.adapter.cad.impl.context.ObjectContext;
import com.belvovio.comparison.internal.c.a.cd.core.objects.CadHandleInfo;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.CadHandleUtils;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.Comparer;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.Disposable;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.NumberParser;
import com.belvovio.comparison.internal.core.adapter.cad.impl.system.Predicate;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.StringUtils;
import com.belvovio.comparison.internal.core.adapter.cad.impl.types.TypeUtils;
import com.belvovio.comparison.internal.collections3.ItemList;

import java.util.Iterator;

class LineTypeTableWriterBase extends CadObjectBase2 {
    protected ItemList<String> names = new ItemList<String>();
    private CadLineTypeTableObject lineTypeTable;
    private ItemList<CadHandleInfo> handles;

    protected final ItemList<CadHandleInfo> getHandles() {
        return handles;
    }

    protected final void setHandles(ItemList<CadHandleInfo> value) {
        handles = value;
    }

    public LineTypeTableWriterBase(CadBitStream stream, CadLineTypeTableObject lineStyleObject, ObjectContext context) {
        super(0x38, context);
        setBuffer(stream);
        setHandles(new ItemList<CadHandleInfo>());
        lineTypeTable = lineStyleObject;
    }

    @Override
    public void write() {
        writeXdata(lineTypeTable.getXdataContainer());
        writeExtraData();
        writeInt(0);

        writeExtraFlags();

        writeExtraScale();

        // The count covers only code 2 handles, so BYLAYER, BYBLOCK and the code 4 stub are left
        // out. For example, CONTINUOUS, DASHED, BYLAYER and BYBLOCK give 2.
        writeInt(countItems());
        // Handles are written last, through beforeWrite, so a subclass override that advances the
        // position first runs just before them.
        beforeWrite();
    }

    @Override
    public void resolveReferences(LayerAndLineTypeTable linkedDatabase) {
        // The iterator is disposed in the finally block when it is Disposable, even if a cast or a
        // handle lookup throws.
        Iterator iterator = linkedDatabase.iterator();
        try {
            while (iterator.hasNext()) {
                final CadObjectBase2 entity = (CadObjectBase2) iterator.next();
                final LineTypeTableWriter lineType = TypeUtils.as(entity, LineTypeTableWriter.class);
                // Duplicates are detected by handle value alone, whatever code the listed handle
                // carries, so an entity already present under another code is not added again.
                if (lineType != null
                        && getHandles().find(new Predicate<CadHandleInfo>() {
                    @Override
                    public boolean invoke(CadHandleInfo handleInfo) {
                        return handleInfo.getValue() == lineType.getHandle();
                    }
                }) == null) {
                    // Upper-casing makes the match case-insensitive, so "ByLayer" becomes
                    // "BYLAYER" and gets code 3.
                    String upper = StringUtils.toUpper(lineType.getLineType().getName());
                    CadHandleInfo cadHandleInfo = new CadHandleInfo();
                    cadHandleInfo.setCode(!StringUtils.areEqual(upper, "BYLAYER")
                            && !StringUtils.areEqual(upper, "BYBLOCK") ? 2 : 3);

                    cadHandleInfo.setCount(significantByteCount(lineType.getHandle()));
                    cadHandleInfo.setValue(lineType.getHandle());
                    getHandles().addItem(cadHandleInfo);
                }
            }
        } finally {
            if (TypeUtils.is(iterator, Disposable.class)) {
                ((Disposable) iterator).dispose();
            }
        }

        (getHandles()).sort(new Comparer<CadHandleInfo>() {
            @Override
            public int compare(CadHandleInfo x, CadHandleInfo y) {
                // Code comes first and value breaks ties. For example, (2, 0x1A) sorts before (3,
                // 0x10), and among code 2 handles 0x10 comes before 0x1A.
                int result = NumberParser.compare(x.getCode(), y.getCode());
                return result != 0 ? result : CadHandleUtils.compare(x.getValue(), y.getValue());
            }
        });

        // an empty code 4 handle always goes first
        if (getHandles().find(new Predicate<CadHandleInfo>() {
            @Override
            public boolean invoke(CadHandleInfo handleInfo) {
                return handleInfo.getCode() == 4 && handleInfo.getCount() == 0 && handleInfo.getValue() == 0;
            }
        }) == null) {
            // The stub is inserted at index 0 after sorting, so it goes ahead of the code 2 and 3
            // handles, where sorting by code would not have put it.
            CadHandleInfo stub = new CadHandleInfo();
            stub.setCode(4);
            stub.setCount(0);
            stub.setValue(0);
            (getHandles()).insertItem(0, stub);
        }
    }

    protected void writeExtraData() {
    }

    protected void writeExtraFlags() {
    }

    protected void writeExtraScale() {
    }

    /**
     * Counts code 2 handles in the current list; it must run after resolveReferences, or it sees
     * an empty list and returns 0.
     */
    protected int countItems() {
        ItemList<CadHandleInfo> predecessor = (getHandles()).findAll(new Predicate<CadHandleInfo>() {
            @Override
            public boolean invoke(CadHandleInfo handleInfo) {
                return handleInfo.getCode() == 2;
            }
        });
        return predecessor.size();
    }

    @Override
    protected void beforeWrite() {
        // Each handle is written in the order resolveReferences left the list in, stub first, then
        // codes 2 and 3 by value.
        Iterator iterator = getHandles().iterator();
        try {
            while (iterator.hasNext()) {
                writeHandle((CadHandleInfo) iterator.next());
            }
        } finally {
            if (TypeUtils.is(iterator, Disposable.class)) {
                ((Disposable) iterator).dispose();
            }
        }
    }
}
