/*
 * Fills a region on a chosen layer. It serializes the bounds, the region size, the layer and the
 * region bytes. On execute, it draws the region on that layer inside a beginRegion/endRegion pair.
 */
package com.belvovio.comparison.internal.drawing.records;

import java.awt.Rectangle;

final class RegionFillRecord extends MetafileRecord {
    Rectangle bounds;
    int layer;
    RegionData region;

    public RegionFillRecord() {}

    public RegionFillRecord(RegionData region, int layer) {
        this.region = region;
        this.layer = layer;
        bounds = region.getBounds();
    }

    @Override public int getId() { return 71; }

    /**
     * The 24 bytes are the 16-byte bounds, the 4-byte size and the 4-byte layer, so region must be
     * non-null here and in writeTo.
     */
    @Override public int getDataSize() {
        return 24 + region.getSize();
    }

    @Override
    public int writeTo(byte[] data, int offset) {
        ByteWriter.writeBox(data, offset, bounds);
        offset += 16;
        ByteWriter.writeInt(data, offset, region.getSize());
        offset += 4;
        ByteWriter.writeInt(data, offset, layer);
        offset += 4;
        offset = region.writeTo(data, offset);
        return offset;
    }

    @Override
    public void execute(MetafileRenderer renderer, Metafile metafile, int firstRecordId) throws RecordException {
        renderer.beginRegion();
        // The layer is selected inside the begin/end pair and before drawing, and endRegion always
        // receives -1.
        renderer.selectLayer(layer);
        renderer.drawRegion(region);
        renderer.endRegion(-1);
        super.execute(renderer, metafile, firstRecordId);
    }
}
