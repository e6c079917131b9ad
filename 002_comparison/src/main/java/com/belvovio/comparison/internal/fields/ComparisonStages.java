/*
 * Builds a project model from tables of binary records, with one overridden stage for each kind of
 * record: artifacts, revision nodes, links, calendars, resource assignments, notes, views,
 * filters, extended records and properties. Most stages follow the same pattern. They build a
 * FieldMap of per-id attribute tables and a RecordTable, RecordIndex or BoundedRecordTable of
 * per-id byte blocks, both from streams under one table node. They then walk the primary keys,
 * pass each id's blocks to a reader and add the result to a collection held by getTaskList().
 * initializeSources sets the task and resource stream tables that createTaskMap, readCostRates and
 * writeTasks read afterwards. createTaskMap returns an id-to-RevisionNode map of the same type
 * that readAssignments and readCostRates take as their taskMap parameter.
 */
package com.belvovio.comparison.internal.fields;

import com.belvovio.comparison.internal.fields.runtime.collections.EntryIterator;
import com.belvovio.comparison.internal.fields.runtime.collections.HashLookupTable;
import com.belvovio.comparison.internal.fields.runtime.collections.IndexTable;
import com.belvovio.comparison.internal.fields.runtime.collections.MapEntry;
import com.belvovio.comparison.internal.fields.runtime.collections.NodeLookup;
import com.belvovio.comparison.internal.fields.runtime.collections.ObjectList;
import com.belvovio.comparison.internal.fields.runtime.primitives.BitUtils;
import com.belvovio.comparison.internal.fields.runtime.text.LogPrefix;
import com.belvovio.comparison.internal.fields.runtime.text.StringUtils;

/**
 * Subclass of ProjectReaderBase that overrides its hooks; each override reads from the base
 * class's table nodes and stores its output on the shared task list.
 */
class ComparisonStages extends ProjectReaderBase {
    @Override
    protected void initializeSources() {
        // Both calls look up the same child of the task name field, and both run before
        // super.initializeSources().
        readTaskMap((FieldNode) getTaskNameField().getChild(StringDecoder.decode(new byte[] {})));
        writeTaskMap((FieldNode) getTaskNameField().getChild(StringDecoder.decode(new byte[] {})));
        super.initializeSources();
        // Wraps the propsName stream of the fields table as task data and that of the task fields
        // table as resource data; createTaskMap, readCostRates and writeTasks later read these
        // tables through getTaskData() and getResourceMap().
        setTaskData(new StreamTable(recordKey(getFieldsTable(), propsName)));
        setResourceData(new StreamTable(recordKey(getTaskFieldsTable(), propsName)));
        // Caches each table's integer-keyed map so that later stages fetch raw entries directly,
        // as writeTasks does with getResourceMap().get(37753744).
        setTaskMap(getTaskData().getMap());
        setResourceMap(getResourceData().getMap());
        // Stores format version 12 on the task list under MarkKeys.formatVersion.
        getTaskList().setValue(MarkKeys.formatVersion, 12);
    }

