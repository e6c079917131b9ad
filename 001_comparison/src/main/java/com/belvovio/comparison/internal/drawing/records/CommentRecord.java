/*
 * Carries raw comment bytes, serialized as a 4-byte length followed by the bytes. It can also hold
 * a nested record, which runs before the base behavior.
 */
package com.belvovio.comparison.internal.drawing.records;

final class CommentRecord extends MetafileRecord {
    byte[] commentData;
    Rectangle2 nested;

    @Override public int getId() { return 70; }

    /**
     * Four bytes for the length prefix plus the payload, so commentData must be non-null here and
     * in writeTo.
     */
    @Override public int getDataSize() {
        return 4 + commentData.length;
    }

    @Override
    public int writeTo(byte[] data, int offset) {
        ByteWriter.writeInt(data, offset, commentData.length);
        offset += 4;
        System.arraycopy(commentData, 0, data, offset, commentData.length);
        offset += commentData.length;
        return offset;
    }

    @Override
    public void execute(MetafileRenderer renderer, Metafile metafile, int firstRecordId) throws RecordException {
        // The nested record is optional; when it is absent, only the base execution runs.
        if (nested != null) {
            nested.execute(renderer, metafile, firstRecordId);
        }
        super.execute(renderer, metafile, firstRecordId);
    }
}
