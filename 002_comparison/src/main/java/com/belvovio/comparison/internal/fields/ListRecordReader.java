/*
 * Reads a list record set into a Calculation in a fixed order: record sizes first, then fields
 * from the write and remove ranges, after which a set flag ends the run. Otherwise it reads
 * secondary fields and values, collects primary records and adds two FieldMaskTable results to the
 * data set. It then records history entries for the field records, refreshes totals, and links and
 * attaches records.
 */
package com.belvovio.comparison.internal.fields;

import com.belvovio.comparison.internal.core.engine.fields.system.collections.HashLookupTable;
import com.belvovio.comparison.internal.core.engine.fields.system.collections.IndexTable;
import com.belvovio.comparison.internal.core.engine.fields.system.types.IntParser;

class ListRecordReader extends ListRecordReaderBase {
    public ListRecordReader(ProjectModel projectModel) {
        super(projectModel);
    }

    public void process(Calculation engine, IndexTable<Integer, byte[]> primaryRecordStream, byte[] removeRange,
                        byte[] writeRange, byte[] elementRange, byte[] secondaryRecordStream)
    {
        // Sizes must be registered before any field is read; a subclass can override registerSizes
        // to supply a different table.
        registerSizes();

        readFields(engine, writeRange, removeRange);

        if (engine.load(FieldKey.flagKey).getValue())
            return;

        readSecondaryFields(engine, elementRange, secondaryRecordStream);
        readValues(engine, writeRange, removeRange, primaryRecordStream);
        collectPrimary(engine, primaryRecordStream);

        FieldMaskTable mt = new FieldMaskTable(getHost());

        engine.getDataSet().add(mt.collectMapped(primaryRecordStream, 0xC400000));
        engine.getDataSet().add(mt.collectFromBytes(writeRange));

        readFieldRecords(engine, primaryRecordStream);
        refreshTotals(engine);
        linkRecords(engine, primaryRecordStream);
        attachRecords(engine, primaryRecordStream);
    }

    protected void registerSizes()
    {
        registerRecordSizes(new RecordSizeTable());
    }
    private void readFieldRecords(Calculation engine, IndexTable<Integer, byte[]> primaryRecordStream)
    {
        // record id -> field id
        IndexTable<Integer,Integer> scanTypes = new HashLookupTable<Integer, Integer>();
        scanTypes.put(0x117, 0xC400116);
        scanTypes.put(0x119, 0xC400118);
        scanTypes.put(0x11B, 0xC40011A);
        scanTypes.put(0x11D, 0xC40011C);
        scanTypes.put(0x11F, 0xC40011E);
        scanTypes.put(0x121, 0xC400120);
        scanTypes.put(0x123, 0xC400122);
        scanTypes.put(0x125, 0xC400124);
        scanTypes.put(0x127, 0xC400126);
        scanTypes.put(0x129, 0xC400128);


        // Visits the odd ids 0x117 to 0x129, which are exactly the ten keys of scanTypes, so the
        // lookup below always finds a field id; ids absent from the stream are skipped. Each field
        // id is 0xC400000 plus the record id minus one, so 0x11B maps to 0xC40011A.
        for (int i = 0x117; i < 0x12A; i += 2) {
            if (primaryRecordStream.containsKey(i)) {
                FieldOptions pr = new FieldOptions();
                pr.setFieldId(IntParser.fromId(scanTypes.get(i)));
                // The value id is an int32 at byte 2 of the record, and the guid is a string
                // starting at byte 6 of the same record.
                pr.setValueId(ByteConverter.readInt32(primaryRecordStream.get(i), 2));
                pr.setValueGuid(ByteConverter.readString(primaryRecordStream.get(i), 6));
                engine.getHistory().add(pr);
            }
        }

    }
}
