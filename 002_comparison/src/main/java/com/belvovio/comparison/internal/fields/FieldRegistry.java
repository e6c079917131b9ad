/*
 * Builds the field list of a ProjectModel from binary byte streams. loadAliases decodes a run of
 * strings and matches each one's position to a field key through the static idMap.
 * loadFieldRecords reads key, length and text records from a chosen stream. loadFieldDefinitions
 * reads per-field definition blocks holding flags, a value list, display strings and a default. It
 * looks each key up in project.getFields() and falls back to FieldRecord.create, so records added
 * by the two loaders are updated rather than created again. Decoding of choices and defaults
 * branches on the data type that FieldTypes reports for the field key.
 */
package com.belvovio.comparison.internal.fields;

import com.belvovio.comparison.internal.core.formats.fields.system.bits.BitUtils;
import com.belvovio.comparison.internal.core.formats.fields.system.collections.HashLookupTable;
import com.belvovio.comparison.internal.core.formats.fields.system.collections.IndexTable;
import com.belvovio.comparison.internal.core.formats.fields.system.collections.NodeLookup;
import com.belvovio.comparison.internal.core.formats.fields.system.collections.ObjectList;
import com.belvovio.comparison.internal.core.formats.fields.system.globalization.CultureSettings;
import com.belvovio.comparison.internal.core.formats.fields.system.primitives.DoubleParser;
import com.belvovio.comparison.internal.core.formats.fields.system.primitives.IntParser;
import com.belvovio.comparison.internal.core.formats.fields.system.primitives.ShortParser;
import com.belvovio.comparison.internal.core.formats.fields.system.primitives.StringUtils;

/**
 * Holds no instance fields; every method works only through its arguments and the static idMap, so
 * one instance can serve several projects.
 */
class FieldRegistry {

    // Maps an alias index (block * 1000 + position) to the field key it belongs to.
    private static IndexTable<Integer, Integer> idMap = new HashLookupTable<Integer, Integer>();

