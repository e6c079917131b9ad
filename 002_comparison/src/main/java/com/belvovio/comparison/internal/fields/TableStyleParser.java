/*
 * Builds custom field descriptions from binary tables. parseLevelTable decodes level definitions
 * and a flags byte for each guid, and collectFieldValues groups value records by field guid.
 * parseStyles joins the two into one FieldInfo per level-table guid. Two static maps turn raw
 * codes into level and value types, and the value type then decides how assignValueFromBytes
 * decodes each stored value.
 */
package com.belvovio.comparison.internal.fields;

import com.belvovio.comparison.internal.core.engine.fields.system.bits.BitUtils;
import com.belvovio.comparison.internal.core.engine.fields.system.collections.EntryList;
import com.belvovio.comparison.internal.core.engine.fields.system.collections.HashLookupTable;
import com.belvovio.comparison.internal.core.engine.fields.system.collections.IndexTable;
import com.belvovio.comparison.internal.core.engine.fields.system.collections.MapEntry;
import com.belvovio.comparison.internal.core.engine.fields.system.collections.NodeLookup;
import com.belvovio.comparison.internal.core.engine.fields.system.collections.ObjectList;
import com.belvovio.comparison.internal.core.engine.fields.system.globalization.Culture;
import com.belvovio.comparison.internal.core.engine.fields.system.types.Geometry;
import com.belvovio.comparison.internal.core.engine.fields.system.types.IntParser;
import java.util.logging.Level;
import java.util.logging.Logger;

class TableStyleParser {
    private static final Logger LOGGER = Logger.getLogger(TableStyleParser.class.getName());
    private static IndexTable<Integer, Integer> typeCodeMap = buildTypeCodeMap();
    private static IndexTable<Integer, Integer> levelTypeMap = buildLevelTypeMap();

    /**
     * Maps raw level type codes 0 to 9 onto 1 to 10. It is read with a default of 0, so a raw code
     * of 12 yields type 0.
     */
    static IndexTable<Integer, Integer> buildLevelTypeMap() {
        IndexTable<Integer, Integer> x = new HashLookupTable<Integer, Integer>();

        x.put((int)0, 1);
        x.put((int)1, 2);
        x.put((int)2, 3);
        x.put((int)3, 4);
        x.put((int)4, 5);
        x.put((int)5, 6);
        x.put((int)6, 7);
        x.put((int)7, 8);
        x.put((int)8, 9);
        x.put((int)9, 10);

        return x;
    }

    /**
     * Maps raw value type codes to the types that assignValueFromBytes switches on: 4 becomes 1, 9
     * becomes 3 and 15 becomes 4. Codes not listed here have no entry.
     */
    private static IndexTable<Integer, Integer> buildTypeCodeMap() {
        IndexTable<Integer, Integer> x = new HashLookupTable<Integer, Integer>();
        x.put((int)-1, 0);
        x.put((int)4, 1);
        x.put((int)6, 2);
        x.put((int)9, 3);
        x.put((int)15, 4);
        x.put((int)17, 5);
        x.put((int)21, 6);
        x.put((int)27, 7);
        return x;
    }

    /**
     * Returns null when data or fieldRecords is null, but elementRecords and fieldRecordsLong get
     * no such check. The result has one entry per level-table guid, so values grouped under a guid
     * with no level entry are dropped, and a guid without values gets an empty list.
     */
    public ObjectList<FieldInfo> parseStyles(byte[] data, IndexTable<Integer, IndexTable<Integer, byte[]>> fieldRecords, IndexTable<Integer, byte[]> elementRecords, IndexTable<Integer, byte[]> fieldRecordsLong){
        if (data == null || fieldRecords == null)
            return null;

        IndexTable<String, MapEntry<NodeLookup<ListLevel>, Byte>> levelTable = parseLevelTable(data);
        IndexTable<String, EntryList<ValueKey, CustomFieldValue>> values = collectFieldValues(fieldRecords, elementRecords, fieldRecordsLong);


        ObjectList<FieldInfo> fields = new ObjectList<FieldInfo>();
        for (String guid : levelTable.keys())
        {
            ObjectList<CustomFieldValue> vals = new ObjectList<CustomFieldValue>();
            if (values.containsKey(guid))
                vals = new ObjectList<CustomFieldValue>(values.get(guid).values());
            FieldInfo fi = new FieldInfo();
            fi.setGuid(guid);
            fi.setValues(new CustomFieldValueList(vals));
            fi.setNodeRef(new NodeRef(levelTable.get(guid).getKey()));
            // The table-only setting comes from bit 6 of the flags byte; for example, flags 0x40
            // yields true and 0x3F yields false.
            fi.setOnlyTableValuesAllowed((int)(BitUtils.shiftRight((levelTable.get(guid).getFlags()), 6) & 1) == 1);
            fields.add(fi);
        }

        return fields;
    }

