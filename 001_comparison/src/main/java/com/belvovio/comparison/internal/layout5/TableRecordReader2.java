/*
 * Decodes shape records from a byte slice into Section objects. readShapes reads a counted table
 * of fixed 195-byte records at a fixed position and stores the result as this object's item list.
 * readShapeList reads a packed array of 71-byte records and links each one to a parent found in
 * that item list, so it relies on the list being filled first. Type ids read from the records pass
 * through a static one-step remap table, and two 64-bit words per record are handed to the
 * inherited flag handling.
 */
package com.belvovio.comparison.internal.layout5;

import com.belvovio.comparison.internal.layout5.system.collections.CacheMap;
import com.belvovio.comparison.internal.layout5.system.collections.ItemCollection;
import com.belvovio.comparison.internal.layout5.system.lang.CloseableIterator;
import com.belvovio.comparison.internal.layout5.system.lang.ItemList;
import com.belvovio.comparison.internal.layout5.system.util.Iterables;
import java.util.Iterator;

final class TableRecordReader2 extends FlagBitsBase {
    /**
     * Built once when the class loads and only read afterwards.
     */
    private static final CacheMap<Integer, Integer> idRemap = buildIdRemapTable();

    /**
     * Applies at most one mapping step: 188744965 yields 188743715, even though that value is
     * itself a key mapping to 188745018. Ids absent from the table come back unchanged.
     */
    private static int remapId(int id) {
        // single-element array receives the mapped value
        Integer[] mappedId = {0};
        // The slot is read either way, but its value is used only when the lookup reports a hit.
        boolean found = idRemap.tryGetValue(id, mappedId);
        int value = mappedId[0];
        if (found) {
            return value;
        }

        return id;
    }

    private static CacheMap<Integer, Integer> buildIdRemapTable() {
        // Several keys share a target; for example, 188744965 and 188744963 both map to 188743715.
        CacheMap remap = new CacheMap();

        remap.addItem(Integer.valueOf(188744965), Integer.valueOf(188743715));
        remap.addItem(Integer.valueOf(188744963), Integer.valueOf(188743715));
        remap.addItem(Integer.valueOf(188744966), Integer.valueOf(188743716));
        remap.addItem(Integer.valueOf(188744964), Integer.valueOf(188743716));
        remap.addItem(Integer.valueOf(188744967), Integer.valueOf(188743709));

        remap.addItem(Integer.valueOf(188743715), Integer.valueOf(188745018));
        remap.addItem(Integer.valueOf(188743716), Integer.valueOf(188745019));

        remap.addItem(Integer.valueOf(188744979), Integer.valueOf(188743723));
        remap.addItem(Integer.valueOf(188744980), Integer.valueOf(188743724));
        remap.addItem(Integer.valueOf(188744981), Integer.valueOf(188743707));

        remap.addItem(Integer.valueOf(188744982), Integer.valueOf(188744162));
        remap.addItem(Integer.valueOf(188744983), Integer.valueOf(188744163));
        remap.addItem(Integer.valueOf(188744984), Integer.valueOf(188744167));
        remap.addItem(Integer.valueOf(188744985), Integer.valueOf(188744173));
        remap.addItem(Integer.valueOf(188744986), Integer.valueOf(188744174));
        remap.addItem(Integer.valueOf(188744987), Integer.valueOf(188744178));
        remap.addItem(Integer.valueOf(188744988), Integer.valueOf(188744184));
        remap.addItem(Integer.valueOf(188744989), Integer.valueOf(188744185));
        remap.addItem(Integer.valueOf(188744990), Integer.valueOf(188744189));
        remap.addItem(Integer.valueOf(188744991), Integer.valueOf(188744195));
        remap.addItem(Integer.valueOf(188744992), Integer.valueOf(188744196));
        remap.addItem(Integer.valueOf(188744993), Integer.valueOf(188744200));
        remap.addItem(Integer.valueOf(188744994), Integer.valueOf(188744206));
        remap.addItem(Integer.valueOf(188744995), Integer.valueOf(188744207));
        remap.addItem(Integer.valueOf(188744996), Integer.valueOf(188744211));
        remap.addItem(Integer.valueOf(188744997), Integer.valueOf(188744224));
        remap.addItem(Integer.valueOf(188744998), Integer.valueOf(188744225));
        remap.addItem(Integer.valueOf(188744999), Integer.valueOf(188744229));
        remap.addItem(Integer.valueOf(188745000), Integer.valueOf(188744235));
        remap.addItem(Integer.valueOf(188745001), Integer.valueOf(188744236));
        remap.addItem(Integer.valueOf(188745002), Integer.valueOf(188744240));
        remap.addItem(Integer.valueOf(188745003), Integer.valueOf(188744246));
        remap.addItem(Integer.valueOf(188745004), Integer.valueOf(188744247));
        remap.addItem(Integer.valueOf(188745005), Integer.valueOf(188744251));
        remap.addItem(Integer.valueOf(188745006), Integer.valueOf(188744257));
        remap.addItem(Integer.valueOf(188745007), Integer.valueOf(188744258));
        remap.addItem(Integer.valueOf(188745008), Integer.valueOf(188744262));
        remap.addItem(Integer.valueOf(188745009), Integer.valueOf(188744268));
        remap.addItem(Integer.valueOf(188745010), Integer.valueOf(188744269));
        remap.addItem(Integer.valueOf(188745011), Integer.valueOf(188744273));
        return remap;
    }

