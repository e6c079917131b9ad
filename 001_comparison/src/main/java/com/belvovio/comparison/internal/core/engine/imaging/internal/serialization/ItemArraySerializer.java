/*
 * Reads and writes an item array record: base properties, an item count stored as one less than
 * the real count, then that many fill records. The reader also stops once it has consumed the
 * record's byte length.
 */
package com.belvovio.comparison.internal.core.engine.imaging.internal.serialization;

import com.belvovio.comparison.internal.core.engine.imaging.runtime.collections.generic.ObjectList;
import com.belvovio.comparison.internal.core.engine.imaging.internal.io.SegmentationReader;
import com.belvovio.comparison.internal.core.engine.imaging.internal.io.SegmentationState;
import com.belvovio.comparison.internal.core.engine.imaging.formats.vector.drawing.objects.FillData;
import com.belvovio.comparison.internal.core.engine.imaging.formats.vector.drawing.objects.ItemArrayData;

public final class ItemArraySerializer {
    private ItemArraySerializer() {
    }

    /**
     * The length is measured from the position before the properties, so it covers the whole
     * record. After each item, the loop ends early if the bytes read reach length, so fewer items
     * than the count may be returned.
     */
    public static ItemArrayData readItemArray(SegmentationReader reader, int length) {
        long start = reader.getStream().getPosition();
        ItemArrayData itemArrayData = new ItemArrayData();
        itemArrayData.setProperties(BaseRecordSerializer.read(reader));
        // The stored count is one less than the number of items.
        int itemsCounter = reader.readInt() + 1;
        ObjectList<FillData> fillDatas = new ObjectList<>();

        for(int i = 0; i < itemsCounter; ++i) {
            fillDatas.addItem(FillSerializer.readFillData(reader));
            if ((int)(reader.getStream().getPosition() - start) >= length) {
                break;
            }
        }

        itemArrayData.setItems(fillDatas.toArray(new FillData[0]));
        return itemArrayData;
    }

    public static void writeItemArray(ItemArrayData itemArrayData, SegmentationState writer) {
        BaseRecordSerializer.write(itemArrayData.getProperties(), writer);
        // Writes the count minus one to match the reader's plus one; for example, three items
        // store 2.
        writer.writeInt(itemArrayData.getItems().length - 1);
        for (FillData fillData : itemArrayData.getItems()) {
            FillSerializer.writeFillData(fillData, writer);
        }
    }
}
