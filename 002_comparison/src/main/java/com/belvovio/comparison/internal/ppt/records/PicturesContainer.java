/*
 * Parses shape records lazily from a byte buffer loaded from the storage's root "Pictures" stream.
 * getShapeAt decodes a record at a byte offset, keeps it as a child and caches it by offset, so
 * later calls for the same offset return the same object. Without the stream the buffer stays
 * null, and only cached offsets resolve.
 */
package com.belvovio.comparison.internal.ppt.records;

import com.belvovio.comparison.internal.core.formats.ppt.util.collections.Dictionary;
import com.belvovio.comparison.internal.core.formats.ppt.base.common.io.BinaryReader;
import com.belvovio.comparison.internal.core.formats.ppt.base.common.io.RecordReader;
import com.belvovio.comparison.internal.core.formats.ppt.storage.Storage;
import com.belvovio.comparison.internal.core.formats.ppt.storage.StorageStream;

public class PicturesContainer extends RecordContainer {
    private byte[] pictureData = null;
    private Dictionary<Long, Record2> shapeCache = new Dictionary<Long, Record2>();


    /**
     * Adds to the children only, not to the offset cache, so getShapeAt does not find the shape by
     * offset.
     */
    public void addShape(ShapeRecord shape) {
        getChildren().addItem(shape);
    }

    public ShapeRecord getShapeAt(long offset) {
        Record2[] record = new Record2[] { null };
        // tryGetValue fills the one-element array when the offset is cached.
        shapeCache.tryGetValue(offset, record);
        if (record[0] != null)
        {
            return (record[0] instanceof ShapeRecord) ? (ShapeRecord)record[0] : null;
        }

        // A missing buffer, a negative offset and an offset past the end all return null before
        // any reading.
        if (pictureData == null || offset < 0 || offset >= pictureData.length) return null;

        BinaryReader reader = new BinaryReader(pictureData);
        RecordReader recordReader = new RecordReader(reader);
        reader.setPosition(offset);

        RecordHeader header = new RecordHeader(recordReader);
        record = new Record2[] {RecordFactory.createRecord(header, null, null, recordReader)};
        // A record of another class is neither cached nor added, so every call for that offset
        // parses it again.
        if (!(record[0] instanceof ShapeRecord)) return null;
        record[0].readRecord(recordReader, header);
        getChildren().addItem(record[0]);
        shapeCache.addItem(offset, record[0]);

        return (record[0] instanceof ShapeRecord) ? (ShapeRecord)record[0] : null;
    }

    public boolean hasPictures() {
        // A buffer counts as having pictures only when it holds 8 or more bytes.
        return (pictureData != null) && (pictureData.length > 7);
    }

    public PicturesContainer(Storage storage) {
        StorageStream pictures = (StorageStream)storage.getRootDirectory().getEntry("Pictures");
        if (pictures != null) pictureData = pictures.getBytes();
    }

    PicturesContainer() {}
}
