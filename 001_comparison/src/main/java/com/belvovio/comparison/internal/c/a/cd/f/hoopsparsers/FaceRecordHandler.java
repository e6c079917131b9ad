/*
 * Byte-valued handler whose records are held in a Marker; reading and attaching come from
 * ByteRecordHandler.
 */
package com.belvovio.comparison.internal.c.a.cd.f.hoopsparsers;

import com.belvovio.comparison.internal.c.a.cd.f.paint.Marker;
import com.belvovio.comparison.internal.c.a.cd.f.paint.Shape2;

public class FaceRecordHandler extends ByteRecordHandler {
    @Override
    public Shape2 createObject() {
        return new Marker();
    }
}