    @Override
    protected void readTasks() {
        // The field map supplies an optional attribute table for each record id, and the record
        // table holds the raw byte blocks keyed by the same ids.
        FieldMap fieldMap = new FieldMap(recordKey(getTaskTable(), StringDecoder.decode(new byte[] {})), recordKey(getTaskTable(), StringDecoder.decode(new byte[] {})));
        RecordTable recordTable = new RecordTable(recordKey(getTaskTable(), StringDecoder.decode(new byte[] {})),
                recordKey(getTaskTable(), StringDecoder.decode(new byte[] {})),
                10);
        ArtifactReader artifactReader = new ArtifactReader();
        EntryIterator iterator = recordTable.getPrimary().getKeys();
        ObjectList<Artifact> artifacts = new ObjectList<Artifact>();
        while (iterator.hasNext()) {
            int id = (Integer) ((MapEntry) iterator.next()).getKey();
            // Negative ids are skipped, so only entries with ids of zero or more become artifacts.
            if (id < 0) {
                continue;
            }
            Artifact artifact = new Artifact();
            // When an id has no attribute table, an empty HashLookupTable is passed so the reader
            // still gets a table to consult.
            artifactReader.read(artifact, fieldMap.getMap().hasKey(Integer.valueOf(id)) ? (IndexTable) fieldMap.getMap().get(Integer.valueOf(id)) : new HashLookupTable(),
                    (byte[]) recordTable.getPrimary().get(Integer.valueOf(id)), (byte[]) recordTable.getPrimary().get(Integer.valueOf(id)),
                    getTaskList().getSnapshot().snapshot());

            // A parent that carries the artifact's own uid has its uid reset to 1. For example, an
            // artifact with uid 7 and a parent uid of 7 ends up with a parent uid of 1.
            if (artifact.getParent() != null && artifact.getParent().getUid() == artifact.getUid()) {
                artifact.getParent().setUid(1);
            }
            // Only artifacts for which isExceptionFree() is false go into the list, but the log
            // line below runs for every artifact read.
            if (!artifact.isExceptionFree()) {
                artifacts.add(artifact);
            }
            getProjectInfo()
                    .log(StringUtils.concat(new String[] {LogPrefix.get(), StringUtils.format(CellPaint.text3,
                            new Object[] {BitUtils.describe(Integer.valueOf(artifact.getUid()))})}));

        }
        // Sorting with UidComparator before building Tasks makes the final order independent of
        // the order in which the primary key iterator returns ids.
        artifacts.sort(new UidComparator());
        getTaskList().setTasks(new Tasks(artifacts, getTaskList()));
    }

    @Override
    protected void writeTasks() {
        getProjectInfo().log(StringUtils.concat(new String[] {LogPrefix.get(), CellPaint.text7}));
        // Every stream below comes from the subTableName child of the fields table, not from the
        // task table used by readTasks.
        FieldNode taskNode = (FieldNode) getFieldsTable().getChild(subTableName);
        FieldMap fieldMap = new FieldMap(recordKey(taskNode, StringDecoder.decode(new byte[] {})), recordKey(taskNode, StringDecoder.decode(new byte[] {})));
        RecordIndex index = new RecordIndex(recordKey(taskNode, StringDecoder.decode(new byte[] {})),
                recordKey(taskNode, StringDecoder.decode(new byte[] {})), recordKey(taskNode, StringDecoder.decode(new byte[] {})),
                recordKey(taskNode, StringDecoder.decode(new byte[] {})), 10, 10);
        TableStyleParser styleParser = new TableStyleParser();
        getTaskList()
                .setTableCell(new TableCell(styleParser.parse((byte[]) getTaskData().getMap().get(Integer.valueOf(37753740)), fieldMap.getMap(), index.getPrimary(), index.getMap())));
        getProjectInfo()
                .log(StringUtils.concat(new String[] {LogPrefix.get(), CellPaint.text8}));
        // Runs between parsing the table cell and binding the lookups, so the core sections see
        // the cell already set on the task list.
        writeCoreSections();
        FieldTableParser.bindLookups(getTaskList(), fieldMap.getMap(), index.getPrimary(), index.getMap());
        // Rollups are read from a fixed-key entry of the resource map that initializeSources
        // cached.
        ResourceCatalogReader.readRollups(getTaskList(), (byte[]) getResourceMap().get(37753744));
    }

