/*
 * Builds a list of FieldInfo objects from raw stored blocks: each value record in varMeta is
 * grouped under its field code, and each group becomes one field carrying its values, a level list
 * and, when known, an alias. The constructor fills three fixed lookup tables that readFields
 * relies on: label index to field code, field code to mask position, and stored level type to
 * level type value. readFields drives the work in order, decoding two label string lists and the
 * level-mask block from fileTree, grouping values via groupByKey, reading level lists via
 * readTableLevels, and then joining all of these by field code.
 */
package com.belvovio.comparison.internal.fields;

import com.belvovio.comparison.internal.fields.support.ParseHelpers.FieldId;
import com.belvovio.comparison.internal.fields.support.WorkbookRecord.BitUtils;
import com.belvovio.comparison.internal.fields.support.collections.HashLookupTable;
import com.belvovio.comparison.internal.fields.support.collections.IndexTable;
import com.belvovio.comparison.internal.fields.support.collections.MapEntry;
import com.belvovio.comparison.internal.fields.support.collections.MultiValueMap;
import com.belvovio.comparison.internal.fields.support.collections.ObjectList;

/**
 * Reads custom field definitions with their values, level masks and aliases.
 */
class FieldListParser {
    /**
     * Maps a label index to the code of the field it belongs to.
     */
    private HashLookupTable<Integer, Integer> fieldCodes = new HashLookupTable<Integer, Integer>();

    /**
     * Maps a field code to the index of its level mask.
     */
    private HashLookupTable<Integer, Integer> codeToIndex = new HashLookupTable<Integer, Integer>();

    /**
     * Maps a stored level type to its value.
     */
    private IndexTable<Integer, Integer> typeMap = new HashLookupTable<Integer, Integer>();

    private ProjectModel owner;

    public FieldListParser(ProjectModel owner) {
        this.owner = owner;

        // Stored level types 0 to 3 become 1 to 4; readTableLevels falls back to 0 for any other
        // stored type.
        typeMap.put(0, 1);
        typeMap.put(1, 2);
        typeMap.put(2, 3);
        typeMap.put(3, 4);

        // Label indices 227 to 236 and 155 to 164 each map to one field code; readFields reads
        // these same index ranges from the two label lists, so the ranges here and there must stay
        // in step.
        fieldCodes.put(227, 188744096);
        fieldCodes.put(228, 188744098);
        fieldCodes.put(229, 188744100);
        fieldCodes.put(230, 188744102);
        fieldCodes.put(231, 188744104);
        fieldCodes.put(232, 188744106);
        fieldCodes.put(233, 188744108);
        fieldCodes.put(234, 188744110);
        fieldCodes.put(235, 188744112);
        fieldCodes.put(236, 188744114);

        fieldCodes.put(155, 205521174);
        fieldCodes.put(156, 205521176);
        fieldCodes.put(157, 205521178);
        fieldCodes.put(158, 205521180);
        fieldCodes.put(159, 205521182);
        fieldCodes.put(160, 205521184);
        fieldCodes.put(161, 205521186);
        fieldCodes.put(162, 205521188);
        fieldCodes.put(163, 205521190);
        fieldCodes.put(164, 205521192);

        // Each field code from fieldCodes gets a mask position 0 to 19 in readTableLevels' result;
        // this table's size, 20, is also how many non-empty level lists readFields asks for.
        codeToIndex.put(188744096, 0);
        codeToIndex.put(188744098, 1);
        codeToIndex.put(188744100, 2);
        codeToIndex.put(188744102, 3);
        codeToIndex.put(188744104, 4);
        codeToIndex.put(188744106, 5);
        codeToIndex.put(188744108, 6);
        codeToIndex.put(188744110, 7);
        codeToIndex.put(188744112, 8);
        codeToIndex.put(188744114, 9);

        codeToIndex.put(205521174, 10);
        codeToIndex.put(205521176, 11);
        codeToIndex.put(205521178, 12);
        codeToIndex.put(205521180, 13);
        codeToIndex.put(205521182, 14);
        codeToIndex.put(205521184, 15);
        codeToIndex.put(205521186, 16);
        codeToIndex.put(205521188, 17);
        codeToIndex.put(205521190, 18);
        codeToIndex.put(205521192, 19);
    }

