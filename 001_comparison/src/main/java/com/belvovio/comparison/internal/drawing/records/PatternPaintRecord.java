/*
 * When played, registers a renderer object built from RenderingSettings under recordId. write
 * stores the id followed by the settings' own bytes.
 */
package com.belvovio.comparison.internal.drawing.records;

final class PatternPaintRecord extends MetafileRecord {

    int recordId;

    RenderingSettings paintData;

    public PatternPaintRecord() {
    }

    public PatternPaintRecord(RenderingSettings pb, int recordId) {
        this.recordId = recordId;
        this.paintData = pb;
    }


    public int getId() {
        return 0x0027;
    }


    public int getDataSize() {
        // Four bytes for the id. paintData must be set, since this method and write both
        // dereference it.
        return 4 + paintData.getDataSize();
    }


    public int write(byte[] buffer, int offset)
    {
        ByteWriter.writeInt(buffer, offset, recordId);
        offset += 4;
        return this.paintData.write(buffer, offset);
    }

    public void play(MetafileRenderer r, PlaybackContext context, int recordOffset)
            throws RecordException {

        // A new object is created on every play.
        r.putObject(recordId, paintData.createObject());
        super.play(r, context, recordOffset);
    }

}
