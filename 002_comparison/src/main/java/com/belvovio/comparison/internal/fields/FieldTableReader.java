/*
 * buildValues joins the results of two parses. parseEntries walks the field table into list levels
 * and a flag byte for each GUID. buildFieldMap turns each field's metadata, description, value
 * data and sequence info into CustomFieldValue objects, grouped by a GUID read from the
 * description. Each group is a SortedTable keyed by SequenceKey, and buildValues attaches a group
 * to the FieldInfo whose table GUID matches it. Byte positions inside the records come from
 * indexMap, and the two tables filled by the constructor translate stored codes into level types
 * and value types.
 */
package com.belvovio.comparison.internal.fields;

import com.belvovio.comparison.internal.c.a.t.util.collections.HashLookupTable;
import com.belvovio.comparison.internal.c.a.t.util.collections.IndexTable;
import com.belvovio.comparison.internal.c.a.t.util.collections.MapEntry;
import com.belvovio.comparison.internal.c.a.t.util.collections.NodeLookup;
import com.belvovio.comparison.internal.c.a.t.util.collections.ObjectList;
import com.belvovio.comparison.internal.c.a.t.util.collections.SortedTable;
import com.belvovio.comparison.internal.c.a.t.util.conversion.TypeConverter;
import com.belvovio.comparison.internal.c.a.t.util.globalization.Culture;
import com.belvovio.comparison.internal.c.a.t.util.lang.Geometry;
import com.belvovio.comparison.internal.c.a.t.util.lang.IntParser;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Reads custom field definitions, their list levels and their value lists from raw records.
 */
class FieldTableReader {

    private static final Logger logger = Logger.getLogger(FieldTableReader.class.getName());

    /**
     * Maps stored list-level codes 0 to 9 to one higher; parseEntries falls back to 0 for any
     * other code, so a stored 3 becomes 4 and a stored 12 becomes 0.
     */
    private IndexTable<Integer, Integer> idSuccessors = new HashLookupTable<>();
    /**
     * Maps stored field type codes to the value types that setTypedValue switches on; -1 and 0
     * both map to 0, and 15 maps to 4, which is formatted as a decimal.
     */
    private IndexTable<Integer, Integer> typeCodes;
    private LookupOptions indexMap;

    public FieldTableReader() {
        idSuccessors.put(0, 1);
        idSuccessors.put(1, 2);
        idSuccessors.put(2, 3);
        idSuccessors.put(3, 4);
        idSuccessors.put(4, 5);
        idSuccessors.put(5, 6);
        idSuccessors.put(6, 7);
        idSuccessors.put(7, 8);
        idSuccessors.put(8, 9);
        idSuccessors.put(9, 10);

        typeCodes = new HashLookupTable<>();
        typeCodes.put(-1, 0);
        typeCodes.put(0, 0);
        typeCodes.put(4, 1);
        typeCodes.put(6, 2);
        typeCodes.put(9, 3);
        typeCodes.put(15, 4);
        typeCodes.put(17, 5);
        typeCodes.put(21, 6);
        typeCodes.put(27, 7);
        indexMap = new LookupOptions();
    }

    FieldTableReader(LookupOptions indexMap) {
        // Chains to the default constructor, so both lookup tables are filled before the default
        // LookupOptions is replaced.
        this();
        this.indexMap = indexMap;
    }

    public ObjectList<FieldInfo> buildValues(byte[] fieldsList, IndexTable<Integer, IndexTable<Integer, byte[]>> fieldValueData, IndexTable<Integer, byte[]> fieldMetadata, IndexTable<Integer, byte[]> fieldDescriptions, IndexTable<Integer, byte[]> sequenceInfo) {
        // Missing input gives null rather than an empty list.
        if (fieldsList == null || fieldValueData == null) {
            return null;
        }

        IndexTable<String, MapEntry<NodeLookup<ListLevel>, Byte>> fields = this.parseEntries(fieldsList);
        IndexTable<String, SortedTable<SequenceKey, CustomFieldValue>> customFieldValues = this.buildFieldMap(fieldValueData, fieldMetadata, fieldDescriptions, sequenceInfo);
        ObjectList<FieldInfo> infos = new ObjectList<>();
        for (String guid : fields.keySet()) {
            // A field with no grouped values still gets an empty value list.
            ObjectList<CustomFieldValue> values = new ObjectList<>();
            if (customFieldValues.containsKey(guid)) {
                values = new ObjectList<>(customFieldValues.get(guid).getValues());
            }
            FieldInfo field = new FieldInfo();
            field.setGuid(guid);
            field.setValues(new CustomFieldValueList(values));
            field.setListLevels(new ListLevelCollection(fields.get(guid).getKey()));
            byte specs = fields.get(guid).getValue();
            // Bit 4 of the flag byte sets the flag and bit 1 restricts input to table values, so a
            // byte of 5 sets both.
            field.setFlag(new FlagValue((TypeConverter.toInt(specs, 6) & 4) != 0, true));
            field.setOnlyTableValuesAllowed((TypeConverter.toInt(specs, 6) & 1) != 0);

            infos.add(field);
        }

        return infos;
    }

