/*
 * Byte source that the opcode parser reads from: single bytes, byte runs, counts and whitespace
 * skips, with pushback so that a byte can be read again.
 */
package com.belvovio.comparison.internal.dwf.reader;

import com.belvovio.comparison.internal.c.a.cd.f.dwfwhip2.GraphicsProperties;
import com.belvovio.comparison.internal.shaded.vendor.cad.fileformats.dwf.whip.objects.DwfWhipLogicalBox;
import com.belvovio.comparison.internal.shaded.vendor.cad.fileformats.dwf.whip.objects.DwfWhipLogicalPoint;

public interface DwfWhipReader2 {
    /**
     * When this returns false, readOpcode reads a six-byte header and accepts only (DWF V or (W2D
     * V.
     */
    boolean atStart();

    void setHeaderRead(boolean p0);

    GraphicsProperties getContext();

    int readByte();

    void setPosition(int p0);

    int getOffset();

    int[] readIntArray(int p0);

    int getLength();

    byte[] readBytes(int p0);

    byte[] peekBytes(int p0);

    String readString(int p0);

    String readText(int p0, boolean p1);

    int readInt();

    double readDouble();

    DwfWhipLogicalPoint readPoint();

    DwfWhipLogicalPoint[] readPoints(int p0, int p1);

    DwfWhipLogicalBox readBox();

    int readCount();

    int readEnd();

    void skipWhitespace();

    /**
     * readOpcode pushes back the byte that ended a name, or a ')', so the next read sees it again.
     */
    void unreadBytes(byte[] p0);

    void skipBytes(int p0);

    DwfWhipLogicalPoint toAbsolutePoint(DwfWhipLogicalPoint p0);

    DwfWhipLogicalPoint toRelativePoint(DwfWhipLogicalPoint p0);
}
