/*
 * Loads records of a table-based section into CadObjects. It reads fixed-size records for each
 * record block and the header block, then variable-size entity records, all numbered by one
 * running index, and then lets the inherited collection reader build the objects. Each entity is
 * decoded, then replaced by the object it creates, with the offset, bit array, handle, owner and
 * sort key copied across. Afterwards, top-level block references are paired in order with block
 * definitions, and their names are reconciled.
 */
package com.belvovio.comparison.internal.cad.objectreaders;

import com.belvovio.comparison.internal.shaded.graphics.cad.impl.dwg.BlockContext;
import com.belvovio.comparison.internal.cad.dwg.reader.CadBitPacker;
import com.belvovio.comparison.internal.shaded.graphics.cad.impl.dwg.CadDatabase;
import com.belvovio.comparison.internal.cad.dwg.reader.LongBitArray;
import com.belvovio.comparison.internal.shaded.graphics.cad.impl.events.ProgressListener;
import com.belvovio.comparison.internal.shaded.graphics.cad.impl.objectmap.ObjectContext;
import com.belvovio.comparison.internal.c.a.cd.core.objects.CadObject;
import com.belvovio.comparison.internal.c.a.cd.core.objects.CadObjectFactory;
import com.belvovio.comparison.internal.shaded.graphics.cad.impl.sections.DataRange;
import com.belvovio.comparison.internal.shaded.graphics.cad.impl.sections.HandleMap;
import com.belvovio.comparison.internal.shaded.graphics.cad.impl.sections.RecordBlock;
import com.belvovio.comparison.internal.shaded.graphics.cad.impl.sections.TableRegistry;
import com.belvovio.comparison.internal.shaded.graphics.cad.impl.sections.TableSection;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.StringUtils;
import com.belvovio.comparison.internal.shaded.graphics.cad.impl.types.TypeUtils;
import com.belvovio.comparison.internal.collections3.ItemList;
import com.belvovio.comparison.internal.ext.lib.imaging.io.streams.InputSource2;

import java.util.Comparator;
import java.util.List;
import java.util.stream.Collectors;

public class TableSectionReader extends ObjectCollectionReader {

    private TableSection tableSection;

    private TableSection getTableSection() {
        return tableSection;
    }

    private void setTableSection(TableSection tableSection) {
        this.tableSection = tableSection;
    }

    private InputSource2 stream;

    private InputSource2 getStream() {
        return stream;
    }

    private void setStream(InputSource2 stream) {
        this.stream = stream;
    }

    private HandleMap handleMap;

    HandleMap getHandleMap() {
        return handleMap;
    }

    private void setHandleMap(HandleMap handleMap) {
        this.handleMap = handleMap;
    }

    private BlockContext blockContext;

    private BlockContext getBlockContext() {
        return blockContext;
    }

    private void setBlockContext(BlockContext blockContext) {
        this.blockContext = blockContext;
    }

    /**
     * These counters number block definitions and block references for this reader. They are never
     * reset, so the numbering runs across all calls to applyVersion.
     */
    private int dimensionIndex = 0;

    private int blockIndex = 0;

    public TableSectionReader(InputSource2 stream, TableSection tableSection, CadDatabase database, ObjectContext version, BlockContext blockContext) {
        this.setStream(stream);
        this.setTableSection(tableSection);
        this.setDatabase(database);
        this.setVersion(version);
        // Each reader starts with its own empty factory, which readEntities fills.
        this.setRecordSource(new CadObjectFactory());
        this.setBlockContext(blockContext);
        this.setHandleMap(tableSection.getHandleMap());
    }

