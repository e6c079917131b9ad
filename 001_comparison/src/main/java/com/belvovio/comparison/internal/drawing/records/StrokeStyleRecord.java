/*
 * Describes a pen by cap, width and color under an object id. play builds a Stroke from the cap
 * and width, pairs it with the color in a PenObject, and registers it with the renderer.
 */
package com.belvovio.comparison.internal.drawing.records;

import java.awt.Color;
import java.awt.Stroke;

final class StrokeStyleRecord extends MetafileRecord {

    int recordId;

    int   cap;
    int   width;
    Color color;

    public int getId() {
        return 0x0026;
    }

    public int getDataSize() {
        return 20;
    }

    public int write(byte[] buffer, int offset)
    {
        /* 0 */
        ByteWriter.writeInt(buffer, offset, this.recordId); // 0
        offset += 4;

        /* 04 */ ByteWriter.writeInt(buffer, offset, this.cap); // 4
        offset += 4;

        /* 08 */ ByteWriter.writeInt(buffer, offset, this.width); // 8
        offset += 4;

        /* 12 */ ByteWriter.writeInt(buffer, offset, 0); // 12
        offset += 4;

        ByteWriter.writeColor(buffer, offset, this.color); // 16 - 20
        offset += 4;

        return offset;
    }


    public void play(MetafileRenderer r, PlaybackContext context, int recordOffset)
            throws RecordException {

        Stroke stroke = PenObject.createStroke(cap, width);
        PenObject pb = new PenObject(stroke, color);
        r.putObject(recordId, pb);
        super.play(r, context, recordOffset);
    }
}