    IndexTable<String, EntryList<ValueKey, CustomFieldValue>> collectFieldValues(IndexTable<Integer, IndexTable<Integer, byte[]>> fieldRecords, IndexTable<Integer, byte[]> elementRecords, IndexTable<Integer, byte[]> fieldRecordsLong)
    {
        IndexTable<String, EntryList<ValueKey, CustomFieldValue>> values = new HashLookupTable<String, EntryList<ValueKey, CustomFieldValue>>();
        // Only keys 0 to size() - 1 are visited, so with keys {0, 5} the size is 2 and key 5 is
        // never read.
        for (int i = 0; i < elementRecords.size(); i++)
        {
            if (elementRecords.containsKey(i))
            {
                byte[] fieldData = elementRecords.get(i);
                int offset = 0;
                int len = ByteConverter.readInt32(fieldData, offset); offset += 4;
                // Both guids come from record i of fieldRecordsLong, at bytes 0 and 32. They are
                // read before the length check, so this happens even for element records that are
                // then skipped.
                String guid = ByteConverter.readString(fieldRecordsLong.get(i), 0);
                String fguid = ByteConverter.readString(fieldRecordsLong.get(i), 32);

                if (len > 0)
                {
                    CustomFieldValue fi = new CustomFieldValue();
                    fi.setValueId(ByteConverter.readInt32(fieldData, offset));
                    fi.setFieldGuid(guid);
                    offset += 4;
                    fi.setParentValueId(ByteConverter.readInt32(fieldData, offset));
                    offset += 4;
                    // The element record holds len at byte 0, the value id at 4 and the parent
                    // value id at 8. The display level is the int16 at 12 shifted right by 8, so
                    // 0x0300 gives level 3.
                    int displayLevel = BitUtils.shiftRight(ByteConverter.readInt16(fieldData, offset), 8);
                    try
                    {
                        // A NullPointerException raised here is logged at FINEST and leaves type
                        // 0, which assignValueFromBytes reads as a string.
                        fi.setType(typeCodeMap.get(BitUtils.shiftRight(ByteConverter.readInt16(fieldRecordsLong.get(i), 48), 8)));
                    }
                    catch (NullPointerException ex)
                    {
                        LOGGER.log(Level.FINEST, wH.a(new byte[]{}), ex);
                        fi.setType(0);
                    }
                    // The type must already be set here because it selects the decoding. Under the
                    // value id, sub-record 22 supplies the value and sub-record 8 the description,
                    // each only when present.
                    if (fieldRecords.containsKey(fi.getValueId()) && fieldRecords.get(fi.getValueId()).containsKey(22))
                        assignValueFromBytes(fi, fieldRecords.get(fi.getValueId()).get(22));
                    if (fieldRecords.containsKey(fi.getValueId()) && fieldRecords.get(fi.getValueId()).containsKey(8))
                        fi.setDescription(ByteConverter.readString(fieldRecords.get(fi.getValueId()).get(8)));

                    EntryList<ValueKey, CustomFieldValue> nf = values.containsKey(fguid) ? values.get(fguid) : null;
                    if (nf == null)
                    {
                        nf = new EntryList<ValueKey, CustomFieldValue>();
                        values.put(fguid, nf);
                    }
                    // The second key part is the group's current size, so values with the same
                    // display level stay distinct; the third value added under a guid gets index
                    // 2.
                    nf.put(new ValueKey(displayLevel, nf.size()), fi);
                }
            }
        }
        return values;
    }

    private void assignValueFromBytes(CustomFieldValue customFieldValue, byte[] rawBytes)
    {
        // Types 1, 2 and 7 (raw codes 4, 6 and 27) decode an int32 at byte 0. Type 3 scales a
        // decimal by a Geometry and type 4 formats a decimal, both as text in the current culture.
        // Every other type, including 0, is read as a string.
        switch (customFieldValue.getType())
        {
            case 1:
            case 2:
            case 7:
                customFieldValue.setValue(IntParser.fromId(ByteConverter.readInt32(rawBytes,0)));
                break;
            case 3:
                customFieldValue.setValue(Geometry.scale(ByteConverter.readDecimal(rawBytes,0), new Geometry(wH.a(new byte[]{}))).toText(Culture.current()));
                break;
            case 4:
                customFieldValue.setValue(ByteConverter.readDecimal(rawBytes,0).toText(Culture.current()));
                break;
            default:
                customFieldValue.setValue(ByteConverter.readString(rawBytes));
                break;
        }
    }

    private IndexTable<String, MapEntry<NodeLookup<ListLevel>, Byte>> parseLevelTable(byte[] data) {
        int offset = 0;
        int count = ByteConverter.readInt32(data, 0);offset += 4;
        IndexTable<String, MapEntry<NodeLookup<ListLevel>,Byte>> fieldStyles = new HashLookupTable<String, MapEntry<NodeLookup<ListLevel>, Byte>>();
        // Each entry holds a 16-byte guid, an int32 level count, 12 bytes per level and a 6-byte
        // trailer starting with the flags byte, so a two-level entry spans 16 + 4 + 24 + 6 = 50
        // bytes.
        for (int i = 0; i < count; i++) {
            String guid = ByteConverter.readString(data, offset);offset += 16;
            int levelCount = ByteConverter.readInt32(data, offset);offset += 4;
            // An entry with a count of 0 or less moves the offset by 20 bytes only and stores
            // nothing for its guid.
            if (levelCount > 0) {
                ObjectList<ListLevel> levels = new ObjectList<ListLevel>() ;
                for (int l = 0; l < levelCount; l++) {
                    ListLevel level = new ListLevel();
                    // Levels are numbered from 1 in the order they appear. Type and length each
                    // come from an int16 shifted right by 8, and the separator comes from an
                    // int64.
                    level.setLevel(l + 1);
                    level.setType(LookupUtils.getOrDefault(levelTypeMap, BitUtils.shiftRight(ByteConverter.readInt16(data, offset), 8), 0));
                    offset += 2;
                    level.setLength(BitUtils.shiftRight(ByteConverter.readInt16(data, offset), 8));
                    offset += 2;
                    level.setSeparator(ByteConverter.readInt64(data, offset));
                    offset += 8;
                    levels.add(level);
                }
                byte flags = data[offset];
                offset += 6;

                // the first entry for a guid wins
                if (!fieldStyles.containsKey(guid))
                    fieldStyles.put(guid, new MapEntry<NodeLookup<ListLevel>,Byte>(levels, flags));
            }
        }
        return fieldStyles;
    }
}