    @Override
    protected HashLookupTable<Integer, RevisionNode> createTaskMap() {
        // Result map keyed by record id, and filled in the order the primary index iterates.
        HashLookupTable<Integer, RevisionNode> map = new HashLookupTable<Integer, RevisionNode>();
        getProjectInfo().log(StringUtils.concat(new String[] {LogPrefix.get(), CellPaint.text39}));
        FieldMap fieldMap = new FieldMap(recordKey(getRecordTable(), StringDecoder.decode(new byte[] {})), recordKey(getRecordTable(), StringDecoder.decode(new byte[] {})));

        getProjectInfo()
                .log(StringUtils.concat(new String[] {LogPrefix.get(), CellPaint.text40}));

        getProjectInfo().log(StringUtils.concat(new String[] {LogPrefix.get(), CellPaint.text41}));
        RecordIndex index1 = new RecordIndex(recordKey(getRecordTable(), StringDecoder.decode(new byte[] {})), recordKey(getRecordTable(), StringDecoder.decode(new byte[] {})),
                recordKey(getRecordTable(), StringDecoder.decode(new byte[] {})), recordKey(getRecordTable(), StringDecoder.decode(new byte[] {})), 47, 86);

        getProjectInfo().log(StringUtils.concat(new String[] {LogPrefix.get(), CellPaint.text42}));
        EntryIterator iterator = index1.getPrimary().getKeys();
        // Application type 4 installs a filter that may take over reading each record.
        if (getTaskList().getFileInfo().getProjectApplicationInfo() == 4) {
            ProjectFilter filter = new ProjectFilterReader(getTaskData());
            getTaskList().setProjectFilter(filter);
            while (iterator.hasNext()) {
                int id = (Integer) ((MapEntry) iterator.next()).getKey();
                getProjectInfo().log(StringUtils.concat(new String[] {LogPrefix.get(), StringUtils.format(CellPaint.text12,
                        new Object[] {BitUtils.describe(Integer.valueOf(id))})}));
                RevisionNode task = new RevisionNode();
                // A new TaskLoader is built for each record, whereas the other branch shares one
                // ResourceReader across all records.
                TaskLoader reader = new TaskLoader(getTaskList());
                IndexTable table = fieldMap.getMap().hasKey(Integer.valueOf(id)) ? (IndexTable) fieldMap.getMap().get(Integer.valueOf(id)) : new HashLookupTable<>();
                byte[] data = (byte[]) index1.getPrimary().get(id);
                byte[] data1 = (byte[]) index1.getSecondary().get(id);
                byte[] data2 = (byte[]) index1.getMap().get(id);
                byte[] data3 = (byte[]) index1.getAux().get(id);
                IndexTable extraLookup = index1.getExtra();
                // The filter chooses for each record whether it handles the raw blocks itself or
                // whether the TaskLoader decodes them.
                if (filter.useNativeReader()) {
                    filter.apply(id, task, table, data, data1, data2, data3, getTaskList(), extraLookup);
                } else {
                    // The block cache takes the blocks in the order secondary, primary, aux, map,
                    // which differs from the order in which they were fetched above.
                    reader.load(task, new BinaryBlockCache(data1, data, data3, data2, table, extraLookup), getTaskData().getResult());
                }
                // The node is stored under its record id; its integerProperty0 value only goes to
                // the log.
                map.put(Integer.valueOf(id), task);
                getProjectInfo().log(StringUtils.concat(new String[] {LogPrefix.get(), StringUtils.format(CellPaint.text13,
                        new Object[] {BitUtils.describe(task.getIntValue(FieldKeys.integerProperty0))})}));
            }
        } else {
            // The same cache layout as in the type 4 branch is used, but null is passed in the aux
            // slot.
            ResourceReader resourceReader = new ResourceReader(getTaskList());
            while (iterator.hasNext()) {
                int id = (Integer) ((MapEntry) iterator.next()).getKey();
                getProjectInfo().log(StringUtils.concat(new String[] {LogPrefix.get(), StringUtils.format(CellPaint.text12,
                        new Object[] {BitUtils.describe(Integer.valueOf(id))})}));
                RevisionNode task = new RevisionNode();
                IndexTable table = fieldMap.getMap().hasKey(Integer.valueOf(id)) ? (IndexTable) fieldMap.getMap().get(Integer.valueOf(id)) : new HashLookupTable<>();
                resourceReader.read(task, new BinaryBlockCache((byte[]) index1.getSecondary().get(Integer.valueOf(id)),
                        (byte[]) index1.getPrimary().get(Integer.valueOf(id)), null, (byte[]) index1.getMap().get(Integer.valueOf(id)), table, index1.getExtra()),
                        getTaskData().getResult());
                map.put(Integer.valueOf(id), task);
                getProjectInfo().log(StringUtils.concat(new String[] {LogPrefix.get(), StringUtils.format(CellPaint.text13,
                        new Object[] {BitUtils.describe(task.getIntValue(FieldKeys.integerProperty0))})}));
            }
        }
        return map;
    }