    static {
        // Entries are not in key order, which is harmless because lookups go by key. An alias
        // position with no entry here is dropped by loadAliases even when its string is non-empty.
        idMap.put(1048577278, 188743786);
        idMap.put(1048577279, 188743787);
        idMap.put(1048577280, 188743788);
        idMap.put(1048577281, 188743938);
        idMap.put(1048577282, 188743939);
        idMap.put(1048577283, 188743940);
        idMap.put(1048577284, 188743941);
        idMap.put(1048577285, 188743942);
        idMap.put(1048577286, 188743943);
        idMap.put(1048577287, 188743944);
        idMap.put(1048577184, 188743945);
        idMap.put(1048577185, 188743946);
        idMap.put(1048577186, 188743947);
        idMap.put(1048577187, 188743948);
        idMap.put(1048577188, 188743949);
        idMap.put(1048577189, 188743950);
        idMap.put(1048577190, 188743951);
        idMap.put(1048577191, 188743952);
        idMap.put(1048577192, 188743953);
        idMap.put(1048577193, 188743954);
        idMap.put(1048577159, 188743783);
        idMap.put(1048577161, 188743784);
        idMap.put(1048577163, 188743785);
        idMap.put(1048577165, 188743955);
        idMap.put(1048577167, 188743956);
        idMap.put(1048577169, 188743957);
        idMap.put(1048577171, 188743958);
        idMap.put(1048577173, 188743959);
        idMap.put(1048577175, 188743960);
        idMap.put(1048577177, 188743961);
        idMap.put(1048577129, 188743733);
        idMap.put(1048577131, 188743736);
        idMap.put(1048577133, 188743739);
        idMap.put(1048577135, 188743742);
        idMap.put(1048577137, 188743745);
        idMap.put(1048577139, 188743963);
        idMap.put(1048577141, 188743965);
        idMap.put(1048577143, 188743967);
        idMap.put(1048577145, 188743969);
        idMap.put(1048577147, 188743971);
        idMap.put(1048577149, 188743767);
        idMap.put(1048577150, 188743768);
        idMap.put(1048577151, 188743769);
        idMap.put(1048577152, 188743770);
        idMap.put(1048577153, 188743771);
        idMap.put(1048577154, 188743982);
        idMap.put(1048577155, 188743983);
        idMap.put(1048577156, 188743984);
        idMap.put(1048577157, 188743985);
        idMap.put(1048577158, 188743986);
        idMap.put(1048577214, 188743987);
        idMap.put(1048577215, 188743988);
        idMap.put(1048577216, 188743989);
        idMap.put(1048577217, 188743990);
        idMap.put(1048577218, 188743991);
        idMap.put(1048577219, 188743992);
        idMap.put(1048577220, 188743993);
        idMap.put(1048577221, 188743994);
        idMap.put(1048577222, 188743995);
        idMap.put(1048577223, 188743996);
        idMap.put(1048577128, 188743732);
        idMap.put(1048577130, 188743735);
        idMap.put(1048577132, 188743738);
        idMap.put(1048577134, 188743741);
        idMap.put(1048577136, 188743744);
        idMap.put(1048577138, 188743962);
        idMap.put(1048577140, 188743964);
        idMap.put(1048577142, 188743966);
        idMap.put(1048577144, 188743968);
        idMap.put(1048577146, 188743970);
        idMap.put(1048577118, 188743731);
        idMap.put(1048577119, 188743734);
        idMap.put(1048577120, 188743737);
        idMap.put(1048577121, 188743740);
        idMap.put(1048577122, 188743743);
        idMap.put(1048577123, 188743746);
        idMap.put(1048577124, 188743747);
        idMap.put(1048577125, 188743748);
        idMap.put(1048577126, 188743749);
        idMap.put(1048577127, 188743750);
        idMap.put(1048577194, 188743997);
        idMap.put(1048577195, 188743998);
        idMap.put(1048577196, 188743999);
        idMap.put(1048577197, 188744000);
        idMap.put(1048577198, 188744001);
        idMap.put(1048577199, 188744002);
        idMap.put(1048577200, 188744003);
        idMap.put(1048577201, 188744004);
        idMap.put(1048577202, 188744005);
        idMap.put(1048577203, 188744006);
        idMap.put(1048577204, 188744007);
        idMap.put(1048577205, 188744008);
        idMap.put(1048577206, 188744009);
        idMap.put(1048577207, 188744010);
        idMap.put(1048577208, 188744011);
        idMap.put(1048577209, 188744012);
        idMap.put(1048577210, 188744013);
        idMap.put(1048577211, 188744014);
        idMap.put(1048577212, 188744015);
        idMap.put(1048577213, 188744016);
        idMap.put(1048577237, 188743752);
        idMap.put(1048577238, 188743753);
        idMap.put(1048577239, 188743754);
        idMap.put(1048577240, 188743755);
        idMap.put(1048577241, 188743756);
        idMap.put(1048577242, 188743757);
        idMap.put(1048577243, 188743758);
        idMap.put(1048577244, 188743759);
        idMap.put(1048577245, 188743760);
        idMap.put(1048577246, 188743761);
        idMap.put(1048577247, 188743972);
        idMap.put(1048577248, 188743973);
        idMap.put(1048577249, 188743974);
        idMap.put(1048577250, 188743975);
        idMap.put(1048577251, 188743976);
        idMap.put(1048577252, 188743977);
        idMap.put(1048577253, 188743978);
        idMap.put(1048577254, 188743979);
        idMap.put(1048577255, 188743980);
        idMap.put(1048577256, 188743981);
        idMap.put(1048578207, 205521019);
        idMap.put(1048578208, 205521020);
        idMap.put(1048578209, 205521021);
        idMap.put(1048578210, 205521062);
        idMap.put(1048578211, 205521063);
        idMap.put(1048578212, 205521064);
        idMap.put(1048578213, 205521065);
        idMap.put(1048578214, 205521066);
        idMap.put(1048578215, 205521067);
        idMap.put(1048578216, 205521068);
        idMap.put(1048578145, 205521069);
        idMap.put(1048578146, 205521070);
        idMap.put(1048578147, 205521071);
        idMap.put(1048578148, 205521072);
        idMap.put(1048578149, 205521073);
        idMap.put(1048578150, 205521074);
        idMap.put(1048578151, 205521075);
        idMap.put(1048578152, 205521076);
        idMap.put(1048578153, 205521077);
        idMap.put(1048578154, 205521078);
        idMap.put(1048578122, 205521013);
        idMap.put(1048578123, 205521014);
        idMap.put(1048578124, 205521015);
        idMap.put(1048578125, 205521079);
        idMap.put(1048578126, 205521080);
        idMap.put(1048578127, 205521081);
        idMap.put(1048578128, 205521082);
        idMap.put(1048578129, 205521083);
        idMap.put(1048578130, 205521084);
        idMap.put(1048578131, 205521085);
        idMap.put(1048578092, 205521003);
        idMap.put(1048578093, 205521004);
        idMap.put(1048578094, 205521005);
        idMap.put(1048578095, 205521006);
        idMap.put(1048578096, 205521007);
        idMap.put(1048578097, 205521086);
        idMap.put(1048578098, 205521087);
        idMap.put(1048578099, 205521088);
        idMap.put(1048578100, 205521089);
        idMap.put(1048578101, 205521090);
        idMap.put(1048578102, 205521008);
        idMap.put(1048578103, 205521009);
        idMap.put(1048578104, 205521010);
        idMap.put(1048578105, 205521011);
        idMap.put(1048578106, 205521012);
        idMap.put(1048578107, 205521101);
        idMap.put(1048578108, 205521102);
        idMap.put(1048578109, 205521103);
        idMap.put(1048578110, 205521104);
        idMap.put(1048578111, 205521105);
        idMap.put(1048578112, 205521106);
        idMap.put(1048578113, 205521107);
        idMap.put(1048578114, 205521108);
        idMap.put(1048578115, 205521109);
        idMap.put(1048578116, 205521110);
        idMap.put(1048578117, 205521111);
        idMap.put(1048578118, 205521112);
        idMap.put(1048578119, 205521113);
        idMap.put(1048578120, 205521114);
        idMap.put(1048578121, 205521115);
        idMap.put(1048578082, 205520998);
        idMap.put(1048578083, 205520999);
        idMap.put(1048578084, 205521000);
        idMap.put(1048578085, 205521001);
        idMap.put(1048578086, 205521002);
        idMap.put(1048578087, 205521116);
        idMap.put(1048578088, 205521117);
        idMap.put(1048578089, 205521118);
        idMap.put(1048578090, 205521119);
        idMap.put(1048578091, 205521120);
        idMap.put(1048578052, 205520904);
        idMap.put(1048578053, 205520905);
        idMap.put(1048578054, 205520926);
        idMap.put(1048578055, 205520927);
        idMap.put(1048578056, 205520928);
        idMap.put(1048578057, 205520993);
        idMap.put(1048578058, 205520994);
        idMap.put(1048578059, 205520995);
        idMap.put(1048578060, 205520996);
        idMap.put(1048578061, 205520997);
        idMap.put(1048578062, 205521121);
        idMap.put(1048578063, 205521122);
        idMap.put(1048578064, 205521123);
        idMap.put(1048578065, 205521124);
        idMap.put(1048578066, 205521125);
        idMap.put(1048578067, 205521126);
        idMap.put(1048578068, 205521127);
        idMap.put(1048578069, 205521128);
        idMap.put(1048578070, 205521129);
        idMap.put(1048578071, 205521130);
        idMap.put(1048578072, 205521131);
        idMap.put(1048578073, 205521132);
        idMap.put(1048578074, 205521133);
        idMap.put(1048578075, 205521134);
        idMap.put(1048578076, 205521135);
        idMap.put(1048578077, 205521136);
        idMap.put(1048578078, 205521137);
        idMap.put(1048578079, 205521138);
        idMap.put(1048578080, 205521139);
        idMap.put(1048578081, 205521140);
        idMap.put(1048578166, 205521023);
        idMap.put(1048578167, 205521024);
        idMap.put(1048578168, 205521025);
        idMap.put(1048578169, 205521026);
        idMap.put(1048578170, 205521027);
        idMap.put(1048578171, 205521028);
        idMap.put(1048578172, 205521029);
        idMap.put(1048578173, 205521030);
        idMap.put(1048578174, 205521031);
        idMap.put(1048578165, 205521022);
        idMap.put(1048578175, 205521091);
        idMap.put(1048578176, 205521092);
        idMap.put(1048578177, 205521093);
        idMap.put(1048578178, 205521094);
        idMap.put(1048578179, 205521095);
        idMap.put(1048578180, 205521096);
        idMap.put(1048578181, 205521097);
        idMap.put(1048578182, 205521098);
        idMap.put(1048578183, 205521099);
        idMap.put(1048578184, 205521100);
    }