    public final ItemCollection<Section> readShapes(ByteSlice slice) {
        final int offset = 2243;
        final int recordSize = 195;
        final int headerSize = 12;
        // The count is one unsigned byte, so at most 255 records are read.
        int shapeCount = slice.byteAt(offset) & 0xFF;
        // With no records, the current item list is returned as it is, not cleared.
        if (shapeCount == 0) {
            return getItemList();
        }

        // Replaces the item list, so shapes from an earlier call are dropped.
        setItemList(new ItemCollection<Section>(shapeCount + 1));
        // Records follow a 12-byte header, so record i starts at 2255 + 195 * i.
        int currentOffset = offset + headerSize;
        for (int index = 0; index < shapeCount; index++) {
            Section shape = new Section();
            // Each read gets its own copy of the slice and an absolute offset within the current
            // record.
            shape.setText(BinaryValueConverter.readRemainingString(slice.copy(), currentOffset + 91));
            shape.setTypeCode(slice.byteAt(currentOffset) & 0xFF);
            shape.setSubtype(slice.byteAt(currentOffset + 1) & 0xFF);
            shape.setName(BinaryValueConverter.readColor(slice.copy(), currentOffset + 2).toText());
            // Byte 15 packs two values as leftGroup * 25 + mode, so 53 gives mode 3 and leftGroup
            // 2. Byte 28 packs top and right the same way.
            shape.setMode((slice.byteAt(currentOffset + 15) & 0xFF) % 25);
            shape.setLeftGroup((slice.byteAt(currentOffset + 15) & 0xFF) / 25);
            shape.setLabel(BinaryValueConverter.readColor(slice.copy(), currentOffset + 16).toText());

            shape.setTop((slice.byteAt(currentOffset + 28) & 0xFF) % 25);
            shape.setRight((slice.byteAt(currentOffset + 28) & 0xFF) / 25);
            shape.setDescription(BinaryValueConverter.readColor(slice.copy(), currentOffset + 29).toText());

            // Two unsigned 16-bit values are widened to ids by adding a fixed base and then
            // remapped; raw 1285 becomes 188744965 and then 188743715.
            shape.setBottom(remapId((BinaryValueConverter.readUShort(slice.copy(), currentOffset + 41) & 0xFFFF) + 188743680));
            shape.setBottomBound(remapId((BinaryValueConverter.readUShort(slice.copy(), currentOffset + 45) & 0xFFFF) + 188743680));
            // Level is stored one higher than the byte, so it ranges from 1 to 256.
            shape.setLevel((slice.byteAt(currentOffset + 65) & 0xFF) + 1);
            shape.setSpacing(BinaryValueConverter.readSignedIntOrZero(slice.copy(), currentOffset + 67));

            shape.setWidth(BinaryValueConverter.readSignedIntOrZero(slice.copy(), currentOffset + 71));
            shape.setHeight(BinaryValueConverter.readSignedIntOrZero(slice.copy(), currentOffset + 75));
            shape.setLeft(BinaryValueConverter.readSignedIntOrZero(slice.copy(), currentOffset + 79));
            shape.setIndent(BinaryValueConverter.readSignedIntOrZero(slice.copy(), currentOffset + 83));
            shape.setShortValue(new ItemList<Short>(Short.valueOf(BinaryValueConverter.readShort(slice.copy(), currentOffset + 89))));

            // The two consecutive 64-bit words at 49 and 57 are passed with bases 0 and 64.
            addFlagIndices(shape, 0, BinaryValueConverter.readLong(slice.copy(), currentOffset + 49));
            addFlagIndices(shape, 64, BinaryValueConverter.readLong(slice.copy(), currentOffset + 57));

            getItemList().addItem(shape);
            currentOffset += recordSize;
        }

        return getItemList();
    }

