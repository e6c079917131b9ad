/*
 * Holds a list of sub-resources, either parsed from a byte block or built as a single default
 * MetadataBlock, and writes them back out. The byte constructor keeps the input and tries
 * parseItems; if parsing throws a RuntimeException it falls back to the default list. Both
 * constructors then call findMetadataBlock to remember the first MetadataBlock among the items.
 * While rawData is set, getLength and writeTo use those bytes unchanged; otherwise they produce a
 * four-byte count followed by each item.
 */
package com.belvovio.comparison.internal.c.a.cd.f.colorRecord;

import com.belvovio.comparison.internal.imaging.BinaryStream;
import com.belvovio.comparison.internal.c.a.cd.f.imaging3.ByteConverter;
import com.belvovio.comparison.internal.psd.StringCodec;
import com.belvovio.comparison.internal.imaging.raster.codec.pixel.convert.ResourceBase;
import com.belvovio.comparison.internal.engine.graphics.psd.format.resource.ResourceFactory;
import com.belvovio.comparison.internal.engine.graphics.psd.format.types.TypeUtils;
import com.belvovio.comparison.internal.collections3.ItemList;
import com.belvovio.comparison.internal.ext.lib.imaging.io.streams.MemoryStream;

public class ItemCollection extends ResourceBase {
    private ResourceBase[] items;
    private MetadataBlock metadataBlock;
    /**
     * Set only by the byte constructor, and kept even when parsing fails; when set, it takes
     * precedence over items for both length and output.
     */
    private byte[] rawData;

    // '8BIM'
    @Override
    public int getTypeCode() {
        return 0x3842494D;
    }

    // 'shmd'
    @Override
    public int getVersionCode() {
        return 0x73686D64;
    }

    @Override
    public int getLength() {
        if (this.rawData != null)
            return this.rawData.length;
        // Four bytes for the count, then each item's length plus a 16-byte header; one item of
        // length 10 gives 4 + 26 = 30 before ResourceUtil.pad.
        int length = 4;
        for (ResourceBase item : this.items) {
            length += item.getLength() + 16;
        }
        return ResourceUtil.pad(length);
    }

    /**
     * Returns the internal array itself, so callers can change the stored items.
     */
    public final ResourceBase[] getItems() {
        return this.items;
    }

    @Override
    public void writeTo(BinaryStream stream, int options) {
        writeHeader(stream);
        // Changes made to items are not written while rawData is present.
        if (this.rawData != null) {
            stream.write(this.rawData);
        } else {
            stream.write(ByteConverter.fromInt(this.items.length));
            for (ResourceBase item : this.items) {
                item.writeTo(stream, options);
            }
        }
    }

    public ItemCollection() {
        createDefaultItems();
        findMetadataBlock();
    }

    public ItemCollection(byte[] data) {
        this.rawData = data;
        try {
            this.items = parseItems(data);
        } catch (RuntimeException ignored) {
            // Malformed input leaves a single default MetadataBlock in items.
            createDefaultItems();
        }
        findMetadataBlock();
    }

    private void createDefaultItems() {
        MetadataBlock block = new MetadataBlock();
        this.items = new ResourceBase[]{block};
    }

    private static ResourceBase[] parseItems(byte[] data) {
        MemoryStream memoryStream = new MemoryStream();
        memoryStream.write(data, 0, data.length);
        memoryStream.setPosition(0L);
        BinaryStream stream = new BinaryStream(memoryStream, true);
        try {
            stream.seek(0L, 0);
            ItemList<ResourceBase> list = new ItemList<ResourceBase>();
            int count = ByteConverter.toInt(StringCodec.readBytes(stream, 4L), 0);
            // The count comes from the first four bytes and is rejected before the loop if it is
            // negative or larger than the whole input.
            if (count < 0 || count > data.length) {
                throw new IllegalArgumentException("Invalid item count: " + count);
            }

            for (int index = 0; index < count; index++) {
                ResourceBase item = ResourceFactory.read(stream.baseStream(), 1);
                // A null from ResourceFactory.read marks an unrecognized entry, which is kept as a
                // MaskLayer holding its payload.
                if (item == null) {
                    // Unknown entry: 16-byte header followed by its raw payload
                    byte[] header = StringCodec.readBytes(stream, 16L);
                    item = new MaskLayer(ByteConverter.toInt(header, 0), ByteConverter.toInt(header, 4));
                    // Bytes 0 and 4 of the header go to the MaskLayer constructor, bytes 12 to 15
                    // give the payload size, and bytes 8 to 11 are not read.
                    int dataLength = ByteConverter.toInt(header, 12);
                    if (dataLength < 0 || dataLength > data.length) {
                        throw new IllegalArgumentException("Invalid item data length: " + dataLength);
                    }
                    MaskLayer layer = TypeUtils.asType(item, MaskLayer.class);
                    layer.setData(StringCodec.readBytes(stream, dataLength));
                }
                list.addItem(item);
            }

            return list.toArray(new ResourceBase[0]);
        } finally {
            stream.close();
        }
    }

    /**
     * Keeps the first match only; if no item is a MetadataBlock, metadataBlock stays null.
     */
    private void findMetadataBlock() {
        for (ResourceBase item : this.items) {
            if (TypeUtils.isInstance(item, MetadataBlock.class)) {
                this.metadataBlock = (MetadataBlock) item;
                break;
            }
        }
    }
}