    public ObjectList<FieldInfo> readFields(IndexTable<Integer, byte[]> fileTree,
            IndexTable<Integer, IndexTable<Integer, byte[]>> properties,
            IndexTable<Integer, byte[]> varMeta) {
        // readTableLevels returns an empty result when the level block is absent, while
        // readStringList reads the block's length and so expects both label blocks to be present.
        byte[] listInfo = fileTree.get(37753740);
        byte[] customFields = fileTree.get(1048578); // 0x100002
        byte[] outlineCodes = fileTree.get(1048577); // 0x100001

        // As the loops below use them, the list from key 1048578 supplies aliases for label
        // indices 155 to 164 and the list from key 1048577 for indices 227 to 236.
        ObjectList<String> outlineLabels = readStringList(customFields);
        ObjectList<String> customLabels = readStringList(outlineCodes);

        HashLookupTable<Integer, MultiValueMap<ValueKey, CustomFieldValue>> groups =
            groupByKey(varMeta, properties);
        // Level reading stops once as many non-empty level lists as mask positions are read.
        ObjectList<ObjectList<ListLevel>> listTable = readTableLevels(listInfo, codeToIndex.size());
        ObjectList<FieldInfo> result = new ObjectList<FieldInfo>();

        // Aliases are keyed by field code, so each label index is first turned into its code; the
        // lookups expect at least 237 strings in customLabels and 165 in outlineLabels.
        IndexTable<Integer, String> nameMap = new HashLookupTable<Integer, String>();
        for (int x = 227; x < 237; x++) {
            nameMap.put(fieldCodes.get(x), customLabels.get(x));
        }
        for (int x = 155; x < 165; x++) {
            nameMap.put(fieldCodes.get(x), outlineLabels.get(x));
        }

        // One FieldInfo is built per distinct field code found in the value records; a code that
        // has a label or mask but no values produces no field.
        for (MapEntry<Integer, MultiValueMap<ValueKey, CustomFieldValue>> entry : groups) {
            int key = entry.getKey();
            ObjectList<CustomFieldValue> values = new ObjectList<CustomFieldValue>(entry.getValue()
                    .getValues());

            FieldInfo fieldInfo = new FieldInfo();
            fieldInfo.setFieldId(FieldId.fromCode(key));
            fieldInfo.setValueList(new CustomFieldValueList(values));
            // The mask position comes from the field code, not from the group's order; a code
            // without a read mask gets no levels.
            Integer maskIndex = codeToIndex.get(key);
            // An index past the read lists, for example 15 when only 12 lists were read, also
            // yields an empty level list.
            ObjectList<ListLevel> levelList = maskIndex != null && maskIndex < listTable.size()
                ? listTable.get(maskIndex) : new ObjectList<ListLevel>();
            fieldInfo.setLevelLookup(new FieldLevelLookup(
                levelList
            ));

            // Codes outside the two label ranges have no alias, and setAlias is then not called,
            // leaving FieldInfo's default.
            String alias = nameMap.get(key);
            if (alias != null) {
                fieldInfo.setAlias(alias);
            }

            result.add(fieldInfo);
        }
        return result;
    }

