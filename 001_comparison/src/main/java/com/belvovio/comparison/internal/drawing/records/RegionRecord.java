/*
 * Gives the renderer a region with a style value. It serializes the region size, the style and the
 * region bytes, and the region constructor sets the style to 5.
 */
package com.belvovio.comparison.internal.drawing.records;

final class RegionRecord extends MetafileRecord {
    int style;
    RegionData region;

    RegionRecord(){}

    RegionRecord(RegionData region) {
        this.region = region;
        style = 5;
    }

    @Override public int getId() { return 75; }

    @Override public int getDataSize() {
        // A null region is allowed: it writes a zero size and no region bytes, giving an 8-byte
        // body, and it is still passed to setRegion.
        return 8 + (region != null ? region.getSize() : 0);
    }

    @Override
    public int writeTo(byte[] data, int offset) {
        ByteWriter.writeInt(data, offset, region != null ? region.getSize() : 0);
        offset += 4;
        ByteWriter.writeInt(data, offset, style);
        offset += 4;
        if (region != null) {
            offset = region.writeTo(data, offset);
        }
        return offset;
    }

    @Override
    public void execute(MetafileRenderer renderer, Metafile metafile, int firstRecordId) throws RecordException {
        renderer.setRegion(region, style);
        super.execute(renderer, metafile, firstRecordId);
    }
}
