/*
 * Copies custom-field data from raw buffers into a Calculation through the inherited record
 * readers, in a fixed order. Descriptors come first, then identifiers, values, metadata, two built
 * entries, numbered field ids, record completion, extended fields and flags.
 */
package com.belvovio.comparison.internal.fields;

import com.belvovio.comparison.internal.c.a.t.util.collections.HashLookupTable;
import com.belvovio.comparison.internal.c.a.t.util.collections.IndexTable;
import com.belvovio.comparison.internal.c.a.t.util.lang.IntParser;

class FieldTableWriter extends RecordSetReader {
    private FieldDescriptorTable recordBuilder;

    public FieldTableWriter(ProjectModel section) {
        super(section);
    }

    public void writeTable(Calculation recCalc, IndexTable<Integer, byte[]> fieldMetaData, byte[] fieldValueList, byte[] fieldDescriptions, byte[] fieldIdentifierList, byte[] xmlflagsList) {
        // Must run first, because it installs the field map and the descriptor table that
        // getRecordBuilder returns below.
        initRecords();

        readDescriptors(recCalc, fieldDescriptions, fieldValueList);

        // Once descriptors are read, a set noFieldData flag ends the call with nothing more added.
        if (recCalc.get(PropKeys.noFieldData).asFlag().getValue()) {
            return;
        }

        readIdentifiers(recCalc, fieldIdentifierList, xmlflagsList);

        readValues(recCalc, fieldDescriptions, fieldValueList, fieldMetaData);

        readMetadata(recCalc, fieldMetaData);

        recCalc.getEntries().add(getRecordBuilder().buildEntry(fieldMetaData, 0xC400000));
        recCalc.getEntries().add(getRecordBuilder().buildDescriptorEntry(fieldDescriptions));

        writeFieldIds(recCalc, fieldMetaData);

        completeRecord(recCalc);

        readExtendedFields(recCalc, fieldMetaData);
        readFieldFlags(recCalc, fieldMetaData);
    }

    protected FieldDescriptorTable getRecordBuilder() {
        return recordBuilder;
    }

    protected void setRecordBuilder(FieldDescriptorTable value) {
        recordBuilder = value;
    }

    /**
     * Each call replaces the field map and the record builder, dropping any left from an earlier
     * table.
     */
    protected void initRecords() {
        setFieldMap(new RecordTypeDefaults());
        setRecordBuilder(new FieldDescriptorTable(getHost()));
    }

    private void writeFieldIds(Calculation recCalc, IndexTable<Integer, byte[]> fieldMetaData) {
        IndexTable<Integer, Integer> numberIds = new HashLookupTable<>();
        // The ten odd keys 279 to 297 map to ids rising by 2 from 0xC400116, so 283 maps to
        // 0xC40011A.
        numberIds.put(279, 0xC400116);
        numberIds.put(281, 0xC400118);
        numberIds.put(283, 0xC40011A);
        numberIds.put(285, 0xC40011C);
        numberIds.put(287, 0xC40011E);
        numberIds.put(289, 0xC400120);
        numberIds.put(291, 0xC400122);
        numberIds.put(293, 0xC400124);
        numberIds.put(295, 0xC400126);
        numberIds.put(297, 0xC400128);

        for (int key = 279; key < 298; key += 2) {
            if (fieldMetaData.containsKey(key)) {
                FieldOptions fieldDef = new FieldOptions();
                fieldDef.setFieldId(IntParser.toText(numberIds.get(key)));
                // The value id is the 32-bit number at byte 2 and the GUID string starts at byte
                // 6; keys without metadata are skipped.
                fieldDef.setValueId(ByteReader.readInt32(fieldMetaData.get(key), 2));
                fieldDef.setValueGuid(ByteReader.readString(fieldMetaData.get(key), 6));

                recCalc.getFieldValues().add(fieldDef);
            }
        }
    }
}
