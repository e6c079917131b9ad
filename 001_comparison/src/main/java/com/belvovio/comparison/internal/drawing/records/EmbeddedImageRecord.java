/*
 * Carries an object id, a FontData header and raw trailing bytes. play turns the header into a
 * FontSpec and stores it in the renderer under the id.
 */
package com.belvovio.comparison.internal.drawing.records;

final class EmbeddedImageRecord extends MetafileRecord {

    int     recordId;
    FontData header;
    byte[] imageData;

    public EmbeddedImageRecord() {
    }

    /**
     * Builds the header from font parameters with no trailing bytes, so the size is just the
     * header plus the 4-byte id.
     */
    public EmbeddedImageRecord(FontParameters fp, int id) {
        this.recordId = id;
        this.header = new FontData(fp);
        this.imageData = new byte[0];
    }

    public int getId() {
        return 0x0052;
    }

    public int getDataSize() {
        return header.getSize() + 4 + imageData.length;
    }

    public void play(MetafileRenderer r, PlaybackContext context, int recordOffset)
            throws RecordException {

        FontSpec fp = new FontSpec(r, this.header);
        r.putObject(recordId, fp);
        super.play(r, context, recordOffset);
    }

    public int write(byte[] buffer, int offset)
    {
        ByteWriter.writeInt(buffer, offset, this.recordId); offset += 4;
        offset = this.header.write(buffer, offset);
        System.arraycopy(this.imageData, 0, buffer, offset, this.imageData.length);
        offset += this.imageData.length;
        return offset;
    }

}
