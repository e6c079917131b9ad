/*
 * Decodes binary blobs of typed, named value lists into Element2 entries of a DocumentContext.
 * processEntries finds one blob by a fixed key and hands it to readRanges. readRanges walks an
 * entry table and fills one Element2 per entry with flags, a style index, named items, value text,
 * shapes and a flags record. Values are decoded by the code that ValueTypeResolver returns, and
 * each code has its own record width.
 */
package com.belvovio.comparison.internal.layout5;

import com.belvovio.comparison.internal.layout5.base.collections.ItemCollection;
import com.belvovio.comparison.internal.layout5.base.collections.ItemDictionary;
import com.belvovio.comparison.internal.layout5.base.core.DateTimeValue;
import com.belvovio.comparison.internal.layout5.base.core.DoubleHelper;
import com.belvovio.comparison.internal.layout5.base.core.DoubleValue;
import com.belvovio.comparison.internal.layout5.base.core.Int16Helper;
import com.belvovio.comparison.internal.layout5.base.core.Int32Helper;
import com.belvovio.comparison.internal.layout5.base.core.Nullable;
import com.belvovio.comparison.internal.layout5.base.core.StringHelper;
import com.belvovio.comparison.internal.layout5.base.globalization.Culture;

class DocPropertyParser {
    private final ShapeReader shapeReader = new ShapeReader();

    /**
     * Reads one value at offset as invariant-culture text, after mapping the type through
     * ValueTypeResolver. Code 0 and any code not listed give null; codes 2, 4 and 7 read
     * date-times, and codes 8 to 10 read strings.
     */
    private String readStringProperty(int type, ByteSlice blob, int offset, DocumentContext ctx) {
        switch (ValueTypeResolver.getInstance().resolveType(ctx, type)) {

            case 0:
                return null;

            case 1:
                return DoubleHelper.toString(BinaryValueConverter.readDouble(blob.copy(), offset), Culture.getInvariant());

            case 2:
            case 4:
            case 7:
                return BinaryValueConverter.readDateTime(blob.copy(), offset).toString(Culture.getInvariant());

            case 3:
                return BinaryValueConverter.readNumber(blob.copy(), offset).toString();

            case 5:
                return Int16Helper.toString(BinaryValueConverter.readInt16(blob.copy(), offset));

            case 6:
                return Int32Helper.toString(BinaryValueConverter.readInt32(blob.copy(), offset));

            case 8:
            case 9:
            case 10:
                return BinaryValueConverter.readString(blob.copy(), offset);
        }

        return null;
    }

    /**
     * Reads strings placed back to back until position reaches total, so total counts bytes, not
     * strings. Each string advances two bytes per character plus two for its terminator, so "ab"
     * moves position by 6. A null read is stored as empty and still advances by 2.
     */
    private ItemCollection<String> readNameList(ByteSlice data, int offset, int total) {
        ItemCollection<String> list = new ItemCollection<String>();
        int position = 0;
        while (position < total) {
            String str = BinaryValueConverter.readString(data.copy(), offset + position);
            if (str == null) {
                str = StringHelper.EMPTY;
            }
            list.addItem(str);
            // null-terminated UTF-16 string
            position = position + ((str.length() + 1) * 2);
        }
        return list;
    }

    /**
     * Decodes total bytes from offset into one Revision2 per value, stepping by the width of the
     * resolved type: 8 bytes for codes 1 and 6, 4 for the date codes 2, 4 and 7, 6 for code 3, 2
     * for code 5, and the string's size for code 8. Any other code gives an empty collection.
     */
    private ItemCollection<Revision2> readItemsByType(int type, ByteSlice data, int offset, int total, DocumentContext ctx) {
        ItemCollection<Revision2> items = new ItemCollection<Revision2>();
        int i;
        switch (ValueTypeResolver.getInstance().resolveType(ctx, type)) {

            case 1:
                i = 0;
                while (i < total) {

                    // Code 1 values are stored times 100, so a stored 250.0 becomes the title
                    // "2.5".
                    double n = BinaryValueConverter.readDouble(data.copy(), offset + i) / 100.0d;
                    Revision2 entry = new Revision2();
                    entry.setTitle(DoubleHelper.toString(n, Culture.getInvariant()));
                    items.addItem(entry);
                    i += 8;
                }
                break;

            case 2:
            case 4:
            case 7:
                i = 0;
                while (i < total) {

                    DateTimeValue dt = BinaryValueConverter.readDateTime(data.copy(), offset + i).cloneValue();
                    Revision2 entry2 = new Revision2();
                    entry2.setDate(dt.cloneValue());
                    entry2.setTitle(dt.toString(Culture.getInvariant()));
                    items.addItem(entry2);
                    i += 4;
                }
                break;

            case 3:
                i = 0;
                while (i < total) {
                    int numberValue = BinaryValueConverter.readInt32(data.copy(), offset + i);
                    // The 16-bit type id follows the 4-byte number. Masking with 65535 reads it as
                    // unsigned, so a stored -1 becomes 65535. TokenCodeMap yields -1 for ids it
                    // has no entry for.
                    int typeId = BinaryValueConverter.readInt16(data.copy(), (offset + i) + 4) & 65535;
                    byte fmtType = TokenCodeMap.lookupOrDefault(typeId, (byte) -1);
                    Revision2 revision = new Revision2();
                    revision.setFormat(new Nullable<FormattedNumber>(new FormattedNumber(ctx, typeId, fmtType)));
                    revision.setTitle(BinaryValueConverter.formatNumber(numberValue, typeId));
                    items.addItem(revision);
                    i += 6;
                }
                break;

            case 5:
                i = 0;
                while (i < total) {
                    int code = BinaryValueConverter.readInt16(data.copy(), offset + i) & 65535;
                    Revision2 op = new Revision2();
                    op.setTitle(Int32Helper.toString(code));
                    items.addItem(op);
                    i += 2;
                }
                break;

            case 6:
                i = 0;
                while (i < total) {
                    double value = BinaryValueConverter.readDouble(data.copy(), offset + i);
                    Revision2 operation = new Revision2();
                    operation.setTitle(DoubleHelper.toString(value, Culture.getInvariant()));
                    operation.setNumericValue(DoubleValue.valueOf(value));
                    items.addItem(operation);
                    i += 8;
                }
                break;

            case 8:
                i = 0;
                while (i < total) {
                    String str = BinaryValueConverter.readString(data.copy(), offset + i);
                    if (str == null) {
                        str = StringHelper.EMPTY;
                    }
                    Revision2 entry3 = new Revision2();
                    entry3.setTitle(str);
                    entry3.setContent(str);
                    items.addItem(entry3);
                    i += (str.length() + 1) * 2;
                }
                break;
        }
        return items;
    }