    @Override
    protected void resolveBlocks(CadObjectCollection objects) {
        // Keeps only block references with no parent index (−1) or flagged top-level; these are
        // the candidates for pairing.
        BlockReferenceEntity[] refs = ItemList.toJava(new ItemList(objects))
                .stream()
                .filter(x -> x != null && x.getClass() != null
                        && (x.getClass().equals(BlockReferenceEntity.class) || BlockReferenceEntity.class.isAssignableFrom(x.getClass())))
                .map(x -> (BlockReferenceEntity) x)
                .filter(x -> x.getParentIndex() == -1 || x.isTopLevel())
                .toArray(BlockReferenceEntity[]::new);

        List<CadBlockDefinition> list = ItemList.toJava(new ItemList(objects))
                .stream()
                .filter(x -> x != null && x.getClass() != null
                        && (x.getClass().equals(CadBlockDefinition.class) || CadBlockDefinition.class.isAssignableFrom(x.getClass())))
                .map(x -> (CadBlockDefinition) x)
                .collect(Collectors.toList());

        CadBlockDefinition[] definitions = null;
        // Definitions are sorted by handle only when the first one has a non-negative handle;
        // otherwise they keep their collection order.
        if (list.size() > 0 && list.get(0).getHandle() >= 0) {
            definitions = list.stream()
                    .sorted(Comparator.comparingLong(CadBlockDefinition::getHandle))
                    .toArray(CadBlockDefinition[]::new);
        }

        if (null == definitions) {
            definitions = list.toArray(new CadBlockDefinition[0]);
        }

        // pair block definitions with block references in order
        for (int i = 0; i < definitions.length; i++) {
            // Pairs are made by position, so extra definitions beyond the number of references
            // stay unpaired and are not marked nested.
            if (i < refs.length) {
                CadBlockDefinition block = definitions[i];
                BlockReferenceEntity ref = refs[i];

                block.getBlock().setSoftOwner(ref.getBlockEntity().getObjectHandle());
                if (StringUtils.isNullOrEmpty(ref.getReferencedBlockName())) {
                    ref.getBlockEntity().setBlockName(block.getBlock().getName());
                } else if (StringUtils.isNullOrEmpty(block.getBlock().getName())) {
                    block.getBlock().setName(ref.getBlockEntity().getBlockName());
                } else if (block.getBlock().getName().length() > ref.getReferencedBlockName().length()) {
                    ref.getBlockEntity().setBlockName(block.getBlock().getName());
                } else {
                    block.getBlock().setName(ref.getBlockEntity().getBlockName());
                }

                block.setNested(true);
                ref.setMatched(true);
            }
        }
    }

    @Override
    protected void readEntities(CadObjectCollection objects, ProgressListener progressHandler) {
        // One-element arrays let the helpers advance a shared counter, so record indexes run on
        // without gaps across record blocks, the header block and entity records. Changing the
        // load order would renumber them.
        int[] index = {0};
        for (int i = 0; i < this.getTableSection().getRecordBlocks().length; i++) {
            int[] temp_0 = {index[0]};
            this.loadBlockRecords(this.getTableSection().getRecordBlocks()[i], i, temp_0);
            index[0] = temp_0[0];
        }
        int[] temp_1 = {index[0]};
        // The header block is loaded with table index 0.
        this.loadBlockRecords(this.getTableSection().getHeaderBlock(), 0, temp_1);
        index[0] = temp_1[0];
        int[] temp_2 = {index[0]};
        // The owner passed to each entity record is the range start minus 1073741824.
        this.loadEntityRecords(this.getTableSection().getEntityRange(), this.getTableSection().getEntityRange().getStart() - 1073741824, temp_2);
        index[0] = temp_2[0];
        // This runs only after the factory is filled, because the inherited reader works from
        // those records.
        super.readEntities(objects, progressHandler);
    }

    @Override
    protected boolean passesFilter(long handle) {
        return true;
    }