    @Override
    protected SortedInserter createTaskReader(IndexTable<Integer, RevisionNode> lookup) {
        // The returned inserter is bound to the task list and to the lookup passed in.
        return new ReorderingLayoutPass(getTaskList(), lookup);
    }

    @Override
    protected void readAssignments(HashLookupTable<Integer, RevisionNode> taskMap) {
        RecordTable recordTable = new RecordTable(recordKey(getResourceTable(), StringDecoder.decode(new byte[] {})),
                recordKey(getResourceTable(), StringDecoder.decode(new byte[] {})), 10);
        // Each record describes one Link between nodes of taskMap.
        EntryIterator iterator = recordTable.getPrimary().getKeys();
        RecordBlockReader blockReader = new RecordBlockReader();
        while (iterator.hasNext()) {
            int id = (Integer) ((MapEntry) iterator.next()).getKey();
            byte[] data = (byte[]) recordTable.getPrimary().get(id);
            // Records that are missing or shorter than 18 bytes (8 + 10) are skipped before any
            // Link is built.
            if (data == null || data.length < 8 + 10) {
                continue;
            }
            // The link starts with both ends null and the value 2; blockReader fills it from the
            // primary and secondary blocks using taskMap.
            Link rel = new Link(null, null, 2);
            blockReader.read(rel, null, data, (byte[]) recordTable.getSecondary().get(id), taskMap);
            // A link is kept only if its from-node was resolved and has a positive
            // integerProperty0. A from-node whose value is 0 drops the link.
            if (rel.getFrom() != null && rel.getFrom().getIntValue(FieldKeys.integerProperty0).intValue() > 0) {
                getTaskList().getLinks().addItem(rel);
            }
        }
    }

    @Override
    protected void readCalendars() {
        final FieldMap fieldMap = new FieldMap(recordKey(getCalendarTable(), StringDecoder.decode(new byte[] {})), recordKey(getCalendarTable(), StringDecoder.decode(new byte[] {})));
        RecordIndex index1 = new RecordIndex(recordKey(getCalendarTable(), StringDecoder.decode(new byte[] {})), recordKey(getCalendarTable(), StringDecoder.decode(new byte[] {})),
                recordKey(getCalendarTable(), StringDecoder.decode(new byte[] {})), recordKey(getCalendarTable(), StringDecoder.decode(new byte[] {})), 37, 49);

        // Application type 5 reads calendars with ExtendedListRecordReader; all other types use
        // the plain ListRecordReader.
        ListRecordReader objectCatalogReader = (getTaskList().getFileInfo().getProjectApplicationInfo() == 5) ? new ExtendedListRecordReader(getTaskList()) : new ListRecordReader(getTaskList());
        EntryIterator iterator = index1.getPrimary().getKeys();
        NodeLookup calendars = new ObjectList();
        while (iterator.hasNext()) {
            int id = (Integer) ((MapEntry) iterator.next()).getKey();
            ProjectCalendar calendar = new ProjectCalendar();
            // The reader receives the attribute table, or an empty one, followed by the primary,
            // secondary, aux and map blocks in that order.
            objectCatalogReader.read(calendar, fieldMap.getMap().hasKey(Integer.valueOf(id)) ? (IndexTable) fieldMap.getMap().get(Integer.valueOf(id)) : new HashLookupTable(),
                    (byte[]) index1.getPrimary().get(Integer.valueOf(id)), (byte[]) index1.getSecondary().get(Integer.valueOf(id)), (byte[]) index1.getAux().get(Integer.valueOf(id)),
                    (byte[]) index1.getMap().get(Integer.valueOf(id)));
            calendars.add(calendar);
            getProjectInfo().log(StringUtils.concat(new String[] {LogPrefix.get(), StringUtils.format(CellPaint.text22,
                    new Object[] {BitUtils.describe(calendar.getIntValue(FieldKey.integerProperty1))})}));
        }
        // Calendars are kept in iteration order; unlike artifacts and assignments, they are not
        // sorted.
        getTaskList().setCalendars(new Calendars(calendars, getTaskList()));
    }