    /**
     * Pairs values with names by position and gives each pair a 1-based level; namesCount is used
     * as a byte length. Differing counts, or no values at all, give null rather than an empty
     * collection. For example, 3 values and 3 names give levels 1 to 3, while 3 values and 2 names
     * give null.
     */
    private ItemCollection<Revision2> readNamedItems(int type, ByteSlice data, int itemsOffset, int itemsSize, int namesOffset, int namesCount, DocumentContext ctx) {
        ItemCollection<Revision2> result = new ItemCollection<Revision2>();
        ItemCollection<Revision2> items = readItemsByType(type, data.copy(), itemsOffset, itemsSize, ctx);
        ItemCollection<String> names = readNameList(data.copy(), namesOffset, namesCount);
        if (items.size() == names.size()) {
            for (int i = 1; i <= items.size(); i++) {
                Revision2 item = (Revision2) items.getItem(i - 1);
                item.setLevel(i);
                item.setName((String) names.getItem(i - 1));
                result.addItem(item);
            }
        }

        return result.size() == 0 ? null : result;
    }

    /**
     * Each name takes the code at its position in the table chosen by type: codeTableA for type 2
     * and codeTableB otherwise. Empty names still use up an index, which keeps later names aligned
     * with their codes. Names past the end of the table, or whose code is 0, add nothing.
     */
    public final void addNamedRanges(DocumentContext ctx, ByteSlice data, int type) {
        if (data.hasData()) {
            int[] codes = type == 2 ? CodeTables2.codeTableA : CodeTables2.codeTableB;
            int codesCnt = codes.length;
            int codeIdx = -1;
            int i = 0;
            while (i < data.getLength()) {
                String name = BinaryValueConverter.readString(data.copy(), i);
                codeIdx++;
                i += (name.length() + 1) * 2;
                if (!StringHelper.isNullOrEmpty(name) && codeIdx < codesCnt && codes[codeIdx] != 0) {
                    int ntCode = codes[codeIdx];
                    Element2 range = new Element2();
                    range.setOwner(ctx);
                    range.setTypeName(Int32Helper.toString(ntCode));
                    range.setLabel(name);
                    range.setTypeKind(type);
                    ctx.getElements().add(range);
                }
            }
        }
    }

    public final void processEntries(DocumentContext ctx, ItemDictionary<Integer, ByteSlice> entries) {
        ByteSlice tableData = new ByteSlice();
        ByteSlice[] found = {tableData};
        boolean entryNotFound = !entries.tryGetValue(Integer.valueOf(37753744), found);
        // copy the looked-up value back into the local slice
        found[0].copyTo(tableData);
        if (!entryNotFound) {
            readRanges(ctx, tableData.copy());
        }
    }