    /**
     * Decodes every alias in source and adds a FieldRecord for each non-empty alias whose position
     * has an idMap entry, tagging it with fieldAK as element type. A null source adds nothing.
     */
    public void loadAliases(ProjectModel project, byte[] source, int numBlocks, int fieldAK) {
        if (source == null)
            return;

        // With numBlocks 1048577 the base is 1048577000, so the alias at position 278 looks up key
        // 1048577278.
        int numIndexBase = numBlocks * 1000;

        NodeLookup<String> aliasArray = new ObjectList<>();

        // Each string takes two bytes per character plus a two-byte terminator, so a 5-character
        // alias advances the offset by 12. An empty string still advances by 2, which keeps the
        // loop moving.
        int curOffset = 0;
        while (curOffset < source.length) {
            String alias = ByteReader.decodeFrom(source, curOffset);
            aliasArray.add(alias);
            curOffset += (alias.length() + 1) * 2;
        }

        for (int k = 0; k < aliasArray.size(); k++) {
            String alias = aliasArray.get(k);
            // Empty entries are skipped, but k still counts them, so later aliases keep their
            // stream positions.
            if (StringUtils.isNullOrEmpty(alias))
                continue;

            // The record is built before the lookup but is only added when the position maps to a
            // key.
            FieldRecord field = new FieldRecord();
            if (idMap.containsKey(numIndexBase + k)) {
                int fieldSK = idMap.get(numIndexBase + k);

                // The id is the decimal text of the mapped key. Type and display name also come
                // from that key, while only the alias comes from the stream.
                field.setFieldId(IntParser.format(fieldSK));
                field.setAlias(alias);
                field.setCfType(FieldTypes.getDataTypes().getType(fieldSK));
                field.setFieldName(MessageCatalog.getInstance().getName(fieldSK));
                field.setElementType(fieldAK);

                project.getFields().add(field);
            }
        }
    }