    @Override
    protected void readCostRates(HashLookupTable<Integer, RevisionNode> taskMap) {
        FieldMap fieldMap = new FieldMap(recordKey(getCostRateTable(), StringDecoder.decode(new byte[] {})), recordKey(getCostRateTable(), StringDecoder.decode(new byte[] {})));

        // The bounded record table supplies the primary and secondary blocks per id, and the block
        // list supplies one extra blob per id by position.
        BoundedRecordTable recordTable = new BoundedRecordTable(recordKey(getCostRateTable(), StringDecoder.decode(new byte[] {})),
                recordKey(getCostRateTable(), StringDecoder.decode(new byte[] {})), 34, 142);

        EntryIterator iterator = recordTable.getPrimary().getKeys();
        BlockList blockList = new BlockList(recordKey(getCostRateTable(), StringDecoder.decode(new byte[] {})), 53);

        ResourceAssignmentReader assignmentReader = new ResourceAssignmentReader(getTaskList());
        ObjectList assignments = new ObjectList<>();

        // As in createTaskMap, application type 4 installs a writer on the task list that may take
        // over decoding each record.
        if (getTaskList().getFileInfo().getProjectApplicationInfo() == 4) {
            SeriesRecordWriter writer = new DefaultSeriesRecordWriter(getTaskData());
            getTaskList().setSeriesWriter(writer);
            while (iterator.hasNext()) {
                int id = (Integer) ((MapEntry) iterator.next()).getKey();
                ResourceAssignment assignment = new ResourceAssignment();
                // Only this branch sets the task list as owner before the assignment is read.
                assignment.setOwner(getTaskList());
                IndexTable lookup = fieldMap.getMap().hasKey(Integer.valueOf(id)) ? (IndexTable) fieldMap.getMap().get(Integer.valueOf(id)) : new HashLookupTable<>();
                byte[] data = (byte[]) recordTable.getSecondary().get(id);
                byte[] data2 = (byte[]) recordTable.getPrimary().get(id);
                // Blocks are stored zero-based while record ids start at 1.
                byte[] data1 = blockList.getBlocks().size() > id - 1 && id > 0 ? (byte[]) blockList.getBlocks().getAt(id - 1) : null;
                if (writer.useNativeWriter()) {
                    // The native writer gets the secondary block first, while the reader call
                    // below gets the primary block first.
                    writer.apply(id, assignment, data, data2, data1, lookup, getTaskList(), taskMap);
                } else {
                    assignmentReader.read(assignment, lookup, data2, data, data1, taskMap);
                }
                assignments.add(assignment);
            }
        } else {
            while (iterator.hasNext()) {
                int id = (Integer) ((MapEntry) iterator.next()).getKey();
                byte[] blob = blockList.getBlocks().size() > id - 1 && id > 0 ? (byte[]) blockList.getBlocks().getAt(id - 1) : null;
                ResourceAssignment assignment = new ResourceAssignment();
                // This branch passes the field map entry directly, without the empty-table
                // fallback used in the type 4 branch.
                assignmentReader.read(assignment, (IndexTable) fieldMap.getMap().get(Integer.valueOf(id)),
                        (byte[]) recordTable.getPrimary().get(Integer.valueOf(id)),
                        (byte[]) recordTable.getSecondary().get(Integer.valueOf(id)), blob, taskMap);
                assignments.add(assignment);
            }
        }
        // Assignments from both branches are sorted with IndexOrderComparator before the item list
        // is built.
        assignments.sort(new IndexOrderComparator());
        getTaskList().setItemList(new ItemList(assignments, getTaskList()));
    }

    @Override
    protected ResourceWriter createTaskWriter() {
        return new IntervalMetrics(getTaskList());
    }

    @Override
    protected void readHeaderSections() {
        getProjectInfo()
                .log(StringUtils.concat(new String[] {LogPrefix.get(), CellPaint.text9}));

        // Reads the record table's propsName stream as section group 1; readFieldSections and
        // readSummarySections do the same with groups 2 and 4.
        readSections(new AlternateStreamTable(recordKey(getRecordTable(), propsName)), 1, new FieldTableParser());
        getProjectInfo()
                .log(StringUtils.concat(new String[] {LogPrefix.get(), CellPaint.text10}));
    }