    public ItemCollection<Section> readShapeList(ByteSlice slice) {
        final int stride = 71;
        ItemCollection items = new ItemCollection();

        // A slice shorter than one record yields an empty collection.
        if (slice.size() < stride) {
            return items;
        }

        // Trailing bytes beyond whole records are ignored: 150 bytes give two records and skip 8.
        int shapeCount = slice.size() / stride;
        int offset = 0;
        for (int index = 0; index < shapeCount; index++) {
            Section shape = new Section();

            shape.setIdentifier(new ItemList<Integer>(Integer.valueOf(BinaryValueConverter.readInt(slice.copy(), offset))));
            // This short is matched against the tags of the sections in the item list to find the
            // parent.
            short orderValue = BinaryValueConverter.readShort(slice.copy(), offset + 4);

            {
                // The first section whose tag has a value equal to it becomes the parent; with no
                // match the parent stays unset. The iterator is closed in finally when it is
                // closeable, even if a lookup throws.
                Iterator localIter = getItemList().getEnumerator();
                try {
                    while (localIter.hasNext()) {
                        Section candidate = (Section) localIter.next();

                        if (candidate.getTag().hasValue() && ((Short) candidate.getTag().getAs(short.class)).shortValue() == orderValue) {
                            shape.setParent(candidate);
                            break;
                        }
                    }
                } finally {
                    if (Iterables.isInstanceOf(localIter, CloseableIterator.class)) {
                        ((CloseableIterator) localIter).close();
                    }
                }
            }
            // Offsets differ from readShapes: bytes 20 and 33 pack mode with leftGroup and top
            // with right, as value % 25 and value / 25.
            shape.setTypeCode(slice.byteAt(offset + 6) & 0xFF);
            shape.setSubtype(slice.byteAt(offset + 7) & 0xFF);
            shape.setName(BinaryValueConverter.readColor(slice.copy(), offset + 8).toText());
            shape.setMode((slice.byteAt(offset + 20) & 0xFF) % 25);
            shape.setLeftGroup((slice.byteAt(offset + 20) & 0xFF) / 25);
            shape.setLabel(BinaryValueConverter.readColor(slice.copy(), offset + 21).toText());

            shape.setTop((slice.byteAt(offset + 33) & 0xFF) % 25);
            shape.setRight((slice.byteAt(offset + 33) & 0xFF) / 25);
            shape.setDescription(BinaryValueConverter.readColor(slice.copy(), offset + 34).toText());
            shape.setSpacing(BinaryValueConverter.readSignedIntOrZero(slice.copy(), offset + 49));
            shape.setWidth(BinaryValueConverter.readSignedIntOrZero(slice.copy(), offset + 53));
            shape.setHeight(BinaryValueConverter.readSignedIntOrZero(slice.copy(), offset + 57));
            shape.setLeft(BinaryValueConverter.readSignedIntOrZero(slice.copy(), offset + 61));
            shape.setIndent(BinaryValueConverter.readSignedIntOrZero(slice.copy(), offset + 65));
            // The result is a new collection, and the item list is left unchanged.
            items.add(shape);
            offset += stride;
        }

        return items;
    }
}