    /**
     * Each record is a 4-byte field key, a 4-byte byte length, then that many bytes of text. A key
     * with a 6-byte alias therefore takes 14 bytes. Nothing is added when the stream key is
     * absent.
     */
    public void loadFieldRecords(ProjectModel project, StreamTable streamTable, int streamSK, int fieldAK) {
        if (!streamTable.getStreams().containsKey((Object) streamSK))
            return;

        byte[] source = (byte[]) streamTable.getStreams().get((Object) streamSK);

        int curOffset = 0;
        while (curOffset < source.length) {
            int fieldSK = ByteReader.readInt(source, curOffset);
            curOffset += 4;
            int len = ByteReader.readInt(source, curOffset);
            curOffset += 4;
            // A negative length or one running past the end stops reading. Records already added
            // stay in the project.
            if (len < 0 || len > source.length - curOffset)
                break;
            String alias = ByteReader.readString(source, curOffset, len);
            curOffset += len;

            FieldRecord field = new FieldRecord();

            field.setFieldId(IntParser.format(fieldSK));
            field.setAlias(alias);
            // Here the display name is the alias itself, unlike loadAliases, which takes the name
            // from MessageCatalog.
            field.setFieldName(alias);
            field.setElementType(fieldAK);

            // The duplicate test uses the list's contains and therefore FieldRecord's own
            // equality.
            if (!project.getFields().contains(field))
                project.getFields().add(field);
        }
    }