    IndexTable<String, SortedTable<SequenceKey, CustomFieldValue>> buildFieldMap(IndexTable<Integer, IndexTable<Integer, byte[]>> fieldValueData, IndexTable<Integer, byte[]> fieldMetadata, IndexTable<Integer, byte[]> fieldDescriptions, IndexTable<Integer, byte[]> sequenceInfo) {
        IndexTable<String, SortedTable<SequenceKey, CustomFieldValue>> valueField = new HashLookupTable<>();
        for (int fieldId : fieldMetadata.keySet()) {
            byte[] values = fieldMetadata.get(fieldId);
            int numValues = ByteReader.readInt32(values, 0);
            String fieldGuid = ByteReader.readString(fieldDescriptions.get(fieldId), indexMap.getOffset(48));
            String seqGuid = ByteReader.readString(fieldDescriptions.get(fieldId), indexMap.getOffset(46));
            // A record with a zero or negative value count produces no value and no group.
            if (numValues > 0) {
                CustomFieldValue value = new CustomFieldValue();
                value.setValueId(ByteReader.readInt32(values, indexMap.getOffset(42)));
                value.setFieldGuid(fieldGuid);
                value.setParentValueId(TypeConverter.toInt(Integer.valueOf(ByteReader.readInt16(values, indexMap.getOffset(43))), 8));

                // value in the sequence
                int seqIndex = TypeConverter.toInt(Integer.valueOf(ByteReader.readInt16(values, indexMap.getOffset(45))), 8);

                // Any NullPointerException while the type is resolved is logged at FINEST, and the
                // value falls back to type 0.
                try {
                    value.setType(typeCodes.get(TypeConverter.toInt(Integer.valueOf(ByteReader.readInt16(fieldDescriptions.get(fieldId), indexMap.getOffset(47))), 8)));
                } catch (NullPointerException ex) {
                    logger.log(Level.FINEST, StringDecoder.decode(new byte[]{}), ex);
                    value.setType(0);
                }

                // set the typed value content when the value data holds it
                if (fieldValueData.containsKey(value.getValueId()) && fieldValueData.get(value.getValueId()).containsKey(indexMap.getOffset(50))) {
                    setTypedValue(value, fieldValueData.get(value.getValueId()).get(indexMap.getOffset(50)));
                }

                // description of the value
                IndexTable<Integer, byte[]> valueSpecs = fieldValueData.get(value.getValueId());
                // The description is the ASCII text of the entry under the offset-51 key in this
                // value's data.
                if (valueSpecs.containsKey(indexMap.getOffset(51))) {
                    value.setDescription(ByteReader.decodeAscii(valueSpecs.get(indexMap.getOffset(51))));
                }

                // flag read from the sequence info
                value.setFlag(new FlagValue(indexMap.readFlag(54, sequenceInfo.get(fieldId)), true));

                SortedTable<SequenceKey, CustomFieldValue> seq;
                if (valueField.containsKey(seqGuid)) {
                    seq = valueField.get(seqGuid);
                } else {
                    seq = new SortedTable<>();
                    valueField.put(seqGuid, seq);
                }
                // The group's current size is the second key part, so the third value added to a
                // group carries 2 next to its sequence index.
                seq.add(new SequenceKey(seqIndex, seq.size()), value);
            }
        }

        return valueField;
    }

    /**
     * Types 1, 2 and 7 become integer text. Types 3 and 4 become decimals formatted with the
     * invariant culture, and type 3 is first combined with a Geometry. Every other type is decoded
     * as ASCII.
     */
    private void setTypedValue(CustomFieldValue value, byte[] content) {
        switch (value.getType()) {
            case 1:
            case 2:
            case 7:
                value.setValue(IntParser.toText(ByteReader.readInt32(content, 0)));
                break;
            case 3:
                value.setValue(Geometry.combine(ByteReader.readDecimal(content, 0), new Geometry(StringDecoder.decode(new byte[]{}))).format(Culture.getInvariant()));
                break;
            case 4:
                value.setValue(ByteReader.readDecimal(content, 0).format(Culture.getInvariant()));
                break;
            default:
                value.setValue(ByteReader.decodeAscii(content));
                break;
        }
    }

    /**
     * The layout is a 32-bit count, then for each entry a 16-byte GUID, a 32-bit level count, 12
     * bytes per level, and after the levels a flag byte followed by five more bytes. An entry with
     * two levels therefore takes 16 + 4 + 24 + 6 = 50 bytes.
     */
    private IndexTable<String, MapEntry<NodeLookup<ListLevel>, Byte>> parseEntries(byte[] tableEntry) {
        int offset = 0;
        int count = ByteReader.readInt32(tableEntry, 0);
        offset += 4;
        IndexTable<String, MapEntry<NodeLookup<ListLevel>, Byte>> entries = new HashLookupTable<>();
        for (int i = 0; i < count; i++) {
            String guid = ByteReader.readString(tableEntry, offset);
            offset += 16;
            int listLevelCount = ByteReader.readInt32(tableEntry, offset);
            offset += 4;
            // An entry with no levels consumes only its GUID and count, skips no flag bytes and is
            // never added.
            if (listLevelCount > 0) {
                ObjectList<ListLevel> levels = new ObjectList<>();
                for (int j = 0; j < listLevelCount; j++) {
                    ListLevel lvl = new ListLevel();
                    // Levels are numbered from 1 in stored order.
                    lvl.setLevel(j + 1);
                    lvl.setType((Integer) ArgumentReader.getOrDefault(idSuccessors, TypeConverter.toInt(Integer.valueOf(ByteReader.readInt16(tableEntry, offset)), 8), 0));
                    offset += 2;
                    lvl.setLength(TypeConverter.toInt(Integer.valueOf(ByteReader.readInt16(tableEntry, offset)), 8));
                    offset += 2;
                    lvl.setSeparator(ByteReader.decodeFrom(tableEntry, offset));
                    offset += 8;

                    levels.add(lvl);
                }

                byte flags = tableEntry[offset];
                offset += 6;
                // When a GUID repeats, the first entry is kept, and the later entry's bytes are
                // still skipped.
                if (!entries.containsKey(guid)) {
                    entries.put(guid, new MapEntry<>(levels, flags));
                }
            }
        }

        return entries;
    }
}