    @Override
    protected void readFieldSections() {
        getProjectInfo()
                .log(StringUtils.concat(new String[] {LogPrefix.get(), CellPaint.text19}));
        // Section group 2, read from the calendar table's propsName stream.
        readSections(new AlternateStreamTable(recordKey(getCalendarTable(), propsName)), 2, new FieldTableParser());
        getProjectInfo().
                log(StringUtils.concat(new String[] {LogPrefix.get(), CellPaint.text20}));
    }

    @Override
    protected void readSummarySections() {
        getProjectInfo()
                .log(StringUtils.concat(new String[] {LogPrefix.get(), CellPaint.text26}));

        // Section group 4, read from the cost rate table's propsName stream.
        readSections(new AlternateStreamTable(recordKey(getCostRateTable(), propsName)), 4, new FieldTableParser());
        getProjectInfo().
                log(StringUtils.concat(new String[] {LogPrefix.get(), CellPaint.text27}));
    }

    @Override
    protected void readExceptions() {
        StreamTable content = new AlternateStreamTable(recordData(getTaskNameField(), StringDecoder.decode(new byte[] {})));
        // If the entry is absent, the method returns without setting the loaded flag, so the flag
        // keeps whatever value it already had.
        if (content.getMap().get(893386752) == null) {
            return;
        }

        // Bit 6 of the entry's first byte sets the flag that is rejected below.
        setLoaded((BitUtils.shiftRight(ByteReader.readByte((byte[]) content.getMap()
                .get(Integer.valueOf(893386752))), 6) & 0x01) != 0);
        if (isLoaded()) {
            throw new LinkDetailException(StringDecoder.decode(new byte[] {}));
        }
    }

    @Override
    protected void readWorkingTimes() {
        // Notes are read from the note table. The index and field streams use recordData while the
        // data stream uses recordKey, and readViews, readFilters and readExtendedAttributes follow
        // the same pattern.
        RecordTable recordTable = new RecordTable(recordData(getNoteTable(), recordIndexName),
                recordKey(getNoteTable(), recordDataName), 10);
        FieldMap fieldMap = new FieldMap(recordData(getNoteTable(), fieldIndexName), recordData(getNoteTable(), fieldDataName));
        EntryIterator iterator = recordTable.getPrimary().getKeys();
        RollupReaderBase rollupReader = new DefaultRollupReader();
        while (iterator.hasNext()) {
            int id = (Integer) ((MapEntry) iterator.next()).getKey();
            byte[] data = (byte[]) recordTable.getSecondary().get(id);
            byte[] data2 = (byte[]) recordTable.getPrimary().get(id);
            IndexTable attributes = fieldMap.getMap().hasKey(Integer.valueOf(id)) ? (IndexTable) fieldMap.getMap().get(Integer.valueOf(id)) : new HashLookupTable<>();
            // The reader gets the secondary block first, then the primary block, the attributes
            // and the calendar map.
            Bookmark bm = rollupReader.read(data, data2, attributes, getCalendarMap());
            // The id is set after reading, and the cache then keeps the raw blocks and attributes
            // with the bookmark.
            bm.setId(id);
            bm.setCache(new BinaryBlockCache(data, data2, attributes));
            getTaskList().getNotes().addItem(bm);
        }
    }

    @Override
    protected void readViews() {
        RecordTable recordTable = new RecordTable(recordData(getViewTable(), recordIndexName),
                recordKey(getViewTable(), recordDataName), 10);
        FieldMap fieldMap = new FieldMap(recordData(getViewTable(), fieldIndexName), recordData(getViewTable(), fieldDataName));
        EntryIterator iterator = recordTable.getPrimary().getKeys();

        ResourceLoader resourceLoader = new ResourceLoaderBase(getTaskList());

        while (iterator.hasNext()) {
            int id = (Integer) ((MapEntry) iterator.next()).getKey();
            ReportFilter attr = resourceLoader.load((byte[]) recordTable.getSecondary().get(Integer.valueOf(id)),
                    (byte[]) recordTable.getPrimary().get(Integer.valueOf(id)),
                    fieldMap.getMap().hasKey(Integer.valueOf(id)) ? (IndexTable) fieldMap.getMap().get(Integer.valueOf(id)) : new HashLookupTable());
            // Views with filter type 1 go to the main filters; every other type goes to the
            // secondary filters.
            if (attr.getFilterType() == 1) {
                getTaskList().getFilters().addItem(attr);
            } else {
                getTaskList().getSecondaryFilters().addItem(attr);
            }
        }
    }