    /**
     * Groups the stored values by the code of the field they belong to.
     */
    private HashLookupTable<Integer, MultiValueMap<ValueKey, CustomFieldValue>> groupByKey(
        IndexTable<Integer, byte[]> varMeta,
        IndexTable<Integer, IndexTable<Integer, byte[]>> properties) {
        HashLookupTable<Integer, MultiValueMap<ValueKey, CustomFieldValue>> map =
            new HashLookupTable<Integer, MultiValueMap<ValueKey, CustomFieldValue>>();

        // Each buffer is one value record: a leading int32 count at offset 0, then value id at 4,
        // parent value id at 8, field code at 12 and a 16-bit level at 16; records whose leading
        // count is zero or negative are skipped.
        for (byte[] buffer : varMeta.values()) {
            int offset = 0;
            int size1 = ByteReader.readInt32(buffer, offset);
            offset += 4;
            if (size1 > 0) {
                CustomFieldValue entry = new CustomFieldValue();
                entry.setValueId(ByteReader.readInt32(buffer, offset));
                offset += 4;

                entry.setParentValueId(ByteReader.readInt32(buffer, offset));
                offset += 4;

                int fieldCode = ByteReader.readInt32(buffer, offset);
                // A field code of -1 marks a record that belongs to no field, so it is dropped
                // before its level or properties are read.
                if (fieldCode == -1) {
                    continue;
                }

                offset += 4;
                int level = BitUtils.toInt(ByteReader.readInt16(buffer, offset), 8);
                entry.setIndex(level);

                // The value's text (property key 1) and description (property key 2) are looked up
                // by value id; either may be missing, and that part then stays unset.
                if (properties.containsKey(entry.getValueId()) &&
                    properties.get(entry.getValueId()).containsKey(1)) {
                    entry.setValue(ByteReader.decodeAscii(properties.get(entry.getValueId()).get(1)));
                }
                if (properties.containsKey(entry.getValueId()) &&
                    properties.get(entry.getValueId()).containsKey(2)) {
                    entry.setDescription(ByteReader.decodeAscii(properties.get(entry.getValueId()).get(2)));
                }

                MultiValueMap<ValueKey, CustomFieldValue> sublist;
                if (map.containsKey(fieldCode)) {
                    sublist = map.get(fieldCode);
                } else {
                    sublist = new MultiValueMap<ValueKey, CustomFieldValue>();
                    map.put(fieldCode, sublist);
                }

                // The key pairs the level with the group's current size, so values on the same
                // level stay distinct: two level-1 values in one field get keys (1, 0) and (1, 1).
                sublist.put(new ValueKey(level, sublist.size()), entry);
            }
        }

        return map;
    }

    /**
     * Reads the level masks, one list of levels per field, until totLevels non-empty lists are read.
     */
    private ObjectList<ObjectList<ListLevel>> readTableLevels(byte[] meta, int totLevels) {
        ObjectList<ObjectList<ListLevel>> result = new ObjectList<ObjectList<ListLevel>>();
        // The block's first four bytes are skipped; reading begins at the first list's count.
        int offset = 4;
        int readTotal = 0;

        if (meta == null) {
            return result;
        }

        // Each list is a 32-bit level count followed by that many 12-byte entries (16-bit type,
        // 16-bit length, 8-byte separator) and, when the count is positive, 4 further bytes that
        // are stepped over.
        while (offset + 4 <= meta.length) {
            int size = ByteReader.readInt32(meta, offset);
            offset += 4;

            // A count that ends exactly at the block's end leaves no room for entries, so reading
            // stops without adding a list.
            if (offset == meta.length) {
                break;
            }

            ObjectList<ListLevel> levels = new ObjectList<ListLevel>();
            // Counts of 0x100 or more read no entries and yield an empty list, though the 4
            // trailing bytes are still skipped for them.
            for (int i = 0; i < size && size < 0x0100; i++) {
                ListLevel level = new ListLevel();
                // Levels are numbered from 1 in stored order.
                level.setLevel(i + 1);
                level.setType(ArgumentReader.getOrDefault(typeMap, BitUtils.toInt(
                    ByteReader.readInt16(meta, offset), 8), 0));
                offset += 2;

                level.setLength(BitUtils.toInt(ByteReader.readInt16(meta, offset), 8));
                offset += 2;

                level.setSeparator(ByteReader.decodeFrom(meta, offset));
                offset += 8;

                levels.add(level);
            }

            if (size > 0) {
                offset += 4;
            }

            // Empty lists are kept so that positions in the result match mask positions; only
            // non-empty ones count toward totLevels. Example: with totLevels 20, if the first 22
            // lists include two empty ones and the 22nd is non-empty, reading stops after the
            // 22nd.
            result.add(levels);

            if (levels.size() > 0) {
                ++readTotal;
                if (readTotal == totLevels) {
                    break;
                }
            }
        }

        return result;
    }

    /**
     * Reads consecutive strings of two bytes per character, each followed by a terminator.
     */
    private ObjectList<String> readStringList(byte[] meta) {
        int offset = 0;
        ObjectList<String> result = new ObjectList<String>();

        // Each string takes two bytes per character plus a two-byte terminator, so the offset
        // moves by (length + 1) * 2; a 4-character label advances it by 10 bytes. An empty block
        // yields an empty list.
        while (offset < meta.length) {
            String temp = ByteReader.decodeFrom(meta, offset);
            offset += (temp.length() + 1) * 2;
            result.add(temp);
        }

        return result;
    }

}