    /**
     * The stream starts with an int bounding the index region and an int entry count. Each index
     * entry is 8 bytes: a field key and the absolute offset of that field's definition block.
     */
    public void loadFieldDefinitions(ProjectModel project, StreamTable streamTable) {
        int streamSK = 37753744;
        if (!streamTable.getStreams().containsKey(streamSK))
            return;

        byte[] source = (byte[]) streamTable.getStreams().get(streamSK);

        int curOffset = 0;
        int maxOffset = ByteReader.readInt(source, curOffset);
        curOffset += 4;
        int itemCount = ByteReader.readInt(source, curOffset);
        curOffset += 4;

        // Stops at whichever comes first: the count is reached, the offset reaches the index
        // bound, or fewer than 8 bytes remain for another entry.
        for (int i = 0; i < itemCount && curOffset < maxOffset && curOffset <= source.length - 8; i++) {
            int fieldSK = ByteReader.readInt(source, curOffset);
            curOffset += 4;
            int fdOffset = ByteReader.readInt(source, curOffset);
            curOffset += 4;

            // A definition block starts with five ints (20 bytes): flags, default-choice offset
            // and three section offsets. A block starting too near the end is skipped, and the
            // index loop moves on to the next entry.
            if (fdOffset < 0 || fdOffset > source.length - 20)
                continue;

            int dataOffset = fdOffset;
            int flags = ByteReader.readInt(source, dataOffset);
            dataOffset += 4;
            int defChoice = ByteReader.readInt(source, dataOffset);
            dataOffset += 4;
            // The section offsets are relative to the block start. The value list runs up to the
            // display strings, which run up to the help info. With fdOffset 100 and relative
            // offsets 20, 44 and 60, the values sit at 120 (24 bytes) and the strings at 144 (16
            // bytes).
            int valListsOffset = fdOffset + ByteReader.readInt(source, dataOffset);
            dataOffset += 4;
            int dispStringsOffset = fdOffset + ByteReader.readInt(source, dataOffset);
            dataOffset += 4;
            int helpInfoOffset = fdOffset + ByteReader.readInt(source, dataOffset);

            int valListsSize = dispStringsOffset - valListsOffset;
            int dispStringsSize = helpInfoOffset - dispStringsOffset;

            // Either section falling outside the array skips the whole field.
            if (!fitsIn(source, valListsOffset, valListsSize) || !fitsIn(source, dispStringsOffset, dispStringsSize))
                continue;

            FieldRecord field = project.getFields().findById(fieldSK);

            // FieldRecord.create may yield null, and then the definition is ignored.
            if (field == null)
                field = FieldRecord.create(project, fieldSK);

            if (field != null) {
                applyFlags(field, flags);
                // These two single bytes are the first two bytes of the same word that was read as
                // flags.
                field.setRollupType(FieldTypeMapper.fromByte(source[fdOffset + 1]));
                field.setCalculationType(ByteTypeDecoder.fromByte(source[fdOffset]));

                ObjectList<ListValue> choices = buildChoices(fieldSK, source, valListsOffset, valListsSize, dispStringsOffset, dispStringsSize, project);
                field.setChoices(choices);

                // defChoice is a byte offset into the value list, not an item index. For 8-byte
                // values, a defChoice of 16 points at the third value.
                if (defChoice >= 0 && defChoice < valListsSize)
                    field.setDefault(readValue(fieldSK, source, valListsOffset + defChoice, project));
            }
        }
    }

    /**
     * A zero or negative size always passes. Otherwise offset..offset+size must lie inside the
     * array: with length 100, offset 90 passes for size 10 and fails for size 11. Comparing
     * against source.length - size avoids the int overflow that offset + size could reach.
     */
    private static boolean fitsIn(byte[] source, int offset, int size) {
        return size <= 0 || (offset >= 0 && offset <= source.length - size);
    }

    /**
     * Restriction needs bit 0x20 set and bit 0x100 clear. Sort order is reset to 0, then set to 1
     * for 0x400, or to 2 for 0x800 only when 0x400 is clear. Flags 0x620 give restrict true,
     * append true and sort order 1.
     */
    private void applyFlags(FieldRecord target, int flags) {
        target.setRestrictValues(((flags & 0x20) != 0) && ((flags & 0x100) == 0));
        target.setAppendNewValues((flags & 0x200) != 0);

        target.setValuelistSortOrder(0);

        if ((flags & 0x400) != 0)
            target.setValuelistSortOrder(1);
        else if ((flags & 0x800) != 0)
            target.setValuelistSortOrder(2);
    }

    /**
     * Pairs decoded values with display strings by position and gives them ids from 1. If the two
     * counts differ, no choices are made. An empty result returns null instead of an empty list,
     * so the field's choices become null.
     */
    private ObjectList<ListValue> buildChoices(int fieldSK, byte[] source, int valListsOffset, int valListsSize, int dispStringsOffset, int dispStringsSize, ProjectModel project) {
        ObjectList<ListValue> choices = new ObjectList<>();

        // value list
        ObjectList<String> choiceVals = readValues(fieldSK, source, valListsOffset, valListsSize, project);
        // value desc.
        ObjectList<String> choiceDescs = readStrings(source, dispStringsOffset, dispStringsSize);

        if (choiceVals.size() == choiceDescs.size()) {
            for (int i = 1; i <= choiceVals.size(); i++) {
                ListValue choice = new ListValue();
                choice.setId(i);
                choice.setVal(choiceVals.get(i - 1));
                choice.setDescription(choiceDescs.get(i - 1));
                choices.add(choice);
            }
        }

        if (choices.size() == 0)
            return null;

        return choices;
    }

