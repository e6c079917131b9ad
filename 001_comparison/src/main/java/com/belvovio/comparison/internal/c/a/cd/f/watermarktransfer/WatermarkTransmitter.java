/*
 * The callback surface the parser states write to: they install the next state, record the
 * dimension flag, and set and read the header reader.
 */
package com.belvovio.comparison.internal.c.a.cd.f.watermarktransfer;

import com.belvovio.comparison.internal.imaging.Vector3D;
import com.belvovio.comparison.internal.c.a.cd.f.watermarkparsing.ParserState;

public interface WatermarkTransmitter {
    boolean isActive();

    void setState(ParserState value);

    void setDimensionFlag(boolean flag);

    HeaderReader getHeaderReader();

    void setHeaderReader(HeaderReader value);

    void configure(Vector3D position, Vector3D[] vectors);
}