    @Override
    protected void readFilters() {
        RecordTable recordTable = new RecordTable(recordData(getFilterTable(), recordIndexName),
                recordKey(getFilterTable(), recordDataName), 10);
        FieldMap fieldMap = new FieldMap(recordData(getFilterTable(), fieldIndexName), recordData(getFilterTable(), fieldDataName));
        EntryIterator iterator = recordTable.getPrimary().getKeys();
        RecordWriterBase recordReader = new DefaultRecordWriter();
        while (iterator.hasNext()) {
            int id = (Integer) ((MapEntry) iterator.next()).getKey();
            byte[] data = (byte[]) recordTable.getPrimary().get(id);
            byte[] data2 = (byte[]) recordTable.getSecondary().get(id);
            // Unlike the other stages, a missing attribute table is not replaced by an empty one
            // here; such records are skipped entirely.
            IndexTable attributes = fieldMap.getMap().hasKey(Integer.valueOf(id)) ? (IndexTable) fieldMap.getMap().get(Integer.valueOf(id)) : null;
            if (attributes != null) {
                // The secondary block is passed first and the primary block second.
                ProjectFilterRecord ft = recordReader.read(data2, data, attributes);
                getTaskList().getCustomFilters().append(ft);
            }
        }
    }

    @Override
    protected void readExtendedAttributes() {
        RecordTable recordTable = new RecordTable(recordData(getExtendedTable(), recordIndexName), recordKey(getExtendedTable(), recordDataName), 10);
        FieldMap fieldMap = new FieldMap(recordData(getExtendedTable(), fieldIndexName), recordData(getExtendedTable(), fieldDataName));
        EntryIterator iterator = recordTable.getPrimary().getKeys();

        ResourceCatalogFactory catalogFactory = new ResourceCatalogFactoryBase();
        while (iterator.hasNext()) {
            int id = (Integer) ((MapEntry) iterator.next()).getKey();
            ResourceRecord record = catalogFactory.create((byte[]) recordTable.getSecondary().get(Integer.valueOf(id)),
                    (byte[]) recordTable.getPrimary().get(Integer.valueOf(id)),
                    (IndexTable) fieldMap.getMap().get(Integer.valueOf(id)), getCalendarMap());
            // Records of kind 0 go to the text records and all other kinds go to the binary
            // records.
            if (record.getKind() == 0) {
                getTaskList().getTextRecords().append(record);
            } else {
                getTaskList().getBinaryRecords().append(record);
            }
        }

    }

    @Override
    protected void readProperties() {
        FieldMap fieldMap = new FieldMap(recordData(getPropertyTable(), fieldIndexName), recordData(getPropertyTable(), fieldDataName));
        // Attribute 6 of property key 1, when present, is stored as the raw property data.
        if (fieldMap.getMap().hasKey(1)) {
            setPropertyData((byte[]) ((IndexTable) fieldMap.getMap().get(Integer.valueOf(1)))
                    .get(Integer.valueOf(6)));
        }

        // Every key in the field map, including key 1, also becomes a Calculation whose id equals
        // the key.
        for (Integer integer : fieldMap.getMap().getKeySet()) {
            int key = integer;
            IndexTable attributes = fieldMap.getMap().hasKey(Integer.valueOf(key)) ? (IndexTable) fieldMap.getMap().get(Integer.valueOf(key)) : null;
            if (attributes != null) {
                Calculation cat = new PropertyBuilder().build(attributes);
                cat.setId(key);
                getTaskList().getIndexes().add(cat);
            }
        }
    }

    @Override
    protected void postProcess() {
        // Adds no steps of its own and only delegates to the base class.
        super.postProcess();

    }
}