    /**
     * Reads a list of null-terminated strings.
     */
    private ObjectList<String> readStrings(byte[] source, int offset, int size) {
        // The offset is kept relative to the section start so the loop can stop at size. Each step
        // uses the same two-bytes-per-character rule as the alias reader.
        ObjectList<String> result = new ObjectList<>();

        int curOffset = 0;
        while (curOffset < size) {
            String str = ByteReader.decodeFrom(source, offset + curOffset);
            curOffset += (str.length() + 1) * 2;

            result.add(str);
        }

        return result;
    }

    /**
     * Converts a binary field definition into a list of display-formatted values.
     */
    private ObjectList<String> readValues(int fieldSK, byte[] source, int offset, int size, ProjectModel project) {
        // A key absent from the known fields yields an empty list. buildChoices then ends with
        // null choices whether or not display strings exist.
        ObjectList<String> result = new ObjectList<>();

        if (!FieldTypes.getKnownFields().containsKey(fieldSK))
            return result;

        int cfType = FieldTypes.getDataTypes().getType(fieldSK);

        int i = 0;

        // Each case reads fixed-size elements until a whole element no longer fits, so trailing
        // bytes shorter than one element are ignored. Type 8 instead reads terminated strings
        // until size is used up. Unlisted types yield an empty list.
        switch (cfType) {
            case 1:
                while (i + 8 <= size) {
                    // Stored doubles are divided by 100 before culture-aware formatting, so a
                    // stored 12345.0 becomes 123.45.
                    double v = ByteReader.readDouble(source, offset + i);
                    result.add(DoubleParser.format((v / 100d), CultureSettings.getFormatProvider()));
                    i += 8;
                }
                break;

            case 3:
                while (i + 6 <= size) {
                    // Each element is 6 bytes: a 4-byte value followed by a 2-byte units code. The
                    // units code is converted through BitUtils before formatting the span.
                    int v = ByteReader.readInt(source, offset + i);
                    short units = ByteReader.readShort(source, offset + i + 4);
                    result.add(ByteReader.formatSpan(v, BitUtils.convert(Integer.valueOf(units), 8)));
                    i += 6;
                }
                break;

            case 5:
                while (i + 2 <= size) {
                    short v = ByteReader.readShort(source, offset + i);
                    result.add(IntParser.format(BitUtils.convert(Integer.valueOf(v), 8)));
                    i += 2;
                }
                break;

            case 6:
                while (i + 8 <= size) {
                    double v = ByteReader.readDouble(source, offset + i);
                    result.add(DoubleParser.toText(v));
                    i += 8;
                }
                break;

            case 2:
            case 4:
            case 7:
                while (i + 4 <= size) {
                    // Types 2, 4 and 7 share a 4-byte element that ByteReader.readValue resolves
                    // against the project.
                    result.add(ByteReader.readValue(source, offset + i, project).getValue().toString());
                    i += 4;
                }
                break;

            case 8:
                // The step is (length + 1) * 2, so an empty string still advances by 2.
                while (i < size) {
                    String val = ByteReader.decodeFrom(source, offset + i);
                    result.add(val);
                    i += (val.length() + 1) * 2;
                }
                break;

            default:
                break;
        }

        return result;
    }

    /**
     * Takes a binary field definition and converts its default value to readable form.
     */
    private String readValue(int fieldSK, byte[] source, int offset, ProjectModel project) {
        // Decodes the single default value at offset, choosing the decoding by the same type codes
        // as readValues. Types it does not list give a null default. Unlike readValues, it does
        // not first check the known-field table.
        switch (FieldTypes.getDataTypes().getType(fieldSK)) {
            case 1:
                double v = ByteReader.readDouble(source, offset);
                // Uses the same divide-by-100 scaling as the list values, so the default matches
                // the choice formatting.
                return DoubleParser.format((v / 100d), CultureSettings.getFormatProvider());

            case 3:
                // The 6-byte span is read and turned to text in one call to ByteReader.readSpan.
                return ByteReader.readSpan(source, offset).toString();

            case 5:
                return ShortParser.format(ByteReader.readShort(source, offset));

            case 8:
                // Reads one terminated string. Its length is not checked against the value-list
                // size.
                return ByteReader.decodeFrom(source, offset);

            case 2:
            case 4:
            case 7:
                // The returned object's own toString is used here, where the list path uses
                // toString of getValue().
                return ByteReader.readValue(source, offset, project).toString();

            case 6:
                // Type 6 is formatted with toText and no scaling, the same as in the list path.
                return DoubleParser.toText(ByteReader.readDouble(source, offset));

            default:
                return null;
        }
    }
}