    @Override
    protected ObjectReaderBase wrapEntity(ObjectReaderBase entity) {
        // Only AbstractEntityBase entities are replaced; any other entity is returned as it is.
        if (TypeUtils.is(entity, AbstractEntityBase.class)) {
            AbstractEntityBase tmp = TypeUtils.as(entity, AbstractEntityBase.class);
            // The offset is taken before read() runs, so the new object gets the record's start
            // position.
            long offset = tmp.getOffset();
            tmp.read();
            ObjectReaderBase new_entity = tmp.createObject();
            new_entity.setOffset(offset);
            new_entity.setBitArray(tmp.getBitArray());
            new_entity.setHandle(tmp.getHandle());
            new_entity.setOwnerHandle(tmp.getOwnerHandle());
            new_entity.setSortKey(tmp.getSortKey());
            // The replacement object gets the handle map and its block index here, just as
            // unwrapped entities do.
            this.applyVersion(new_entity);
            return new_entity;
        }

        return entity;
    }

    @Override
    protected void applyVersion(ObjectReaderBase entity) {
        super.applyVersion(entity);

        entity.setHandleMap(this.getHandleMap());
        BlockReferenceEntity blockReferenceEntity = TypeUtils.as(entity, BlockReferenceEntity.class);
        if (blockReferenceEntity != null) {
            blockReferenceEntity.setIndex(this.blockIndex++);
        }

        CadBlockDefinition blockDefinitionEntity = TypeUtils.as(entity, CadBlockDefinition.class);
        if (blockDefinitionEntity != null) {
            blockDefinitionEntity.setIndex(this.dimensionIndex++);
        }
    }

    @Override
    protected void prepareTable(CadObjectCollection objects) {

    }

    @Override
    protected BlockContext createFactory() {
        return this.getBlockContext();
    }

    /**
     * If the registry maps the table index to 0, the whole block is skipped and the stream is
     * never moved. Otherwise, count records of recordSize bytes are read one after another from
     * the block position. Each record's handle comes from the handle map for its position and the
     * original table index.
     */
    private void loadBlockRecords(RecordBlock range, int typeInt, int[] index) {
        int type = typeInt;
        int type_new = TableRegistry.getInstance().getTableType(type);
        if (type_new != 0) {
            this.getStream().setPosition(range.getPosition());

            for (int i = 0; i < range.getCount(); i++) {
                byte[] buff = new byte[range.getRecordSize()];
                this.getStream().read(buff, 0, buff.length);
                LongBitArray bitArray = CadBitPacker.toBitArray(buff);
                this.getRecordSource().addItem(new CadObject(type_new, bitArray, 0L, this.getHandleMap().getHandle(i, type), 0L, index[0]++));
            }
        }
    }

    private void loadEntityRecords(DataRange range, int owner, int[] index) {
        this.getStream().setPosition(range.getStart());
        // The loop stops once the position is within 32 bytes of the range end, so no record
        // begins in that tail.
        while (this.getStream().getPosition() < range.getEnd() - 32) {
            long offset = this.getStream().getPosition();
            // The type byte is masked to 0–255 before lookup, so high codes do not turn negative.
            byte typeCode = CadBitPacker.readBytes(this.getStream(), 1)[0];
            int type = TableRegistry.getInstance().getObjectType(typeCode & 0xff);
            byte flags = CadBitPacker.readBytes(this.getStream(), 1)[0];
            short size = CadBitPacker.readShort(this.getStream(), 2);
            // A size of zero or less ends the scan; with it, the position could not advance.
            if (size <= 0) {
                break;
            }
            // rewind so the record is read from its start
            this.getStream().setPosition(offset);
            // The stream was rewound, so the buffer includes the 4 header bytes and size counts
            // the whole record. For example, a record of size 40 at offset 1000 leaves the stream
            // at 1040.
            byte[] buff = CadBitPacker.readBytes(this.getStream(), size);
            if (type != 0) {
                LongBitArray bitArray = CadBitPacker.toBitArray(buff);
                // Records of type 0 are consumed but not added. Kept records use the negated byte
                // offset as their handle; for example, offset 4096 gives −4096.
                this.getRecordSource().addItem(new CadObject(type, bitArray, 0L, (int) -offset, owner, index[0]++));
            }
        }
    }
}
