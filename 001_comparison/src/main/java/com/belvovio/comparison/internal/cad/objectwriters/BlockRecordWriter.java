/*
 * Writes the block table record: xdata, then the hook sections, then a count of ordinary block
 * handles, then the handle list itself. resolveReferences builds that list from the entity list
 * and must run before write, because both the count and the handle loop read it. If it has not
 * run, the count is 0 and no handles are written. Subclasses fill in the empty hooks.
 */
package com.belvovio.comparison.internal.cad.objectwriters;

import com.belvovio.comparison.internal.c.a.cd.f.cadmodel.CadBitStream;
import com.belvovio.comparison.internal.shaded.drawing.cad.impl.runtime.TypeUtils;
import com.belvovio.comparison.internal.c.a.cd.core.objects.CadHandleInfo;
import com.belvovio.comparison.internal.shaded.drawing.cad.impl.context.ObjectContext;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.Disposable;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.Predicate2;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.StringUtils;
import com.belvovio.comparison.internal.shaded.drawing.cad.fileformats.cad.cadtables.CadBlockTableObject;
import com.belvovio.comparison.internal.collections3.ItemList;

import java.util.Iterator;
import java.util.List;
import java.util.stream.Collectors;

class BlockRecordWriter extends DrawableEntity {
    private final CadBlockTableObject blockTable;
    private ItemList<CadHandleInfo> items;

    public BlockRecordWriter(CadBitStream stream, CadBlockTableObject blockTable, ObjectContext context) {
        super(48, context);
        
        // The super call receives no stream, so the stream is attached here.
        setBuffer(stream);
        // The list starts empty and resolveReferences appends to it; calling resolveReferences
        // twice appends a second set of entries.
        setEntities(new ItemList<CadHandleInfo>());

        this.blockTable = blockTable;
    }

    @Override
    public void write() {
        writeXdata(blockTable.getXdataContainer());

        prepareDefaults();

        writeInt(0);

        writeTables();

        writeLayers();

        // Counts only code-2 entries, which are blocks other than MODEL_SPACE and PAPER_SPACE. The
        // count is written ahead of the handles that beforeWrite writes next.
        int count = countViewports();

        writeInt(count);

        beforeWrite();
    }

    /*
        Collects handle entries for the block records, ordered by rank
     */

    @Override
    public void resolveReferences(EntityList entities) {
        // A code-4 entry carrying only its code always leads the list, ahead of the sorted
        // records.
        CadHandleInfo layout = new CadHandleInfo();
        layout.setCode(4);

        getEntities().addItem(layout);

        // Null entries and anything that is not a BlockRecordBase are skipped, and names are
        // normalized and compared ignoring case. Records sort by rank and then primary first, and
        // the stable sort keeps input order for ties. Example: records Door, PAPER_SPACE and
        // MODEL_SPACE come out as Door (rank 2), then MODEL_SPACE and PAPER_SPACE (both rank 3,
        // model first).
        List<CadHandleInfo> entryJavaList = new ItemList<>(entities).stream()
                .filter(r -> r != null && r.getClass() != null && (r.getClass().equals(BlockRecordBase.class) || BlockRecordBase.class.isAssignableFrom(r.getClass())))
                .map(r -> (BlockRecordBase) r)
                .map(
                        r -> new BlockRecordWriter.SortKey(
                                StringUtils.equalsIgnoreCase(StringUtils.normalize(r.getBlockTable().getBlockName()), "MODEL_SPACE"),
                                r.getPosition(),
                                (!StringUtils.equalsIgnoreCase(StringUtils.normalize(r.getBlockTable().getBlockName()), "MODEL_SPACE") &&
                                        !StringUtils.equalsIgnoreCase(StringUtils.normalize(r.getBlockTable().getBlockName()), "PAPER_SPACE") ? 2 : 3)
                        )
                )
                .sorted((x, y) -> x.rank < y.rank ? -1 : x.rank == y.rank ? Boolean.compare(y.primary, x.primary) : 1)
                .map(
                        r -> {
                            CadHandleInfo execution = new CadHandleInfo();
                            execution.setCode(r.rank);
                            // Each entry stores the rank as its code, the record's position as its
                            // handle value, and the number of significant bytes in that handle.
                            execution.setCount(significantByteCount(r.handle));
                            execution.setValue(r.handle);
                            return execution;
                        }
                )
                .collect(Collectors.toList());

        getEntities().addRange(ItemList.fromJava(entryJavaList));
    }

    protected final ItemList<CadHandleInfo> getEntities() {
        return items;
    }

    protected final void setEntities(ItemList<CadHandleInfo> value) {
        items = value;
    }

    protected void prepareDefaults() {

    }

    protected void writeTables() {
    }

    protected void writeLayers() {
    }

    protected int countViewports() {
        return getEntities().findAll(new Predicate2<CadHandleInfo>() {
            @Override
            public boolean test(CadHandleInfo cse) {
                return cse.getCode() == 2;
            }
        }).size();
    }

    @Override
    protected void beforeWrite()
    {
        // Writes every entry in list order, with the code-4 entry first. The iterator is disposed
        // afterward if it is Disposable, even when a write throws.
        Iterator iterator = getEntities().iterator();
        try {
            while (iterator.hasNext()) {
                writeHandle((CadHandleInfo) iterator.next());
            }
        } finally {
            if (TypeUtils.isInstanceOf(iterator, Disposable.class)) {
                ((Disposable) iterator).dispose();
            }
        }
    }

    /**
     * Sort key for one block record. primary is true only for MODEL_SPACE, which places it before
     * PAPER_SPACE within rank 3.
     */
    static class SortKey {
        public boolean primary;
        public long handle;
        public int rank;

        public SortKey(boolean primary, long handle, int rank) {
            this.primary = primary;
            this.handle = handle;
            this.rank = rank;
        }
    }
}