    /**
     * The header holds an int32 total length at 0 and an int32 entry count at 4, followed by
     * 8-byte pairs of range type and entry offset. Each entry starts with a flag word (read into
     * title), an int32 value index k, and three int32 offsets for values, names and shapes,
     * relative to the entry. The gaps between these offsets give the sizes: an entry at 100 with
     * offsets 36, 60 and 80 has 24 value bytes at 136 and 20 name bytes at 160.
     */
    final void readRanges(DocumentContext ctx, ByteSlice data) {
        int k;
        int blobLen = BinaryValueConverter.readInt32(data.copy(), 0);
        int pos = 4 + 0;
        int entryCnt = BinaryValueConverter.readInt32(data.copy(), pos);
        pos += 4;
        // Stops after entryCnt pairs, or earlier once the position reaches the total length.
        for (int i = 0; i < entryCnt && pos < blobLen; i++) {
            int rangeType = BinaryValueConverter.readInt32(data.copy(), pos);
            pos += 4;
            int entryOffset = BinaryValueConverter.readInt32(data.copy(), pos);
            pos += 4;
            int title = BinaryValueConverter.readInt32(data.copy(), entryOffset);
            k = BinaryValueConverter.readInt32(data.copy(), entryOffset + 4);
            int valuesPos = BinaryValueConverter.readInt32(data.copy(), (entryOffset + 4) + 4) + entryOffset;
            int pctsPos = BinaryValueConverter.readInt32(data.copy(), (entryOffset + 8) + 4) + entryOffset;
            int shapesPos = BinaryValueConverter.readInt32(data.copy(), (entryOffset + 12) + 4) + entryOffset;
            int valuesSize = pctsPos - valuesPos;
            int pctsSize = shapesPos - pctsPos;
            // rangeData is the 36-byte entry header. valuesData spans from the entry start for the
            // length stored at header byte 32.
            ByteSlice rangeData = data.slice(entryOffset, 36).copy();
            ByteSlice valuesData = data.slice(entryOffset, BinaryValueConverter.readInt32(rangeData.copy(), 32)).copy();
            // An element already registered under this type is updated in place; otherwise a new
            // one is created.
            Element2 range = ctx.getElements().getById(rangeType);
            if (range == null) {
                range = Element2.create(ctx, rangeType);
            }
            applyFlags(range, title);
            FlagWriter.applyFlags(range, data.getByte(entryOffset));
            // Only value kind 1 takes a style index from the entry's second byte; every other kind
            // gets 0.
            range.setStyleIndex(range.getValueKind() == 1 ? StyleIndexReader.read(data.getByte(entryOffset + 1)) : 0);
            range.setItems(readNamedItems(rangeType, data.copy(), valuesPos, valuesSize, pctsPos, pctsSize, ctx));
            // A negative k leaves the value text unset. Otherwise k is a byte offset from
            // valuesPos.
            if (k >= 0) {
                range.setValueText(readStringProperty(rangeType, data.copy(), valuesPos + k, ctx));
            }
            // Flag 16 in the first header byte marks shape data after the 36-byte header. Flag 2,
            // checked below, marks a flags record.
            if (HelpTopicFactory.hasFlag(rangeData.getByte(0), 16)) {
                shapeReader.readShapes(range, data.copy(), (entryOffset + 36) + 0);
            }
            if (HelpTopicFactory.hasFlag(rangeData.getByte(0), 2)) {
                range.setRecordData(new FlagsRecord(ctx, range).read(rangeData.copy(), valuesData.copy()));
            }
        }
    }

    /**
     * Each record is an int32 group code, an int32 length and a string of that length. The loop
     * advances by length plus 8, so a length of 10 puts the next record 18 bytes on. Each record
     * becomes a dirty Element2 with the text as both label and description, and it is added only
     * if no equal element is already present.
     */
    public final void addTextEntries(DocumentContext ctx, ItemDictionary<Integer, ByteSlice> entries, int key, int type) {
        ByteSlice extra = new ByteSlice();
        ByteSlice[] found = {extra};
        boolean notFound = !entries.tryGetValue(Integer.valueOf(key), found);
        found[0].copyTo(extra);
        if (!notFound) {
            int i = 0;
            while (i < extra.getLength()) {
                int group = BinaryValueConverter.readInt32(extra.copy(), i);
                int len = BinaryValueConverter.readInt32(extra.copy(), i + 4);
                String text = BinaryValueConverter.readFixedString(extra.copy(), i + 8, len);
                Element2 ref = new Element2();
                ref.setOwner(ctx);
                ref.setTypeName(Int32Helper.toString(group));
                ref.setLabel(text);
                ref.setDescription(text);
                ref.setTypeKind(type);
                ref.setDirty(true);

                if (!ctx.getElements().contains(ref)) {
                    ctx.getElements().add(ref);
                }
                i += len + 8;
            }
        }
    }

    /**
     * The element is expanded only when bits 256 and 512 are both clear, and bit 512 makes it
     * hidden. Order is 1 for bit 1024, else 2 for bit 2048, else 0. For example, flags 512|1024
     * give not expanded, hidden, order 1.
     */
    private void applyFlags(Element2 collection, int flags) {
        collection.setExpanded((flags & 256) == 0 && (flags & 512) == 0);
        collection.setHidden(!collection.isExpanded() && (flags & 512) != 0);
        collection.setOrder(0);
        if ((flags & 1024) != 0) {
            collection.setOrder(1);
        } else if ((flags & 2048) != 0) {
            collection.setOrder(2);
        }
    }
}
